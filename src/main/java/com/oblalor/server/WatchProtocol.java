/*
 * Global static settings for card calls. cardSwitch fills them from Protocol and uses
 * Protocol.typeUrl to pick either the live or the test merchant code and card URL. Until
 * cardSwitch runs, the URL fields stay null and the other fields keep their first values. It must
 * therefore run before these fields are read.
 */
package com.oblalor.server;

import com.brivivan.sandlife.activity.base.Protocol;

public class WatchProtocol {

	public static String sps_server_url;
	public static String app_server_url;
	public static String goods_md5String = "88888888";
	public static String CardExpiry_4B = "";
	public static String CardNo_8B;
	public static String CardBalance = "0";
	
	//商户号
	public static String RECHARGE_MERCHANT_CODE = "";
	
	public static String cardre_url;
	public static String QUANCUN_MERCHANT_CODE = "";
	
	public static boolean typeUrl;
	
	public static void cardSwitch(){
		typeUrl = Protocol.typeUrl;
		if(typeUrl){
			RECHARGE_MERCHANT_CODE = "666002150450112";//线上
			// The watch.cardre.url system property overrides this URL. The local default applies
			// only when that property is not set.
			cardre_url = System.getProperty("watch.cardre.url", "http://127.0.0.1:8089/CommonSwitch/MobilePhoneHttpSwitch");//线上
		}else{
			RECHARGE_MERCHANT_CODE = "888002199990020";//测试
			cardre_url = System.getProperty("watch.cardre.url.test", "http://127.0.0.1:18089/CommonSwitch/MobilePhoneHttpSwitch");//测试
		}
		// These are copied when cardSwitch runs, so later changes to Protocol show up here only
		// after it runs again.
		sps_server_url = Protocol.sps_url;
		app_server_url = Protocol.app_url;
		goods_md5String = Protocol.goods_md5String;
		QUANCUN_MERCHANT_CODE = Protocol.MERCHANT_CODE;
	}

}
