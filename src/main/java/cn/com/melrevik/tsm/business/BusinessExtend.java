/*
 * Declares the electronic-coupon operations: applying for one, getting a code with an effective
 * time, querying one or a page of them, and using one against an order. Every method reports
 * failure by throwing BusinessException.
 */
package cn.com.melrevik.tsm.business;

import cn.com.melrevik.tsm.business.bean.ElectronicTakeUp;
import cn.com.melrevik.tsm.business.bean.IdentifyingCode;
import cn.com.melrevik.tsm.business.bean.MainOrder;
import cn.com.melrevik.tsm.business.enums.EnumCardIoType;
import cn.com.melrevik.tsm.business.exception.BusinessException;

import java.util.List;

/**
 * 扩展业务：电子券等
 */
public interface BusinessExtend {

	int applyForElectronicTakeUp(byte[] userId, byte[] orderId) throws BusinessException;

	IdentifyingCode obtainIdentifyingCode(int effectiveTime, String orderNumber) throws BusinessException;

	ElectronicTakeUp queryElectronicTakeUp(byte[] electronicCode, byte[] orderId) throws BusinessException;

	List<ElectronicTakeUp> queryElectronicTakeUps(byte[] userId, byte status, int pageSize) throws BusinessException;

	/**
	 * Returns a MainOrder, the same bean type the pay and activation calls of CardAppTrade return.
	 */
	MainOrder useElectronicTakeUp(byte[] electronicCode, byte[] orderId, byte[] consumptionRegionId, EnumCardIoType supportEnumCardIoType) throws BusinessException;
}
