/*
 * Callbacks for multipart requests: the raw response text on success, or Volley's error.
 */
package com.brivivan.sandlife.activity.volley;

import com.android.volley.VolleyError;

public interface HttpRequestCallBack {
    void onSuccess(String result);

    void onFailure(VolleyError volleyError);
}
