/*
 * Stand-in for the band SDK's JNI helper and its native library, which the sources do not hold:
 * the configuration the native side hands out, done in Java. It gives the band's public
 * BLE identifiers (the service and characteristics DeviceFM names, the WeChat service and the
 * standard notification descriptor) and the OTA host, read from the "bsband.ota.host" setting
 * (this machine by default). The AES keys of the licence file and of firmware downloads live only
 * in the native library, so this stand-in has none: licence files and encrypted firmware stay
 * unreadable and BSBandSDKManager.initSDK keeps failing without the real library.
 */
package com.caltevan.bsbandlib.sdk;

public class BSBandJniHelper {

    enum BSConfigJniKey {
        CONFIG_JNI_KEY_DEVICE_UUID,
        CONFIG_JNI_KEY_WECHAT_UUID,
        CONFIG_JNI_KEY_SEND_UUID,
        CONFIG_JNI_KEY_RECV_UUID,
        CONFIG_JNI_KEY_RECV_DESCRIPTOR_UUID,
        CONFIG_JNI_KEY_WECHAT_RECV_UUID,
        CONFIG_JNI_KEY_AES256_KEY_SDK,
        CONFIG_JNI_KEY_AES256_KEY_DOWNLOAD,
        CONFIG_JNI_KEY_HOST_OTA_SDK
    }

    private static BSBandJniHelper instance = null;

    private BSBandJniHelper() {
    }

    static synchronized BSBandJniHelper getInstance() {
        if (instance == null) {
            instance = new BSBandJniHelper();
        }
        return instance;
    }

    /**
     * Stands for loading the native library; there is nothing to load here.
     */
    boolean init() {
        return true;
    }

    /**
     * Stands for unloading the native library.
     */
    void release() {
    }

    String getConfig(BSConfigJniKey key) {
        switch (key) {
            case CONFIG_JNI_KEY_DEVICE_UUID:
                return "48eb9001-f352-5fa0-9b06-8fcaa22602cf";
            case CONFIG_JNI_KEY_RECV_UUID:
                return "48eb9002-f352-5fa0-9b06-8fcaa22602cf";
            case CONFIG_JNI_KEY_SEND_UUID:
                return "48eb9003-f352-5fa0-9b06-8fcaa22602cf";
            case CONFIG_JNI_KEY_RECV_DESCRIPTOR_UUID:
                return "00002902-0000-1000-8000-00805f9b34fb";
            case CONFIG_JNI_KEY_WECHAT_UUID:
                return "0000fee7-0000-1000-8000-00805f9b34fb";
            case CONFIG_JNI_KEY_WECHAT_RECV_UUID:
                return "0000fec9-0000-1000-8000-00805f9b34fb";
            case CONFIG_JNI_KEY_HOST_OTA_SDK:
                return System.getProperty("bsband.ota.host", "http://127.0.0.1:8080/ota/firmware");
            default:
                return null;
        }
    }
}
