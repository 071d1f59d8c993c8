/*
 * Gives integer IDs for raw resources, which are opened as unprocessed byte streams.
 */
package eu.peldarel.remoapp;

public final class R$raw {
        public static int migration=0x7f0f0000;
        public static int terms_of_use=0x7f0f0001;
        private R$raw() {}
}
