/*
 * Defines integer result codes for operations: zero means finished and every failure is negative.
 */
package com.ralsarix.common;

public class ErrorCode {
	public static final int iFinish = 0;
	/**
	 * Generic failure; the specific failures run consecutively from -10 down to -20, covering
	 * input, send and receive, buffer length, device, Bluetooth state and data format.
	 */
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
	
}
