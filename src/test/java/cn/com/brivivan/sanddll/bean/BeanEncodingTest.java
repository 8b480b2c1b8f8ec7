/*
 * Tests that the bean classes serialize and parse fixed-width records. A request bean copied into
 * a start message becomes a 23-byte header before a 380-byte body, and a reply buffer flows
 * through a result bean into a download bean. A serial frame carries a length and two check bytes,
 * and a network packet splits its 23-byte head from its body. Result transaction codes are derived
 * from request codes, and MultiTrace refuses bad upload buffers. Robolectric runs the tests so
 * MultiTrace can get an application context.
 */
package cn.com.brivivan.sanddll.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.brivivan.common.MultiTrace;
import com.ralsarix.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BeanEncodingTest {

    @Test
    public void requestTravelsAsStartMessageAndResultComesBackAsRecord() {
        // The request fields take ASCII text through memcpy; fields left unset are never asserted
        // below.
        BeanUpdata up = new BeanUpdata((byte) 0x20);
        StringUtil.memcpy(up.操作类型, "A0");
        StringUtil.memcpy(up.交易类型, "80");
        StringUtil.memcpy(up.卡类型, "RS");
        StringUtil.memcpy(up.交易金额, "000000001000");
        BeanTransStart start = new BeanTransStart((byte) 0x20);
        up.copyToBeanTransStart(start);

        byte[] bytes = start.toByteArray();
        // Twenty-three header bytes plus 380 body bytes; any change to a field width moves every
        // offset checked after it.
        assertEquals(23 + 380, bytes.length);
        // header: algorithm 3, application 8, then the card type
        assertEquals("RS", new String(bytes, 11, 2));
        // body after the header: operation 2, type 2, register 6, teller 6, then the amount
        assertEquals("A080", new String(bytes, 23, 4));
        // The amount starts at body offset 16, which is 2 + 2 + 6 + 6 for the operation, type,
        // register and teller fields before it.
        assertEquals("000000001000", new String(bytes, 23 + 16, 12));

        // A 23-byte header plus a 274-byte result body, filled with spaces so unset fields read as
        // padding; the return code goes at body offset 6 and the zero-terminated GBK message at
        // body offset 8.
        byte[] reply = new byte[23 + 274];
        Arrays.fill(reply, (byte) ' ');
        System.arraycopy("00".getBytes(), 0, reply, 23 + 6, 2);
        byte[] message = StringUtil.mergerBytes("余额查询成功".getBytes(java.nio.charset.Charset.forName("GBK")), new byte[]{0});
        System.arraycopy(message, 0, reply, 23 + 8, message.length);
        BeanTransResult result = new BeanTransResult();
        result.fromByteArray(reply);
        BeanDowndata down = new BeanDowndata();
        down.copyFromBeanTransResult(result);

        // The read returns only the content: neither the message's zero byte nor the trailing
        // spaces appear in the result.
        assertEquals("00", StringUtil.bytesToAscString(down.交易返回码, true));
        assertEquals("余额查询成功", StringUtil.bytesToAscString(down.交易返回信息, true));
        // The download bean serializes to exactly the reply's body, so the header is dropped and
        // every body byte survives both copies.
        assertArrayEquals(Arrays.copyOfRange(reply, 23, reply.length), down.toByteArray());
    }

    @Test
    public void serialFrameCarriesLengthAndTwoByteCheck() {
        BeanRs232 frame = new BeanRs232((byte) 0x00);
        frame.串口数据 = new byte[]{0x01, 0x02, 0x03};
        frame.setLen();
        frame.setCrc();
        // Expected frame: four zero bytes, two check bytes, the two-byte length 00 03, then the
        // three data bytes.
        assertArrayEquals(new byte[]{0, 0, 0, 0, 0x02, 0x02, 0x00, 0x03, 0x01, 0x02, 0x03}, frame.toByteArray());

        BeanRs232 parsed = new BeanRs232();
        // A stray 0x7F is appended, yet the parsed data stays three bytes long, so parsing follows
        // the length field rather than the buffer's end.
        parsed.fromByteArray(StringUtil.mergerBytes(frame.toByteArray(), new byte[]{0x7F}));
        assertArrayEquals(new byte[]{0x01, 0x02, 0x03}, parsed.串口数据);
        assertTrue(parsed.checkLen());
        assertTrue(parsed.checkCrc());

        byte[] corrupted = frame.toByteArray();
        // Byte 9 is the second data byte; flipping one bit leaves the length intact but must fail
        // the check.
        corrupted[9] ^= 0x10;
        BeanRs232 damaged = new BeanRs232();
        damaged.fromByteArray(corrupted);
        assertFalse(damaged.checkCrc());
    }

    @Test
    public void networkPacketSplitsHeadAndBody() {
        byte[] head = new byte[23];
        // algorithm 2, link type 1, application 8, card type 2, then address, port, continuation
        head[13] = (byte) 192;
        head[14] = (byte) 168;
        head[15] = 1;
        head[16] = 20;
        head[17] = 0x1F;
        head[18] = (byte) 0x90;
        head[19] = BeanNetworkHeadData.消息续包标志_YES;
        BeanNetwork packet = new BeanNetwork();
        packet.fromByteArray(StringUtil.mergerBytes(head, "PING".getBytes()));

        assertEquals(0xC0A80114L, packet.网络通信包头.getIp());
        assertEquals(8080, packet.网络通信包头.getPort());
        assertTrue(packet.网络通信包头.isNetworkPackage());
        assertEquals("PING", new String(packet.网络通讯包体));
    }

    @Test
    public void resultTypeIsRequestPlusOneExceptManagementCodes() {
        // Each request code maps to the code one higher, so "80" maps to "81"; 签到 maps to "91"; a
        // one-character code gives null.
        assertEquals("31", BeanTransType.getResultTransType(BeanTransType.消费));
        assertEquals("81", BeanTransType.getResultTransType("80".getBytes()));
        assertEquals("91", BeanTransType.getResultTransType(BeanTransType.签到));
        assertNull(BeanTransType.getResultTransType("8"));
    }

    @Test
    public void multiTraceRejectsShortUploadBuffer() {
        MultiTrace trace = new MultiTrace(RuntimeEnvironment.getApplication());
        // Upload buffers of 100 and of 10 bytes are both refused with -13, and a null one with
        // -10.
        assertEquals(-13, trace.sand_multi_trace(new byte[100], new byte[274]));
        assertEquals(-13, trace.sand_multi_trace(new byte[10], new byte[274]));
        assertEquals(-10, trace.sand_multi_trace(null, new byte[274]));
    }
}
