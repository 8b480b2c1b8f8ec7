/*
 * Wraps Android NFC reader mode to exchange APDUs with ISO-DEP cards. enableReaderMode registers
 * this object as the reader callback for the activity. onTagDiscovered then stores the tag and
 * connects its IsoDep, and apduSendRecv sends commands over that connection. Enabling or disabling
 * reader mode clears the stored tag, so apduSendRecv returns null until a new card is found.
 */
package com.ralsarix.nfc;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import com.ralsarix.google.Util;
import com.ralsarix.google.logger.Log;

import java.io.IOException;

public class CardReader implements NfcAdapter.ReaderCallback {

    public static final String TAG = "CardReader";
    // flags
    private static int readerFlags = NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK;
    // apdu
    private static final byte[] commandHeader = new byte[] {
            (byte) 0x90,
            0x00,
    };
    private NfcAdapter nfcAdapter = null;
    private Activity activity = null;
    private Tag tag = null;
    private IsoDep isoDep = null;

    public CardReader(Activity activity) {
        this.activity = activity;
        // getDefaultAdapter returns null on devices without NFC, and the adapter calls below are
        // then skipped.
        nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
        if (nfcAdapter == null) {
            Log.e(TAG, "NfcAdapter is null");
        }
    }

    private void resetTag() {
        tag = null;
        isoDep = null;
    }

    public void enableReaderMode() {
        enableReaderMode(readerFlags);
    }

    public void enableReaderMode(int flags) {
        Log.i(TAG, "Enabling reader mode");
        try {
            if (nfcAdapter != null) {
                nfcAdapter.enableReaderMode(
                        activity,
                        this,
                        flags,
                        null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if enabling threw, and drops any tag left from an earlier session.
        resetTag();
    }

    public void disableReaderMode() {
        Log.i(TAG, "Disabling reader mode");
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(activity);
        }
        resetTag();
    }

    @Override
    public void onTagDiscovered(Tag tag) {
        Log.i(TAG, "New tag discovered");
        this.tag = tag;
        if (tag == null) {
            Log.w(TAG, "Tag is null");
            return;
        }
        isoDep = IsoDep.get(tag);
        if (isoDep == null) {
            Log.e(TAG, "Error get IsoDep from tag: " + tag.toString());
            return;
        }

        try {
            // isoDep stays set if connect throws; apduSendRecv then catches the transceive failure
            // and returns null.
            isoDep.connect();
        } catch (IOException e) {
            Log.e(TAG, "Error communicating with card: " + e.toString());
        }
    }

    public byte[] apduSendRecv(byte[] command) {

        if (isoDep == null) {
            Log.w(TAG, "isoDep is null");
            return null;
        }

        byte[] rApdu = null;
        try {
            Log.i(TAG, "Send: " + Util.ByteArrayToHexString(command));
            // On IOException or IllegalStateException rApdu stays null, so a null return means the
            // exchange failed.
            rApdu = isoDep.transceive(command);
            Log.i(TAG, "Receive: " + Util.ByteArrayToHexString(rApdu));
        } catch (IOException e) {
            Log.e(TAG, "Error communicating with card: " + e.toString());
        } catch (IllegalStateException e) {
            Log.e(TAG, "Error communicating with card: " + e.toString());
        }
        return rApdu;
    }

}
