/*
 * Holds one integer identifier; the private constructor keeps the class from being instantiated.
 */
package jp.co.peldarel.dknetlib;

public final class R$string
{

    private R$string()
    {
    }

    public static int app_name = 0x7f100024;
}
