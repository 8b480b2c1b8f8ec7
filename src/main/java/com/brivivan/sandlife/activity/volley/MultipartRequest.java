/*
 * Sends a MultipartEntity as the POST body through Volley and delivers the reply body, decoded as
 * UTF-8, to the listener. The content type and body are read from the entity when Volley asks for
 * them. The entity set by setmMultiPartEntity before the request is sent is therefore the one that
 * goes out. Without one, an empty entity is sent with only its closing boundary.
 */
package com.brivivan.sandlife.activity.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A POST of a multipart body whose reply is handed on as text.
 */
public class MultipartRequest extends Request<String> {

    private final Response.Listener<String> listener;
    private MultipartEntity mMultiPartEntity = new MultipartEntity();

    public MultipartRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.listener = listener;
    }

    public void setmMultiPartEntity(MultipartEntity entity) {
        mMultiPartEntity = entity;
    }

    @Override
    public String getBodyContentType() {
        return mMultiPartEntity.getContentType();
    }

    @Override
    public byte[] getBody() {
        return mMultiPartEntity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        // The body is decoded as UTF-8 whatever the response headers say; the cache entry comes
        // from the response headers.
        return Response.success(new String(response.data, StandardCharsets.UTF_8),
                HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }
}
