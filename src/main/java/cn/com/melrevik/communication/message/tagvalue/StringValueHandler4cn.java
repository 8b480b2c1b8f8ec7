/*
 * Converts tag values between strings and bytes by delegating to FM_CN's BCD helpers. Null input,
 * empty byte arrays and conversion failures all yield null.
 */
package cn.com.melrevik.communication.message.tagvalue;

import cn.com.melrevik.util.FM_CN;

import unnamed.BcdConversionException;

/**
 * 转码器：String<==>BCD
 */
public class StringValueHandler4cn implements StringValueHandler{

	@Override
	public String getTagvalue(byte[] srcBytes) {
		try {
			if (srcBytes != null && srcBytes.length >= 1)
			{
				return FM_CN.bcdBytesToString(srcBytes);
			}
		} catch (BcdConversionException e) {
		}
		return null;
	}

	@Override
	public byte[] setTagValue(String _val) {
		// A null string returns null before FM_CN is called.
		if (_val == null) return null;

		try {
			return FM_CN.string2Bcd(_val);
		} catch (BcdConversionException e) {
			return null;
		}
	}
	
	
}
