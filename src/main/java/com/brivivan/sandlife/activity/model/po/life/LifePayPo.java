/*
 * Describes one payment company: its number, name, support status and dates, the payment types it
 * offers and the list of form items it needs. Most text fields start as "", while both lists start
 * as null. getSpeDes gives callers the form items reordered so that items whose filedType is 1
 * come before all others.
 */
package com.brivivan.sandlife.activity.model.po.life;

import java.util.ArrayList;
import java.util.List;

public  class LifePayPo {
	private String agencyNo="";/*单位编号*/
	private String payComname="";/*单位名称*/
	private String status="";/*支持状态*/
	private String paystartDate="";/*支持日期*/
	private String speStatus="";/*特殊服务*/
	private String payendDate="";/*停用日期*/
	private List<LifePayTypePo> payType;
	private List<LifePaySpePo> speDes;

	public String getPayComname() {
		return payComname;
	}

	public void setPayComname(String payComname) {
		this.payComname = payComname;
	}

	public String getAgencyNo() {
		return agencyNo;
	}

	public void setAgencyNo(String agencyNo) {
		this.agencyNo = agencyNo;
	}

	/**
	 * With two or more items, builds a fresh list holding items whose filedType is 1 first, then
	 * every other item, each group in its original order; for items A,B,C,D with filedType 0,1,0,1
	 * the result is B,D,A,C. With null, empty or one item it returns the stored list itself, so
	 * only then do changes by the caller reach this object.
	 */
	public List<LifePaySpePo> getSpeDes() {
		if(speDes!=null&&speDes.size()>1){
			List<LifePaySpePo> newSpeDes = new ArrayList<LifePaySpePo>();
			List<LifePaySpePo> speDesShow = new ArrayList<LifePaySpePo>();
			List<LifePaySpePo> speDesHide = new ArrayList<LifePaySpePo>();
			for (LifePaySpePo newPo : this.speDes){
				if (newPo.getFiledType()==1){
					speDesShow.add(newPo);
				}else {
					speDesHide.add(newPo);
				}
			}
			// Visible items are added before hidden ones; swapping these two lines would put
			// hidden items first.
			newSpeDes.addAll(speDesShow);
			newSpeDes.addAll(speDesHide);
			return newSpeDes;
		}
		return speDes;
	}

	public void setSpeDes(List<LifePaySpePo> speDes) {

		this.speDes = speDes;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPaystartDate() {
		return paystartDate;
	}

	public void setPaystartDate(String paystartDate) {
		this.paystartDate = paystartDate;
	}

	public List<LifePayTypePo> getPayType() {
		return payType;
	}

	public void setPayType(List<LifePayTypePo> payType) {
		this.payType = payType;
	}

	public String getSpeStatus() {
		return speStatus;
	}

	public void setSpeStatus(String speStatus) {
		this.speStatus = speStatus;
	}

	public String getPayendDate() {
		return payendDate;
	}

	public void setPayendDate(String payendDate) {
		this.payendDate = payendDate;
	}
}
