/*
 * Stand-in for the app's servers, which can't be had: its backend API, the SPS and QS services,
 * its web pages and the images they name. A plain local HTTP server (com.sun.net.httpserver) on
 * loopback. Tests start it in-process (new BackendServer().start(port), then stop()); for tries,
 * "java backend.BackendServer [port]" runs it until killed. Paths are those of base.Protocol on
 * http://127.0.0.1:<port> (a leading /uat, the test environment, is the same server):
 *   /app/api          the app's API (AppApi), form fields "0".."n" as BaseService sends them
 *   /sps/trans        SPS codes, /qs/api the QS backend (OtherApis)
 *   /app/imgcode/...  picture codes, /web/... one plain page per weburl_* setting (the e-coupon
 *                     page's 购买 at /web/ecoupon/buy),
 *   *.png, *.jpg ...  any image: a small solid PNG (a banner's in a banner's shape)
 * State (users, carts, addresses, orders, balances, collections) lives in memory and is lost on
 * stop. Money moved between the user's own accounts here (the cashier's balance payment with the pay
 * password) is this server's own work; an outside pay channel is billing and answers unpaid unless a
 * test calls setPayAnswer. With it runs
 * the NFC card pay server (standin.nfc.NfcPayServer) on its own loopback port, which the setting
 * nfcpay.url of the app's NFC SDK is pointed at; its tokens, pre-orders and accounts are the API's;
 * and the TSM platform server (cn.com.melrevik.tsm.server.TsmServer) of the card library's bus card
 * top-ups, which CardBusinessBasic.serverAddress is pointed at, knowing the chips of the cards of
 * data/sps/cards.json (the stand-in cards).
 */
package backend;

import cn.com.melrevik.tsm.business.core.CardBusinessBasic;
import cn.com.melrevik.tsm.server.TsmServer;
import cn.com.melrevik.util.FM_Bytes;

import com.brivivan.sandlife.activity.base.Protocol;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import standin.StandInCard;
import standin.nfc.NfcPayServer;

public class BackendServer {

    /** The user that exists from the start (certified, pay password 123456, one address, balances). */
    public static final String TEST_MOBILE = "13800000000";
    public static final String TEST_PASSWORD = "abc12345";

    private HttpServer server;
    private ExecutorService executor;
    final Store store = new Store(this);
    final AppApi api = new AppApi(this);
    private final OtherApis others = new OtherApis(this);
    private NfcPayServer nfc;
    private TsmServer tsm;
    private byte[] png;
    private byte[] bannerPng;

    /** Starts serving on 127.0.0.1:port (0 picks a free port); returns this. */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.start();
        nfc = new NfcPayServer(false, api.life);
        System.setProperty("nfcpay.url", nfc.getBaseUrl());
        tsm = new TsmServer();
        CardBusinessBasic.serverAddress = tsm.address();
        for (String card : Store.data("sps/cards").getAsJsonObject().keySet()) {
            tsm.addChip(StandInCard.cplc(FM_Bytes.hexStringToBytes(card)));
        }
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            nfc.stop();
            try {
                tsm.close();
            } catch (IOException e) {
                // already closed
            }
            server = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** "http://127.0.0.1:port", what Protocol.setHost takes. */
    public String base() {
        return "http://127.0.0.1:" + port();
    }

    /**
     * Billing: what the outside pay channels answer. By default they answer unpaid; only a test's
     * own call sets paid = true.
     */
    public void setPayAnswer(boolean paid) {
        store.payAnswer = paid;
    }

    /** The TSM platform stand-in started with this server (a test's own call marks its orders paid). */
    public TsmServer tsm() {
        return tsm;
    }

    /** The SMS code last sent to a phone number (there is no SMS here), or null. */
    public String smsCode(String mobile) {
        return store.smsCodes.get(mobile);
    }

    /** The picture code last drawn for a phone number, or null. */
    public String imageCode(String mobile) {
        return store.imgCodes.get(mobile);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Protocol.DEFAULT_PORT;
        BackendServer s = new BackendServer().start(port);
        System.out.println("Backend stand-in on " + s.base() + " (test user " + TEST_MOBILE
                + " / " + TEST_PASSWORD + "); stop with Ctrl-C");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uat/")) {
                path = path.substring(4);
            }
            byte[] body = readAll(ex.getRequestBody());
            String lower = path.toLowerCase();
            if (path.equals("/app/api")) {
                send(ex, 200, "application/json;charset=UTF-8", api.answer(parseForm(new String(body, StandardCharsets.UTF_8)), null));
            } else if (path.equals("/sps/trans")) {
                send(ex, 200, "application/json;charset=UTF-8", others.sps(new String(body, StandardCharsets.UTF_8)));
            } else if (path.equals("/qs/api")) {
                send(ex, 200, "application/json;charset=UTF-8", others.qs(new String(body, StandardCharsets.UTF_8)));
            } else if (path.startsWith("/app/imgcode/")) {
                String name = path.substring(path.lastIndexOf('/') + 1);
                String mobile = name.endsWith(".html") ? name.substring(0, name.length() - 5) : name;
                send(ex, 200, "image/png", codeImage(store.newImageCode(mobile)));
            } else if (path.equals("/web/ecoupon/buy")) {
                // The e-coupon page's 购买: ecoupon.creat for the user whose code the page had from the app.
                send(ex, 200, "application/json;charset=UTF-8", api.answer(parseForm(String.valueOf(ex.getRequestURI().getRawQuery())), "ecoupon.creat"));
            } else if (path.startsWith("/web/")) {
                byte[] page = others.page(path.substring(5));
                if (page == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "text/html;charset=UTF-8", page);
                }
            } else if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)$") || path.startsWith("/img/")) {
                send(ex, 200, "image/png", lower.contains("banner") ? bannerImage() : image());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                form.put(k, v);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return form;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a file of this stand-in: from the classpath (backend/...) or stubs/servers/backend/. */
    static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            if (in != null) {
                return readAll(in);
            }
            File f = new File("stubs/servers/backend/" + name);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private synchronized byte[] image() {
        if (png == null) {
            png = solid(32, 32);
        }
        return png;
    }

    /** A banner's picture: as solid, in a banner's shape (5:2), which the home page sizes its banner by. */
    private synchronized byte[] bannerImage() {
        if (bannerPng == null) {
            bannerPng = solid(75, 30);
        }
        return bannerPng;
    }

    private static byte[] solid(int width, int height) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xB0BEC5));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return toPng(img);
    }

    /** Segments a..g of the digits 0-9 (bit 0 = a, the top one, clockwise, then g in the middle). */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    /** The picture code drawn as seven-segment digits (no fonts needed). */
    private static byte[] codeImage(String code) {
        BufferedImage img = new BufferedImage(24 * code.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), 40);
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            int m = SEGMENTS[code.charAt(i) - '0'];
            int x = 8 + 24 * i;
            int[][] rects = {{x, 4, 14, 3}, {x + 13, 4, 3, 16}, {x + 13, 19, 3, 17}, {x, 33, 14, 3},
                    {x - 2, 19, 3, 17}, {x - 2, 4, 3, 16}, {x, 18, 14, 3}};
            for (int sgm = 0; sgm < 7; sgm++) {
                if ((m & (1 << sgm)) != 0) g.fillRect(rects[sgm][0], rects[sgm][1], rects[sgm][2], rects[sgm][3]);
            }
        }
        g.dispose();
        return toPng(img);
    }

    private static byte[] toPng(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
