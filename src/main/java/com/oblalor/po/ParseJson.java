/*
 * Turns the reply of a transaction-record query into a list of BusiInfo objects. org.json finds
 * the busiInfo.rcdInfo array, and Gson maps each element of that array onto BusiInfo fields.
 */
package com.oblalor.po;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 解析返回信息
public class ParseJson {

	// 解析交易记录查询返回的json串
	public static ArrayList<BusiInfo> parseSearch(String jsonStr) {
		ArrayList<BusiInfo> busiInfos = new ArrayList<>();
		// The anonymous TypeToken subclass keeps the generic type LinkedList<BusiInfo>, so Gson
		// builds BusiInfo objects and not maps.
		Type type = new TypeToken<LinkedList<BusiInfo>>() {
		}.getType();
		Gson gson = new Gson();
		// If the text is not JSON, or busiInfo or rcdInfo is missing, the JSONException is caught
		// and the empty list is returned.
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONObject busiInfoObj = jsonObject.getJSONObject("busiInfo");
			JSONArray rcds = busiInfoObj.getJSONArray("rcdInfo");
			LinkedList<BusiInfo> list = gson.fromJson(rcds.toString(), type);
			for (BusiInfo bi : list) {
				busiInfos.add(bi);
			}
		} catch (JSONException e) {
		}
		return busiInfos;
	}
}
