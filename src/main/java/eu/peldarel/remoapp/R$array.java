/*
 * Maps three array resource names to integer IDs for resource lookups.
 */
package eu.peldarel.remoapp;

public final class R$array {
        public static int humid_value_array=0x7f030000;
        public static int mode_array=0x7f030001;
        public static int power_array=0x7f030002;
        private R$array() {}
}
