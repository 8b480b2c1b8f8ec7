package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.enumerate.ETagType;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.communication.message.tagvalue.HandlerFactory;
import cn.com.melrevik.communication.message.tagvalue.StringValueHandler;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;
import cn.com.melrevik.util.Util4Java;

import java.io.ByteArrayOutputStream;

class Tag implements ITag {

	/**
	 * Kept so getItemTags can parse nested tags with the same definitions.
	 */
	private final MessageHandler handler;
	private final byte id;
	private final ETagType type;
	/** addValue(int) 写入整数时的字节数 */
	private final int intLength;
	/**
	 * Grows with each addValue and is never reset.
	 */
	private final ByteArrayOutputStream value = new ByteArrayOutputStream();

	Tag(MessageHandler handler, byte id, ETagType type, int intLength) {
		this.handler = handler;
		this.id = id;
		this.type = type;
		this.intLength = intLength;
	}

	@Override
	public byte getId() {
		return id;
	}

	private StringValueHandler stringHandler() {
		return HandlerFactory.instance().getStringValueHandle(type);
	}

	@Override
	public void addValue(int v) throws FMCommunicationMessageException {
		switch (type) {
		case C:
			throw new FMCommunicationMessageException("tag " + id + " holds tags, not an integer");
		case N:
		case S:
		case U:
		case G:
			// Text types store the decimal string, so 42 is stored as "42" in the type's own
			// encoding.
			addValue(String.valueOf(v));
			break;
		default:
			// B, H and I: the number is written by intToBytes in intLength bytes.
			addValue(FM_Bytes.intToBytes(v, intLength));
		}
	}

	@Override
	public void addValue(String v) throws FMCommunicationMessageException {
		byte[] b;
		switch (type) {
		case C:
			throw new FMCommunicationMessageException("tag " + id + " holds tags, not text");
		case I:
			// Integer.MIN_VALUE is the marker for unparsable text, so text equal to that number is
			// rejected as well.
			int n = Util4Java.String2Int(v, Integer.MIN_VALUE);
			if (n == Integer.MIN_VALUE) throw new FMCommunicationMessageException("tag " + id + " wants a number: " + v);
			addValue(n);
			return;
		case B:
			b = FM_Bytes.hexStringToBytes(v);
			break;
		default:
			// H and the text types use the type's StringValueHandler, which returns null for text
			// it cannot encode.
			b = stringHandler().setTagValue(v);
		}
		if (b == null) throw new FMCommunicationMessageException("tag " + id + " (" + type + ") cannot hold: " + v);
		addValue(b);
	}

	@Override
	public void addValue(byte[] v) throws FMCommunicationMessageException {
		// Appends, so a second call adds after the first value instead of replacing it.
		if (v == null) throw new FMCommunicationMessageException("tag " + id + ": null value");
		value.write(v, 0, v.length);
	}

	@Override
	public void addValue(ITag tag) throws FMCommunicationMessageException {
		if (tag == null) throw new FMCommunicationMessageException("tag " + id + ": null item");
		// The nested tag is stored in its full TLV form.
		addValue(tag.toBytes());
	}

	@Override
	public byte[] getBytesVal() {
		return value.toByteArray();
	}

	@Override
	public String getStringVal() {
		byte[] v = getBytesVal();
		switch (type) {
		case C:
			// C values are nested tags and have no text form; getItemTags reads them.
			return null;
		case B:
			return FM_Bytes.bytesToHexString(v);
		case I:
			return String.valueOf(getIntVal());
		default:
			return stringHandler().getTagvalue(v);
		}
	}

	@Override
	public int getIntVal() {
		switch (type) {
		case C:
			return 0;
		case N:
		case S:
		case U:
		case G:
			// Text types parse their decoded string; unparsable text gives 0.
			return Util4Java.String2Int(getStringVal(), 0);
		default:
			return FM_Bytes.bytesToInt(getBytesVal());
		}
	}

	@Override
	public ITag[] getItemTags() throws FMCommunicationMessageException {
		// Re-parses the current bytes on each call, so changing the returned tags does not alter
		// this one.
		return handler.parseTags(getBytesVal());
	}

	@Override
	public boolean isValid() {
		// Any non-empty value counts, whatever its type.
		return value.size() > 0;
	}

	@Override
	public byte[] toBytes() {
		int len = value.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream(len + 5);
		out.write(id);
		// Mirrors the decoding in MessageHandler.parseTags: 200 value bytes give 81 C8, and 300
		// give 82 01 2C.
		if (len < 0x80) {
			out.write(len);
		} else if (len <= 0xFF) {
			out.write(0x81);
			out.write(len);
		} else if (len <= 0xFFFF) {
			out.write(0x82);
			out.write(len >> 8);
			out.write(len);
		} else {
			out.write(0x83);
			// write() keeps only the low 8 bits of each int, so the shifts need no mask.
			out.write(len >> 16);
			out.write(len >> 8);
			out.write(len);
		}
		byte[] v = getBytesVal();
		out.write(v, 0, v.length);
		return out.toByteArray();
	}
}
