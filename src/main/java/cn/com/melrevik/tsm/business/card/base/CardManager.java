/*
 * Reads the wallet application on a card by sending APDUs through an injected handler. Each public
 * read selects the application first and then issues its read and checks the status word. Because
 * of this, the reads need no particular call order, and each call talks to the card anew. The
 * status word is taken from the last two response bytes, and the data is whatever precedes them.
 * Failures surface as BusinessException carrying the command hex.
 */
package cn.com.melrevik.tsm.business.card.base;

import cn.com.melrevik.script.ApduHandler;
import cn.com.melrevik.tsm.business.bean.CardAppRecord;
import cn.com.melrevik.tsm.business.enums.EnumTradeType;
import cn.com.melrevik.tsm.business.exception.BusinessException;
import cn.com.melrevik.util.FM_Bytes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 电子钱包卡应用的读卡操作（PBOC）：选择应用、读公共应用基本信息文件（SFI 0x15）、
 * 读余额、读交易明细文件（SFI 0x18）
 */
public class CardManager {

	private static final int SW_OK = 0x9000;
	/** 应用已锁定 */
	private static final int SW_APP_LOCKED = 0x6A81;
	/**
	 * Upper bound on READ RECORD attempts in readAppRecords; the loop may stop sooner.
	 */
	private static final int MAX_RECORDS = 10;

	private final byte[] aid;
	private ApduHandler apduHandler;

	public CardManager(byte[] aid) {
		this.aid = aid;
	}

	public void setApduHandler(ApduHandler apduHandler) {
		this.apduHandler = apduHandler;
	}

