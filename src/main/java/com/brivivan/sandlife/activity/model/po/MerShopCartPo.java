/*
 * Holds one merchant's group of cart goods plus a checked flag, and carries it between Android
 * components as a Parcelable. Parcel reads are positional, so writeToParcel and the Parcel
 * constructor must handle the six strings and the goods list in the same order. Equality is
 * decided by comparing merchant fields and then the goods lists element by element. Any exception
 * raised during those checks counts as unequal.
 */
package com.brivivan.sandlife.activity.model.po;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MerShopCartPo implements Parcelable,Comparable {
    private String seller_id;        //卖家会员ID
    private String merId;            //商户ID
    private String merIdent;         //商户标识
    private String merIcon;         //商户图标
    private String merName;          //商户名称
    private String sum;              //小计
    private List<GoodsShopCartPo> goodsList;
    /**
     * Kept only in memory: writeToParcel does not write it, so an instance rebuilt through CREATOR
     * starts as false.
     */
    private boolean isChecked = false;

    public MerShopCartPo(String seller_id, String merId, String merIdent, String merIcon,
                         String merName, String sum, List<GoodsShopCartPo> goodsList){
        this.seller_id = seller_id;
        this.merId = merId;
        this.merIdent = merIdent;
        this.merIcon = merIcon;
        this.merName = merName;
        this.sum = sum;
        this.goodsList = goodsList;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. goodsList is rebuilt with
     * GoodsShopCartPo.CREATOR, which pairs with writeTypedList.
     */
    protected MerShopCartPo(Parcel in) {
        seller_id = in.readString();
        merId = in.readString();
        merIdent = in.readString();
        merIcon = in.readString();
        merName = in.readString();
        sum = in.readString();
        goodsList = in.createTypedArrayList(GoodsShopCartPo.CREATOR);
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getMerIdent() {
        return merIdent;
    }

    public void setMerIdent(String merIdent) {
        this.merIdent = merIdent;
    }

    public String getMerIcon() {
        return merIcon;
    }

    public void setMerIcon(String merIcon) {
        this.merIcon = merIcon;
    }


    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }


    public List<GoodsShopCartPo> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<GoodsShopCartPo> goodsList) {
        this.goodsList = goodsList;
    }


    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(seller_id);
        dest.writeString(merId);
        dest.writeString(merIdent);
        dest.writeString(merIcon);
        dest.writeString(merName);
        dest.writeString(sum);
        // writeTypedList records the length before the items, and records a null list so that
        // createTypedArrayList gives null back.
        dest.writeTypedList(goodsList);
    }

    /**
     * Android calls createFromParcel to rebuild each instance and newArray when it reads arrays of
     * them.
     */
    public static final Creator<MerShopCartPo> CREATOR = new Creator<MerShopCartPo>() {
        @Override
        public MerShopCartPo createFromParcel(Parcel in) {
            return new MerShopCartPo(in);
        }

        @Override
        public MerShopCartPo[] newArray(int size) {
            return new MerShopCartPo[size];
        }
    };

    /**
     * Returns 0 for any argument, so Collections.sort, which is stable, leaves a list of these in
     * its existing order.
     */
    @Override
    public int compareTo(Object o) {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Starts true and is cleared by any mismatch. An argument that is not a MerShopCartPo,
        // including null, gives false.
        boolean b = true;
        if(o instanceof MerShopCartPo){
            MerShopCartPo other = (MerShopCartPo) o;
            try {
                // Compares merId, merIdent, merIcon, merName and sum; seller_id and isChecked take
                // no part. A null field on this side throws NullPointerException, which the catch
                // turns into false.
                if(!this.merId.equals(other.merId)
                        || !this.merIdent.equals(other.merIdent)
                        || !this.merIcon.equals(other.merIcon)
                        || !this.merName.equals(other.merName)
                        || !this.sum.equals(other.sum)){
                    b = false;
                }else{

                    // Two null lists count as equal. If only one list is null, size() throws and
                    // the catch returns false; for example, a list of 2 goods against a null list
                    // gives false.
                    if(this.goodsList==null && other.goodsList==null){
                        b = true;
                    }else{
                        if(this.goodsList.size()==other.goodsList.size()){
                            // Lists of equal size are compared position by position, so the same
                            // goods in a different order are unequal.
                            for (int i = 0; i < goodsList.size(); i++) {
                                if(!this.goodsList.get(i).equals(other.goodsList.get(i))){
                                    b = false;
                                    break;
                                }
                            }
                        }else{
                            b = false;
                        }
                    }
                }
            }catch (Exception e){
                b = false;
            }
        }else{
            b = false;
        }
        return b;
    }
}
