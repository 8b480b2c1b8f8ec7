/*
 * Exposes the public static methods of the given class to JavaScript in the WebView through
 * prompt(), provided each method takes a WebView first. The constructor collects the method names
 * once and builds a javascript: URL, which onProgressChanged loads once per page load. onJsPrompt
 * then hands each prompt's JSON to call. call picks a method by name and argument count, converts
 * each JSON argument with convert, and invokes the method. Every answer, on success or error, is a
 * JSON string that the injected script parses and then returns or throws.
 */
package com.brivivan.sandlife.activity.view.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.brivivan.sandlife.activity.base.Protocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Lets a page of the app's own server ({@link Protocol#host}) call the public static methods of a
 * class whose first parameter is the WebView, e.g. SandApp.getToken(function (json) {...}) for
 * getToken(WebView, JsCallback).
 * <p>
 * Once the page is loading, a JS object of the injected name is put into it. Each of its
 * functions sends {"method", "types", "args"} through prompt(); onJsPrompt runs the method with
 * the same name and number of arguments and answers {"code": 200, "result": value}, or code 500
 * with the error. A page of another scheme, host or port gets code 500 and nothing runs. A JS
 * function argument becomes a {@link JsCallback}.
 */
public class InjectedChromeClient extends WebChromeClient {

    /**
     * Name of the global JS object; it is also passed to each JsCallback that convert makes.
     */
    private final String injectedName;
    private final Class<?> injectedClass;
    /**
     * Built once in the constructor. The script's leading window check keeps a second load on the
     * same page from replacing the object and its callback list.
     */
    private final String injectJs;
    /**
     * Whether injectJs has been loaded for the current page load; onProgressChanged sets and
     * clears it.
     */
    private boolean injected;

    public InjectedChromeClient(String injectedName, Class injectedClass) {
        this.injectedName = injectedName;
        this.injectedClass = injectedClass;
        // The set keeps one JS function per name, so getToken(WebView) and getToken(WebView,
        // JsCallback) give a single "getToken" entry; call later tells them apart by argument
        // count.
        Set<String> names = new LinkedHashSet<>();
        for (Method method : injectedClass.getDeclaredMethods()) {
            if (isBridge(method)) {
                names.add(method.getName());
            }
        }
        // A JS function argument is pushed onto cbs and sent as its index with type 'function'.
        // Other values go as themselves, typed by typeof or 'null'. The prompt answer is parsed,
        // and its result is returned on code 200 and thrown otherwise.
        this.injectJs = "javascript:(function(){if(window." + injectedName + ")return;var cbs=[];"
                + "var o={__cb:function(i,a){var f=cbs[i];if(f)f.apply(null,a);}};"
                + "var call=function(m,a){var t=[],v=[];for(var i=0;i<a.length;i++){var x=a[i];"
                + "if(typeof x=='function'){cbs.push(x);t.push('function');v.push(cbs.length-1);}"
                + "else{t.push(x===null?'null':typeof x);v.push(x);}}"
                + "var r=JSON.parse(prompt(JSON.stringify({method:m,types:t,args:v})));"
                + "if(r.code!=200)throw r.result;return r.result;};"
                + "var n=" + new JSONArray(names) + ";"
                + "n.forEach(function(m){o[m]=function(){return call(m,arguments);};});"
                + "window." + injectedName + "=o;})()";
    }

    /**
     * call applies the same test again, so the functions injected and the methods that can run
     * agree.
     */
    private static boolean isBridge(Method method) {
        Class<?>[] types = method.getParameterTypes();
        return Modifier.isStatic(method.getModifiers()) && Modifier.isPublic(method.getModifiers())
                && types.length > 0 && types[0] == WebView.class;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Progress at or below 25 counts as a new load starting. For example, 10 clears the flag,
        // a later 40 injects, and 100 then does nothing.
        if (newProgress <= 25) {
            injected = false;
        } else if (!injected) {
            view.loadUrl(injectJs);
            injected = true;
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // Confirming at once and returning true shows no dialog, and the page's alert() returns
        // immediately.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        // Every prompt is answered here and true is returned, so no prompt dialog appears. A page
        // outside the app's origin gets the error answer, and call does not run.
        result.confirm(isAppPage(url) ? call(view, message) : answerError("no bridge for " + url));
        return true;
    }

    private static boolean isAppPage(String url) {
        // String.valueOf turns a null url into "null", which parses with no scheme and so fails
        // the comparison.
        Uri page = Uri.parse(String.valueOf(url));
        Uri app = Uri.parse(Protocol.host);
        // The authority holds host and port, so the same host on another port does not match.
        return TextUtils.equals(page.getScheme(), app.getScheme()) && TextUtils.equals(page.getAuthority(), app.getAuthority());
    }

    /** Runs the call the page sent and gives the JSON answer. */
    String call(WebView view, String message) {
        try {
            JSONObject request = new JSONObject(message);
            String name = request.getString("method");
            JSONArray types = request.getJSONArray("types");
            JSONArray args = request.getJSONArray("args");
            // Only the name and the argument count choose the method. The first declared method
            // that fits is invoked.
            for (Method method : injectedClass.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (!isBridge(method) || !method.getName().equals(name) || params.length != args.length() + 1) {
                    continue;
                }
                Object[] values = new Object[params.length];
                values[0] = view;
                for (int i = 0; i < args.length(); i++) {
                    // JS argument i fills parameter i + 1, after the WebView in slot 0.
                    values[i + 1] = convert(view, params[i + 1], types.optString(i), args, i);
                }
                Object result = method.invoke(null, values);
                // A null result is put as JSONObject.NULL so the "result" key stays present and
                // the page receives null.
                return new JSONObject().put("code", 200).put("result", result == null ? JSONObject.NULL : result).toString();
            }
            return answerError("no method " + name + " with " + args.length() + " arguments");
        } catch (Exception e) {
            // Reflection wraps an exception thrown by the method in InvocationTargetException, so
            // its cause is reported when there is one.
            return answerError(String.valueOf(e.getCause() != null ? e.getCause() : e));
        }
    }

    private Object convert(WebView view, Class<?> type, String jsType, JSONArray args, int i) throws Exception {
        if ("function".equals(jsType)) {
            // For a function, the argument is the cbs index the script pushed, e.g. 0 for the
            // first function the page passed.
            return new JsCallback(view, injectedName, args.getInt(i));
        }
        if (args.isNull(i)) {
            // invoke cannot pass null to a primitive parameter, so a null for one is converted as
            // the number 0 instead. For object types, null goes through unchanged.
            return type.isPrimitive() ? convert(view, type, "number", new JSONArray().put(0), 0) : null;
        }
        if (type == int.class || type == Integer.class) {
            return args.getInt(i);
        } else if (type == long.class || type == Long.class) {
            return args.getLong(i);
        } else if (type == double.class || type == Double.class) {
            return args.getDouble(i);
        } else if (type == boolean.class || type == Boolean.class) {
            return args.getBoolean(i);
        } else if (type == JSONObject.class) {
            return args.getJSONObject(i);
        }
        // Any other parameter type gets the value's string form, e.g. a JS object as its JSON text
        // and 3 as "3".
        return String.valueOf(args.get(i));
    }

    private static String answerError(String message) {
        // quote escapes the message into a JSON string literal, so the script's JSON.parse still
        // succeeds.
        return "{\"code\":500,\"result\":" + JSONObject.quote(message) + "}";
    }
}
