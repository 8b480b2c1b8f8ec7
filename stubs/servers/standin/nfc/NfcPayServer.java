/* Stand-in for the NFC card pay server that NFCPay calls; runs on a loopback port. */
package standin.nfc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.gm.GMNamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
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
import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the NFC card pay server that the NFC pay SDK (NFCPay) talks to, on a loopback port.
 * It checks and opens the SDK's sealed requests (3DES, SM4, SM3 mac, SM2 signature) and seals its
 * replies the same way. Each service hands the SDK an APDU script to run on the card and reads the
 * card's answers in the next request:
 * reading (nfcReadOblaLor, nfcReadOblaLorResSend) selects the payment environment and the wallet,
 * reads the application file 0x15 and the balance, and answers the card as NfcCardPo reads it, with
 * the main account's balance from the backend;
 * load (圈存: CreditForLoadInit, Mac1Verify, TacSend; the card first verifies the card password of the
 * pre-order) and purchase (移资's debit: PurchaseInit,
 * Mac1Verify, TacSend) carry out a pre-order of the backend on the card, INITIALIZE then CREDIT FOR
 * LOAD or DEBIT FOR PURCHASE, and tell the backend how it ended. Like the stand-in card it holds no
 * card keys: the MACs it sends are zero. An access token the backend did not hand out, a broken
 * seal or a failed card step is answered with an error; other services are not offered here.
 */
public class NfcPayServer {
    /** What the server asks of the app's backend, which hands out the tokens and takes the pre-orders. */
    public interface Ledger {
        /** Whether the backend handed out this access token and it is still in force. */
        boolean token(String accessNfcToken);

        /** The balance of the card's main account in fen; 0 for a card without one. */
        long account(String cardNo);

        /** The amount in fen of the open pre-order orderCode/preProcessId that this card carries out, else -1. */
        long order(String orderCode, String preProcessId, String cardNo);

        /** The card password given with a load's pre-order (its digits), which the card verifies before the load. */
        String cardPassword(String orderCode);

        /** The card step of an order ended: "00" written, "01" refused by the card, "04" in doubt. */
        void done(String orderCode, String status);
    }

    /** The most a card's wallet may hold, in fen. */
    public static final long WALLET_LIMIT = 100000;
    private static final String DES_KEY = "66226074f7ee63c2e7d5ba96f6b64e62ac1cd461e7c194c5";
    private static final String DES_KEY_TEST = "d20cf4a1dcbc11b5630093525986cf4e1ff6040c8e0eed5c";
    private static final String SERVER_PRIVATE_KEY = "a7e7378c4f696f9c785623b12d488eb17faaf9a9b403be1a2e05a016bf3e6c53";
    private static final String SDK_PUBLIC_KEY = "04a3047ccea77e3410268336fb2ec4e0483d2b78b82d84ad597326608f56e6b0d5"
            + "b27063acae6561f016dc382f00428968df77e67dd6394f87575477f0a81b12a6";
    private static final String[] PUBLIC_FIELDS = {"version", "deviceType", "accessSystemNo", "appId",
            "accessNfcToken", "reqTime", "deviceExtend", "mac"};
    private static final String SELECT_WALLET = "00A4040009A00000000386980702";
    private static final String[] READ_SCRIPT = {
            "00A404000E315041592E5359532E4444463031",
            SELECT_WALLET,
            "00B0950000",
            "805C000204"};

    private final ECDomainParameters domain;
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final boolean testMode;
    private final Ledger ledger;
    /** Open scripts by apduSerial: the user, and for a load or purchase its order, card, amount and balance before. */
    private final Map<String, JSONObject> sessions = new ConcurrentHashMap<>();

