/*
 * Reads a BaseService request back the way the backend would, to check how it is built. open()
 * loads the backend's private key, RSA-decrypts each numbered chunk, joins them, base64-decodes
 * the result to "key=value&..." text and splits it with the sent order kept. sign() recomputes the
 * signature independently, so each test compares the sent sign with one derived from the decoded
 * fields. setUp fixes Protocol's static version, city, device and black box, since these end up in
 * every request.
 */
package com.brivivan.sandlife.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.MD5;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * The request createRequestParas builds, read back with the backend's private key: the RSA
 * chunks "0".."n-1" join into the base64 of the sorted fields and their sign, "n" is the black box.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseServiceRequestTest {

    @Before
    public void setUp() {
        // These static values reappear in the decoded fields, where the first test asserts them.
        Protocol.appVersion = "6100";
        Protocol.mCityChooseId = "310100";
        Protocol.deviceID = "dev01";
        Protocol.tdBlackBox = "black-box";
    }

    /** Decrypts and joins the chunks; the fields in the order sent, the last one being "sign". */
    private static LinkedHashMap<String, String> open(Map<String, String> params) throws Exception {
        // The file holds the base64 body of a PKCS#8 key; trim drops the trailing line end before
        // decoding.
        String pem = new String(Files.readAllBytes(Paths.get("stubs/servers/backend/private_key.txt")),
                StandardCharsets.US_ASCII).trim();
        PrivateKey key = KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(pem)));
        // Must use the same padding as the encrypting side, or doFinal fails on every chunk.
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        StringBuilder joined = new StringBuilder();
        // The last entry is the black box, so the rest are chunks: five entries give chunks "0" to
        // "3", and "4" is the black box.
        int chunks = params.size() - 1;
        for (int i = 0; i < chunks; i++) {
            // Re-initialised for each chunk, as each chunk is a separate RSA block.
            rsa.init(Cipher.DECRYPT_MODE, key);
            String chunk = new String(rsa.doFinal(Base64.getDecoder().decode(params.get("" + i))), StandardCharsets.US_ASCII);
            // Every chunk but the last must be exactly 110 characters, so the text was cut in
            // 110-character pieces: 250 characters give 110, 110 and 30.
            assertTrue("chunk " + i + " is 110 characters at most", chunk.length() <= 110);
            if (i < chunks - 1) {
                assertEquals(110, chunk.length());
            }
            joined.append(chunk);
        }
        assertEquals("the black box is the last field", "black-box", params.get("" + chunks));
        // Decoded as UTF-8 so the Chinese remark survives.
        String text = new String(Base64.getDecoder().decode(joined.toString()), StandardCharsets.UTF_8);
        LinkedHashMap<String, String> fields = new LinkedHashMap<>();
        for (String pair : text.split("&")) {
            // Only the first '=' separates the key, so any later '=' stays in the value.
            int eq = pair.indexOf('=');
            // Insertion order is kept, which the test needs to check sorting and that sign comes
            // last.
            fields.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return fields;
    }

    /**
     * Joins key and value of every field but sign in sent order, turning "!@" back into "=" and
     * "!*" into "&", so the sign covers the unescaped values; the result is MD5 of (MD5 of that
     * text plus Protocol.goods_md5String).
     */
    private static String sign(LinkedHashMap<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (!field.getKey().equals("sign")) {
                sb.append(field.getKey()).append(field.getValue().replace("!@", "=").replace("!*", "&"));
            }
        }
        return MD5.getMD5(MD5.getMD5(sb.toString()) + Protocol.goods_md5String);
    }

    @Test
    public void requestDecryptsToTheSortedFieldsAndTheirSign() throws Exception {
        // Sixty repeated characters in the remark make the text long enough to span several
        // chunks.
        Map<String, String> params = new BaseService().createRequestParas("pj.createOrder",
                "&phone=13800000000", "&amount=12.50", "&remark=" + new String(new char[60]).replace("\0", "长"));

        LinkedHashMap<String, String> fields = open(params);
        // More than three entries means at least three chunks besides the black box.
        assertTrue("several chunks", params.size() > 3);
        assertEquals("pj.createOrder", fields.get("apiName"));
        assertEquals("13800000000", fields.get("phone"));
        assertEquals("6100", fields.get("version"));
        assertEquals("310100", fields.get("cityIdV2"));
        assertEquals("dev01", fields.get("deviceID"));
        assertEquals("0001", fields.get("deviceType"));
        List<String> keys = new ArrayList<>(fields.keySet());
        // sign must be last; the keys before it must already be in natural String order.
        assertEquals("sign", keys.remove(keys.size() - 1));
        List<String> sorted = new ArrayList<>(keys);
        sorted.sort(null);
        assertEquals(sorted, keys);
        assertEquals(sign(fields), fields.get("sign"));
    }

    @Test
    public void spsTradeDataKeepsItsEqualsAndAmpersandsEscapedAndSignedAsTheyAre() throws Exception {
        // Trade data holding both '=' and '&', which would otherwise break the key=value&... text.
        LinkedHashMap<String, String> fields = open(new BaseService()
                .createSpsParas("00080002", "{\"note\":\"a=b&c\"}"));

        assertEquals("sps.trans", fields.get("apiName"));
        assertEquals("00080002", fields.get("bizCode"));
        // '=' travels as "!@" and '&' as "!*"; sign() undoes this, so the check below proves the
        // sign covers the original text.
        assertEquals("{\"note\":\"a!@b!*c\"}", fields.get("requestData"));
        assertEquals(sign(fields), fields.get("sign"));
    }
}
