/*
 * Wraps an Api instance for device discovery, pairing, connection and framed transactions. The Api
 * is held in a static field that each constructor call replaces, so all instances and getApi share
 * the most recently created one, and getApi returns null before any instance exists. Transactions
 * pass from raw bytes or beans through sand_multi_trace into transceive. Transceive sends with
 * iTimeout, 10000 by default, and passes nonzero codes back unchanged; -10 marks a null argument.
 */
package com.brivivan.common;

import android.content.Context;

import cn.com.brivivan.sanddll.api.Api;
import cn.com.brivivan.sanddll.bean.BeanDowndata;
import cn.com.brivivan.sanddll.bean.BeanTransResult;
import cn.com.brivivan.sanddll.bean.BeanTransStart;
import cn.com.brivivan.sanddll.bean.BeanUpdata;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.ralsarix.utils.StringUtil;

public class MultiTrace {
	/**
	 * Fill byte handed to every transaction bean; it defaults to 0x20.
	 */
	public byte bFillByte;
	public int iTimeout;
	private static Api api;
	
	
	public MultiTrace(Context context){
		bFillByte = 0x20;
		iTimeout = 10000;
		MultiTrace.api = new Api(context);
	}
	
	public static Api getApi(){
		return api;
	}
	
	
	public int startDiscoveryDevices(Interface.DiscoveryDevicesListener discoveryDevicesListener, int scanDeviceTimeOut, long setScanDeviceParam) {
		return MultiTrace.api.startDiscoveryDevices(discoveryDevicesListener, scanDeviceTimeOut, setScanDeviceParam);
	}
	
	public void stopDiscoveryDevices() {
		MultiTrace.api.stopDiscoveryDevices();
	}
	
	public int pair(DeviceInfo deviceInfo, Interface.PairDeviceListener pairDeviceListener) {
		return MultiTrace.api.pair(deviceInfo, pairDeviceListener);
	}
	
	public int connect (DeviceInfo deviceInfo) {
		return MultiTrace.api.connect(deviceInfo);
	}
	
	public void disconnect () {
		MultiTrace.api.disconnect();
	}
	
	public boolean isConnected(){
		return MultiTrace.api.isConnected();
	}
	
	public String getDeviceSerialNo(){
		return MultiTrace.api.getDeviceSerialNo();
	}
	
	public int initPos() {
		return MultiTrace.api.initPos();
	}
	
	public int test() {
		return MultiTrace.api.test();
	}
	
	private int transceive (BeanTransStart start, BeanTransResult result) {
		if (start == null || result == null) return -10;

		int retval = MultiTrace.api.transSendRecv(start, result, iTimeout);
		
		if (retval != 0) return retval;
		return 0;
	}
	
	public int sand_multi_trace(BeanUpdata updata, BeanDowndata downdata) {
		if (updata == null || downdata == null) return -10;
		
		BeanTransStart start = new BeanTransStart(bFillByte);
		updata.copyToBeanTransStart(start);
		BeanTransResult result = new BeanTransResult(bFillByte);
		int iRet = transceive(start, result);
		// The reply is copied out even when the transfer failed, so callers get whatever the
		// result holds along with the error code.
		downdata.copyFromBeanTransResult(result);
		if (iRet != 0) {
			return iRet;
		}
		
		return 0;
	}
	
	public int sand_multi_trace(byte[] byteUpData, byte[] byteDownData) {
		if (byteUpData == null || byteDownData == null) return -10;
		
		BeanUpdata updata = new BeanUpdata(bFillByte);
		updata.fromByteArray(byteUpData);
		
		// This check runs after parsing, so input shorter than the bean's layout returns -13 only
		// once fromByteArray has already read it.
		if (byteUpData.length < updata.length())
			return -13;
		
		BeanDowndata downdata = new BeanDowndata(bFillByte);
		
		int iRet = sand_multi_trace(updata, downdata);
		
		StringUtil.memcpy(byteDownData, downdata.toByteArray());
		// The copy runs before this check, and a short output buffer returns -14 even when the
		// transfer itself reported an error.
		if (byteDownData.length < downdata.length()) {
			return -14;
		}
		
		if (iRet != 0) {
			return iRet;
		}
		
		return 0;
	}
}
