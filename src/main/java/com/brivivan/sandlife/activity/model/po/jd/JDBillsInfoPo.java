/*
 * Holds one bill: a delivery address, a list of goods entries and four amounts kept as text, and
 * can be written to and rebuilt from an Android Parcel so it can pass between components. The
 * Parcel constructor and writeToParcel must handle the fields in the same order: address, goods
 * list, totalNum, total, cost, amount. The static CREATOR is what Android calls to rebuild
 * instances and arrays.
 */
package com.brivivan.sandlife.activity.model.po.jd;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JDBillsInfoPo implements Parcelable,Comparable {
	private JDAddrInfoPo addrInfo;
	private List<JDGoodsListPo> goodsList;
	private String totalNum;
	private String total;
	private String cost;
	private String amount;
	
	public JDAddrInfoPo getAddrInfo() {
		return addrInfo;
	}
	public void setAddrInfo(JDAddrInfoPo addrInfo) {
		this.addrInfo = addrInfo;
	}
	public List<JDGoodsListPo> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<JDGoodsListPo> goodsList) {
		this.goodsList = goodsList;
	}
	public String getTotalNum() {
		return totalNum;
	}
	public void setTotalNum(String totalNum) {
		this.totalNum = totalNum;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}		
	
	/**
	 * Reads fields in exactly the order writeToParcel wrote them; moving one read without the
	 * matching write shifts every later string into the wrong field.
	 */
	protected JDBillsInfoPo(Parcel in) {
		addrInfo=in.readParcelable(JDAddrInfoPo.class.getClassLoader());;
		// Uses the goods type's CREATOR; a null list written by writeTypedList comes back as null,
		// not as an empty list.
		goodsList = in.createTypedArrayList(JDGoodsListPo.CREATOR);
		totalNum = in.readString();
		total = in.readString();
		cost = in.readString();
		amount = in.readString();
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The address is written with its class name, so readParcelable can find the right creator
		// through that class's loader.
		dest.writeParcelable(addrInfo, flags);
		dest.writeTypedList(goodsList);
		dest.writeString(totalNum);
		dest.writeString(total);
		dest.writeString(cost);
		dest.writeString(amount);
	}
	public static final Parcelable.Creator<JDBillsInfoPo> CREATOR = new Creator<JDBillsInfoPo>() {
        @Override
        public JDBillsInfoPo createFromParcel(Parcel in) {
            return new JDBillsInfoPo(in);
        }

        @Override
        public JDBillsInfoPo[] newArray(int size) {
            return new JDBillsInfoPo[size];
        }
    };
	@Override
	public int compareTo(Object arg0) {
		return 0;
	}
	@Override
	public int describeContents() {
		return 0;
	}
}
