/*
 * Turns tag-definition text into two per-id maps and uses them to build typed tags and to decode
 * wire messages. Decoding splits off the code, then parseTags walks the body. It creates each tag
 * from its id, so the tag's type comes from the definitions, and stores the raw value bytes.
 * Nested values of C tags are decoded later, when Tag.getItemTags calls back into parseTags.
 */
package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.enumerate.ETagType;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.util.FM_CN;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报文处理器。报文格式：2字节 BCD 编号，随后是 TLV 标签序列；
 * 标签为1字节标签号、BER 长度（小于0x80为1字节，否则0x81/0x82/0x83加长度字节）和值。
 */
class MessageHandler implements IMessageHandler {

	/**
	 * 平台报文使用的标签定义：标签号 类型 [整数字节数]
	 */
	static final String DEFAULT_DEFINE =
			"01 I 1\n02 S\n03 S\n04 S\n05 S\n06 S\n07 I 1\n08 S\n09 C\n0A C\n0B N\n"
			+ "0D I 1\n0E I 1\n0F H\n10 B\n11 B\n13 N\n14 N\n15 I 1\n16 B\n17 H\n18 I 1\n19 S\n"
			+ "1A C\n1B C\n1C S\n1E I 1\n24 I 1\n26 I 4\n2B I 4\n2C S\n2D I 1\n2F I 1\n"
			+ "31 B\n32 S\n34 S\n36 S\n37 S\n3E B\n3F B\n40 S\n41 S\n42 B\n43 I 1\n44 S\n45 S\n46 S\n"
			+ "47 B\n48 I 1\n51 B\n54 C\n55 B\n56 B\n5A B\n5B B\n5C B\n60 C\n61 C\n63 C\n64 C\n65 I 1\n"
			+ "69 B\n6A B\n6B C\n6C C\n70 B\n71 B\n79 I 1\n80 C\n89 S\n90 C\n92 C\n93 C\n94 C\n"
			+ "A0 C\nA1 C\nA2 C\nA3 C\nA6 B\nA7 B\nB1 B\nB4 B\nB5 B\n";

	/**
	 * Value type per tag id. Ids missing from this map are created as B.
	 */
	private final Map<Byte, ETagType> types = new HashMap<Byte, ETagType>();
	/**
	 * Byte width used by addValue(int) per tag id. Ids missing from this map default to 4.
	 */
	private final Map<Byte, Integer> intLengths = new HashMap<Byte, Integer>();

	MessageHandler() {
		try {
			loadDefine(new ByteArrayInputStream(DEFAULT_DEFINE.getBytes()));
		} catch (FMCommunicationMessageException e) {
			// A malformed built-in table becomes an unchecked exception, so construction fails
			// instead of leaving empty maps.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public synchronized void loadDefine(InputStream in) throws FMCommunicationMessageException {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
			String line;
			while ((line = reader.readLine()) != null) {
				line = line.trim();
				if (line.length() == 0 || line.startsWith("#")) continue;
				String[] parts = line.split("\\s+");
				// The hex id is cast to byte, so "FF" is stored as key -1, which matches the
				// signed byte that createTag receives.
				byte id = (byte) Integer.parseInt(parts[0], 16);
				// valueOf needs the exact enum name, such as S or C. An unknown letter throws, and
				// the exception is reported by the catch below.
				types.put(id, ETagType.valueOf(parts[1]));
				if (parts.length > 2) intLengths.put(id, Integer.parseInt(parts[2]));
			}
		} catch (IOException e) {
			throw new FMCommunicationMessageException("tag define read failed: " + e.getMessage());
		} catch (RuntimeException e) {
			// Also catches a line with only one field and a non-numeric width. Lines read before
			// the error stay loaded.
			throw new FMCommunicationMessageException("tag define invalid: " + e.getMessage());
		}
	}

	@Override
	public IMessage createMessage(int code) {
		return new Message(code);
	}

	@Override
	public IMessage createMessage(int code, byte[] body) throws FMCommunicationMessageException {
		Message message = new Message(code);
		for (ITag tag : parseTags(body)) {
			message.addTag(tag);
		}
		return message;
	}

	@Override
	public IMessage createMessage(byte[] data) throws FMCommunicationMessageException {
		if (data == null || data.length < 2) {
			throw new FMCommunicationMessageException("message shorter than its code");
		}
		// Example: bytes 0x01 0x23 give code 123. A negative result is treated as non-BCD input.
		int code = FM_CN.bcdBytesToInt(new byte[] { data[0], data[1] });
		if (code < 0) {
			throw new FMCommunicationMessageException("message code is not BCD");
		}
		// Everything after the two code bytes is the TLV body; a message of exactly two bytes
		// gives no tags.
		byte[] body = new byte[data.length - 2];
		System.arraycopy(data, 2, body, 0, body.length);
		return createMessage(code, body);
	}

	@Override
	public synchronized ITag createTag(byte id) {
		ETagType type = types.get(id);
		Integer len = intLengths.get(id);
		return new Tag(this, id, type == null ? ETagType.B : type, len == null ? 4 : len);
	}

	/**
	 * 解析 TLV 序列
	 */
	ITag[] parseTags(byte[] data) throws FMCommunicationMessageException {
		List<ITag> tags = new ArrayList<ITag>();
		int pos = 0;
		// A null body gives an empty array.
		while (data != null && pos < data.length) {
			// The tag is typed by its id before its length is even read.
			ITag tag = createTag(data[pos++]);
			if (pos >= data.length) throw new FMCommunicationMessageException("tag without length");
			int len = data[pos++] & 0xFF;
			// Long form: 0x81 to 0x83 announce one to three big-endian length bytes. For example,
			// 82 01 2C gives 300.
			if (len > 0x80) {
				int n = len - 0x80;
				if (n > 3 || pos + n > data.length) throw new FMCommunicationMessageException("bad tag length");
				len = 0;
				for (int i = 0; i < n; i++) len = (len << 8) | (data[pos++] & 0xFF);
			} else if (len == 0x80) {
				throw new FMCommunicationMessageException("bad tag length");
			}
			// Any overrun rejects the whole body; no partial tag list is returned.
			if (pos + len > data.length) throw new FMCommunicationMessageException("tag value past the end");
			byte[] value = new byte[len];
			System.arraycopy(data, pos, value, 0, len);
			pos += len;
			// addValue(byte[]) stores the raw bytes whatever the type, so C tags keep their nested
			// TLV here.
			tag.addValue(value);
			tags.add(tag);
		}
		return tags.toArray(new ITag[tags.size()]);
	}
}
