/*
 * Gathers the advertised-name prefixes of the supported device types into listAllPrefix, which is
 * built once when the class initialises; list-valued prefixes are taken from their device classes
 * and expanded entry by entry.
 */
package cn.com.brivivan.sanddll.device;

import java.util.ArrayList;
import java.util.List;

public class DevicePrefixList {
    /**
     * Has the same value as DeviceM35.strPrefix.
     */
    public static final String strPrefixLandiMposM35 = "LM35-";

    public static final String strPrefixSandMpos = "Dual-";

    public static final List<String> strPrefixTortaVia = DeviceTortaVia.strPrefix;

    public static final String strPrefixFastFox	= "F4T";

    public static final List<String> strPrefixRwatch = DeviceRwatch.strPrefix;

    public static final String strPrefixFM = "FM";

    public static final List<String> strPrefixMP100 = DeviceMP100.strPrefix;

    /**
     * Entries follow the order of the adds below, and any repeated prefix is kept.
     */
    public static final List<String> listAllPrefix;
    static {
        listAllPrefix = new ArrayList<>();
        listAllPrefix.add(strPrefixLandiMposM35);
        listAllPrefix.add(strPrefixSandMpos);
        listAllPrefix.addAll(strPrefixTortaVia);
        listAllPrefix.add(strPrefixFastFox);
        listAllPrefix.addAll(strPrefixRwatch);
        listAllPrefix.add(strPrefixFM);
        listAllPrefix.addAll(strPrefixMP100);
    }
}
