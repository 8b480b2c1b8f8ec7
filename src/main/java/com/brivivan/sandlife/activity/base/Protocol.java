package com.brivivan.sandlife.activity.base;

import android.bluetooth.BluetoothAdapter;

import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sps.PayCore;
import com.brivivan.sps.Sps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.rwatch.RwatchManager;

/**
 * Settings and shared state of the app.
 * <p>
 * Every server address is built from {@link #host}, which points at this machine: it is read from
 * the system property {@code sandlife.host}, else {@code http://127.0.0.1:} plus the port in
 * {@code sandlife.port} (default 8089). {@link #setHost(String)} changes it and rebuilds all the
 * addresses. {@link #typeUrl} picks the production (true) or the test (false) paths on that host.
 */
public class Protocol {

    /**
     * Used when sandlife.host is unset; Integer.getInteger also falls back to it when
     * sandlife.port is missing or not a number.
     */
    public static final int DEFAULT_PORT = 8089;

    /** Scheme, host and port of the backend; all the urls below start with it. */
    public static String host = System.getProperty("sandlife.host",
            "http://127.0.0.1:" + Integer.getInteger("sandlife.port", DEFAULT_PORT));

    /** true: production, false: test. Saved by the environment switch as "api_environment". */
    public static boolean typeUrl = true;

    // ---------------- servers ----------------
    /** The app backend: every createRequestParas request is posted here. */
    public static String app_url;
    /** The SPS pay core's backend. */
    public static String sps_url;
    /** The QS (强生) collection backend. */
    public static String qs_url;
    /** Picture code for a phone number: the number and ".html" are appended. */
    public static String verCode_Url;
    /**
     * Picture code of the login screen; ends in "/" like verCode_Url so the value is appended
     * directly.
     */
    public static String Message_verCode_Url;
    /** Path part of the web pay pages (scan pay, wx pay) that the web view handles itself. */
    public static String webScanPay;

    // ---------------- web pages ----------------
    public static String weburl_back;
    public static String weburl_bus;
    public static String weburl_busOrders;
    public static String weburl_componensation;
    public static String weburl_ecoupon;
    public static String weburl_ecouponOrders;
    public static String weburl_feiniu;
    public static String weburl_home_coupon;
    public static String weburl_jdH5;
    public static String weburl_jdorders;
    public static String weburl_jiuhuasuan;
    public static String weburl_my365;
    public static String weburl_orangepos;
    public static String weburl_privacy;
    public static String weburl_qm;
    public static String weburl_qsjc;
    public static String weburl_qygj;
    public static String weburl_sandbao;
    public static String weburl_sandbao_paycashire;
    public static String weburl_sdkyqH5;
    public static String weburl_service;
    public static String weburl_share_goodsDetails;
    public static String weburl_tuihuotuikuan;
    /** The pay service's cashier page and its WeChat pay page. */
    public static String weburl_cashier;
    public static String weburl_wxpay;
    public static String sandbao_service_agreement;
    public static String sandbao_privacy_policy;

    // ---------------- fixed settings ----------------
    /** Salt appended to the MD5 of the sorted fields to make a request's sign. */
    public static String goods_md5String = System.getProperty("sandlife.signKey", "sandlife-local-sign");
    /**
     * RSA public key (X.509, base64) that request chunks are encrypted with; the backend holds the
     * private key.
     */
    public static String rsa_public_key = System.getProperty("sandlife.rsaPublicKey",
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDCcM1wwO6JDZyvPCr/NLg8gd7D2k5p1Vj4CWtbDWUDTfxpHHsNDt"
                    + "uk1zKmy67+fUNxltIM6dwLuH00n5fz5oHK3Cno8kR+7SjjgsiT1COyhtt+m3vsj0/v9Gmxrx/bDBWMLn+SOPaCmoeN"
                    + "oJ9vWZufXmuAZK20Y4fppZKRQ52GqQIDAQAB");
    public static String WX_APPID = "wx0000000000000000";
    public static String CustomerService = "4000000000";
    /** Merchant of the card load (圈存) and move (移资) trades. */
    public static String MERCHANT_CODE;
    /** Merchant of account recharges. */
    public static String rechargemid;
    /**
     * Merchant of the business management trades; like the two above, init sets it from typeUrl.
     */
    public static String businessManagementMid;
    /** UnionPay mode: "00" production, "01" test. */
    public static String yinLian_type;
    /** Lowest version of the SPS dock app that can pay. */
    public static int sandpayApkVersion = 1;

    /** QR code prefixes that the scanner hands to the app's own pay pages. */
    public static String SMP_CAPPATH;
    public static String SANDLIFE_CAPPATH;
    public static String SANDLIFE_CAPPATH1;
    public static String SANDLIFE_CAPPATH2;
    public static String SANDLIFE_CAPPATH3;

    // ---------------- device and session ----------------
    /** Version code of the app as text, e.g. "6100". */
    public static String appVersion = "6100";
    public static String deviceID;
    public static String device_code;
    /** Device fingerprint sent as the last request field; empty when there is none. */
    public static String tdBlackBox = "";
    /** Link code an outside page opened the app with; StartAppLink consumes it. */
    public static String startapp_code;
    public static String mCityChooseId = "";

