package com.brivivan.sps;

import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.MyRSA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SPS pay core: it holds the values of the trades by name and runs a trade against the SPS
 * server ({@link Protocol#sps_url}).
 * <p>
 * A trade posts {"bizType": code, "fields": {every value}} as JSON and reads {"respCode": "0000"
 * for success, "respMsg": text, "data": {...}}. The reply's data is kept under the trade's prefix:
 * for code "00040012" the prefix is "b4t12_", so data {"resultInfo": {"mem": {"memid": "7"}}}
 * gives the value "b4t12_resultInfo_mem_memid" = "7" (and each object also as JSON text under its
 * own name). respCode and respMsg, and each value of the reply's "fields" (the core's own values, such
 * as "payAmt" or "CpuCardReq"), are kept as values of the same names.
 * <p>
 * The pay tools a "00030002" trade returns (data "kids") form a tree: kid i, tid j, orgid k and,
 * where the tool has cards or accounts, cardacc l.
 */
public class PayCore {

    /**
     * Receives ReturnCode from SetPayTools.
     */
    private final Sps owner;
    /** One set of values in the process: every Sps (the app's, and the one each BoardUtils makes) shares them. */
    private static final Map<String, String> values = new ConcurrentHashMap<>();
    /**
     * Per instance, unlike the shared values; only SetPayTools replaces it.
     */
    private JSONArray kids = new JSONArray();

    PayCore(Sps owner) {
        this.owner = owner;
    }

    public void SetValue(String key, String value) {
        // ConcurrentHashMap takes no null, so a null value is stored as ""; a null key still
        // throws.
        values.put(key, value == null ? "" : value);
    }

    /** The value, or "" when there is none. */
    public String GetValue(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** Runs the trade; 0 when the server answered "0000". */
    public int BizGo(String bizType) {
        String reply;
        try {
            reply = post(BizUP(bizType));
        } catch (Exception e) {
            SetValue("respCode", "-1");
            SetValue("respMsg", "网络异常，请稍后再试");
            return -1;
        }
        return BizDown(bizType, reply);
    }

    /** The request text of the trade. */
    public String BizUP(String bizType) {
        try {
            JSONObject fields = new JSONObject();
            // Every value in the process goes into the request, including those left by earlier
            // trades and by other Sps instances.
            for (Map.Entry<String, String> entry : values.entrySet()) {
                fields.put(entry.getKey(), entry.getValue());
            }
            return new JSONObject().put("bizType", bizType).put("fields", fields).toString();
        } catch (JSONException e) {
            // Keys and values here are non-null strings, so put is not expected to throw.
            throw new IllegalStateException(e);
        }
    }

    /** Reads the reply of the trade into the values; 0 for "0000". */
    int BizDown(String bizType, String reply) {
        try {
            JSONObject json = new JSONObject(reply);
            // A reply without respCode counts as a failure, "-1".
            String code = json.optString("respCode", "-1");
            SetValue("respCode", code);
            SetValue("respMsg", json.optString("respMsg"));
            JSONObject fields = json.optJSONObject("fields");
            // Values from the reply's fields overwrite values of the same name for every Sps.
            for (Iterator<String> keys = fields == null ? null : fields.keys(); keys != null && keys.hasNext(); ) {
                String key = keys.next();
                SetValue(key, fields.optString(key));
            }
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                // Keys missing from this reply keep their old values; nothing is cleared before
                // flattening.
                flatten(prefix(bizType), data);
            }
            return "0000".equals(code) ? 0 : -1;
        } catch (JSONException e) {
            SetValue("respCode", "-1");
            SetValue("respMsg", "返回数据格式错误");
            return -1;
        }
    }

    /** "b3t2_" for "00030002"; "" for a trade that is not a code. */
    static String prefix(String bizType) {
        // A trade name such as "Cherge" gets "", so its data keys are stored bare and can
        // overwrite core values such as "kid".
        if (bizType == null || !bizType.matches("\\d{8}")) {
            return "";
        }
        // parseInt drops leading zeros: "01230045" gives "b123t45_".
        return "b" + Integer.parseInt(bizType.substring(0, 4)) + "t" + Integer.parseInt(bizType.substring(4)) + "_";
    }

    private void flatten(String prefix, JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            // JSON null becomes ""; an object or array is also kept as its JSON text, which is how
            // SetPayTools reads "b3t2_kids" back.
            SetValue(prefix + key, value == JSONObject.NULL ? "" : String.valueOf(value));
            if (value instanceof JSONObject) {
                // Only objects are descended, joining keys with "_"; arrays stay as JSON text.
                flatten(prefix + key + "_", (JSONObject) value);
            }
        }
    }

    private static String post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(Protocol.sps_url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // A reply of 400 or above is read from the error stream; when that is null the body is
            // "" and BizDown reports the format error.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // Reading stops at end of stream (-1) or a zero-length read.
            for (int n; in != null && (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
            // The body is always decoded as UTF-8, whatever charset the reply names.
            return buffer.toString("UTF-8");
        } finally {
            // Runs on every path, including a failed write or read.
            connection.disconnect();
        }
    }

    // ---------------- pay tools ----------------

    /** Reads the pay tools of the last "00030002" reply; sets the core's ReturnCode. */
    public void SetPayTools() {
        try {
            // Without an earlier "00030002" reply the value is "", which fails to parse and leaves
            // no tools with ReturnCode -1.
            kids = new JSONArray(GetValue("b3t2_kids"));
            owner.ReturnCode = 0;
        } catch (JSONException e) {
            kids = new JSONArray();
            owner.ReturnCode = -1;
        }
    }

    public int kidsLen() {
        return kids.length();
    }

    public int tidsLen(int i) {
        return tids(i).length();
    }

    public int orgidsLen(int i, int j) {
        return orgids(i, j).length();
    }

    /** The cards or accounts of a tool; -1 when the tool has none to choose from. */
    public int cardaccsLen(int i, int j, int k) {
        // -1 tells callers to pass l = -1 to medium and accBal.
        JSONArray cards = org(i, j, k).optJSONArray("cardaccs");
        return cards == null ? -1 : cards.length();
    }

    public String kid(int i) {
        // i must be below kidsLen(); outside it the lookup is null and this throws.
        return kids.optJSONObject(i).optString("kid");
    }

    public String tid(int i, int j) {
        return tids(i).optJSONObject(j).optString("tid");
    }

    public String orgid(int i, int j, int k) {
        return org(i, j, k).optString("orgid");
    }

    public boolean xvalid(int i, int j, int k) {
        // A missing "valid" reads as false.
        return org(i, j, k).optBoolean("valid");
    }

    public String payservciexdescription(int i, int j, int k) {
        return org(i, j, k).optString("description");
    }

    /** The card or account number of the tool; l = -1 for a tool without cards. */
    public String medium(int i, int j, int k, int l) {
        return l < 0 ? org(i, j, k).optString("medium") : cardacc(i, j, k, l).optString("medium");
    }

    /** The balance in fen of the card or account, "" when unknown. */
    public String accBal(int i, int j, int k, int l) {
        return l < 0 ? org(i, j, k).optString("accBal") : cardacc(i, j, k, l).optString("accBal");
    }

    /** Makes the tool the one the next trade pays with. */
    public void SetPayToolPath(int i, int j, int k, int l) {
        SetValue("kid", kid(i));
        SetValue("tid", tid(i, j));
        SetValue("orgid", orgid(i, j, k));
        // For a tool without cards, l must be -1 so the medium comes from the tool itself.
        SetValue("medium", medium(i, j, k, l));
    }

    private JSONArray tids(int i) {
        JSONArray array = kids.optJSONObject(i).optJSONArray("tids");
        // A missing list reads as empty, so its length is 0.
        return array == null ? new JSONArray() : array;
    }

    private JSONArray orgids(int i, int j) {
        JSONArray array = tids(i).optJSONObject(j).optJSONArray("orgids");
        return array == null ? new JSONArray() : array;
    }

    private JSONObject org(int i, int j, int k) {
        return orgids(i, j).optJSONObject(k);
    }

    private JSONObject cardacc(int i, int j, int k, int l) {
        // Only for a tool whose cardaccsLen is 0 or more; without "cardaccs" this throws.
        return org(i, j, k).optJSONArray("cardaccs").optJSONObject(l);
    }

    // ---------------- the paying account ----------------

    public void SETacc(String acc) {
        SetValue("acc", acc);
    }

    /** The password of the paying account. */
    public void SETaccp(String password) {
        SetValue("accp", password);
    }

    public void SETacctp(String type) {
        SetValue("acctp", type);
    }

    public void SETaccptp(String type) {
        SetValue("accptp", type);
    }

    public void SETsubacctp(String type) {
        SetValue("subacctp", type);
    }

    /** A pay password as the server takes it: encrypted with its public key. */
    public String EncryptAccPass(String password) {
        return MyRSA.encryptData(password);
    }

    public String GETorderxamount() {
        return GetValue("orderxamount");
    }

    /** The UnionPay trade number of the last recharge. */
    public String GETUnionPayTN() {
        return GetValue("tn");
    }
}