	private byte[] send(String hex) throws BusinessException {
		// A missing handler and a null response are treated alike: both throw with the command hex
		// in the message.
		byte[] response = apduHandler == null ? null : apduHandler.transmit(FM_Bytes.hexStringToBytes(hex));
		if (response == null) {
			throw new BusinessException("no card response to " + hex, BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		return response;
	}

	private static int sw(byte[] response) {
		// Builds the big-endian status word from the last two bytes, so a response ending 90 00
		// gives 0x9000. Masking with 0xFF keeps the sign extension of bytes such as 0x90 out of
		// the int.
		return ((response[response.length - 2] & 0xFF) << 8) | (response[response.length - 1] & 0xFF);
	}

	private byte[] sendForData(String hex) throws BusinessException {
		byte[] response = send(hex);
		if (sw(response) != SW_OK) {
			throw new BusinessException(hex + " -> " + FM_Bytes.bytesToHexString(response),
					BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		// Drops the two status bytes, so a 30-byte response yields 28 bytes of data.
		return Arrays.copyOf(response, response.length - 2);
	}

	/**
	 * 按 AID 选择应用，返回状态字
	 */
	public int select() throws BusinessException {
		// Lc is the AID length as two hex digits, 08 for the 8-byte AID the factory passes. The
		// status is returned unchecked so callers can probe for the application or test for a
		// lock.
		return sw(send("00A40400" + String.format("%02X", aid.length) + FM_Bytes.bytesToHexString(aid)));
	}

	private void selectApp() throws BusinessException {
		int sw = select();
		if (sw != SW_OK) {
			throw new BusinessException(String.format("select app: %04X", sw), BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
	}

	/**
	 * 公共应用基本信息：发卡机构标识(8) 应用类型(1) 版本(1) 应用序列号(10) 启用日期(4) 有效日期(4)
	 */
	private byte[] readBasicInfo() throws BusinessException {
		selectApp();
		byte[] data = sendForData("00B0950000");
		// All 28 bytes are needed because the getters slice up to offset 28; a longer file is
		// accepted and the extra bytes ignored.
		if (data.length < 28) {
			throw new BusinessException("basic info file too short", BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		return data;
	}

	/**
	 * 应用序列号
	 */
	public byte[] getAppNo() throws BusinessException {
		// Bytes 10 to 19 follow the 8-byte issuer id and the one-byte type and version fields.
		return Arrays.copyOfRange(readBasicInfo(), 10, 20);
	}

	/**
	 * 卡面号：应用序列号的数字串
	 */
	public String getFaceID() throws BusinessException {
		// Hex text of the same 10 bytes that getAppNo returns, taken from a single select and
		// read.
		return FM_Bytes.bytesToHexString(getAppNo());
	}

	/**
	 * 应用有效日期 yyyyMMdd
	 */
	public String getTime4Validity() throws BusinessException {
		// Bytes 24 to 27 are the last four of the file, after the 4-byte start date at 20 to 23.
		return FM_Bytes.bytesToHexString(Arrays.copyOfRange(readBasicInfo(), 24, 28));
	}

	/**
	 * 发卡机构标识
	 */
	public String getMOC() throws BusinessException {
		return FM_Bytes.bytesToHexString(Arrays.copyOfRange(readBasicInfo(), 0, 8));
	}

	/**
	 * 电子钱包余额（分）
	 */
	public Integer queryBalance() throws BusinessException {
		selectApp();
		byte[] data = sendForData("805C000204");
		// The balance must be exactly 4 data bytes; any other length throws before conversion.
		if (data.length != 4) {
			throw new BusinessException("balance of " + data.length + " bytes", BusinessException.ErrorMessage.local_message_apdu_execute_exception);
		}
		return FM_Bytes.bytesToInt(data);
	}

	/**
	 * 交易明细，最近的在前。每条记录23字节：联机序号(2) 透支限额(3) 金额(4) 交易类型(1) 终端号(6) 日期(4) 时间(3)。
	 * 记录中没有余额，交易后余额由当前余额依次倒推：充资增加余额，其它交易减少余额
	 */
	public List<CardAppRecord> readAppRecords() throws BusinessException {
		// The current balance is read first, and this also selects the application that the READ
		// RECORD commands below rely on.
		int balance = queryBalance();
		List<CardAppRecord> records = new ArrayList<CardAppRecord>();
		for (int i = 1; i <= MAX_RECORDS; i++) {
			// READ RECORD with P1 set to the record number i and P2 set to C4, which under ISO
			// 7816 addresses SFI 0x18 by record number (0x18 shifted left by 3 is C0). Le 00 asks
			// for the whole record.
			byte[] response = send(String.format("00B2%02XC400", i));
			// Stops at the first failing status or at a response shorter than 23 data bytes plus 2
			// status bytes, so a card holding 3 records yields 3 entries.
			if (sw(response) != SW_OK || response.length < 25) break;
			// The amount is at bytes 5 to 8, after the 2-byte sequence and the 3-byte overdraft
			// limit. The type is at byte 9, the terminal at 10 to 15 is skipped, the date is at 16
			// to 19 and the time at 20 to 22.
			int amount = FM_Bytes.bytesToInt(Arrays.copyOfRange(response, 5, 9));
			EnumTradeType type = EnumTradeType.getTradeType4ID(response[9] & 0xFF);
			// Each record gets the balance after its own trade, which for the newest record is the
			// current balance.
			records.add(new CardAppRecord(type, amount, balance,
					FM_Bytes.bytesToHexString(Arrays.copyOfRange(response, 16, 20)),
					FM_Bytes.bytesToHexString(Arrays.copyOfRange(response, 20, 23))));
			boolean credit = type == EnumTradeType.recharge || type == EnumTradeType.onlineRecharge;
			// Undoes this trade to get the balance after the next older one. Starting at 1000, a
			// consumption of 200 makes it 1200 for the next record, while a recharge of 500 makes
			// it 500.
			balance += credit ? -amount : amount;
		}
		return records;
	}

	/**
	 * 应用被锁定（选择应用返回 6A81）时不能消费
	 */
	public boolean isLock4Consume() throws BusinessException {
		// Any other status, including 9000 or a missing application, reads as not locked; a send
		// failure throws instead of returning.
		return select() == SW_APP_LOCKED;
	}

	/**
	 * 锁定的应用也不能圈存
	 */
	public boolean isLock4Load() throws BusinessException {
		return isLock4Consume();
	}
}
