package com.brivivan.sps;

import com.brivivan.board.RXSandBoard;
import com.brivivan.mobilepay.Npons;
import com.xys.core.LogPrint;

/**
 * The SPS pay core with the card read through a board: the core's values and trades ({@link
 * PayCore}), the card fields the last read found, and the pay tools offered to the user. Every
 * trade blocks, so it runs off the main thread; ReturnCode is 0 after a trade that succeeded.
 */
public class Sps {

	/**
	 * Both arrays hold this many tools; an index at or past it is out of bounds.
	 */
	public static final int MAX_PAY_TOOLS = 64;

	/** The card reader in use. */
	public static RXSandBoard board;

	/**
	 * These card fields are static, so every Sps sees the values of the last read.
	 */
	public static String CardMedia_1B = "";
	public static String CardSerial_4B = "";
	public static String CardPlat_1B = "";
	public static String CardIssuer_3B = "";
	public static String CardNo_8B = "";
	public static String CardExpiry_4B = "";
	public static String CardRechargeSN_8B = "";
	/** Balance of the card's purse in fen. */
	public static int CardBalance;

	/** The pay tools shown to the user: the path of each in the tool tree and its text. */
	public static PayToolPath[] ptPaths = new PayToolPath[MAX_PAY_TOOLS];
	public static String[] payTools_Text = new String[MAX_PAY_TOOLS];
	public static int payTools_Index;
	public static int paykind;

	public static class PayToolPath {
		public int i;
		public int j;
		public int k;
		public int l;
	}

	public final PayCore payCore;
	public final Npons npons;
	public final LogPrint log;
	/**
	 * Set by every trade and by LocalLoginWithSid and PayCore.SetPayTools; 0 is success and -1
	 * failure.
	 */
	public int ReturnCode;

	public Sps(LogPrint log) {
		this.log = log;
		// The core gets this Sps so it can set ReturnCode.
		this.payCore = new PayCore(this);
		this.npons = new Npons();
	}

	public void BizGo(String bizType) {
		ReturnCode = payCore.BizGo(bizType);
	}

	/** Signs in with the session of the app's login; no trade is needed. */
	public void LocalLoginWithSid(String userId, String sessionId) {
		payCore.SetValue("userId", userId);
		payCore.SetValue("sid", sessionId);
		// Both values are stored even when ReturnCode comes out -1.
		ReturnCode = userId == null || userId.isEmpty() || sessionId == null || sessionId.isEmpty() ? -1 : 0;
	}

	/** Sends the third-party payment data of the chosen tool. */
	public void ThirdPartyData() {
		// The name is not an eight-digit code, so the reply's data is kept without a prefix.
		BizGo("ThirdPartyData");
	}

	/** Recharges the account with the chosen tool. */
	public void Cherge() {
		BizGo("Cherge");
	}

	/** The purchase from the card (card debit request already in the values). */
	public void BizType_00020005() {
		// The reply's data is kept under the prefix "b2t5_".
		BizGo("00020005");
	}
}
