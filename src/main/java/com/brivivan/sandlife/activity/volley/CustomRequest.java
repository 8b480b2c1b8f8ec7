/*
 * Volley request that sends a string map as parameters and parses the reply body as one JSON
 * object. Construction logs the URL and parameters. The reply is logged in parseNetworkResponse
 * before it becomes a JSONObject, which Volley then hands to deliverResponse and the listener.
 */
package com.brivivan.sandlife.activity.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brivivan.sandlife.activity.util.Util;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomRequest extends Request<JSONObject> {

    private final Response.Listener<JSONObject> listener;
    private final Map<String, String> params;

    public CustomRequest(String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This overload always uses POST; the second constructor takes the method explicitly.
        super(Method.POST, url, errorListener);
        this.listener = listener;
        this.params = params;

        Util.print("请求地址url = " + url);
        Util.print("params = " + params);
    }

    public CustomRequest(int method, String url, Map<String, String> params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;

        Util.print("请求地址url = " + url);
        Util.print("params = " + params);
    }


    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley encodes this map as the form body for POST and PUT requests; for GET it is not
        // added to the URL.
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded as UTF-8 regardless of any charset in the response headers.
            String jsonString = new String(response.data, StandardCharsets.UTF_8);
            Util.print("返回结果jsonString =" + jsonString);
            // Cache entries follow the response's caching headers through HttpHeaderParser.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (JSONException e) {
            // A body that is not a JSON object, such as an array or an HTML page, becomes a
            // ParseError sent to the error listener.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }


}
