/*
 * Converts tag values between raw bytes and their hexadecimal text form through FM_Bytes.
 */
package cn.com.melrevik.communication.message.tagvalue;

import cn.com.melrevik.util.FM_Bytes;

import unnamed.HexConversionException;

/**
 * String<==>HEX
 */
public class StringValueHandler4hex implements StringValueHandler{

	@Override
	public String getTagvalue(byte[] srcBytes) {
		try {
			// Null or empty arrays, and any HexConversionException, fall through to the null
			// return.
			if (srcBytes != null && srcBytes.length >= 1)
				return FM_Bytes.bytesToHexString(srcBytes);
		} catch (HexConversionException e) {
		}
		return null;
	}

	@Override
	public byte[] setTagValue(String _val) {
		// A null string returns null before FM_Bytes is called.
		if (_val == null) return null;
		try {
			return FM_Bytes.hexStringToBytes(_val);
		} catch (HexConversionException e) {
		}
		return null;
	}
	
}
