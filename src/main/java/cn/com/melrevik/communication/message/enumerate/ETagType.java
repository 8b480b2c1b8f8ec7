package cn.com.melrevik.communication.message.enumerate;

/**
 * 标签值的类型
 */
public enum ETagType {
	/** ASCII 字符串 */
	S,
	/** BCD 数字串 */
	N,
	/** UTF-8 字符串 */
	U,
	/** 十六进制字符串 */
	H,
	/** GBK 字符串 */
	G,
	/** 原始字节 */
	B,
	/** 无符号大端整数 */
	I,
	/** 复合标签，值为若干子标签 */
	C
}
