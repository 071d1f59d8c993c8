/*
 * Exposes one drawable resource ID as a static int field.
 */
package androidx.appcompat.resources;

public final class R$drawable {
    public static int abc_vector_test = 0x7F08004E;

    /**
     * Private constructor blocks instantiation; only the static field is used.
     */
    private R$drawable() {
    }
}
