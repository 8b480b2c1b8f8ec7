/*
 * Stand-in for the PassGuard secure-keyboard SDK (cn.passguard, a vendor library with its own
 * keyboard and native crypto, not served). This EditText takes the input from the system
 * keyboard and encrypts it with the keys it is given:
 *   getRSAAESCiphertext() = Base64( RSA/ECB/PKCS1Padding[publicKey]( AES/ECB/PKCS5Padding[k](input) ) )
 * where k is the first 16 bytes of SHA-256 of the cipher key (UTF-8), and publicKey is the
 * Base64 X.509 key passed to setPublicKey. Without a public key the AES bytes are returned in
 * Base64; with encryption switched off the input itself is returned, and empty input gives "".
 */
package cn.passguard;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class PassGuardEdit extends AppCompatEditText {

    private String mCipherKey;
    private String mPublicKey;
    private boolean mEncrypt = true;
    private boolean mNumberPad;
    private boolean mWatchOutside;
    private SynKeyboardInput mSynKeyboardInput;

    public PassGuardEdit(Context context) {
        this(context, null);
    }

    public PassGuardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mSynKeyboardInput != null) {
                    char[] mask = new char[s.length()];
                    Arrays.fill(mask, '*');
                    mSynKeyboardInput.synKeyboardInput(new String(mask));
                }
            }
        });
    }

    public void setCipherKey(String cipherKey) {
        mCipherKey = cipherKey;
    }

    public void setPublicKey(String publicKey) {
        mPublicKey = publicKey;
    }

    public void setEncrypt(boolean encrypt) {
        mEncrypt = encrypt;
    }

    public void useNumberPad(boolean numberPad) {
        mNumberPad = numberPad;
    }

    /**
     * Key-press feedback of the vendor keyboard; the system keyboard gives its own.
     */
    public void setButtonPress(boolean buttonPress) {
    }

    /**
     * True hides the keyboard once the field loses focus to a touch elsewhere.
     */
    public void setWatchOutside(boolean watchOutside) {
        mWatchOutside = watchOutside;
    }

    public void setSynKeyboardInput(SynKeyboardInput synKeyboardInput) {
        mSynKeyboardInput = synKeyboardInput;
    }

    /**
     * Readies the field for input: digits or text, always hidden as a password.
     */
    public void initPassGuardKeyBoard() {
        setInputType(mNumberPad
                ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    /**
     * This shows the system soft keyboard, whereas the PassGuard SDK opens its own keyboard.
     */
    public void StartPassGuardKeyBoard() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public int getLength() {
        return length();
    }

    public void clear() {
        setText("");
    }

    /**
     * The input encrypted as described at the top of this file, or "" when nothing was typed,
     * there is no cipher key or a key cannot be read.
     */
    public String getRSAAESCiphertext() {
        String input = getText() == null ? "" : getText().toString();
        if (!mEncrypt || input.isEmpty()) {
            return input;
        }
        if (mCipherKey == null) {
            return "";
        }
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(mCipherKey.getBytes(StandardCharsets.UTF_8)), 16);
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = aes.doFinal(input.getBytes(StandardCharsets.UTF_8));
            if (mPublicKey != null && !mPublicKey.isEmpty()) {
                PublicKey publicKey = KeyFactory.getInstance("RSA")
                        .generatePublic(new X509EncodedKeySpec(Base64.decode(mPublicKey, Base64.DEFAULT)));
                Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                rsa.init(Cipher.ENCRYPT_MODE, publicKey);
                out = rsa.doFinal(out);
            }
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            // A key that cannot be read gives no ciphertext, which the server then refuses.
            android.util.Log.w("PassGuardEdit", "cannot encrypt with the given keys", e);
            return "";
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && mWatchOutside) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }
}
