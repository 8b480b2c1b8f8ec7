package nfc.sdk.core.util;

/**
 * Static and mutable: changing it affects every later reply in the process.
 */
public class DebugConfig {
    /**
     * Logs the decrypted server replies when on.
     */
    public static boolean enabled = false;
}
