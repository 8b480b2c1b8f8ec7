/*
 * Drives a contactless CPU card session through the board held in Sps. The open callbacks log the
 * outcome and seed payment settings. The waited-card callback records the card serial and selects
 * the MF and DFAD directories. ReadCard_Sand reads the public and private files, verifies the PIN
 * and fetches the balance. Each card step sends an APDU built by sps.npons, hex-encodes the reply,
 * splits the decoded text on '|' and treats field 0 as status and field 1 as data. Results go into
 * static Sps fields, so a read shares state with earlier callbacks.
 */
package com.brivivan.sps;

import com.brivivan.board.RXSandBoardError;
import com.brivivan.sandlife.activity.util.Util;
import com.xys.core.LogPrint;

import java.math.BigInteger;

public class BoardUtils {

	/**
	 * Holds the card command helpers and the payment core used here; card I/O itself goes through
	 * the static Sps.board.
	 */
	Sps sps;
	LogPrint log;

	public BoardUtils(LogPrint logcat) {
		sps = new Sps(logcat);
		log = logcat;
	}

	public void NFCBoardCallBack_OnOpenSuccess() {
		log.Show("TUNNEL_NFC{OnOpenSuccess}");
		sps.payCore.SetValue("deviceType", "0002");
		sps.payCore.SetValue("_devID", "999999999999");
	}

	public void NFCBoardCallBack_OnOpenFailure(Object error) {
		try {
			// An argument that is not an RXSandBoardError fails the cast, and the catch logs it
			// instead of propagating.
			log.Show("{OnOpenFailure}"
					+ ((RXSandBoardError) error).GetMessage());
		} catch (Exception e) {
			e.printStackTrace();
			log.Show("Exception:" + e.getMessage());
		}
	}

	/**
	 * 寻到卡后选择MF和DFAD应用目录
	 * 
	 * @return 0 成功，1 读卡器错误，2 卡片错误，3 异常
	 */
	public int NFCBoardCallBack_OnWaitedCard() {
		try {

			// Cleared first so that a card without an ID does not keep the previous card's serial.
			Sps.CardSerial_4B = "";
			if (Sps.board.CardID != null) {
				Sps.CardSerial_4B = Utils.toHexString(Sps.board.CardID);
			}

			// 选择MF
			String res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdSelect(
							"3F00")))));
			log.Show("CpuResData=" + res);
			// Only the first field, the status, is checked here; any status other than CARD_CPU_OK
			// goes to HandleCpuIssue.
			String[] ResArray = res.split("\\|");

			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      141414141414141414       ");
				return HandleCpuIssue(ResArray[0]);
			}

			res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdSelect(
							"DFAD")))));
			log.Show("CpuResData=" + res);
			ResArray = res.split("\\|");
			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      15151515151515151515       ");
				return HandleCpuIssue(ResArray[0]);
			}

			return 0;

		} catch (Exception e) {
			log.Show("EXCEPTION:" + e.getMessage());
			return 3;
		}
	}

	/**
	 * Collects hex digits least significant first, then reverses them. Values under 16 get a
	 * leading zero, so 10 gives "0A", and 0 gives "0" because the loop never runs.
	 */
	public static String decToHexStringDiv(int dec) {
		StringBuffer hexStringBuffer = new StringBuffer();
		char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		int value = dec;
		while (value != 0) {

			hexStringBuffer.append(DIGITS[value % 16]);
			value /= 16;
		}

		String res = hexStringBuffer.reverse().toString();
		if (dec < 16)
			res = "0" + res;
		return res;

	}

	/**
	 * 读卡流程
	 * 
	 * @return 0 成功，1 读卡器错误，2 卡片错误，3 异常
	 */
	public int ReadCard_Sand() {
		try {
			// 选择0016文件，并读取公共文件
			String res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdReadBinary(
							"0016", 41)))));
			log.Show("CpuResData=" + res);
			String[] ResArray = res.split("\\|");
			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      8888888888888888888888888888       ");
				return HandleCpuIssue(ResArray[0]);
			}

			// Offsets count bytes within the hex string, so offset 1 and length 3 take characters
			// 2 to 7. A reply with no data field, or one that is too short, throws, and the catch
			// returns 3.
			Sps.CardIssuer_3B = Utils.ByteStringOffset(ResArray[1], 1, 3);

			// 选择0015文件，读取私有文件
			res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdReadBinary(
							"0015", 40)))));
			log.Show("CpuResData=" + res);
			ResArray = res.split("\\|");
			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      7777777777777777777777777777       ");
				return HandleCpuIssue(ResArray[0]);
			}
			// Private file fields: platform at byte 8, card number at bytes 10 to 17, expiry at 24
			// to 27 and recharge serial at 30 to 37.
			Sps.CardPlat_1B = Utils.ByteStringOffset(ResArray[1], 8, 1);
			Sps.CardNo_8B = Utils.ByteStringOffset(ResArray[1], 10, 8);
			Sps.CardExpiry_4B = Utils.ByteStringOffset(ResArray[1], 24, 4);
			Sps.CardRechargeSN_8B = Utils.ByteStringOffset(ResArray[1], 30, 8);

			// 验证PIN码
			res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons.CpuCmdVerifyPin(
							0, "888888")))));
			log.Show("CpuResData=" + res);
			ResArray = res.split("\\|");
			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      1212121212121212121212       ");
				return HandleCpuIssue(ResArray[0]);
			}

			// 读取余额
			res = sps.npons.CpuResData(Utils.toHexString(Sps.board
					.TransmitApdu(Utils.toByteArray(sps.npons
							.CpuCmdGetBalance()))));
			log.Show("CpuResData=" + res);
			ResArray = res.split("\\|");
			if (!ResArray[0].equals("CARD_CPU_OK")) {
				Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      131313131313131313       ");
				return HandleCpuIssue(ResArray[0]);
			}
			// Reads the bytes as a signed big-endian number truncated to int. For example,
			// "000003E8" gives 1000, which is shown below as 10.0 after dividing by 100.
			Sps.CardBalance = new BigInteger(Utils.toByteArray(ResArray[1]))
					.intValue();
			// CardSerial_4B was set by NFCBoardCallBack_OnWaitedCard, so it reflects the card
			// found there.
			String Message = "卡序列：" + Sps.CardSerial_4B + "\n卡平台：" + Sps.CardPlat_1B
					+ "\n发卡方：" + Sps.CardIssuer_3B + "\n卡    号："
					+ Sps.CardNo_8B + "\n有效期：" + Sps.CardExpiry_4B + "\n充值序号："
					+ Sps.CardRechargeSN_8B + "\n钱包余额："
					+ (Sps.CardBalance / 100.00) + "\n";
			Util.print("DDDDDDDDDDDDDDDDDDDDDD   读卡  " + Message);
			Util.print("DDDDDDDDDDDDDDDDDDDDDD"
					+ sps.payCore.GETorderxamount());
			return 0;
		} catch (Exception e) {
			log.Show("EXCEPTION:" + e.getMessage());
			return 3;
		}
	}

	public int HandleCpuIssue(String ErrorCode) {
		// Status "0000" counts as a reader failure, whose detail is in the board's LastError; any
		// other status is blamed on the card.
		if (ErrorCode.equals("0000")) {
			log.Show("[" + Sps.board.LastError.Code + "]"
					+ Sps.board.LastError.GetMessage());
			Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      999999999999999999999999999       ");
			return 1;
		} else {
			Util.print("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA      18181818181818181818181818       ");
			return 2;
		}
	}
}
