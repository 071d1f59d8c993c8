/*
 * Provides integer IDs for menu resources, which Android's menu inflation APIs turn into menus.
 */
package eu.peldarel.remoapp;

public final class R$menu {
        public static int menu_consumption=0x7f0d0000;
        public static int menu_holiday=0x7f0d0001;
        public static int menu_powersaving_reload=0x7f0d0002;
        public static int menu_remo_control=0x7f0d0003;
        public static int menu_schedule_edit=0x7f0d0004;
        public static int menu_schedule_main_item=0x7f0d0005;
        public static int menu_schedule_top=0x7f0d0006;
        public static int menu_units=0x7f0d0007;
        public static int menu_units_popup=0x7f0d0008;
        public static int menu_units_remote_popup=0x7f0d0009;
        /**
         * A private constructor keeps the class uninstantiable, since it exists only to hold these
         * static IDs.
         */
        private R$menu() {}
}
