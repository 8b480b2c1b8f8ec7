/*
 * Holds which scan-pay methods are switched on, as one boolean flag per method, plus a help object
 * and an instalment object. getPayList turns these into an ordered list of PayTypePo entries for
 * display. Each call builds a fresh list in a fixed order and adds an entry only for each enabled
 * flag. The instalment entry is added only when stagepay is present and reports itself valid. The
 * separately stored paymode list is not read by getPayList.
 */
package com.brivivan.sandlife.activity.model.po.scanpay;

import com.brivivan.sandlife.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码付款方式Po
 */
public class PayMethodPo {
    /**
     * 帮助信息
     */
    private PayHelpPo sdcard_help;

    /**
     * 久彰宝支付
     */
    private boolean sandpay;

    /**
     * 福利宝
     */
    private boolean sandbaopay;

    /**
     * 微信
     */
    private boolean wxapppay;

    /**
     * 银联支付
     */
    private boolean bankapppay;

    /**
     * 福利呗分期
     */
    private StagepayPo stagepay;

    /**
     * 微信小程序支付
     */
    private boolean wxminipay;

    /**
     * 数字人民币
     */
    private boolean rmb;

    /**
     * 云闪付
     */
    private boolean unionpay;

    /**
     * 支付宝
     */
    private boolean alipay;

    //支付方式列表
    private List<PayTypePo> paymode;

    public PayHelpPo getSdcard_help() {
        return sdcard_help;
    }

    public void setSdcard_help(PayHelpPo sdcard_help) {
        this.sdcard_help = sdcard_help;
    }

    public boolean isSandpay() {
        return sandpay;
    }

    public void setSandpay(boolean sandpay) {
        this.sandpay = sandpay;
    }

    public boolean isSandbaopay() {
        return sandbaopay;
    }

    public void setSandbaopay(boolean sandbaopay) {
        this.sandbaopay = sandbaopay;
    }

    public boolean isWxapppay() {
        return wxapppay;
    }

    public void setWxapppay(boolean wxapppay) {
        this.wxapppay = wxapppay;
    }

    public boolean isBankapppay() {
        return bankapppay;
    }

    public void setBankapppay(boolean bankapppay) {
        this.bankapppay = bankapppay;
    }

    public StagepayPo getStagepay() {
        return stagepay;
    }

    public void setStagepay(StagepayPo stagepay) {
        this.stagepay = stagepay;
    }

    public boolean isWxminipay() {
        return wxminipay;
    }

    public void setWxminipay(boolean wxminipay) {
        this.wxminipay = wxminipay;
    }

    public boolean isRmb() {
        return rmb;
    }

    public void setRmb(boolean rmb) {
        this.rmb = rmb;
    }

    public boolean isUnionpay() {
        return unionpay;
    }

    public void setUnionpay(boolean unionpay) {
        this.unionpay = unionpay;
    }

    public boolean isAlipay() {
        return alipay;
    }

    public void setAlipay(boolean alipay) {
        this.alipay = alipay;
    }

    /**
     * Returns the stored field itself, which is null until setPaymode runs; getPayList neither
     * reads nor fills it.
     */
    public List<PayTypePo> getPaymode() {
        return paymode;

    }

    public void setPaymode(List<PayTypePo> paymode) {
        this.paymode = paymode;
    }

    /**
     * 按开启的支付方式生成列表
     */
    public List<PayTypePo> getPayList() {
        // A new list is built on every call, so changes a caller makes to the returned entries do
        // not carry into later calls.
        List<PayTypePo> payTypes = new ArrayList<>();
        // Kept so the divider step at the end can find this entry with indexOf. It stays null when
        // the flag is off, and that skips the step.
        PayTypePo sandbaoPayType = null;
        if (sandbaopay) {
            sandbaoPayType = new PayTypePo(PayType.TYPE_SANDBAO_PAY, "福利宝支付", R.mipmap.sandbaopay, "满减");
            payTypes.add(sandbaoPayType);
        }
        if (sandpay) {
            PayTypePo sandPay = new PayTypePo(PayType.TYPE_SAND_PAY, "久彰宝支付", R.mipmap.sandpay);
            // The sandpay entry always has its divider line hidden, whatever comes after it in the
            // list.
            sandPay.setShowLine(false);
            payTypes.add(sandPay);
        }
        if (wxapppay) {
            PayTypePo wxPay = new PayTypePo(PayType.TYPE_WXAPP_PAY, "微信支付", R.mipmap.wxapppay);
            payTypes.add(wxPay);
        }
        if (wxminipay) {
            // The mini-program entry reuses the app entry's label and icon, so the two look the
            // same when both flags are on; only the type string tells them apart.
            PayTypePo wxminiPay = new PayTypePo(PayType.TYPE_WXMINI_PAY, "微信支付", R.mipmap.wxapppay);
            payTypes.add(wxminiPay);
        }
        if (alipay) {
            PayTypePo alipay = new PayTypePo(PayType.TYPE_ALI_PAY, "支付宝", R.mipmap.alipay);
            payTypes.add(alipay);
        }
        if (bankapppay) {
            PayTypePo bankapppay = new PayTypePo(PayType.TYPE_BANKAPP_PAY, "银联支付", R.mipmap.bankapppay);
            payTypes.add(bankapppay);
        }
        if (unionpay) {
            PayTypePo unionpay = new PayTypePo(PayType.TYPE_UNION_PAY, "云闪付", R.mipmap.unionpay);
            payTypes.add(unionpay);
        }
        if (rmb) {
            PayTypePo rmbPay = new PayTypePo(PayType.TYPE_RMB, "数字人民币", R.mipmap.rmb, "满减");
            payTypes.add(rmbPay);
        }
        // The null check covers a missing stagepay object, and isValid must also agree before the
        // entry is added. The entry shares its icon with the sandbaopay entry.
        if (stagepay != null && stagepay.isValid()) {
            PayTypePo stagePay = new PayTypePo(PayType.TYPE_STAGE_PAY, "福利呗分期", R.mipmap.sandbaopay);
            payTypes.add(stagePay);
        }
        // 隐藏福利宝支付前一项的分割线
        if (payTypes.size() > 2 && sandbaoPayType != null) {
            // This step runs only when the list has three or more entries and a sandbaopay entry
            // exists. It changes the item just before that entry only when the entry sits at index
            // 2 or later.
            int index = payTypes.indexOf(sandbaoPayType);
            if (index > 1) {
                payTypes.get(index - 1).setShowLine(false);
            }
        }
        // When no flag is on and stagepay is missing or invalid, the result is an empty list, not
        // null.
        return payTypes;
    }
}
