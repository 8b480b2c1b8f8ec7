package nfc.util;

/**
 * Separate from nfc.sdk.core.util.DebugConfig; each flag is switched on its own.
 */
public class DebugConfig {
    /**
     * Logs each HTTP request URL when on.
     */
    public static boolean enabled = false;
}
