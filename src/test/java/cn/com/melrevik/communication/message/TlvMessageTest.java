/*
 * Tests the TLV codec that MessageHandleFactory provides. A message is a two-byte BCD code
 * followed by tags, and each tag is an id byte, a length and a value. The tag id decides how a
 * value is encoded: text, a one- or four-byte integer, BCD, raw bytes or nested tags. The tests
 * build messages, rebuild them from their bytes with createMessage, and compare values. They also
 * cover lengths above 127, order lists nested down to BusinessOrder, and refusal of malformed
 * input.
 */
package cn.com.melrevik.communication.message;

import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.util.FM_Bytes;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TlvMessageTest {

	/**
	 * One handler creates every message and tag in these tests.
	 */
	private final IMessageHandler handler = MessageHandleFactory.getMessageHandler();

	/**
	 * The tag id decides whether a string value is accepted, so the refusal cases below use this
	 * helper too.
	 */
	private ITag tag(int id, String value) throws FMCommunicationMessageException {
		ITag t = handler.createTag((byte) id);
		t.addValue(value);
		return t;
	}

	@Test
	public void loginRequestIsBcdCodeThenTagLengthValue() throws Exception {
		IMessage m = handler.createMessage(1021);
		m.addTag(tag(2, "user01"));
		m.addTag(tag(3, "pw"));
		assertTrue(m.isValid());
		byte[] wire = m.toBytes();
		// Code 1021 in BCD; tag 02 with length 06 and the ASCII bytes of "user01"; tag 03 with
		// length 02 and "pw".
		assertEquals("1021" + "0206757365723031" + "03027077", FM_Bytes.bytesToHexString(wire));

		IMessage back = handler.createMessage(wire);
		assertEquals(1021, back.getCode());
		assertEquals(2, back.getTagCount());
		assertEquals("user01", back.getTag4Id(2).getStringVal());
		// Index lookup is zero-based, so index 1 is the second tag; an id that no tag has gives
		// null.
		assertEquals("pw", back.getTag4Index(1).getStringVal());
		assertNull(back.getTag4Id(4));
	}

	@Test
	public void parsesTheLibraryTestVector() throws Exception {
		// the 58-byte message built in communication/message/test/Test.createMessageTest4Byte
		byte[] bs = new byte[58];
		// Bytes 0 to 1 hold code 1021; bytes 2 to 3 open tag 02 with length 0x14 = 20 (bytes 4 to
		// 23); bytes 24 to 25 open tag 03 with length 0x20 = 32 (bytes 26 to 57), so 2 + 2 + 20 +
		// 2 + 32 = 58.
		bs[0] = 0x10; bs[1] = 0x21; bs[2] = 0x02; bs[3] = 0x14;
		bs[8] = 0x01; bs[13] = 0x01; bs[18] = 0x01; bs[23] = 0x01;
		bs[24] = 0x03; bs[25] = 0x20;
		for (int i = 26; i < 58; i++) bs[i] = (byte) ((i - 26) % 4 + 1);
		IMessage m = handler.createMessage(bs);
		assertEquals(1021, m.getCode());
		assertEquals(2, m.getTagCount());
		assertEquals(20, m.getTag4Id(2).getBytesVal().length);
		assertEquals(32, m.getTag4Id(3).getBytesVal().length);
	}

	@Test
	public void integersAreEncodedByTheTagType() throws Exception {
		ITag status = handler.createTag((byte) 21); // I, 1 byte
		status.addValue(13);
		ITag count = handler.createTag((byte) 38); // I, 4 bytes
		count.addValue(300);
		ITag code = handler.createTag((byte) 11); // N (BCD)
		code.addValue(120);
		ITag amount = handler.createTag((byte) 16); // raw bytes
		amount.addValue(FM_Bytes.intToBytes(1000, 4));
		// Tag 21 (0x15) holds 0x0D; tag 38 (0x26) holds 300 as 00 00 01 2C; tag 11 (0x0B) holds
		// 120 as the BCD bytes 01 20; tag 16 (0x10) holds the four raw bytes of 1000, 00 00 03 E8.
		assertEquals("15010D", FM_Bytes.bytesToHexString(status.toBytes()));
		assertEquals("26040000012C", FM_Bytes.bytesToHexString(count.toBytes()));
		assertEquals("0B020120", FM_Bytes.bytesToHexString(code.toBytes()));
		assertEquals("1004000003E8", FM_Bytes.bytesToHexString(amount.toBytes()));

		IMessage m = handler.createMessage(1132);
		m.addTag(status);
		m.addTag(count);
		m.addTag(code);
		// Parsing decodes each value by its tag's type, so each integer reads back whatever its
		// width or encoding.
		IMessage back = handler.createMessage(m.toBytes());
		assertEquals(13, back.getTag4Id(21).getIntVal());
		assertEquals(300, back.getTag4Id(38).getIntVal());
		assertEquals(120, back.getTag4Id(11).getIntVal());
		assertEquals("0120", back.getTag4Id(11).getStringVal()); // BCD pads to whole bytes
	}

	@Test
	public void nestedOrderListDecodesIntoBusinessOrders() throws Exception {
		// Tag 27 is a list of tag-26 items, each built from an order number (tag 17) and a status
		// (tag 21).
		ITag list = handler.createTag((byte) 27);
		for (int i = 1; i <= 2; i++) {
			ITag order = handler.createTag((byte) 26);
			ITag no = handler.createTag((byte) 17);
			no.addValue(new byte[] { 0, (byte) i });
			order.addValue(no);
			ITag st = handler.createTag((byte) 21);
			st.addValue(i == 1 ? EnumOrderStatus.hasPaid.getId() : EnumOrderStatus.success.getId());
			order.addValue(st);
			list.addValue(order);
		}
		// This third item carries only a tag 19 text, with no order number and no status.
		ITag noNumber = handler.createTag((byte) 26);
		noNumber.addValue(tag(19, "20240102"));
		list.addValue(noNumber);
		IMessage m = handler.createMessage(9000);
		m.addTag(list);

		ITag[] items = handler.createMessage(m.toBytes()).getTag4Id(27).getItemTags();
		assertEquals(3, items.length);
		BusinessOrder first = BusinessOrder.fromTag(items[0]);
		assertArrayEquals(new byte[] { 0, 1 }, first.getOrder());
		assertEquals(EnumOrderStatus.hasPaid, first.getTradeState());
		assertEquals(EnumOrderStatus.success, BusinessOrder.fromTag(items[1]).getTradeState());
		// fromTag gives null for the item that lacks tags 17 and 21.
		assertNull(BusinessOrder.fromTag(items[2]));
	}

	@Test
	public void longValuesUseMultiByteLengths() throws Exception {
		// A length up to 127 takes one byte; a larger one has a first byte 0x80 plus a count,
		// followed by that many length bytes, so 200 gives 81 C8 and 300 gives 82 01 2C.
		for (int len : new int[] { 127, 200, 300 }) {
			byte[] value = new byte[len];
			Arrays.fill(value, (byte) 0x5A);
			// As a byte, 0xB4 is negative, yet the lookup below passes the int 0xB4 and still
			// finds the tag.
			ITag t = handler.createTag((byte) 0xB4);
			t.addValue(value);
			byte[] wire = t.toBytes();
			String head = FM_Bytes.bytesToHexString(Arrays.copyOf(wire, 4));
			assertTrue(head, head.startsWith(len == 127 ? "B47F" : len == 200 ? "B481C8" : "B482012C"));
			IMessage m = handler.createMessage(9000);
			m.addTag(t);
			assertArrayEquals(value, handler.createMessage(m.toBytes()).getTag4Id(0xB4).getBytesVal());
		}
	}

	@Test
	public void addValueAppendsToTheValue() throws Exception {
		ITag t = handler.createTag((byte) 0x11);
		t.addValue(new byte[] { 1, 2 });
		t.addValue(new byte[] { 3 });
		// The two calls concatenate to length 3 with value 01 02 03.
		assertEquals("110301" + "0203", FM_Bytes.bytesToHexString(t.toBytes()));
	}

	@Test
	public void malformedInputIsRefused() {
		// The bad inputs are a one-byte code, a length of 5 with two bytes left, an id with no
		// length, a length byte 0x80 with nothing after it, and a code with a non-decimal nibble.
		String[] bad = { "10", "1021" + "0205AABB", "1021" + "02", "1021" + "0280", "1A21" + "0200" };
		for (String hex : bad) {
			try {
				handler.createMessage(FM_Bytes.hexStringToBytes(hex));
				fail(hex);
			} catch (FMCommunicationMessageException expected) {
			}
		}
		try {
			tag(26, "text");
			fail("text into a constructed tag");
		} catch (FMCommunicationMessageException expected) {
		}
		try {
			tag(21, "x");
			fail("non-number into an integer tag");
		} catch (FMCommunicationMessageException expected) {
		}
		// A tag that no value was added to makes the message invalid, and because that tag is
		// index 0, index 1 must throw.
		IMessage empty = handler.createMessage(1021);
		try {
			empty.addTag(handler.createTag((byte) 2));
			assertFalse(empty.isValid());
			empty.getTag4Index(1);
			fail("index past the last tag");
		} catch (FMCommunicationMessageException expected) {
		}
	}
}
