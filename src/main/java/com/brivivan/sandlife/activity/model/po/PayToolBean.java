/*
 * Parcelable description of one payment option, holding string flags and texts plus an optional
 * nested AccountBean with balances and card identifiers. Parcel data is positional, so
 * writeToParcel, readFromParcel and the Parcel constructor must visit the eleven fields in the
 * same order. AccountBean's three matching methods must do the same for its nine fields.
 * readFromParcel refills an existing instance, while CREATOR builds a new one through the
 * protected constructor.
 */
package com.brivivan.sandlife.activity.model.po;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付工具类
 */
public class PayToolBean implements Parcelable {

    private String img;
    private String bindedFlag;
    private String payType;
    private String whDefault;
    private String available;
    private String description;
    private String title;
    private String invisibleFlag;
    /**
     * May be null; writeParcelable records a null, and readParcelable then returns null.
     */
    private AccountBean account;
    private String order;
    private String status;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBindedFlag() {
        return bindedFlag;
    }

    public void setBindedFlag(String bindedFlag) {
        this.bindedFlag = bindedFlag;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getWhDefault() {
        return whDefault;
    }

    public void setWhDefault(String whDefault) {
        this.whDefault = whDefault;
    }

    public String getAvailable() {
        return available;
    }

    public void setAvailable(String available) {
        this.available = available;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvisibleFlag() {
        return invisibleFlag;
    }

    public void setInvisibleFlag(String invisibleFlag) {
        this.invisibleFlag = invisibleFlag;
    }

    public AccountBean getAccount() {
        return account;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.img);
        dest.writeString(this.bindedFlag);
        dest.writeString(this.payType);
        dest.writeString(this.whDefault);
        dest.writeString(this.available);
        dest.writeString(this.description);
        dest.writeString(this.title);
        dest.writeString(this.invisibleFlag);
        // writeParcelable writes the account's class name before its fields, so the reading side
        // can find AccountBean's CREATOR. It sits between invisibleFlag and order, and both
        // readers must keep that position.
        dest.writeParcelable(this.account, flags);
        dest.writeString(this.order);
        dest.writeString(this.status);
    }

    /**
     * Overwrites every field of this instance in write order. The parcel must be positioned at the
     * start of a PayToolBean's data, or every later field is read from the wrong bytes.
     */
    public void readFromParcel(Parcel source) {
        this.img = source.readString();
        this.bindedFlag = source.readString();
        this.payType = source.readString();
        this.whDefault = source.readString();
        this.available = source.readString();
        this.description = source.readString();
        this.title = source.readString();
        this.invisibleFlag = source.readString();
        // AccountBean's class loader is passed because readParcelable loads the class by the name
        // written into the parcel, and a default loader may not see app classes.
        this.account = source.readParcelable(AccountBean.class.getClassLoader());
        this.order = source.readString();
        this.status = source.readString();
    }

    /**
     * Starts with every field null, for filling in through the setters.
     */
    public PayToolBean() {
    }

    /**
     * Used by CREATOR and duplicates readFromParcel. A field added to one must be added to the
     * other and to writeToParcel, in the same position in all three.
     */
    protected PayToolBean(Parcel in) {
        this.img = in.readString();
        this.bindedFlag = in.readString();
        this.payType = in.readString();
        this.whDefault = in.readString();
        this.available = in.readString();
        this.description = in.readString();
        this.title = in.readString();
        this.invisibleFlag = in.readString();
        this.account = in.readParcelable(AccountBean.class.getClassLoader());
        this.order = in.readString();
        this.status = in.readString();
    }

    /**
     * Android calls createFromParcel for each incoming instance and newArray when it reads arrays
     * of PayToolBean.
     */
    public static final Parcelable.Creator<PayToolBean> CREATOR = new Parcelable.Creator<PayToolBean>() {
        @Override
        public PayToolBean createFromParcel(Parcel source) {
            return new PayToolBean(source);
        }

        @Override
        public PayToolBean[] newArray(int size) {
            return new PayToolBean[size];
        }
    };

    /**
     * Account data for a payment option, written inside the outer bean's parcel. All nine values
     * are strings, so balances are neither parsed nor validated here.
     */
    public static class AccountBean implements Parcelable {

        private String freezedBalance;
        private String useableBalance;
        private String balance;
        private String directionsUse;
        private String walletBalance;
        private String accNo;
        private String cardType;
        private String accSeq;
        private String bindId;

        public String getFreezedBalance() {
            return freezedBalance;
        }

        public void setFreezedBalance(String freezedBalance) {
            this.freezedBalance = freezedBalance;
        }

        public String getUseableBalance() {
            return useableBalance;
        }

        public void setUseableBalance(String useableBalance) {
            this.useableBalance = useableBalance;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getDirectionsUse() {
            return directionsUse;
        }

        public void setDirectionsUse(String directionsUse) {
            this.directionsUse = directionsUse;
        }

        public String getWalletBalance() {
            return walletBalance;
        }

        public void setWalletBalance(String walletBalance) {
            this.walletBalance = walletBalance;
        }

        public String getAccNo() {
            return accNo;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public String getCardType() {
            return cardType;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public String getAccSeq() {
            return accSeq;
        }

        public void setAccSeq(String accSeq) {
            this.accSeq = accSeq;
        }

        public String getBindId() {
            return bindId;
        }

        public void setBindId(String bindId) {
            this.bindId = bindId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order defines the layout that readFromParcel and the Parcel constructor below read
         * back. Reordering any line here requires the same change in both readers.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.freezedBalance);
            dest.writeString(this.useableBalance);
            dest.writeString(this.balance);
            dest.writeString(this.directionsUse);
            dest.writeString(this.walletBalance);
            dest.writeString(this.accNo);
            dest.writeString(this.cardType);
            dest.writeString(this.accSeq);
            dest.writeString(this.bindId);
        }

        /**
         * Refills this instance in the same order as writeToParcel. The parcel must be positioned
         * at the start of an AccountBean's fields.
         */
        public void readFromParcel(Parcel source) {
            this.freezedBalance = source.readString();
            this.useableBalance = source.readString();
            this.balance = source.readString();
            this.directionsUse = source.readString();
            this.walletBalance = source.readString();
            this.accNo = source.readString();
            this.cardType = source.readString();
            this.accSeq = source.readString();
            this.bindId = source.readString();
        }

        public AccountBean() {
        }

        /**
         * Used by CREATOR and mirrors readFromParcel field for field, so a change to the field
         * layout must be made in both methods and in writeToParcel.
         */
        protected AccountBean(Parcel in) {
            this.freezedBalance = in.readString();
            this.useableBalance = in.readString();
            this.balance = in.readString();
            this.directionsUse = in.readString();
            this.walletBalance = in.readString();
            this.accNo = in.readString();
            this.cardType = in.readString();
            this.accSeq = in.readString();
            this.bindId = in.readString();
        }

        /**
         * PayToolBean's readParcelable call finds this field by reflection, after loading
         * AccountBean through the class name written in the parcel.
         */
        public static final Parcelable.Creator<AccountBean> CREATOR = new Parcelable.Creator<AccountBean>() {
            @Override
            public AccountBean createFromParcel(Parcel source) {
                return new AccountBean(source);
            }

            @Override
            public AccountBean[] newArray(int size) {
                return new AccountBean[size];
            }
        };
    }
}
