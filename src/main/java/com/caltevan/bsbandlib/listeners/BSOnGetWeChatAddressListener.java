package com.caltevan.bsbandlib.listeners;

/**
 * Unlike most listeners here it has no command status; null marks failure.
 */
public interface BSOnGetWeChatAddressListener {
    /**
     * @param address the bytes read from the WeChat characteristic, or null when it can not be read
     */
    void onGetWeChatBleAddress(byte[] address);
}
