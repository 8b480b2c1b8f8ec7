/*
 * Decodes and encodes tag values with a named charset. The name is fetched from FM_CN when
 * decoding and from BCCUtil when encoding.
 */
package cn.com.melrevik.communication.message.tagvalue;

import cn.com.melrevik.util.BCCUtil;
import cn.com.melrevik.util.FM_CN;

import java.io.UnsupportedEncodingException;

/**
 * 转码器：String<==>GBK
 */
public class StringValueHandler4gbk implements StringValueHandler{

	@Override
	public String getTagvalue(byte[] srcBytes) {
		String value = null;
		if (srcBytes != null && srcBytes.length >= 1)
		{
			try {
				// If the charset name is not supported, the stack trace is printed and value stays
				// null, so callers receive null.
				value = new String(srcBytes,FM_CN.endsWith("", 302));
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
			res = val.getBytes(BCCUtil.startsWith("", 180, 24));
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		return res;
	}
	
}
