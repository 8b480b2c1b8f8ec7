package com.brivivan.crypto;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.digests.SM3Digest;
import org.bouncycastle.crypto.engines.SM2Engine;
import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.signers.SM2Signer;
import org.bouncycastle.util.encoders.Hex;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The NFC pay SDK's message security: 3DES (ECB, PKCS5) with the SDK's transport key, SM4 (ECB,
 * PKCS7) with a random key per request, SM3 digests, and SM2 (C1C3C2 ciphertext, DER signatures)
 * with the SDK's own key pair and the pay server's public key. Test mode uses the test
 * environment's transport key. Failures throw IllegalStateException.
 */
public class CryptoLib {

    private static final String DES_KEY = "661fe5bbb777c4a2be885ecb230f699703961ad6291cc045";
    private static final String DES_KEY_TEST = "d2feb7af5ff73e5ba336b3f102766a64b53d2214bcbc61d5";
    private static final String SDK_PRIVATE_KEY = "f3ef2f055cd0724e52646051f38e13d780788d8b0fec7430442c92198a6c1bf6";
    private static final String SERVER_PUBLIC_KEY = "04b8c00cb87540b1f5dbc10ac46d801fa06292f4f70aeec1f98798a271c23bee50"
            + "0f7f3efdfba9bdf0dc8fe4bde53e00b67926878826e3b11eb196852e0324da2c";

    private static final ECDomainParameters SM2_DOMAIN;

    static {
        // This is the SM2 standard curve. The domain is built once and shared by signing,
        // verifying and decrypting.
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        SM2_DOMAIN = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
    }

    /**
     * SecureRandom supplies both the SM4 keys and the SM2 signing nonces.
     */
    private final SecureRandom random = new SecureRandom();
    /**
     * Each des call reads this flag, so switching mode takes effect from the next message.
     */
    private boolean testMode = false;
    private byte[] sm4Key;

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public byte[] desEncrypt(byte[] data) {
        return des(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] desDecrypt(byte[] data) {
        return des(Cipher.DECRYPT_MODE, data);
    }

    private byte[] des(int mode, byte[] data) {
        try {
            // PKCS5 padding always adds 1 to 8 bytes, up to a multiple of 8. For example, 20 bytes
            // encrypt to 24, and 16 bytes also encrypt to 24.
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Hex.decode(testMode ? DES_KEY_TEST : DES_KEY), "DESede"));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Bad padding on decryption is a GeneralSecurityException too, so it also ends up
            // here.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Makes a new random 16-byte SM4 key, keeps it for sm4EcbEncrypt and returns it.
     */
    public byte[] sm4calcRandomChiper() {
        sm4Key = new byte[16];
        random.nextBytes(sm4Key);
        // The caller gets a copy, so changing it does not alter the kept key. Make the key and
        // encrypt within the same request, since encryption uses whichever key was made last.
        return sm4Key.clone();
    }

    /**
     * Encrypts with the key of the last sm4calcRandomChiper.
     */
    public byte[] sm4EcbEncrypt(byte[] data) {
        if (sm4Key == null) {
            throw new IllegalStateException("no SM4 key");
        }
        return sm4(true, sm4Key, data);
    }

    /**
     * Decrypts with the key the server sent in its tubeId.
     */
    public byte[] sm4EcbDecryptWithTubeId(byte[] key, byte[] data) {
        return sm4(false, key, data);
    }

    /**
     * key must be 16 bytes. SM4Engine rejects other lengths with an IllegalArgumentException,
     * which is not wrapped here.
     */
    private static byte[] sm4(boolean encrypt, byte[] key, byte[] data) {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        // getOutputSize is an upper bound, and on decryption it still counts the padding, so the
        // result is trimmed to n. For example, 20 bytes encrypt to 32 and 32 bytes encrypt to 48.
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        try {
            n += cipher.doFinal(out, n);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    /**
     * SM3 of the text's UTF-8 bytes, 32 bytes.
     */
    public byte[] sm3Digest(String text) {
        // A fresh digest on each call keeps no state between calls, whatever the earlier calls
        // were.
        SM3Digest digest = new SM3Digest();
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        digest.update(data, 0, data.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        return out;
    }

    /**
     * Signs with the SDK's private key.
     */
    public byte[] sm2Sign(byte[] data) {
        SM2Signer signer = new SM2Signer();
        // With no user ID, SM2Signer uses the SM2 standard's default ID, and the verifier must use
        // the same one. Because the nonce is random, signing the same data twice gives different
        // signatures.
        signer.init(true, new ParametersWithRandom(privateKey(), random));
        signer.update(data, 0, data.length);
        try {
            return signer.generateSignature();
        } catch (CryptoException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 1 when signature is the pay server's signature of data, 0 otherwise.
     */
    public int sm2Verify(byte[] data, byte[] signature) {
        SM2Signer signer = new SM2Signer();
        // The server's point is decoded again on every call.
        signer.init(false, new ECPublicKeyParameters(
                SM2_DOMAIN.getCurve().decodePoint(Hex.decode(SERVER_PUBLIC_KEY)), SM2_DOMAIN));
        signer.update(data, 0, data.length);
        // A malformed signature also gives 0, because verifySignature returns false instead of
        // throwing.
        return signer.verifySignature(signature) ? 1 : 0;
    }

    /**
     * Decrypts what the pay server encrypted for this SDK.
     */
    public byte[] sm2Decrypt(byte[] data) {
        // The component order must match the server's. If it is read as C1C2C3, the C3 check fails
        // and InvalidCipherTextException is thrown.
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(false, privateKey());
        try {
            return engine.processBlock(data, 0, data.length);
        } catch (InvalidCipherTextException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ECPrivateKeyParameters privateKey() {
        // The hex is read as a positive base-16 scalar, and a new key object is built on every
        // call.
        return new ECPrivateKeyParameters(new BigInteger(SDK_PRIVATE_KEY, 16), SM2_DOMAIN);
    }
}
