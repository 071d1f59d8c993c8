/*
 * Exposes integer resource IDs for animation resources, which callers pass to Android APIs that
 * load or apply animations.
 */
package eu.peldarel.remoapp;

public final class R$anim {
        public static int enter=0x7f010018;
        public static int exit=0x7f010019;
        public static int optionalfanction_pop_appear=0x7f01001b;
        public static int optionalfanction_pop_disappear=0x7f01001c;
        public static int pop_enter=0x7f01001d;
        public static int pop_exit=0x7f01001e;
        private R$anim() {}
}
