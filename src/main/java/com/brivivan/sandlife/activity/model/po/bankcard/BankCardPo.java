/*
 * Holds one bank card's id, number, bank name, type and image strings, and lets Android move it
 * between components as a Parcelable. writeToParcel writes the seven fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Adding,
 * removing or reordering a field must change both methods together, or values land in the wrong
 * fields.
 */
package com.brivivan.sandlife.activity.model.po.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class BankCardPo implements Parcelable {

    private String card_id;
    private String card_no;
    private String bank_name;
    private String type;    // 0为默认卡 （唯一） 1为的是可用卡
    private String icon;
    private String webimage;
    private String pcimage;

    /**
     * The only declared constructor. Each readString call must mirror the writeString at the same
     * position in writeToParcel.
     */
    protected BankCardPo(Parcel in) {
        card_id = in.readString();
        card_no = in.readString();
        bank_name = in.readString();
        type = in.readString();
        icon = in.readString();
        webimage = in.readString();
        pcimage = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild single instances and arrays
     * from a Parcel.
     */
    public static final Creator<BankCardPo> CREATOR = new Creator<BankCardPo>() {
        @Override
        public BankCardPo createFromParcel(Parcel in) {
            return new BankCardPo(in);
        }

        @Override
        public BankCardPo[] newArray(int size) {
            return new BankCardPo[size];
        }
    };

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWebimage() {
        return webimage;
    }

    public void setWebimage(String webimage) {
        this.webimage = webimage;
    }

    public String getPcimage() {
        return pcimage;
    }

    public void setPcimage(String pcimage) {
        this.pcimage = pcimage;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object carries only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(card_id);
        dest.writeString(card_no);
        dest.writeString(bank_name);
        dest.writeString(type);
        dest.writeString(icon);
        dest.writeString(webimage);
        dest.writeString(pcimage);
    }
}
