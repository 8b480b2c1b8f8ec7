/*
 * Routes a tap on a home menu icon to its destination and first records two analytics events for
 * it. The checks run in a fixed order: a special title, a seller store, the login gate, the
 * real-name check, life payment, then a web URL. Each of these that matches returns and ends the
 * routing. When no URL is set, a switch on the type and then a switch on the title both run, so
 * one icon can trigger one target from each.
 */
package com.brivivan.sandlife.activity.view.fragment.home;

import android.text.TextUtils;

import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.home.HomeMenuIconPo;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.HomeClassifyActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.activity.baoyifu.Byf_MainActivity2;
import com.brivivan.sandlife.activity.view.activity.certification.CertificationActivity;
import com.brivivan.sandlife.activity.view.activity.nfc.PayWaiKaZhangHuActivity;
import com.brivivan.sandlife.activity.view.activity.nfccard.NfcCardInfoActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页菜单-跳转工具类
 */
public class MenuIntent {

    //页面跳转
    //首页-菜单内跳转
    public static void intent(BaseActivity context, HomeMenuIconPo po, String statistic_code) {
        // A null icon is ignored and records no analytics.
        if (po == null) {
            return;
        }
        String title = po.getTitle();
        String type_ = po.getType();
        // Counts the tap by title, then logs it under statistic_code with the title as "name".
        MyProtocol.UMaccount(title + "点击次数");

        Map<String, String> map = new HashMap<>();
        map.put("name", title);
        MyProtocol.UMaccount(statistic_code, map);

        // Checked before the login gate, so this title opens without a logged-in user.
        if ("浦江游览".equals(title)) {
            MyProtocol.startPJActivity();
            return;
        }

        //店铺跳转
        if (StringUtil.isNotBlank(po.getSeller_id()) && StringUtil.isBlank(po.getUrl())) {
            MyProtocol.startSandMallActivity(po.getSeller_id(), po.getSeller_name());
            return;
        }

        if (BaseActivity.isNotLogin()) return;

        //是否进行实名认证
        if (!TextUtils.isEmpty(po.getReal_name()) && "true".equals(po.getReal_name())) {
            if (BaseActivity.getCurrentUser() != null && BaseActivity.getCurrentUser().getIs_certified() != null) {
                if (BaseActivity.getCurrentUser().getIs_certified().equals("0")) {
                    BaseActivity.showAlertDialog("为提高您的购票体验，请先完成实名认证", "去认证", "返回", view -> {
                        BaseActivity.dismissAlertDialog();
                        CertificationActivity.actionStart();
                    });
                    return;
                }
            }
        }

        //生活缴费
        if (type_.equals("SDLifePaymentViewController")) {
            MyProtocol.startLifeActivity();
            return;
        } else if (type_.equals("jzyx")) {
            SlidingActivity.actionStart(context, "menu");
        }

        String url_ = po.getUrl();
        if (StringUtil.isNotBlank(url_)) {
            //打开网页
            BaseWebActivity.isBack = Protocol.weburl_jdH5.equals(url_);
            BaseActivity.startWebActivity(url_, po.getTitle(), po.getTheme(), true);
            return;
        }

        // Reached only when the URL is blank.
        switch (type_) {
            case "SDAllCmsViewController":
                //全部分类
                IntentUtil.startActivity(HomeClassifyActivity.class);
                break;
            case "SDOilCardViewController":
                //卡行油
                MyProtocol.startOilActivity();
                break;
            case "SDOilNFCViewController":
                //杉德油卡
                if (Util.isNFC(context)) {
                    NfcCardInfoActivity.Companion.goPage(context);
                }
                break;
            case "SDLifePaymentViewController":
                //生活缴费
                MyProtocol.startLifeActivity();
                break;
            case "SDJohnsonPayViewController":
                Util.jumpToQS(context);
                break;
            case "SDBYFTicketHomeViewController":
                //一码通购票首页
                IntentUtil.startActivity(Byf_MainActivity2.class);
                break;
            case "SDPhoneRechargeViewController":
                //话费/优惠券/景点充值
                MyProtocol.startPhonecActivity();
                break;
        }

        // Runs after the type switch whatever it matched; a null title would throw
        // NullPointerException in a String switch.
        switch (title) {
            case "充值中心":
                MyProtocol.startHomeRechargeActivity();
                break;
            case "杉德手环":
                IntentUtil.startActivity(BraceletActivity.class);
                break;
            case "NFC读卡":
                IntentUtil.startActivity(PayWaiKaZhangHuActivity.class);
                break;
        }
    }

    /**
     * Returns the given list itself, or a new empty list when it is null.
     */
    public static List<HomeMenuIconPo> getList(List<HomeMenuIconPo> mList_menu) {
        if (mList_menu == null)
            return new ArrayList<>();
        else return mList_menu;
    }
}
