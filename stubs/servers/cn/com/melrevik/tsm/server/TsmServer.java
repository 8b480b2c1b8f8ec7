/*
 * Stand-in for the TSM platform server, which in production commands cards remotely (it sends
 * APDU scripts that the client runs on the card). Not a rebuild of that server: it keeps accounts
 * and orders in memory, answers the messages the card library sends, and drives a top-up with
 * two script rounds (INITIALIZE FOR LOAD, then CREDIT FOR LOAD). It holds no card keys, so the
 * MAC2 it sends is zero. The backend stand-in (backend.BackendServer) starts it on a loopback port,
 * points CardBusinessBasic.serverAddress at it and adds the chips of its stand-in cards.
 * Framing as the client uses it: 4-byte big-endian length, then the message; replies start with
 * a 2-byte response code (9000 success, 9001 "run the attached script").
 */
package cn.com.melrevik.tsm.server;

import cn.com.melrevik.communication.message.IMessage;
import cn.com.melrevik.communication.message.IMessageHandler;
import cn.com.melrevik.communication.message.ITag;
import cn.com.melrevik.communication.message.MessageHandleFactory;
import cn.com.melrevik.communication.message.exception.FMCommunicationMessageException;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumOrderType;
import cn.com.melrevik.tsm.business.enums.EnumTradeType;
import cn.com.melrevik.util.FM_Bytes;
import cn.com.melrevik.util.FM_CN;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class TsmServer implements Closeable {

	/** Reply codes of this stand-in (BCD). */
	public static final String LOGIN_FAILED = "1002";
	public static final String ORDER_NOT_FOUND = "1022";
	public static final String AMOUNT_OVER_LIMIT = "2001";
	public static final String ORDER_NOT_PAID = "3011";
	public static final String CARD_FAILED = "3012";
	public static final String UNSUPPORTED = "9999";

	/** Largest single top-up, in cents. */
	public static final int AMOUNT_LIMIT = 100000;

	private static final byte[] SUCCESS = { (byte) 0x90, 0x00 };
	private static final byte[] CARD_REQUEST = { (byte) 0x90, 0x01 };
	private static final String LOAD_AID = "A000000632010105";

	/** One business order with its main order and pay order. */
	public static class Order {
		public final byte[] mainId;
		public final byte[] businessId;
		public final int amount;
		public final int channel;
		public final String cardNo;
		/** When the order was made, yyyyMMddHHmmss. */
		public final String made = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		public volatile EnumOrderStatus status = EnumOrderStatus.waitForPay;

		Order(byte[] mainId, byte[] businessId, int amount, int channel, String cardNo) {
			this.mainId = mainId;
			this.businessId = businessId;
			this.amount = amount;
			this.channel = channel;
			this.cardNo = cardNo;
		}

		/** The pay information its main order carries. */
		String tn() {
			return "TN" + FM_Bytes.bytesToHexString(mainId);
		}
	}

	private final IMessageHandler handler = MessageHandleFactory.getMessageHandler();
	private final ServerSocket serverSocket;
	private final Map<String, String> users = new HashMap<String, String>();
	private final Map<String, Integer> failures = new HashMap<String, Integer>();
	private final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	private long nextId = 1;

	public TsmServer() throws IOException {
		serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
		Thread t = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "tsm-stand-in");
		t.setDaemon(true);
		t.start();
	}

	/** host:port for CardBusinessBasic.serverAddress */
	public String address() {
		return "127.0.0.1:" + serverSocket.getLocalPort();
	}

	public synchronized void addUser(String user, String password) {
		users.put(user, password);
	}

	/** A chip logs in as the card library logs it in: its SEID (hex) the account, the MD5 of that (hex) the password. */
	public synchronized void addChip(byte[] seid) {
		String user = FM_Bytes.bytesToHexString(seid);
		try {
			addUser(user, FM_Bytes.bytesToHexString(MessageDigest.getInstance("MD5").digest(user.getBytes())));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public synchronized Order order(byte[] businessId) {
		return orders.get(FM_Bytes.bytesToHexString(businessId));
	}

	/** What the payment channel would report once the user has paid. */
	public synchronized void pay(byte[] businessId) {
		Order o = order(businessId);
		if (o != null && o.status == EnumOrderStatus.waitForPay) o.status = EnumOrderStatus.hasPaid;
	}

	/** The same for the order paid under tn, the pay information its main order carries. */
	public synchronized void pay(String tn) {
		for (Order o : orders.values()) {
			if (o.tn().equals(tn) && o.status == EnumOrderStatus.waitForPay) o.status = EnumOrderStatus.hasPaid;
		}
	}

	@Override
	public void close() throws IOException {
		serverSocket.close();
	}

	private void acceptLoop() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket s = serverSocket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						serve(s);
					}
				}, "tsm-stand-in-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Per-connection state of a top-up in progress. */
	private static class Session {
		Order loading;
		int round;
		boolean unsolved;
	}

	private void serve(Socket s) {
		Session session = new Session();
		try {
			DataInputStream in = new DataInputStream(s.getInputStream());
			DataOutputStream out = new DataOutputStream(s.getOutputStream());
			while (true) {
				byte[] request = new byte[in.readInt()];
				in.readFully(request);
				byte[] reply;
				try {
					reply = handle(handler.createMessage(request), session);
				} catch (FMCommunicationMessageException e) {
					reply = code(UNSUPPORTED);
				}
				out.writeInt(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (IOException e) {
			// client closed the session
		} finally {
			try {
				s.close();
			} catch (IOException ignored) {
			}
		}
	}

	private synchronized byte[] handle(IMessage m, Session session) throws FMCommunicationMessageException {
		switch (m.getCode()) {
		case 1021:
			return login(m);
		case 1112:
			return applyPay(m);
		case 1121:
		case 1122:
			return fetch(m);
		case 1132:
		case 1134:
			return list(m);
		case 3011:
			return startLoad(m, session, false);
		case 3021:
			return startLoad(m, session, true);
		case 9001:
			return nextRound(m, session);
		case 3062:
			return invoiceToken(m);
		default:
			return code(UNSUPPORTED);
		}
	}

	private byte[] login(IMessage m) throws FMCommunicationMessageException {
		String user = str(m, 2);
		String password = users.get(user);
		if (password != null && password.equals(str(m, 3))) {
			failures.remove(user);
			return SUCCESS;
		}
		int count = failures.containsKey(user) ? failures.get(user) + 1 : 1;
		failures.put(user, count);
		IMessage r = handler.createMessage(1021);
		r.addTag(tag(36, count));
		r.addTag(tag(43, 0));
		return reply(LOGIN_FAILED, r);
	}

	private byte[] applyPay(IMessage m) throws FMCommunicationMessageException {
		int amount = FM_Bytes.bytesToInt(bytes(m, 16));
		if (amount <= 0 || amount > AMOUNT_LIMIT) return code(AMOUNT_OVER_LIMIT);
		ITag cardTag = m.getTag4Id(15);
		Order o = new Order(id(), id(), amount, m.getTag4Id(13).getIntVal(), cardTag == null ? "" : cardTag.getStringVal());
		orders.put(FM_Bytes.bytesToHexString(o.businessId), o);
		return reply(null, msg(mainOrderTag(o)));
	}

	private byte[] fetch(IMessage m) throws FMCommunicationMessageException {
		ITag type = m.getTag4Id(101);
		if (type != null && type.getIntVal() == EnumOrderType.MAIN.getId()) {
			for (Order o : orders.values()) {
				if (Arrays.equals(o.mainId, bytes(m, 105))) return reply(null, msg(mainOrderTag(o)));
			}
			return code(ORDER_NOT_FOUND);
		}
		Order o = orders.get(FM_Bytes.bytesToHexString(bytes(m, 17)));
		if (o == null) return code(ORDER_NOT_FOUND);
		return reply(null, msg(businessOrderTag(o)));
	}

	/** Business orders, filtered by the statuses in tag 0x5C or tag 0x15 when present. */
	private byte[] list(IMessage m) throws FMCommunicationMessageException {
		byte[] statuses = m.getTag4Id(92) != null ? bytes(m, 92)
				: m.getTag4Id(21) != null ? new byte[] { (byte) m.getTag4Id(21).getIntVal() } : new byte[0];
		int limit = m.getTag4Id(38) == null ? Integer.MAX_VALUE : m.getTag4Id(38).getIntVal();
		ITag list = tag(27);
		int n = 0;
		for (Order o : orders.values()) {
			boolean match = statuses.length == 0 || (statuses.length == 1 && statuses[0] == EnumOrderStatus.unknown.getId());
			for (byte s : statuses) match |= s == o.status.getId();
			if (match && n++ < limit) list.addValue(businessOrderTag(o));
		}
		return reply(null, msg(list));
	}

	private byte[] invoiceToken(IMessage m) throws FMCommunicationMessageException {
		for (Order o : orders.values()) {
			if (Arrays.equals(o.mainId, bytes(m, 105)) && o.status == EnumOrderStatus.success) {
				ITag token = tag(66);
				token.addValue(Arrays.copyOfRange(o.mainId, 4, 8));
				return reply(null, msg(token));
			}
		}
		return code(ORDER_NOT_FOUND);
	}

	/**
	 * 3011 tops up a paid (or failed) order: round 1 selects the application and runs INITIALIZE
	 * FOR LOAD, round 2 runs CREDIT FOR LOAD. 3021 settles an unsettled order: one round reads the
	 * latest card record, and the order succeeds when that record is a load of its amount.
	 */
	private byte[] startLoad(IMessage m, Session session, boolean unsolved) throws FMCommunicationMessageException {
		Order o = orders.get(FM_Bytes.bytesToHexString(bytes(m, 17)));
		if (o == null) return code(ORDER_NOT_FOUND);
		boolean ready = unsolved ? o.status == EnumOrderStatus.unsettled
				: o.status == EnumOrderStatus.hasPaid || o.status == EnumOrderStatus.failure;
		if (!ready) return code(ORDER_NOT_PAID);
		session.loading = o;
		session.unsolved = unsolved;
		session.round = 1;
		if (unsolved) return script(o, true, "00A4040008" + LOAD_AID, "00B201C400");
		o.status = EnumOrderStatus.recharging;
		return script(o, false, "00A4040008" + LOAD_AID,
				"805000020B01" + String.format("%08X", o.amount) + "000000000001" + "10");
	}

	private byte[] nextRound(IMessage m, Session session) throws FMCommunicationMessageException {
		Order o = session.loading;
		if (o == null) return code(UNSUPPORTED);
		ITag results = m.getTag4Id(session.unsolved ? 0xA2 : 0xA3);
		ITag[] responses = results == null ? new ITag[0] : results.getItemTags();
		byte[] last = responses.length == 0 ? new byte[0] : responses[responses.length - 1].getBytesVal();
		boolean ok = responses.length == (session.round == 1 ? 2 : 1) && last.length >= 2
				&& last[last.length - 2] == (byte) 0x90 && last[last.length - 1] == 0;
		if (session.unsolved) {
			session.loading = null;
			boolean loaded = ok && last.length == 25 && FM_Bytes.bytesToInt(Arrays.copyOfRange(last, 5, 9)) == o.amount
					&& (last[9] & 0xFF) == EnumTradeType.recharge.getId();
			o.status = loaded ? EnumOrderStatus.success : EnumOrderStatus.hasPaid;
			return SUCCESS;
		}
		if (!ok) {
			session.loading = null;
			o.status = EnumOrderStatus.failure;
			return code(CARD_FAILED);
		}
		if (session.round == 1) {
			session.round = 2;
			String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
			return script(o, false, "805200000B" + now + "00000000" + "04");
		}
		session.loading = null;
		o.status = EnumOrderStatus.success;
		return SUCCESS;
	}

	private byte[] script(Order o, boolean a0, String... apdus) throws FMCommunicationMessageException {
		IMessage r = handler.createMessage(9001);
		ITag amount = tag(0xA6);
		amount.addValue(FM_Bytes.intToBytes(o.amount, 4));
		r.addTag(amount);
		ITag time = tag(0xA7);
		time.addValue(FM_CN.string2Bcd(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
		r.addTag(time);
		ITag script = tag(a0 ? 0xA0 : 0xA1);
		for (int i = 0; i < apdus.length; i++) {
			ITag command = tag(i + 1);
			command.addValue(FM_Bytes.hexStringToBytes(apdus[i]));
			script.addValue(command);
		}
		r.addTag(script);
		return concat(CARD_REQUEST, Arrays.copyOfRange(r.toBytes(), 2, r.toBytes().length));
	}

	private ITag mainOrderTag(Order o) throws FMCommunicationMessageException {
		ITag main = tag(96);
		main.addValue(tag(105, o.mainId));
		ITag businessOrders = tag(27);
		businessOrders.addValue(businessOrderTag(o));
		main.addValue(businessOrders);
		ITag payOrder = tag(99);
		payOrder.addValue(tag(13, o.channel));
		ITag payInfo = tag(25);
		payInfo.addValue(o.tn());
		payOrder.addValue(payInfo);
		ITag payOrders = tag(100);
		payOrders.addValue(payOrder);
		main.addValue(payOrders);
		return main;
	}

	private ITag businessOrderTag(Order o) throws FMCommunicationMessageException {
		ITag t = tag(26);
		t.addValue(tag(17, o.businessId));
		t.addValue(tag(105, o.mainId));
		t.addValue(tag(72, EnumBusinessOrderType.ORDER_TYPE_RECHARGE.getId()));
		t.addValue(tag(21, o.status.getId()));
		t.addValue(tag(16, FM_Bytes.intToBytes(o.amount, 4)));
		t.addValue(tag(13, o.channel));
		t.addValue(tag(19, FM_CN.string2Bcd(o.made.substring(0, 8))));
		t.addValue(tag(20, FM_CN.string2Bcd(o.made.substring(8))));
		if (o.cardNo.length() > 0) {
			ITag card = tag(15);
			card.addValue(o.cardNo);
			t.addValue(card);
		}
		return t;
	}

	private byte[] id() {
		return FM_Bytes.intToBytes((int) nextId++, 8);
	}

	private ITag tag(int id) {
		return handler.createTag((byte) id);
	}

	private ITag tag(int id, int value) throws FMCommunicationMessageException {
		ITag t = tag(id);
		t.addValue(value);
		return t;
	}

	private ITag tag(int id, byte[] value) throws FMCommunicationMessageException {
		ITag t = tag(id);
		t.addValue(value);
		return t;
	}

	private IMessage msg(ITag... tags) throws FMCommunicationMessageException {
		IMessage r = handler.createMessage(9000);
		for (ITag t : tags) r.addTag(t);
		return r;
	}

	private static String str(IMessage m, int id) {
		ITag t = m.getTag4Id(id);
		return t == null ? null : t.getStringVal();
	}

	private static byte[] bytes(IMessage m, int id) {
		ITag t = m.getTag4Id(id);
		return t == null ? new byte[0] : t.getBytesVal();
	}

	private static byte[] code(String bcd) {
		return FM_CN.string2Bcd(bcd);
	}

	/** Response code followed by the message body (the message's own code is dropped). */
	private static byte[] reply(String error, IMessage body) throws FMCommunicationMessageException {
		byte[] b = body.toBytes();
		return concat(error == null ? SUCCESS : code(error), Arrays.copyOfRange(b, 2, b.length));
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] r = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, r, a.length, b.length);
		return r;
	}
}
