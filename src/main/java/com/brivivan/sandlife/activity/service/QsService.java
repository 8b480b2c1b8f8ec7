/*
 * Talks to a separate backend at Protocol.qs_url with signed JSON POST bodies, not the
 * createRequestParas maps used by the BaseService subclasses. Each request method first checks for
 * a logged-in user; with none it shows the login dialog and sends nothing. Otherwise it fills a
 * map with a bizApiCode and its fields and hands it to addQueue. addQueue adds fixed protocol
 * fields, signs the map with an MD5 of its sorted key=value text and queues a Volley request.
 * Calls that carry a password RSA-encrypt it first with a certificate from assets, picked by a
 * stored environment setting.
 */
package com.brivivan.sandlife.activity.service;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.QsCard;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.activity.qs.QsPayActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.sandbao.Base64;

import java.io.InputStream;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public class QsService {
    public static void getMoney(final Activity act, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            Map<String, Object> paras = new HashMap<>();
            // bizApiCode selects the backend operation; the values are sent as given.
            paras.put("bizApiCode", "0001000100000019");
            paras.put("userId", user.getUserid());
            addQueue(act, paras, successListener, errorListener);
        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    public static void getDetail(final Activity act, int pageNum, int pageSize, String type, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            Map<String, Object> paras = new HashMap<>();
            paras.put("bizApiCode", "0001000100000025");
            // Page numbers go as strings, and startTime is a fixed literal that does not depend on
            // the arguments.
            paras.put("pageSize", "" + pageSize);
            paras.put("pageNum", "" + pageNum);
            paras.put("busiType", type);
            paras.put("userId", user.getUserid());
            paras.put("startTime", "20160319");
            addQueue(act, paras, successListener, errorListener);
        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    public static void getCard(final Activity act, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            // The JSONException catch covers only the json.put calls; if it fires nothing is
            // queued and neither listener is called.
            try {
                Map<String, Object> paras = new HashMap<>();
                paras.put("bizApiCode", "0001000100000005");
                paras.put("busiType", "0002");
                JSONObject json = new JSONObject();
                json.put("userId", user.getUserid());
                // busiInfo is a nested JSONObject. It stays an object in the request body, while
                // sortToString signs its toString text.
                paras.put("busiInfo", json);
                addQueue(act, paras, successListener, errorListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    public static void updateCard(final Activity act, String name, String cardNum, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("bizApiCode", "0001000100000005");
                // Shares its bizApiCode with getCard; busiType "0003" instead of "0002" tells the
                // two calls apart.
                map.put("busiType", "0003");
                JSONObject json = new JSONObject();
                json.put("userId", user.getUserid());
                json.put("bindBankAccNum", cardNum);
                json.put("bindRealUsername", name);
                json.put("bankCardNumber", "");
                map.put("busiInfo", json);
                JSONObject json1 = new JSONObject();
                json1.put("bindBankAccNum", cardNum);
                json1.put("bindRealUsername", name);
                json1.put("certifTp", "");
                json1.put("certifId", "");
                json1.put("phoneNo", "");
                // Name and card number are sent twice, in busiInfo and in nameCardInfo, along with
                // empty placeholder fields.
                map.put("nameCardInfo", json1);
                addQueue(act, map, successListener, errorListener);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    public static void toCard(final Activity act, String pwd, String price, QsCard cardInfo, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            Map<String, Object> paras = new HashMap<>();
            paras.put("bizApiCode", "0001000100000013");
            paras.put("userId", user.getUserid());
            // If encryption throws, getPwdEncryption returns "" and the request still goes out
            // with an empty passwd.
            paras.put("passwd", getPwdEncryption(pwd));
            paras.put("amt", price);
            // cardInfo must be non-null, as its getters are called with no check.
            paras.put("name", cardInfo.getRealUsername());
            paras.put("bankName", cardInfo.getAccBankof());
            paras.put("bankCardNo", cardInfo.getBankAccNum());
            paras.put("cardNumber", cardInfo.getCardNumber());
            // accNo comes from a static field on QsPayActivity, so that value must be set before
            // this call.
            paras.put("accNo", QsPayActivity.mAccNo);
            // A fresh UUID per call with its four dashes removed, giving 32 hex characters.
            paras.put("UUID", UUID.randomUUID().toString().replace("-", ""));

            addQueue(act, paras, successListener, errorListener);


        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    public static void toSand(final Activity act, String pwd, String price, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        UserLoginResultPo user = BaseActivity.getCurrentUser();
        if (user != null) {
            Map<String, Object> paras = new HashMap<>();
            paras.put("bizApiCode", "0001000100000014");
            paras.put("userId", user.getUserid());
            paras.put("passwd", getPwdEncryption(pwd));
            paras.put("amt", price);
            paras.put("accNo", QsPayActivity.mAccNo);
            paras.put("UUID", UUID.randomUUID().toString().replace("-", ""));
            // The target account comes from Protocol.mainAccNo and the name from the user record,
            // not from card data.
            paras.put("ToAccNo", Protocol.mainAccNo);
            paras.put("name", user.getUname());
            addQueue(act, paras, successListener, errorListener);
        } else {
            BaseActivity.showLoginDialog(act);
        }
    }

    /**
     * Loads the X.509 certificate for the current environment and RSA-encrypts the password bytes
     * with its public key using PKCS#1 padding. The result is then Base64-encoded and URL-encoded
     * as UTF-8. Any exception inside the try yields "".
     */
    public static String getPwdEncryption(String code) {
        // getBytes() uses the platform default charset, and it runs outside the try, so a null
        // code throws to the caller.
        byte encryptByte[] = code.getBytes();
        try {
            CertificateFactory cff = null;
            InputStream certStream = null;

            // The stored value is cast to boolean, so it must be a Boolean; any other type throws
            // ClassCastException, the catch takes it, and "" is returned.
            boolean isProduction = (boolean) SpUtil.getInstance().get("api_environment", Protocol.typeUrl);
            if (isProduction) {
                cff = CertificateFactory.getInstance("X.509");
                // BaseActivity.myActivity must be non-null to reach the assets.
                certStream = BaseActivity.myActivity.getResources().getAssets().open("sand.cer");
            } else {
                cff = CertificateFactory.getInstance("X.509");
                certStream = BaseActivity.myActivity.getResources().getAssets().open("sand_public_cert_test.cer");
            }

            PublicKey key = cff.generateCertificate(certStream).getPublicKey();
            // With PKCS#1 padding the plaintext can be at most the key size in bytes minus 11, for
            // example 245 bytes for a 2048-bit key; longer input throws and "" is returned.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] result = cipher.doFinal(encryptByte);

            String codeStr = Base64.encode(result);
            // URL-encoding turns Base64's '+', '/' and '=' into %2B, %2F and %3D, so the value is
            // already percent-encoded when it is placed in the JSON body.
            String codeUrl = URLEncoder.encode(codeStr, "UTF-8");

            // The stream is closed only when every step before it succeeded.
            if (certStream != null) {
                certStream.close();
            }
            return codeUrl;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * The JSON body is the full map, fixed fields and sign included; the caller's map is changed
     * in place.
     */
    private static void addQueue(final Activity act, Map<String, Object> paras, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {

        JsonObjectRequest loginRequest = null;

        // Any exception in this block is swallowed by the empty catch, so nothing is sent and
        // neither listener is called.
        try {
            paras.put("version", "ver1.0.0");
            paras.put("charset", "UTF-8");
            paras.put("accessChannelNo", "00000001");
            paras.put("business", "0001");
            paras.put("signType", "MD5");
            // The signature is computed before "sign" is put, so it covers every other field but
            // not itself.
            String sign = MD5.getMD5(sortToString(paras));
            paras.put("sign", sign);

            loginRequest = new JsonObjectRequest(
                    Request.Method.POST, Protocol.qs_url,
                    new JSONObject(paras), successListener, errorListener);

            // Caching is off, so every call reaches the server.
            loginRequest.setShouldCache(false);

            // Volley's DefaultRetryPolicy takes these as the initial timeout in milliseconds, the
            // number of retries (one) and the backoff multiplier.
            loginRequest.setRetryPolicy(new DefaultRetryPolicy(
                    500000,
                    1,
                    1.0f));
            // The request is queued with no tag set.
            App.getInstance().getRequestQueue().add(loginRequest);
        } catch (Exception e) {
        }

    }

    /**
     * Sorts the keys and joins them as key=value with "&", then drops the final "&"; for example
     * {b=2, a=1} becomes "a=1&b=2". Values are appended through StringBuffer.append(Object), so a
     * nested JSONObject appears as its JSON text. An empty map returns "".
     */
    private static String sortToString(Map<String, Object> paras) {
        String s = "";
        if (!paras.isEmpty() && paras.size() > 0) {
            StringBuffer sb = new StringBuffer();
            Object[] key = paras.keySet().toArray();

            // The keys are Strings, so natural ordering applies and is case-sensitive: uppercase
            // sorts first, so "UUID" comes before "accNo".
            Arrays.sort(key);

            for (int i = 0; i < key.length; i++) {
                sb.append(key[i]);
                sb.append("=");
                sb.append(paras.get(key[i]));
                sb.append("&");
            }
            // Removes the trailing "&" added after the last pair.
            s = sb.substring(0, sb.length() - 1);
        }
        return s;
    }
}