    /**
     * testMode picks the transport key of the SDK's test environment; ledger is the backend's side.
     */
    public NfcPayServer(boolean testMode, Ledger ledger) throws IOException {
        this.testMode = testMode;
        this.ledger = ledger;
        X9ECParameters x9 = GMNamedCurves.getByName("sm2p256v1");
        domain = new ECDomainParameters(x9.getCurve(), x9.getG(), x9.getN(), x9.getH());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * The base URL to give the SDK.
     */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/nfc/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        try {
            reply = answer(exchange.getRequestURI().getPath(), new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            reply = error("999999", "系统异常");
        }
        byte[] out = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String path, String request) throws Exception {
        JSONObject head = new JSONObject(request);
        String data = head.getString("data");
        String sign = new String(des(Cipher.DECRYPT_MODE, Hex.decode(head.getString("sign"))), StandardCharsets.UTF_8);
        if (!verify(data.getBytes(StandardCharsets.UTF_8), Base64.decode(sign))) {
            return error("100004", "验签失败");
        }
        byte[] key = Base64.decode(new String(des(Cipher.DECRYPT_MODE, Hex.decode(head.getString("tubeId"))), StandardCharsets.UTF_8));
        String bodyHex = new String(des(Cipher.DECRYPT_MODE, Hex.decode(data)), StandardCharsets.UTF_8);
        JSONObject body = new JSONObject(new String(sm4(false, key, Hex.decode(bodyHex)), StandardCharsets.UTF_8));

        TreeMap<String, Object> params = new TreeMap<>();
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String k = it.next();
            params.put(k, body.get(k));
        }
        for (String k : PUBLIC_FIELDS) {
            params.remove(k);
        }
        if (!Hex.toHexString(sm3(new JSONObject(params).toString())).equalsIgnoreCase(body.optString("mac"))) {
            return error("100005", "MAC校验失败");
        }
        if (!ledger.token(body.optString("accessNfcToken"))) {
            return sealed(failure("310013", "令牌已失效"));
        }
        String service = path.substring(path.lastIndexOf('/') + 1);
        if (service.equals("nfcReadOblaLor")) {
            return sealed(script(new JSONObject().put("userId", body.getString("userId")), READ_SCRIPT));
        }
        if (service.endsWith("Init")) {
            boolean load = service.equals("nfcOblaLorCreditForLoadInit");
            if (!load && !service.equals("nfcOblaLorPurchaseInit")) {
                return sealed(failure("100009", "不支持的业务"));
            }
            long amount = ledger.order(body.optString("orderCode"), body.optString("preProcessId"), body.optString("cardNo"));
            if (amount < 0 || !String.format(Locale.CHINA, "%012d", amount).equals(body.optString("transAmt"))) {
                return sealed(failure("300001", "订单不存在或金额不符"));
            }
            String terminal = body.optString("tid").matches("\\d{12}") ? body.optString("tid") : "000000000000";
            JSONObject order = new JSONObject().put("userId", body.getString("userId")).put("load", load)
                    .put("orderCode", body.getString("orderCode")).put("cardNo", body.getString("cardNo"))
                    .put("amount", amount).put("before", body.optString("transBeforeAmt"));
            String init = "8050" + (load ? "00" : "01") + "020B01" + String.format("%08X", amount) + terminal + (load ? "10" : "0F");
            if (!load) {
                return sealed(script(order, SELECT_WALLET, init));
            }
            String pin = ledger.cardPassword(body.getString("orderCode"));
            return sealed(script(order, SELECT_WALLET, String.format("00200000%02X", pin.length() / 2) + pin, init));
        }
        JSONObject session = sessions.remove(body.optString("apduSerial"));
        if (session == null || !session.getString("userId").equals(body.optString("userId"))) {
            return sealed(failure("200002", "读卡流水不存在"));
        }
        JSONArray results = body.getJSONArray("apduResult");
        if (service.equals("nfcReadOblaLorResSend")) {
            return sealed(cardInfo(results, body.optString("cardSerial")));
        }
        boolean load = session.getBoolean("load");
        String orderCode = session.getString("orderCode");
        if (service.endsWith("Mac1Verify")) {
            JSONObject verify = result(results, "0020");
            if (load && (verify == null || !"9000".equals(verify.optString("sw")))) {
                ledger.done(orderCode, "01");
                return sealed(failure("200005", "卡密码错误"));
            }
            // The card must have started the step with the balance the order was made on.
            JSONObject init = result(results, "8050");
            if (init == null || !"9000".equals(init.optString("sw"))
                    || Long.parseLong(init.getString("resData").substring(0, 8), 16) != Long.parseLong(session.getString("before"))) {
                ledger.done(orderCode, "01");
                return sealed(failure("200003", "卡片余额与订单不符"));
            }
            String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
            return sealed(script(session, load ? "805200000B" + now + "00000000" + "04" : "805401000F00000001" + now + "00000000" + "08"));
        }
        // TacSend: the card's answer to CREDIT or DEBIT settles the order; without one it is in doubt.
        JSONObject write = result(results, load ? "8052" : "8054");
        if (write == null || write.optString("sw").isEmpty()) {
            ledger.done(orderCode, "04");
            return sealed(failure("310008", "交易结果未知，请提交异常订单"));
        }
        if (!"9000".equals(write.optString("sw"))) {
            ledger.done(orderCode, "01");
            return sealed(failure("200004", "卡片交易失败"));
        }
        ledger.done(orderCode, "00");
        long after = Long.parseLong(session.getString("before")) + (load ? 1 : -1) * session.getLong("amount");
        JSONObject reply = success();
        reply.put("oblaLorInfo", new JSONObject().put("cardNo", session.getString("cardNo")).put("cardBalance", String.valueOf(after)));
        reply.put("apduSerial", body.optString("apduSerial"));
        reply.put("apduList", new JSONArray());
        return sealed(reply);
    }

