/*
 * Holds integer identifiers for array entries; the private constructor blocks instantiation.
 */
package jp.co.peldarel.dknetlib;

public final class R$array
{

    private R$array()
    {
    }

    public static int time_zone_dst_value = 0x7f030003;
    public static int time_zone_name_value = 0x7f030004;
    public static int time_zone_value = 0x7f030005;
}
