/*
 * Runs one blocking firmware lookup: run posts the stored credentials, the requested device type
 * and version and the package name as JSON to the host, parses the JSON answer into the public
 * result fields, then hands itself to onRequestFinished. A non-200 status is passed to
 * onRequestOccurError as is, and an I/O, JSON or runtime failure as -1. Callers read the results
 * by casting the response back to this class.
 */
package com.caltevan.bsbandlib.net;

import com.caltevan.bsbandlib.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the OTA server which firmware belongs to a device type and version. Posts the app's
 * credentials and the device's type and version as JSON to the host; the answer's JSON fields
 * fill the public fields below before the callback runs.
 */
public class FirmwareVersionRequest implements Runnable, RequestResponse {
    private static final String TAG = "FirmwareVersionRequest";

    /**
     * Result fields start at -1 or "" and keep them until a 200 answer is parsed; they are
     * separate from the request fields, so parsing never alters what was asked.
     */
    public int code = -1;
    public int deviceType = -1;
    public int majorVersion = -1;
    public int minorVersion = -1;
    public String fileUrl = "";
    public String description = "";

    private final RequestCallback callback;
    private final String appId;
    private final String appKey;
    private final String host;
    private final int reqDeviceType;
    private final int reqMajor;
    private final int reqMinor;
    private final String packageName;

    public FirmwareVersionRequest(RequestCallback callback, String appId, String appKey, String host,
                                  int deviceType, int majorVersion, int minorVersion, String packageName) {
        this.callback = callback;
        this.appId = appId;
        this.appKey = appKey;
        this.host = host;
        this.reqDeviceType = deviceType;
        this.reqMajor = majorVersion;
        this.reqMinor = minorVersion;
        this.packageName = packageName;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("appId", appId);
            body.put("appKey", appKey);
            body.put("deviceType", reqDeviceType);
            body.put("majorVersion", reqMajor);
            body.put("minorVersion", reqMinor);
            body.put("packageName", packageName);

            // host is the full URL posted to; a malformed one throws MalformedURLException, an
            // IOException, and ends as -1.
            conn = (HttpURLConnection) new URL(host).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();

            int status = conn.getResponseCode();
            // Only 200 counts: any other status, even another 2xx, goes to the callback as is, the
            // body is not read, and the finally block still disconnects.
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onRequestOccurError(status);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[1024];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            JSONObject jo = new JSONObject(buf.toString("UTF-8"));
            // opt calls fall back to -1 or "" for a missing key, so an answer without fileUrl
            // still finishes with fileUrl empty.
            code = jo.optInt("code", -1);
            deviceType = jo.optInt("deviceType", -1);
            majorVersion = jo.optInt("majorVersion", -1);
            minorVersion = jo.optInt("minorVersion", -1);
            fileUrl = jo.optString("fileUrl", "");
            description = jo.optString("description", "");
        } catch (IOException | JSONException | RuntimeException e) {
            Logger.error(TAG, "run--->" + e);
            callback.onRequestOccurError(-1);
            return;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Runs only after a parsed 200 answer and after disconnect, outside the try, so an
        // exception thrown from it is not turned into an error callback.
        callback.onRequestFinished(this);
    }
}
