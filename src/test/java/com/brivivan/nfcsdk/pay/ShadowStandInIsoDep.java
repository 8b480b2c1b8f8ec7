/*
 * Shadows IsoDep so that transceive is answered by the StandInCard stored in CARDS under
 * Arrays.toString of the tag's id, the tag being the one the shadowed constructor keeps.
 */
package com.brivivan.nfcsdk.pay;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import standin.StandInCard;

/**
 * Lets an IsoDep reach the stand-in card held under its tag's id.
 */
@Implements(IsoDep.class)
public class ShadowStandInIsoDep extends ShadowIsoDep {
    /**
     * Static and concurrent, so tests and worker threads share it; a tag id with no entry makes
     * transceive throw NullPointerException.
     */
    public static final Map<String, StandInCard> CARDS = new ConcurrentHashMap<>();
    private Tag tag;

    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        return CARDS.get(Arrays.toString(tag.getId())).transceive(data);
    }
}
