package com.brivivan.sandlife.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an arriving text message and hands the verification code in it (the first run of 4 to 6
 * digits) to the callback.
 */
public class SMSReceiver extends BroadcastReceiver {

    /**
     * The lookarounds stop a match inside a longer number. For example, "code 123456, ref 9876543"
     * gives 123456, and "1234567" on its own gives nothing.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{4,6})(?!\\d)");

    public interface MsgCallback {
        void receive(String msg);
    }

    private final MsgCallback callback;

    public SMSReceiver(MsgCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages == null) {
            return;
        }
        // The parts of a multipart message are joined in order first, so a code split across parts
        // is still found. Null parts and null bodies are skipped.
        StringBuilder body = new StringBuilder();
        for (SmsMessage message : messages) {
            if (message != null && message.getMessageBody() != null) {
                body.append(message.getMessageBody());
            }
        }
        String code = findCode(body.toString());
        // The callback runs only when a code was found, and it must be non-null.
        if (code != null) {
            callback.receive(code);
        }
    }

    /** The first run of 4 to 6 digits in the text, or null. */
    static String findCode(String text) {
        // text must be non-null, and an empty text gives null.
        Matcher matcher = CODE.matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
