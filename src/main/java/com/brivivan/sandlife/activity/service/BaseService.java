/*
 * Shared request building and sending for the service classes. createRequestParas merges the
 * caller's "&name=value" entries with common app and device fields and signs them with two rounds
 * of MD5.getMD5. It then Base64-encodes the query, passes it to MyRSA.encryptData in 110-character
 * chunks and returns the chunks as a map. execute then queues that map as a Volley POST to
 * Protocol.app_url, tagged with the runtime class's own tag field.
 */
package com.brivivan.sandlife.activity.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.MyRSA;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.volley.CustomRequest;
import com.brivivan.sandlife.sandbao.Base64;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseService {
    public String tag = "baseService";
    String charset = "utf-8";

    /**
     * Returns first's entries followed by second's, leaving both inputs as they were.
     */
    public String[] stringList(String[] first, String[] second) {
        String[] joined = new String[first.length + second.length];
        System.arraycopy(first, 0, joined, 0, first.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    public String getCode() {
        // This is an empty string when nobody is signed in, so such a request carries "&code="
        // with no value.
        return BaseActivity.getCurrentUser() != null ? BaseActivity.getCurrentUser().getCode() : "";
    }


    public Map<String, String> createRequestParas(String apiName, String... s) {

        StringBuffer sb = new StringBuffer();
        StringBuffer mParams = new StringBuffer();
        String[] commonParas = {
                "&apiName=" + apiName,
                "&date=" + TimeUtil.getTimeTOLong(),
                "&version=" + Protocol.appVersion,
                "&format=" + "json",
                "&charset=" + "UTF-8",
                "&deviceType=" + "0001",
                "&cityIdV2=" + Protocol.mCityChooseId,
                "&deviceID=" + Protocol.deviceID};
        String[] splStr = stringList(s, commonParas);
        // Every entry starts with "&", so this orders the entries by field name, with "&apiName="
        // before "&code=". The signing text therefore comes out the same whatever order the caller
        // filled its array.
        Arrays.sort(splStr);// 按字段名的首字符升序排序
        for (String anArr : splStr) {
            // The signing text drops every "&" and "=", so "&code=abc" contributes "codeabc".
            // mParams keeps the entries intact for the query.
            sb.append(anArr.replaceAll("&", "").replaceAll("=", ""));
            mParams.append(anArr);
        }


        // Escaped "!@" and "!*" are turned back into "=" and "&", so the sign covers data as it
        // was before escaping. That digest is then hashed again with Protocol.goods_md5String
        // appended.
        String md5Str = MD5.getMD5(sb.toString().replaceAll("!@", "=").replace("!*", "&"), "UTF-8");
        String sign = MD5.getMD5(md5Str + Protocol.goods_md5String, "UTF-8");
        mParams.append("&sign=").append(sign);
        String query = mParams.toString();
        query = query.substring(1);//去除第一位的&符号


        Util.print("请求apiName = " + apiName);


        try {
            // If encoding throws, the exception is ignored and the unencoded query is chunked
            // instead.
            query = Base64.encode(query.getBytes(charset));
        } catch (Exception e) {
        }


        Map<String, String> mapParams = new HashMap<>();
        /*分段加密*/
        int len = 110;
        String source = query;
        // This is ceiling division. A 250-character query gives 249 / 110 + 1 = 3 chunks of 110,
        // 110 and 30 characters under keys "0", "1" and "2", and Protocol.tdBlackBox then goes
        // under "3".
        int repeat = (source.length() - 1) / len + 1;
        String enString;
        for (int i = 0; i < repeat; i++) {
            if (i < repeat - 1) {
                enString = MyRSA.encryptData(source.substring(i * len, (i + 1) * len));
            } else {
                enString = MyRSA.encryptData(source.substring(i * len));
            }
            mapParams.put("" + i, enString);
        }
        //最终的请求参数：有i个，加上KEY为最后一个,值为黑盒数据
        mapParams.put("" + repeat, Protocol.tdBlackBox);

        return mapParams;
    }

    public Map<String, String> createRequestParasRsa(String apiName, String... s) {

        StringBuffer sb = new StringBuffer();
        StringBuffer mParams = new StringBuffer();
        String[] commonParas = {
                "&apiName=" + apiName,
                "&date=" + TimeUtil.getTimeTOLong(),
                "&version=" + Protocol.appVersion,
                "&format=" + "json",
                "&charset=" + "UTF-8",
                "&deviceType=" + "0001",
                "&cityIdV2=" + Protocol.mCityChooseId,
                "&deviceID=" + Protocol.deviceID};
        String[] splStr = stringList(s, commonParas);
        Arrays.sort(splStr);// 按字段名的首字符升序排序
        for (String anArr : splStr) {
            if (anArr.startsWith("&pass="))
            {
                // Here only the first "=" of each entry is removed, so any "=" inside a value
                // stays in the signing text, unlike createRequestParas.
                sb.append(anArr.replaceAll("&", "").replaceFirst("=", ""));
            }
            else {
                sb.append(anArr.replaceAll("&", "").replaceFirst("=", ""));
            }
            mParams.append(anArr);
        }


        String md5Str = MD5.getMD5(sb.toString().replaceAll("!@", "=").replace("!*", "&"), "UTF-8");
        String sign = MD5.getMD5(md5Str + Protocol.goods_md5String, "UTF-8");
        mParams.append("&sign=").append(sign);
        String query = mParams.toString();
        query = query.substring(1);//去除第一位的&符号
        // The "+" to "%2B" change happens after signing, so the sign covers the query without it.
        query = query.replace("+","%2B");

        Util.print("请求apiName = " + apiName);


        try {
            query = Base64.encode(query.getBytes(charset));
        } catch (Exception e) {
        }


        Map<String, String> mapParams = new HashMap<>();
        /*分段加密*/
        int len = 110;
        String source = query;
        int repeat = (source.length() - 1) / len + 1;
        String enString;
        for (int i = 0; i < repeat; i++) {
            if (i < repeat - 1) {
                enString = MyRSA.encryptData(source.substring(i * len, (i + 1) * len));
            } else {
                enString = MyRSA.encryptData(source.substring(i * len));
            }
            mapParams.put("" + i, enString);
        }
        //最终的请求参数：有i个，加上KEY为最后一个,值为黑盒数据
        mapParams.put("" + repeat, Protocol.tdBlackBox);

        return mapParams;
    }

    /**
     * An SPS trade sent through the app backend (apiName "sps.trans"): the trade code and its
     * JSON data. '=' and '&' inside the data travel as "!@" and "!*"; the sign is made over the
     * data as it is.
     */
    public Map<String, String> createSpsParas(String bizCode, String requestData) {
        return createRequestParas("sps.trans", "&code=" + getCode(), "&bizCode=" + bizCode,
                "&requestData=" + requestData.replace("=", "!@").replace("&", "!*"));
    }

    public void addQueue(Map<String, String> mapParams, Response.Listener<JSONObject> success,
                         Response.ErrorListener error) {
        CustomRequest request = new CustomRequest(Request.Method.POST, Protocol.app_url, mapParams, success, error);
        request.setShouldCache(false);
        // The tag comes from the subclass's own tag field, or is "" when the subclass declares
        // none.
        request.setTag(instanceTag());
        //超时设置
        request.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0f));
        App.getInstance().getRequestQueue().add(request);
    }

    private String instanceTag() {
        try {
            // getDeclaredField looks only at the runtime class itself. A subclass that declares
            // its own tag, such as ConsigneeService, yields its value, while Byf_Service declares
            // none, throws here and falls back to "".
            Field field = getClass().getDeclaredField("tag");
            return field.get(this).toString();
        } catch (Exception e) {
        }
        return "";
    }

    public void execute(final Map<String, String> mapParams, final Response.Listener<JSONObject> success,
                        final Response.ErrorListener error) {
        // addQueue runs inside the Runnable handed to App's start rather than directly in the
        // caller.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                addQueue(mapParams, success, error);
            }
        });
    }

    public void cancelRequests() {
    }
}
