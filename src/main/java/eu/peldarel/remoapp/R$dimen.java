/*
 * Holds integer IDs for dimension resources, which Android's resource APIs resolve to sizes at
 * runtime.
 */
package eu.peldarel.remoapp;

public final class R$dimen {
        public static int activity_horizontal_margin=0x7f070051;
        public static int activity_vertical_margin=0x7f070052;
        public static int unit_count_width_20=0x7f07007e;
        public static int unit_count_width_28=0x7f07007f;
        private R$dimen() {}
}
