/*
 * Decodes and encodes tag values with a named charset. The name comes from FM_Long when decoding
 * and from CRCUtil when encoding. An unsupported name prints a stack trace and yields null.
 */
package cn.com.melrevik.communication.message.tagvalue;

import cn.com.melrevik.util.CRCUtil;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_Long;

import java.io.UnsupportedEncodingException;

/**
 * 转码器：UTF-8
 */
public class StringValueHandler4utf implements StringValueHandler{
	
	/**
	 * Standalone check that encodes an empty string with the decoding charset name and prints the
	 * resulting bytes as hex.
	 */
	public static void main(String[] args){ //test
		
		byte[] srcData = null;
		try {
			srcData = "".getBytes(FM_Long.regionMatches("", 202));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		System.out.println(FM_Bytes.bytesToHexString(srcData));
		
	}

	@Override
	public String getTagvalue(byte[] srcBytes) {
		String value = null;
		// Null or empty input skips decoding and returns null.
		if (srcBytes != null && srcBytes.length >= 1)
		{
			try {
				value = new String(srcBytes,FM_Long.regionMatches("", 214));
			} catch (UnsupportedEncodingException e) {
				
				e.printStackTrace();
			}
		}
		return value;
	}

	@Override
	public byte[] setTagValue(String val) {
		byte[] res = null;
		if (val == null) return null;

		try {
			res = val.getBytes(CRCUtil.subSequence(242, ""));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return res;
	}
	
}
