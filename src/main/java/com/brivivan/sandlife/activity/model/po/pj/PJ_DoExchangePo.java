/*
 * Carries the details of one coupon exchange for a boat trip: generate fills it from a PJ_PortPo
 * sailing, an optional PJOrderPo order and a coupon code. The Parcelable members let it be passed
 * between Android components inside a Parcel. All nine fields are strings, and the constructor
 * that reads a Parcel must take them in exactly the order writeToParcel writes them.
 */
package com.brivivan.sandlife.activity.model.po.pj;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.util.StringUtil;

public class PJ_DoExchangePo implements Parcelable {

    /**
     * Holds whatever the order's getNum returns; it is declared first but written to and read from
     * the Parcel last, after couponCode.
     */
    private String num;
    private String sailBeginTime;//航线时间
    private String startWhart;//开始码头
    private String boatName;//航班名
    private String flightRouteName;//航线名
    private String boatNo;//船只编号
    private String flightId;//航班id
    private String mobile;//手机号
    private String couponCode;//兑换券号码


    /**
     * Android uses this factory to rebuild instances from a Parcel and to allocate typed arrays,
     * so it has to stay public static and be named CREATOR.
     */
    public static final Creator<PJ_DoExchangePo> CREATOR = new Creator<PJ_DoExchangePo>() {
        @Override
        public PJ_DoExchangePo createFromParcel(Parcel in) {
            return new PJ_DoExchangePo(in);
        }

        @Override
        public PJ_DoExchangePo[] newArray(int size) {
            return new PJ_DoExchangePo[size];
        }
    };

    public PJ_DoExchangePo() {
    }

    /**
     * Reads the fields in the same order writeToParcel writes them; adding, removing or reordering
     * a field on one side only would shift every later value into the wrong field.
     */
    protected PJ_DoExchangePo(Parcel in) {
        sailBeginTime = in.readString();
        startWhart = in.readString();
        boatName = in.readString();
        flightRouteName = in.readString();
        boatNo = in.readString();
        flightId = in.readString();
        mobile = in.readString();
        couponCode = in.readString();
        num = in.readString();
    }

    /**
     * Returns null when the sailing is null or StringUtil.isBlank reports the coupon code blank,
     * so callers must check the result; a null order is accepted and just leaves num and mobile
     * null.
     */
    public static PJ_DoExchangePo generate(PJ_PortPo pjPortPo, PJOrderPo result, String couponCode) {
        if (pjPortPo == null || StringUtil.isBlank(couponCode)) {
            return null;
        }
        PJ_DoExchangePo pjDoExchangePo = new PJ_DoExchangePo();
        // Copies six sailing fields from the port object; the other PJ_PortPo fields, such as
        // arriveWhart, travelTime and the two price lists, are not carried over.
        pjDoExchangePo.setSailBeginTime(pjPortPo.getSailBeginTime());
        pjDoExchangePo.setStartWhart(pjPortPo.getStartWhart());
        pjDoExchangePo.setBoatName(pjPortPo.getBoatName());
        pjDoExchangePo.setFlightRouteName(pjPortPo.getFlightRouteName());
        pjDoExchangePo.setBoatNo(pjPortPo.getBoatNo());
        pjDoExchangePo.setFlightId(pjPortPo.getFlightId());
        if (result != null) {
            pjDoExchangePo.setNum(result.getNum());
            pjDoExchangePo.setMobile(result.getMobile());
        }
        pjDoExchangePo.setCouponCode(couponCode);
        return pjDoExchangePo;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getSailBeginTime() {
        return sailBeginTime;
    }

    public void setSailBeginTime(String sailBeginTime) {
        this.sailBeginTime = sailBeginTime;
    }

    public String getStartWhart() {
        return startWhart;
    }

    public void setStartWhart(String startWhart) {
        this.startWhart = startWhart;
    }

    public String getBoatName() {
        return boatName;
    }

    public void setBoatName(String boatName) {
        this.boatName = boatName;
    }

    public String getFlightRouteName() {
        return flightRouteName;
    }

    public void setFlightRouteName(String flightRouteName) {
        this.flightRouteName = flightRouteName;
    }

    public String getBoatNo() {
        return boatNo;
    }

    public void setBoatNo(String boatNo) {
        this.boatNo = boatNo;
    }

    public String getFlightId() {
        return flightId;
    }

    public void setFlightId(String flightId) {
        this.flightId = flightId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * The flags argument is ignored; a null field is written as a null string and comes back as
     * null when the Parcel is read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sailBeginTime);
        dest.writeString(startWhart);
        dest.writeString(boatName);
        dest.writeString(flightRouteName);
        dest.writeString(boatNo);
        dest.writeString(flightId);
        dest.writeString(mobile);
        dest.writeString(couponCode);
        dest.writeString(num);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
