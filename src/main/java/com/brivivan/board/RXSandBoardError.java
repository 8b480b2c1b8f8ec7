/*
 * Holds a board's last error, either as a numeric code or as free text, and turns it into readable
 * text. Codes are grouped per board in thousands, and each block's base code names the board.
 * GetMessage looks the code up in errorMap, or returns CustomMessage when Set(String) has stored
 * -1.
 */
package com.brivivan.board;

import java.util.HashMap;

public class RXSandBoardError {
	public Number Code = 0;
	public String CustomMessage = "";
	public HashMap<Number, String> errorMap = new HashMap<Number, String>();

	public RXSandBoardError() {
		errorMap.put(0, "OK");

		errorMap.put(100010, "TransmitApdu Exception");

		errorMap.put(101000, "CR500_Bluetooth");
		errorMap.put(101001, "Bluetooth enable failure");
		errorMap.put(101002, "CpuCardInterchangeD NOT HANDLE_OK");
		errorMap.put(101003, "Bluetooth:user cancel to bond OR error pin");
		errorMap.put(101004, "Bluetooth:NOT FOUND DEVICE");
		errorMap.put(101005, "Bluetooth:Discovery is NOT ok");

		errorMap.put(102000, "SimCard_SmartcardService");
		errorMap.put(102001, "SmartcardService:NOT Connected");
		errorMap.put(102002, "SmartcardService:NOT Exist Reader");
		errorMap.put(102003, "SmartcardService:LogicalChannel is closed");

		errorMap.put(103000, "NFCDevice_NFCService");
		errorMap.put(103001, "NOT FOUND NFC");
		errorMap.put(103002, "NFC NOT Enabled");
		errorMap.put(103003, "Tag is NOT Connected");

		errorMap.put(104000, "Rwatch_JinKaJAR");
		errorMap.put(104001, "Device NOT FOUND");
		errorMap.put(104002, "");
		errorMap.put(104003, "");
	}

	public void Set(Number code) {
		Code = code;
	}

	public void Set(String customMsg) {
		Code = -1;
		CustomMessage = customMsg;
	}

	public String GetMessage() {
		// -1 is reserved for text messages; a code absent from errorMap, such as 999, makes
		// GetMessage return null.
		if (Code.intValue() == -1) {
			return CustomMessage;
		} else {
			return errorMap.get(Code);
		}
	}
}