    // ---------------- accounts of the logged-in user ----------------
    public static boolean sandbao_actived;
    public static boolean sandbao_proper_actived;
    public static boolean sandcy_actived;
    public static boolean sps_steps_actived;
    public static boolean isCertified;
    public static String certificate_name = "";
    public static String certificate_idCard = "";
    public static String mainAccNo = "";
    public static String mainAccMoney = "";
    public static String properAccNo = "";
    public static String properAccMoney = "";
    public static String coinAccNo = "";
    public static String coinAccMoney = "";
    public static String coinAccHoldMoney = "";
    public static String b3t10_an = "";
    public static SandAccountPo mSandAccountPo;
    /** Accounts of the business management screens by account type ("02".."05"). */
    public static Map<String, List<BMAccInfoPo>> bmMap;
    /** Last known balance of each bound card, by card number. */
    public static Map<String, String> oblaLor = new HashMap<>();

    // ---------------- area lists cached by parent id ----------------
    public static Map<String, List<AddressPo>> jdAreaMap = new HashMap<>();
    public static Map<String, List<SNAddressPo>> SNAreaMap = new HashMap<>();
    public static Map<String, List<AreaPo>> SANNMALL_AREA_MAP = new HashMap<>();

    // ---------------- devices and the pay core ----------------
    public static BluetoothAdapter btAdapter;
    public static boolean isConn;
    public static FinanceDevice financeDevice;
    public static RwatchManager rwatchManager;
    public static Sps sps;
    /** The pay core of {@link #sps}. */
    public static PayCore payCore;

    static {
        // Must stay below the host and typeUrl declarations. Static initialisers run in text
        // order, so placed earlier, host would still be null here and every url would start with
        // "null".
        init();
    }

    /** Points every address at another host, e.g. "http://127.0.0.1:18080". */
    public static void setHost(String newHost) {
        host = newHost;
        init();
    }

    /** Builds every address and merchant setting for the current {@link #typeUrl}. */
    public static void init() {
        String base = typeUrl ? host : host + "/uat";
        app_url = base + "/app/api";
        sps_url = base + "/sps/trans";
        qs_url = base + "/qs/api";
        // Ends in "/" so the phone number and ".html" go straight on.
        verCode_Url = base + "/app/imgcode/";
        Message_verCode_Url = base + "/app/imgcode/login/";
        webScanPay = base + "/scanpay/";
        weburl_back = base + "/web/back.html";
        weburl_bus = base + "/web/bus/index.html";
        weburl_busOrders = base + "/web/bus/orders.html";
        // Ends in "?token=", and the paycashier and share pages end in "?" and "goods_id=", so
        // callers append the value straight on.
        weburl_componensation = base + "/web/compensation.html?token=";
        weburl_ecoupon = base + "/web/ecoupon/index.html";
        weburl_ecouponOrders = base + "/web/ecoupon/orders.html";
        weburl_feiniu = base + "/web/feiniu/index.html";
        weburl_home_coupon = base + "/web/coupon/index.html";
        weburl_jdH5 = base + "/web/jd/index.html";
        weburl_jdorders = base + "/web/jd/orders.html";
        weburl_jiuhuasuan = base + "/web/jiuhuasuan/index.html";
        weburl_my365 = base + "/web/my365/index.html";
        weburl_orangepos = base + "/web/orangepos/index.html";
        weburl_privacy = base + "/web/privacy.html";
        weburl_qm = base + "/web/qm/";
        weburl_qsjc = base + "/web/qsjc/index.html";
        weburl_qygj = base + "/web/qygj/index.html";
        weburl_sandbao = base + "/web/sandbao/index.html";
        weburl_sandbao_paycashire = base + "/web/sandbao/cashier.html?";
        weburl_sdkyqH5 = base + "/web/sdkyq/index.html";
        weburl_service = base + "/web/service.html";
        weburl_share_goodsDetails = base + "/web/share/goods.html?goods_id=";
        weburl_tuihuotuikuan = base + "/web/refund.html";
        weburl_cashier = base + "/web/cashier/index.html";
        weburl_wxpay = base + "/web/cashier/wxpay.html";
        sandbao_service_agreement = base + "/web/sandbao/agreement.html";
        sandbao_privacy_policy = base + "/web/sandbao/privacy.html";
        // The trailing "/" keeps "/qr/" from matching codes under "/qr1/", "/qr2/" or "/qr3/" when
        // these are compared as prefixes.
        SMP_CAPPATH = base + "/smp/";
        SANDLIFE_CAPPATH = base + "/qr/";
        SANDLIFE_CAPPATH1 = base + "/qr1/";
        SANDLIFE_CAPPATH2 = base + "/qr2/";
        SANDLIFE_CAPPATH3 = base + "/qr3/";
        // Production merchant ids start with 1 and test ones with 9. They switch together with the
        // urls whenever init runs.
        MERCHANT_CODE = typeUrl ? "100000000000001" : "900000000000001";
        rechargemid = typeUrl ? "100000000000002" : "900000000000002";
        businessManagementMid = typeUrl ? "100000000000003" : "900000000000003";
        yinLian_type = typeUrl ? "00" : "01";
    }
}
