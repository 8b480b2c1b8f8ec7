package cn.com.melrevik.tsm.business.core;

import cn.com.melrevik.nfcos.client.libs.general.NfcosClientManager;
import cn.com.melrevik.nfcos.client.libs.general.NfcosClientManagerFactory;
import cn.com.melrevik.nfcos.communication.external.ApduExternalHandler;
import cn.com.melrevik.tsm.business.bean.BusinessOrder;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.bean.LoginInfo;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderType;
import cn.com.melrevik.tsm.business.enums.EnumCardAppType;
import cn.com.melrevik.tsm.business.enums.EnumOrderStatus;
import cn.com.melrevik.tsm.business.enums.EnumRechargeMode;
import cn.com.melrevik.tsm.business.enums.EnumTradeType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.tsm.server.TsmServer;
import cn.com.melrevik.util.FM_Bytes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class CardAppTradeImplTest {

	private static final EnumCardAppType TYPE = EnumCardAppType.CARD_APP_TYPE_SH_TOUR;
	private static final String SERIAL = "31000000000000123456";

	private TsmServer server;
	private StandInCard card;
	private NfcosClientManager client;

	@Before
	public void setUp() throws Exception {
		server = new TsmServer();
		server.addUser("user01", "0123456789ABCDEF0123456789ABCDEF");
		// The address is static and each test's server is new, so it is set again here before any
		// client call.
		CardBusinessBasic.serverAddress = server.address();
		card = new StandInCard(500);
		client = NfcosClientManagerFactory.getNfcosClientManager();
		// From here on, every APDU the client sends is answered by StandInCard.handle.
		client.setApduExternalHandler(card);
	}

	@After
	public void tearDown() throws Exception {
		client.logout();
		server.close();
	}

	/**
	 * Logs in, applies and marks the first business order paid on the server, since recharge
	 * refuses an unpaid order (see ORDER_NOT_PAID below).
	 */
	private MainOrder applyPaid(int amount) throws BusinessException {
		assertEquals(0, client.login("user01", "0123456789ABCDEF0123456789ABCDEF").getResult());
		MainOrder order = client.applyPay(amount, EnumRechargeMode.UNIONPAY.getId(), client.getAppNo(TYPE), TYPE);
		server.pay(order.getBusinessOrders()[0].getOrder());
		return order;
	}

	@Test
	public void topUpRunsTheServerScriptsOnTheCard() throws Exception {
		LoginInfo login = client.login("user01", "0123456789ABCDEF0123456789ABCDEF");
		assertEquals(0, login.getResult());
		byte[] appNo = client.getAppNo(TYPE);
		assertEquals(SERIAL, FM_Bytes.bytesToHexString(appNo));

		MainOrder order = client.applyPay(1000, EnumRechargeMode.UNIONPAY.getId(), appNo, TYPE);
		BusinessOrder business = order.getBusinessOrders()[0];
		assertEquals(EnumOrderStatus.waitForPay, business.getTradeState());
		assertEquals(1000, business.getAmount());
		assertArrayEquals(order.getId(), business.getMainOrder());
		assertEquals(EnumRechargeMode.UNIONPAY.getId(), order.getPayOrders()[0].getChannel());
		// The server stores the card number from the app number that applyPay sent.
		assertEquals(SERIAL, server.order(business.getOrder()).cardNo);

		server.pay(business.getOrder());
		assertTrue(client.recharge(business.getOrder(), appNo));

		assertEquals(EnumOrderStatus.success, client.queryBusinessOrder(business.getOrder()).getTradeState());
		// The card started at 500, and the load added the order's 1000.
		assertEquals(1500, (int) client.getBalance(TYPE));
		List<BusinessOrder> done = client.queryBusinessOrders(0, 10, TYPE, EnumBusinessOrderType.ORDER_TYPE_RECHARGE,
				Arrays.asList(EnumOrderStatus.success));
		assertEquals(1, done.size());
		assertEquals(EnumBusinessOrderType.ORDER_TYPE_RECHARGE, done.get(0).getBusinessOrderType());
	}

	@Test
	public void recordsCarryTheBalanceAfterEachTrade() throws Exception {
		// addRecord puts each record first, so the bus trade is record 1 and the recharge record
		// 2.
		card.addRecord(EnumTradeType.recharge, 1000);
		card.addRecord(EnumTradeType.bus, 200);
		card.balance = 800;
		List<CardAppRecord> records = client.getCardAppRecords(TYPE);
		assertEquals(2, records.size());
		assertEquals(EnumTradeType.bus, records.get(0).getTradeType());
		// Balances are worked back from the current 800: the bus record shows 800, and the
		// recharge before it shows 800 + 200 = 1000.
		assertEquals(800, records.get(0).getBalance());
		assertEquals(EnumTradeType.recharge, records.get(1).getTradeType());
		assertEquals(1000, records.get(1).getBalance());
		assertEquals("20240102", records.get(1).getTradeDate());
		// The validity end date comes from the basic-info file, which reports 20301231.
		assertEquals("20301231", client.getTimeValidity(TYPE));
	}

	private static void assertPlatformCode(String code, BusinessException e) {
		// Codes are compared as the ErrorMessage instance that the code maps to.
		assertEquals(BusinessException.ErrorMessage.instance(code), e.getErrorMessage());
	}

	@Test
	public void platformErrorCodesBecomeBusinessExceptions() throws Exception {
		assertEquals(0, client.login("user01", "0123456789ABCDEF0123456789ABCDEF").getResult());
		try {
			// AMOUNT_LIMIT + 1 is the smallest amount over the limit.
			client.applyPay(TsmServer.AMOUNT_LIMIT + 1, EnumRechargeMode.UNIONPAY.getId(), new byte[] { 1 }, TYPE);
			fail();
		} catch (BusinessException e) {
			assertPlatformCode(TsmServer.AMOUNT_OVER_LIMIT, e);
		}
		// The order is applied for but never paid on the server.
		MainOrder unpaid = client.applyPay(100, EnumRechargeMode.UNIONPAY.getId(), new byte[] { 1 }, TYPE);
		try {
			client.recharge(unpaid.getBusinessOrders()[0].getOrder(), new byte[] { 1 });
			fail();
		} catch (BusinessException e) {
			assertPlatformCode(TsmServer.ORDER_NOT_PAID, e);
		}
	}

	@Test
	public void cardRefusingTheLoadFailsTheOrder() throws Exception {
		byte[] orderNo = applyPaid(300).getBusinessOrders()[0].getOrder();
		// A locked card answers 6A81 to every SELECT, so the load commands are never sent.
		card.locked = true;
		try {
			client.recharge(orderNo, FM_Bytes.hexStringToBytes(SERIAL));
			fail();
		} catch (BusinessException e) {
			assertPlatformCode(TsmServer.CARD_FAILED, e);
		}
		// The server marks the order failed and the balance stays 500.
		assertEquals(EnumOrderStatus.failure, server.order(orderNo).status);
		assertEquals(500, card.balance);

		card.locked = false;
		// The same failed order can be recharged again once the card answers, giving 500 + 300 =
		// 800.
		assertTrue(client.recharge(orderNo, FM_Bytes.hexStringToBytes(SERIAL)));
		assertEquals(800, card.balance);
	}

	@Test
	public void unsettledOrderIsSettledFromTheCardRecord() throws Exception {
		byte[] orderNo = applyPaid(400).getBusinessOrders()[0].getOrder();
		// With the order forced to unsettled, the recharge record of 400 on the card is what lets
		// doUnsolvedOrder return 0 and settle it.
		server.order(orderNo).status = EnumOrderStatus.unsettled;
		card.addRecord(EnumTradeType.recharge, 400);
		assertEquals(0, client.doUnsolvedOrder(orderNo, FM_Bytes.hexStringToBytes(SERIAL)));
		assertEquals(EnumOrderStatus.success, server.order(orderNo).status);
	}

	@Test
	public void wrongPasswordReportsTheCodeAndFailureCount() throws Exception {
		client.login("user01", "wrong");
		LoginInfo second = client.login("user01", "wrong");
		// The second wrong password reports code 1002 and a count of 2, and a correct password
		// still logs in afterwards.
		assertEquals(1002, second.getResult());
		assertEquals(2, second.getFailureNum());
		assertEquals(0, client.login("user01", "0123456789ABCDEF0123456789ABCDEF").getResult());
	}

	@Test
	public void busyCardChannelIsRefused() throws Exception {
		// isConnect returns this flag, so true here makes getBalance fail as busy.
		card.busy = true;
		try {
			client.getBalance(TYPE);
			fail();
		} catch (BusinessException e) {
			assertEquals(BusinessException.ErrorMessage.local_business_apdu_handler_busying, e.getErrorMessage());
		}
	}

	/**
	 * A PBOC electronic purse for the tests: selects by AID, reads the basic-info file, the
	 * balance and the record file, and runs INITIALIZE/CREDIT FOR LOAD without checking MACs.
	 */
	static class StandInCard implements ApduExternalHandler {
		int balance;
		boolean locked;
		boolean busy;
		/**
		 * Set to the load amount by INITIALIZE FOR LOAD; -1 means no load is pending.
		 */
		private int pendingLoad = -1;
		/**
		 * Newest record first, so record number n is records.get(n - 1).
		 */
		private final LinkedList<byte[]> records = new LinkedList<byte[]>();

		StandInCard(int balance) {
			this.balance = balance;
		}

		void addRecord(EnumTradeType type, int amount) {
			// Each record is 23 bytes: 2 + 3 + 4 (amount, big-endian) + 1 (type id, which must fit
			// one byte) + 6 + 4 (date 20240102) + 3 (time 093000).
			records.addFirst(FM_Bytes.hexStringToBytes("0001" + "000000" + String.format("%08X", amount)
					+ String.format("%02X", type.getId()) + "000000000001" + "20240102" + "093000"));
		}

		public boolean isConnect() {
			return busy;
		}

		public boolean connect() {
			return true;
		}

		public void disConnect() {
		}

		private static byte[] ok(String hex) {
			return FM_Bytes.hexStringToBytes(hex + "9000");
		}

		public byte[] handle(byte[] apdu) {
			String h = FM_Bytes.bytesToHexString(apdu);
			if (h.startsWith("00A40400")) {
				// Only the exact select of AID A000000632010105 succeeds; any other AID gets 6A82.
				return FM_Bytes.hexStringToBytes(locked ? "6A81" : h.equals("00A4040008A000000632010105") ? "9000" : "6A82");
			}
			if (h.equals("00B0950000")) {
				// READ BINARY of short file 0x15: the SERIAL starts at byte 10, followed by the
				// dates 20200101 and 20301231.
				return ok("3100000000000001" + "0201" + SERIAL + "20200101" + "20301231" + "0000");
			}
			if (h.equals("805C000204")) {
				return ok(String.format("%08X", balance));
			}
			if (h.startsWith("805000020B")) {
				// The amount is the four bytes after the command header and the one-byte key
				// index, read as an int.
				pendingLoad = FM_Bytes.bytesToInt(Arrays.copyOfRange(apdu, 6, 10));
				// The response starts with the balance before the load; the rest is fixed, since
				// no MAC is checked.
				return ok(String.format("%08X", balance) + "0001" + "01" + "02" + "11223344" + "55667788");
			}
			// Credit applies only after an INITIALIZE, and the reset to -1 keeps a repeated credit
			// from loading twice.
			if (h.startsWith("805200000B") && pendingLoad >= 0) {
				balance += pendingLoad;
				addRecord(EnumTradeType.recharge, pendingLoad);
				pendingLoad = -1;
				return ok("AABBCCDD");
			}
			if (h.startsWith("00B2") && h.endsWith("C400")) {
				// P1 is the record number, so record 1 is the newest; a number past the record
				// count gets 6A83.
				int n = apdu[2];
				return n <= records.size() ? ok(FM_Bytes.bytesToHexString(records.get(n - 1))) : FM_Bytes.hexStringToBytes("6A83");
			}
			// 6D00 answers every command that the branches above do not match.
			return FM_Bytes.hexStringToBytes("6D00");
		}
	}
}
