package cn.com.melrevik.communication.message.tagvalue;

/**
 * 标签值与字符串之间的转码器
 */
public interface StringValueHandler {

	/**
	 * 字节值转字符串，不能转换时返回 null
	 */
	String getTagvalue(byte[] srcBytes);

	/**
	 * 字符串转字节值，不能转换时返回 null
	 */
	byte[] setTagValue(String val);
}
