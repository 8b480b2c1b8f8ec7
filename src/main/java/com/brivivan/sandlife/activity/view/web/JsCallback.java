/*
 * Keeps the WebView weakly together with the page's injected object name and the callback's index,
 * and apply builds a javascript: URL that calls that object's __cb with the index and an argument
 * array. Loading goes through view.post, so the URL is loaded on the view's UI thread whatever
 * thread calls apply.
 */
package com.brivivan.sandlife.activity.view.web;

import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

/**
 * A JS function that a page handed to a native method: apply calls it back in the page.
 */
public class JsCallback {

    /**
     * Weak so a pending callback does not keep a closed page's WebView alive; apply throws once it
     * is gone.
     */
    private final WeakReference<WebView> webViewRef;
    private final String injectedName;
    private final int index;

    public JsCallback(WebView view, String injectedName, int index) {
        this.webViewRef = new WeakReference<>(view);
        this.injectedName = injectedName;
        this.index = index;
    }

    /** Calls the function with the arguments (numbers, booleans, JSON text or strings). */
    public void apply(Object... args) throws JsCallbackException {
        final WebView view = webViewRef.get();
        if (view == null) {
            throw new JsCallbackException("the WebView of the callback is gone");
        }
        // E.g. name "bridge", index 2 and args (1, "ok") give javascript:bridge.__cb(2,[1,"ok"]);
        StringBuilder js = new StringBuilder("javascript:").append(injectedName).append(".__cb(").append(index).append(",[");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                js.append(',');
            }
            Object arg = args[i];
            if (arg == null) {
                js.append("null");
            } else if (arg instanceof Number || arg instanceof Boolean) {
                js.append(arg);
            } else {
                // Other objects become quoted JSON strings with quotes and line breaks escaped, so
                // JSON text reaches the page as a string it must parse.
                js.append(JSONObject.quote(String.valueOf(arg)));
            }
        }
        js.append("]);");
        view.post(() -> view.loadUrl(js.toString()));
    }

    public static class JsCallbackException extends Exception {
        public JsCallbackException(String msg) {
            super(msg);
        }
    }
}
