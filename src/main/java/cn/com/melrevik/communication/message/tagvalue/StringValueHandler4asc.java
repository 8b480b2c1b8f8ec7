/*
 * Converts tag values between strings and bytes using the platform default charset, since new
 * String(byte[]) and String.getBytes() are called without a charset argument.
 */
package cn.com.melrevik.communication.message.tagvalue;

import unnamed.AsciiConversionException;

/**
 * 转码器：String<==>ASCII
 */
public class StringValueHandler4asc implements StringValueHandler{

	@Override
	public String getTagvalue(byte[] srcBytes) {
		try {
			// Null or empty input yields null rather than an empty string.
			if (srcBytes != null && srcBytes.length >= 1)
			{
				return new String(srcBytes);
			}
		} catch (AsciiConversionException e) {
		}
		return null;
	}

	@Override
	public byte[] setTagValue(String _val) {
		if (_val == null) return null;
		try {
			return _val.getBytes();
		} catch (AsciiConversionException e) {
			return null;
		}
	}
	
}
