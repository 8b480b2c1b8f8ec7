/*
 * Holds static helpers for the qs screens: showing a server error from a response's "respMsg",
 * mapping a bank name to its card icon resource, and hiding the soft keyboard for an activity.
 * None keeps state; each takes everything it needs as arguments.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.StringUtil;

import org.json.JSONObject;

public class QsUtil {
    /**
     * Messages containing signature-verification, "data returned successfully" or
     * internal-system-error wording get the generic error message instead of their own text. If
     * "respMsg" is missing or the lookup throws, the generic message is shown too.
     */
    public static void showErrorMessage(Activity myActivity, JSONObject resObj) {
        try {
            String errorMsg = resObj.getString("respMsg");
            //        加密相关
            if (errorMsg.contains("验签") || errorMsg.contains("返回数据成功") || errorMsg.contains("系统内部异常")) {
                BaseActivity.showErrorMessage(myActivity);
            } else {
                BaseActivity.showAlertDialog(myActivity, errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BaseActivity.showErrorMessage(myActivity);
        }
    }

    /**
     * Returns the first mipmap whose bank phrase appears anywhere in bankName, so order matters:
     * "中国农业发展银行" is tested before "农业银行" and gets bank_acbc rather than bank_abc, while "中国农业银行"
     * falls through to bank_abc. Names matching nothing get bank_logo.
     */
    public static int setCardBg(String bankName) {
        if (StringUtil.isNotBlank(bankName)) {
            if (bankName.contains("工商银行"))
                return R.mipmap.bank_icbc;
            else if (bankName.contains("渤海银行"))
                return R.mipmap.bank_bhb;
            else if (bankName.contains("东亚银行"))
                return R.mipmap.bank_bea;
            else if (bankName.contains("丰业银行"))
                return R.mipmap.bank_sb;
            else if (bankName.contains("广发银行"))
                return R.mipmap.bank_cgb;
            else if (bankName.contains("国家开发银行"))
                return R.mipmap.bank_cdb;
            else if (bankName.contains("恒丰银行"))
                return R.mipmap.bank_hfb;
            else if (bankName.contains("恒生银行"))
                return R.mipmap.bank_hs;
            else if (bankName.contains("花旗银行"))
                return R.mipmap.bank_citi;
            else if (bankName.contains("华商银行"))
                return R.mipmap.bank_cmbcn;
            else if (bankName.contains("华夏银行"))
                return R.mipmap.bank_hxb;
            else if (bankName.contains("徽商银行"))
                return R.mipmap.bank_hsb;
            else if (bankName.contains("交通银行"))
                return R.mipmap.bank_comm;
            else if (bankName.contains("重庆农村商业银行"))
                return R.mipmap.bank_cqrcb;
            else if (bankName.contains("平安银行"))
                return R.mipmap.bank_pingan;
            else if (bankName.contains("浦发银行"))
                return R.mipmap.bank_spdb;
            else if (bankName.contains("瑞士银行"))
                return R.mipmap.bank_ubs;
            else if (bankName.contains("上海农商银行"))
                return R.mipmap.bank_srcb;
            else if (bankName.contains("上海商业银行"))
                return R.mipmap.bank_scsb;
            else if (bankName.contains("深圳发展银行"))
                return R.mipmap.bank_sdb;
            else if (bankName.contains("香港上海汇丰银行"))
                return R.mipmap.bank_hsbc;
            else if (bankName.contains("兴业银行"))
                return R.mipmap.bank_cib;
            else if (bankName.contains("永亨银行"))
                return R.mipmap.bank_whb;
            else if (bankName.contains("邮政储蓄银行"))
                return R.mipmap.bank_psbc;
            else if (bankName.contains("招商银行"))
                return R.mipmap.bank_cmbchina;
            else if (bankName.contains("浙商银行"))
                return R.mipmap.bank_czb;
            else if (bankName.contains("中国光大银行"))
                return R.mipmap.bank_ceb;
            else if (bankName.contains("中国建设银行"))
                return R.mipmap.bank_ccb;
            else if (bankName.contains("中国进出口银行"))
                return R.mipmap.bank_eximb;
            else if (bankName.contains("中国民生银行"))
                return R.mipmap.bank_cmbc;
            else if (bankName.contains("中国农村信用社"))
                return R.mipmap.bank_rcc;
            else if (bankName.contains("中国农业发展银行"))
                return R.mipmap.bank_acbc;
            else if (bankName.contains("农业银行"))
                return R.mipmap.bank_abc;
            else if (bankName.contains("中国银行"))
                return R.mipmap.bank_boc;
            else if (bankName.contains("中信实业银行"))
                return R.mipmap.bank_citic_industry;
            else if (bankName.contains("中信银行国际"))
                return R.mipmap.bank_citic_international;
            else if (bankName.contains("中银香港"))
                return R.mipmap.bank_bochk;
            else
                return R.mipmap.bank_logo;
        } else {
            // A null or blank name gets the same default icon as an unmatched name.
            return R.mipmap.bank_logo;
        }
    }

    /**
     * Does nothing when no view has focus; otherwise hides the keyboard using the focused view's
     * window token and sets the window's soft-input state to hidden. Any exception is printed and
     * swallowed.
     */
    public static void hidKeyboard(Activity mActivity) {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mActivity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                mActivity.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
