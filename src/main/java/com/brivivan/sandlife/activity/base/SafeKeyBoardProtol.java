package com.brivivan.sandlife.activity.base;

import android.content.Context;

/**
 * Settings of the secure password keyboard.
 */
public class SafeKeyBoardProtol {

    /** The key the keyboard encrypts the typed password with: the backend's public key. */
    public static String getPublicKey(Context context) {
        // Follows Protocol.rsa_public_key, so the sandlife.rsaPublicKey property changes this key
        // as well.
        return Protocol.rsa_public_key;
    }
}
