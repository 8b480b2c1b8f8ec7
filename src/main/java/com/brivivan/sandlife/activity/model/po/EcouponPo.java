/*
 * Holds one electronic coupon record as twelve public String fields, also reachable through
 * getters and setters. Because the fields are public, direct writes and setter calls change the
 * same values, and neither path validates anything. The class is Serializable, and every field is
 * a String, so the whole object serializes.
 */
package com.brivivan.sandlife.activity.model.po;

import java.io.Serializable;

/*
 * 电子代金券
 */
public class EcouponPo implements Serializable {
	public String dma;					//DMA:代码
	/**
	 * Start and end times are text, and nothing in this class compares or parses them.
	 */
	public String start_time;			//开始时间
	public String end_time;				//结束时间
	public String coupon_bn;			//coupon 编码
	public String item_id;				//代金券(优惠券)id
	public String ecoupon_status;		//电子券的状态
	public String cashcoupon_id;		//代金券id
	public String createtime;			//电子代金券生成时间
	public String cashcoupon_image_url;	//电子代金券二维码
	public String mobile;				//所属会员手机
	public String name;					//所属会员名
	public String resource;				//代金券渠道

	/**
	 * The accessors come in a different order from the fields, and each one reads or writes
	 * exactly one field.
	 */
	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEcoupon_status() {
		return ecoupon_status;
	}

	public void setEcoupon_status(String ecoupon_status) {
		this.ecoupon_status = ecoupon_status;
	}

	public String getCashcoupon_image_url() {
		return cashcoupon_image_url;
	}

	public void setCashcoupon_image_url(String cashcoupon_image_url) {
		this.cashcoupon_image_url = cashcoupon_image_url;
	}

	public String getCoupon_bn() {
		return coupon_bn;
	}

	public void setCoupon_bn(String coupon_bn) {
		this.coupon_bn = coupon_bn;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDma() {
		return dma;
	}

	public void setDma(String dma) {
		this.dma = dma;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getItem_id() {
		return item_id;
	}

	public void setItem_id(String item_id) {
		this.item_id = item_id;
	}

	public String getCashcoupon_id() {
		return cashcoupon_id;
	}

	public void setCashcoupon_id(String cashcoupon_id) {
		this.cashcoupon_id = cashcoupon_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	@Override
	public String toString() {
		// Prints all twelve fields starting with createtime, in an order different from the
		// declarations, and a null field prints as null.
		return "EcouponPo{" +
				"createtime='" + createtime + '\'' +
				", cashcoupon_id='" + cashcoupon_id + '\'' +
				", end_time='" + end_time + '\'' +
				", item_id='" + item_id + '\'' +
				", dma='" + dma + '\'' +
				", name='" + name + '\'' +
				", start_time='" + start_time + '\'' +
				", coupon_bn='" + coupon_bn + '\'' +
				", cashcoupon_image_url='" + cashcoupon_image_url + '\'' +
				", ecoupon_status='" + ecoupon_status + '\'' +
				", mobile='" + mobile + '\'' +
				", resource='" + resource + '\'' +
				'}';
	}

}
