/*
 * Maps mipmap image resource names to integer IDs used in resource lookups.
 */
package eu.peldarel.remoapp;

public final class R$mipmap {
        public static int boot_icn=0x7f0e0000;
        public static int peldarel_residential_controller_246x246=0x7f0e0001;
        public static int ic_launcher=0x7f0e0002;
        private R$mipmap() {}
}
