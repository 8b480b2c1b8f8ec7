/*
 * Keeps a message code and its tags in a list. It encodes them as two BCD code bytes followed by
 * each tag's own TLV bytes, in the order the tags were added.
 */
package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.util.FM_CN;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

class Message implements IMessage {

	private final int code;
	private final List<ITag> tags = new ArrayList<ITag>();

	Message(int code) {
		this.code = code;
	}

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public void addTag(ITag tag) throws FMCommunicationMessageException {
		if (tag == null) throw new FMCommunicationMessageException("null tag");
		tags.add(tag);
	}

	@Override
	public ITag getTag4Id(int id) {
		for (ITag tag : tags) {
			// The id is cast to byte before comparing, so id 0x101 matches tag 0x01; the first
			// match in insertion order wins.
			if (tag.getId() == (byte) id) return tag;
		}
		return null;
	}

	@Override
	public ITag getTag4Index(int index) throws FMCommunicationMessageException {
		if (index < 0 || index >= tags.size()) {
			throw new FMCommunicationMessageException("no tag at index " + index);
		}
		return tags.get(index);
	}

	@Override
	public int getTagCount() {
		return tags.size();
	}

	@Override
	public boolean isValid() {
		// The code must fit in four decimal digits because toBytes packs it into two BCD bytes. An
		// empty tag list counts as valid.
		if (code < 0 || code > 9999) return false;
		for (ITag tag : tags) {
			if (!tag.isValid()) return false;
		}
		return true;
	}

	@Override
	public byte[] toBytes() throws FMCommunicationMessageException {
		if (code < 0 || code > 9999) throw new FMCommunicationMessageException("message code out of range: " + code);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Zero-padding means code 7 is sent as "0007", which in packed BCD is 0x00 0x07. Only the
		// first two bytes of the result are written.
		byte[] codeBytes = FM_CN.string2Bcd(String.format("%04d", code));
		out.write(codeBytes, 0, 2);
		for (ITag tag : tags) {
			byte[] b = tag.toBytes();
			out.write(b, 0, b.length);
		}
		return out.toByteArray();
	}
}