    /** A script reply: the commands in order, each jumping to the next on 9000 and ending on anything else. */
    private JSONObject script(JSONObject session, String... commands) throws Exception {
        String serial = UUID.randomUUID().toString().replace("-", "");
        sessions.put(serial, session);
        JSONArray script = new JSONArray();
        for (int i = 0; i < commands.length; i++) {
            JSONObject step = new JSONObject();
            step.put("apduIndex", String.valueOf(i + 1));
            step.put("orderIndex", String.valueOf(i + 1));
            step.put("apduCommand", commands[i]);
            step.put("successJumpIndex", i + 1 < commands.length ? String.valueOf(i + 2) : "0");
            step.put("failJumpIndex", "0");
            script.put(step);
        }
        JSONObject reply = success();
        reply.put("apduSerial", serial);
        reply.put("apduList", script);
        return reply;
    }

    private static JSONObject result(JSONArray results, String commandStart) {
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.optJSONObject(i);
            if (r != null && r.optString("apduCommand").startsWith(commandStart)) {
                return r;
            }
        }
        return null;
    }

    /** The card as NfcCardPo reads it, from the answers to READ_SCRIPT; amounts in fen. */
    private JSONObject cardInfo(JSONArray results, String cardSerial) throws Exception {
        String ef15 = null;
        String balance = null;
        for (int i = 0; i < results.length(); i++) {
            JSONObject r = results.getJSONObject(i);
            if (!"9000".equals(r.optString("sw"))) {
                return failure("200001", "读卡失败");
            }
            if (READ_SCRIPT[2].equals(r.optString("apduCommand"))) {
                ef15 = r.getString("resData");
            } else if (READ_SCRIPT[3].equals(r.optString("apduCommand"))) {
                balance = r.getString("resData");
            }
        }
        if (ef15 == null || ef15.length() < 56 || balance == null || balance.length() != 8) {
            return failure("200001", "读卡失败");
        }
        String cardNo = ef15.substring(20, 36);
        String expiry = ef15.substring(48, 56);
        JSONObject info = new JSONObject();
        info.put("cardNo", cardNo);
        info.put("expiryDate", expiry);
        // 00 a card in force, 08 one past its expiry date.
        info.put("cardStatus", expiry.compareTo(new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date())) < 0 ? "08" : "00");
        info.put("cardBalance", String.valueOf(Long.parseLong(balance, 16)));
        info.put("depAmt", "0");
        info.put("walletLimit", String.valueOf(WALLET_LIMIT));
        info.put("accBalance", String.valueOf(ledger.account(cardNo)));
        info.put("cardSerial", cardSerial);
        info.put("cardDetailStr", "");
        info.put("cardCountCredit", "0");
        info.put("cardCountPurchase", "0");
        JSONObject reply = success();
        reply.put("oblaLorInfo", info);
        return reply;
    }

    private static JSONObject success() throws Exception {
        return failure("000000", "成功").put("responseStatus", "00");
    }

    private static JSONObject failure(String code, String desc) throws Exception {
        JSONObject json = new JSONObject();
        json.put("version", "1.0");
        json.put("deviceType", "02");
        json.put("accessSystemNo", "jmk-nfc-sdk");
        json.put("responseTime", new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
        json.put("responseStatus", "01");
        json.put("responseCode", code);
        json.put("responseDesc", desc);
        return json;
    }

    private static String error(String code, String desc) {
        try {
            return new JSONObject().put("responseCode", code).put("responseDesc", desc).toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String sealed(JSONObject reply) throws Exception {
        byte[] key = new byte[16];
        random.nextBytes(key);
        byte[] keyHexCipher = sm2Encrypt(Hex.toHexString(key).toUpperCase().getBytes(StandardCharsets.UTF_8));
        String tubeId = Hex.toHexString(des(Cipher.ENCRYPT_MODE, Base64.toBase64String(keyHexCipher).getBytes(StandardCharsets.UTF_8)));
        String inner = Hex.toHexString(sm4(true, key, reply.toString().getBytes(StandardCharsets.UTF_8))).toUpperCase();
        String data = Hex.toHexString(des(Cipher.ENCRYPT_MODE, inner.getBytes(StandardCharsets.UTF_8))).toUpperCase();
        String sign = Hex.toHexString(des(Cipher.ENCRYPT_MODE,
                Base64.toBase64String(sm2Sign(data.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8)));
        JSONObject head = new JSONObject();
        head.put("data", data);
        head.put("sign", sign);
        head.put("tubeId", tubeId);
        return head.toString();
    }

    private byte[] des(int mode, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Hex.decode(testMode ? DES_KEY_TEST : DES_KEY), "DESede"));
        return cipher.doFinal(data);
    }

    private static byte[] sm4(boolean encrypt, byte[] key, byte[] data) throws Exception {
        PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(new SM4Engine(), new PKCS7Padding());
        cipher.init(encrypt, new KeyParameter(key));
        byte[] out = new byte[cipher.getOutputSize(data.length)];
        int n = cipher.processBytes(data, 0, data.length, out, 0);
        n += cipher.doFinal(out, n);
        byte[] result = new byte[n];
        System.arraycopy(out, 0, result, 0, n);
        return result;
    }

    private static byte[] sm3(String text) {
        SM3Digest digest = new SM3Digest();
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        digest.update(data, 0, data.length);
        byte[] out = new byte[32];
        digest.doFinal(out, 0);
        return out;
    }

    private ECPublicKeyParameters sdkPublicKey() {
        return new ECPublicKeyParameters(domain.getCurve().decodePoint(Hex.decode(SDK_PUBLIC_KEY)), domain);
    }

    private boolean verify(byte[] data, byte[] signature) {
        SM2Signer signer = new SM2Signer();
        signer.init(false, sdkPublicKey());
        signer.update(data, 0, data.length);
        return signer.verifySignature(signature);
    }

    private byte[] sm2Sign(byte[] data) throws Exception {
        SM2Signer signer = new SM2Signer();
        signer.init(true, new ParametersWithRandom(
                new ECPrivateKeyParameters(new BigInteger(SERVER_PRIVATE_KEY, 16), domain), random));
        signer.update(data, 0, data.length);
        return signer.generateSignature();
    }

    private byte[] sm2Encrypt(byte[] data) throws Exception {
        SM2Engine engine = new SM2Engine(SM2Engine.Mode.C1C3C2);
        engine.init(true, new ParametersWithRandom(sdkPublicKey(), random));
        return engine.processBlock(data, 0, data.length);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
