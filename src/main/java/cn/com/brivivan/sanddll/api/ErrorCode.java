/*
 * Defines the integer result codes that the device and transaction calls return, and maps each one
 * to a Chinese message for display. Zero means success and every failure code is negative.
 */
package cn.com.brivivan.sanddll.api;

import android.util.SparseArray;

public class ErrorCode
{
	public static final int iFinish = 0;
	public static final int iUnknowError = -1;

	public static final int iInputDataError = -10;
	public static final int iSendError = -11;
	public static final int iRecvError = -12;
	public static final int iSendBufLenError = -13;
	public static final int iRecvBufLenError = -14;
	public static final int iDeviceNotConnectError = -15;
	public static final int iDeviceNotBondedError = -16;
	public static final int iBluetoothNotEnabledError = -17;
	public static final int iSendDataFormatError = -18;
	public static final int iRecvDataFormatError = -19;
	public static final int iDeviceNotSupportedError = -20;
	/**
	 * -21 has no constant and no message, so getErrMsg(-21) returns null.
	 */
	public static final int iTransTypeNotSupportedError = -22;
	public static final int iUPPayPluginNotInstalledError = -23;
	public static final int iUPPayFail = -24;
	
	public static final int iSptccCreditFail = -25;
	public static final int iSptccCreditDubious = -26;
	public static final int iSptccOrderStatusUnknow = -27;
	public static final int iSptccBusinessException = -28;
	public static final int iSptccOrderStatusError = -29;
	public static final int iSptccBalanceExceedError = -30;

	// 错误消息列表。如需在交易界面显示错误消息，可调用getErrMsg代码得到相应的错误消息。
	private static SparseArray<String> errMessages = new SparseArray<String>();
	static {
		// The map is filled once when the class loads. A new constant above needs its own put
		// here, or getErrMsg returns null for it.
		errMessages.put(iFinish, "交易成功");
		errMessages.put(iUnknowError, "未知错误");
		errMessages.put(iInputDataError, "输入参数有误");
		errMessages.put(iSendError, "发送数据错误");
		errMessages.put(iRecvError, "接收数据错误");
		errMessages.put(iSendBufLenError, "发送数据长度错误");
		errMessages.put(iRecvBufLenError, "接收数据长度错误");
		errMessages.put(iDeviceNotConnectError, "设备未连接");
		errMessages.put(iDeviceNotBondedError, "设备未绑定");
		errMessages.put(iBluetoothNotEnabledError, "蓝牙未启动");
		errMessages.put(iSendDataFormatError, "发送数据格式错误");
		errMessages.put(iRecvDataFormatError, "接收数据格式错误");
		errMessages.put(iDeviceNotSupportedError, "设备不支持");
		errMessages.put(iTransTypeNotSupportedError, "交易类型不支持");
		errMessages.put(iUPPayPluginNotInstalledError, "银联支付控件未安装");
		errMessages.put(iUPPayFail, "银联支付失败");
		
		errMessages.put(iSptccCreditFail, "充值失败");
		errMessages.put(iSptccCreditDubious, "充值结果未决");
		errMessages.put(iSptccOrderStatusUnknow, "未知订单状态");
		errMessages.put(iSptccBusinessException, "业务异常");
		errMessages.put(iSptccOrderStatusError, "订单状态错误");
		errMessages.put(iSptccBalanceExceedError, "卡内余额超限");
		
	}

	/**
	 * SparseArray.get returns null for any code without an entry, such as -21 or any positive
	 * value, so callers must handle null before displaying the result.
	 */
	public static String getErrMsg(int errorCode)
	{
		return errMessages.get(errorCode);
	}
}
