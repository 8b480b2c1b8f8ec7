/*
 * Builds parameter maps for an order query over a date range and page, and sends them as POST
 * requests on the app-wide Volley queue. cardInfo puts the query fields into a small busiInfo JSON
 * string and passes it to the inherited createRequestParas. cardInfo_p builds the full request
 * envelope itself and returns it under the apiName and json keys. addQueue takes either map and
 * posts it to Protocol.app_url, with replies going to the given listeners.
 */
package com.oblalor.server;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.service.BaseService;
import com.brivivan.sandlife.activity.volley.CustomRequest;
import com.brivivan.sandlife.util.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Cardinfomation extends BaseService {

	private String tag = "Cardinfomation";
	
	public Map<String, String> cardInfo(String tid, String mid,String transType,String beginTime,String endTime, int currentPage,int perPageCount) {
		
		int page = currentPage;
		int perCount = perPageCount;
		
		
		// Built by joining strings, so each value goes between quotes exactly as given, and the
		// numbers also become quoted strings. For example, page 2 with 10 per page gives
		// "currentPage":"2","pageLine":"10".
		String busiInfo = "{" + "\"startDate\":" + "\""+beginTime+"\","
				+ "\"endDate\":" + "\""+endTime+"\","
				+ "\"transType\":" + "\""+transType+"\","
				+ "\"currentPage\":" + "\"" + page + "\","
				+ "\"pageLine\":" + "\"" + perCount + "\"" + "}";

		// The service name order.query goes to the inherited createRequestParas along with two
		// pieces in the form &key=value, one for the tid and one for the busiInfo text. The map it
		// builds is returned.
		return createRequestParas("order.query",
				new String[] { "&id=" + tid, "&busiInfo=" + busiInfo });
	}

	public Map<String, String> cardInfo_p(String tid, String mid,String transType,String beginTime,String endTime, int currentPage,int perPageCount) {
		
		int page = currentPage;
		int perCount = perPageCount;

		// Unlike cardInfo, this puts tid in the envelope's id field and the query fields in a
		// nested busiInfo object. dateTime is stamped from TimeUtil at build time, so each call
		// carries a fresh timestamp.
		String format = "{"
				+ "\"version\":\"ver1.0.0\","
				+ "\"charset\":\"UTF-8\","
				+ "\"accessChannelNo\":\"00000003\","
				+ "\"accessType\":\"0001\","
				+ "\"commType\":\"0001\","
				+ "\"deviceType\":\"\","
				+ "\"bizApiCode\":\"0005000400000001\","
				+ "\"tranAttribute\":\"0\","
				+ "\"deviceVerInfo\":\"16\","
				+ "\"apiName\":\"\","
				+ "\"monitorFiled\":{"
				+ "\"openFlag\":\"1\","
				+ "\"level\":\"1\","
				+ "\"traceNo\":\"\","
				+ "\"monitorList\":\"\""
				+ "},"
				+ "\"securityInfo\":{"
				+ "\"Sid\":\"\","
				+ "\"Token\":\"\","
				+ "\"UUID\":\"\""
				+ "},"
				+ "\"subMerId\":\"888002188880001\","
				+ "\"payMode\":\"C01\","
				+ "\"payInstrument\":\"02\","
				+ "\"payInstiCode\":\"B0000001\","
				+ "\"pwdInfo\":{"
				+ "\"pwdFlag\":\"3" + "\"," + "\"encryMode\":\"\","
				+ "\"pwd\":\"\"" + "},"
				+ "\"busiInfo\":{"
				+ "\"startDate\":\""+ beginTime+"\","
				+ "\"endDate\":\""+ endTime+"\","
				+ "\"transType\":\""+ transType+"\","
				+ "\"currentPage\":\"" + page + "\","
				+ "\"pageLine\":\"" + perCount + "\""
				+ "},"
				+ "\"tid\":\"\","
				+ "\"idType\":\"1\","
				+ "\"mid\":\"\","
				+ "\"sysTid\":\"\","
				+ "\"sysMid\":\"\","
				+ "\"serialNo\":\"\","
				+ "\"battleNo\":\"\","
				+ "\"operId\":\"\","
				+ "\"appExpandFiled\":{},"
				+ "\"traceNo\":\"\","
				+ "\"routeFiled\":\"\","
				+ "\"subAccType\":\"4\","
				+ "\"clientInfo\":{"
				+ "\"clientIp\":\"\","
				+ "\"netMac\":\"\""
				+ "},"
				+ "\"business\":\"0003\","
				+ "\"dateTime\":\""
				+ TimeUtil.getDateTimeYMDHMS()
				+ "\","
				+ "\"id\":\""
				+ tid + "\"}";

		// The envelope is sent as a raw string under the json key, paired with the API name.
		String apiName = "OrderQuery";
		Map<String, String> params = new HashMap<String, String>();
		params.put("apiName", apiName);
		params.put("json", format);
		return params;
	}
	
	@Override
	public void addQueue(Map<String, String> params,
			Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		CustomRequest req = new CustomRequest(Request.Method.POST, Protocol.app_url, params,
				listener, errorListener);
		// Caching is off, so each query goes to the server and is not answered from an earlier
		// stored response.
		req.setShouldCache(false);
		// The timeout is 15000 ms with one retry and a backoff multiplier of 1.0. Volley grows the
		// timeout before the retry, to 15000 + 15000 × 1.0 = 30000 ms. Only after that does the
		// error listener fire.
		req.setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 1, 1.0f));
		App.getInstance().getRequestQueue().add(req);
	}

}
