/*
 * Pairs a business order status with an application activation status; both are filled through
 * setters and start null.
 */
package cn.com.melrevik.tsm.business.bean;

import cn.com.melrevik.tsm.business.enums.EnumAppActivationStatus;
import cn.com.melrevik.tsm.business.enums.EnumBusinessOrderStatus;

/**
 * 卡片业务状态
 */
public class CardBusinessStatus {

	private EnumBusinessOrderStatus businessOrderStatus;
	private EnumAppActivationStatus activationStatus;

	public void setBusinessOrderStatus(EnumBusinessOrderStatus businessOrderStatus) {
		this.businessOrderStatus = businessOrderStatus;
	}

	public void setActivationStatus(EnumAppActivationStatus activationStatus) {
		this.activationStatus = activationStatus;
	}
}
