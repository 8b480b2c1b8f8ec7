/*
 * Shows one bill as a page inside a pager. setData supplies the bill record, its page index and
 * the pager. The first onCreateView then inflates the layout, binds its views and fills them from
 * that record. The bill amount, the optional service fee, the optional late fee and the
 * sand_amount value are formatted through MyMoneyUtil, and the pay button's background follows the
 * current LifeFragment2.TYPE. Tapping pay posts a LifeMessageEvent carrying the page index, while
 * the three other shortcuts open screens through MyProtocol.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.model.event.LifeMessageEvent;
import com.brivivan.sandlife.activity.model.po.life.LifeAccountPo;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.CustomViewpager;

import org.greenrobot.eventbus.EventBus;

public class LifeBillItemFragment extends BaseFragment {

    @BindView(R.id.layout_life_recharge_bill_item_time)
    TextView tv_time;
    @BindView(R.id.layout_life_recharge_tv_money_name)
    TextView tv_name;
    @BindView(R.id.layout_life_recharge_tv_money)
    TextView tv_money;

    @BindView(R.id.layout_life_recharge_ll_service)
    LinearLayout ll_service;
    @BindView(R.id.layout_life_recharge_tv_service)
    TextView tv_service;

    @BindView(R.id.layout_life_recharge_ll_late)
    LinearLayout ll_late;
    @BindView(R.id.layout_life_recharge_tv_late)
    TextView tv_late;

    @BindView(R.id.layout_life_recharge_tv_account)
    TextView tv_account;
    @BindView(R.id.layout_life_recharge_tv_info)
    TextView tv_info;

    @BindView(R.id.layout_life_recharge_pay)
    TextView tv_confirm;

    private final int ID_CONFIRM = R.id.layout_life_recharge_pay;
    private final int ID_MORE = R.id.layout_life_recharge_main_more;
    private final int ID_PHONE = R.id.layout_life_recharge_main_phone;
    private final int ID_YOUKA = R.id.layout_life_recharge_main_youka;

    /**
     * Inflated root, kept so that later onCreateView calls return the same instance; it is also
     * handed to the pager as the object for this page.
     */
    private View mView;
    private LifeAccountPo mPo;
    private int mIndex;
    private CustomViewpager mViewPager;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding and filling happen only on the first call, so a view recreated for
        // this fragment keeps the data from that first fill.
        if (null == mView) {
            mView = inflater.inflate(R.layout.layout_life_recharge_bill_item, container, false);
            ButterKnife.bind(this, mView);
            initData();
        }
        return mView;
    }

    /**
     * Must run before the first onCreateView, since initData reads mPo without a null check;
     * mIndex is sent back in the pay event and used as this page's pager position.
     */
    public void setData(LifeAccountPo mPo, int mIndex, CustomViewpager mViewPager) {
        this.mPo = mPo;
        this.mIndex = mIndex;
        this.mViewPager = mViewPager;
    }

    private void initData() {
        String billDate = mPo.getBillDate();
        // Inserts a slash after the first four characters, so "201905" becomes "2019/05"; the date
        // must be non-null and at least four characters long or substring throws.
        tv_time.setText(billDate.substring(0,4) + "/" + billDate.substring(4));

        String name = "";
        String isBaoxian = mPo.getIsBaoxian();
        // Only the exact value "1" picks the insurance label; null, blank or any other value shows
        // the bill label.
        if (StringUtil.isNotBlank(isBaoxian) && ("1").equals(isBaoxian)) {
            name = "保险金额";
        } else {
            name = "账单金额";
        }
        tv_name.setText(name);

        tv_money.setText(MyMoneyUtil.getCurrency(mPo.getPayAmount()));

        String sand_fee = mPo.getSand_fee();
        // The service fee row is only made visible when the fee is non-blank and parses to
        // non-zero, so "0.00" leaves it untouched; a non-numeric string makes parseDouble throw.
        if (StringUtil.isNotBlank(sand_fee) && 0 != Double.parseDouble(sand_fee)) {
            ll_service.setVisibility(View.VISIBLE);
            tv_service.setText(MyMoneyUtil.getCurrency(sand_fee));
        }

        String lateFee = mPo.getLateFee();
        // Same rule as the service fee, applied to the late fee row.
        if (StringUtil.isNotBlank(lateFee) && 0 != Double.parseDouble(lateFee)) {
            ll_late.setVisibility(View.VISIBLE);
            tv_late.setText(MyMoneyUtil.getCurrency(lateFee));
        }

        tv_account.setText(MyMoneyUtil.getCurrency(mPo.getSand_amount()));
        tv_info.setText(getInfo());

        // 设置与指定Viewpager相关联,必须效验
        if (null != mViewPager) {
            // Registers this page's view with the pager under its index; skipped when setData was
            // given no pager.
            mViewPager.setObjectForPosition(mView, mIndex);
        }
        // 设置颜色
        switch (LifeFragment2.TYPE) {
            // Types "1", "2", "3" and "6" each pick their own background; any other type leaves
            // the layout's default.
            case "1":
                tv_confirm.setBackgroundResource(R.drawable.bg_life_bill_electricity);
                break;
            case "2":
                tv_confirm.setBackgroundResource(R.drawable.bg_life_bill_water);
                break;
            case "3":
                tv_confirm.setBackgroundResource(R.drawable.bg_life_bill_gas);
                break;
            case "6":
                tv_confirm.setBackgroundResource(R.drawable.bg_life_bill_net);
                break;
        }
    }

    /**
     * Builds the fee note and inserts the ratio with a percent sign only when it is non-blank:
     * ratio "0.6" gives "*公缴类业务按账单金额加收0.6%服务费", while a blank ratio drops the number.
     */
    private String getInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append("*公缴类业务按账单金额加收");
        String ratio = mPo.getRatio();
        if (StringUtil.isNotBlank(ratio)) {
            sb.append(ratio);
            sb.append("%");
        }
        sb.append("服务费");
        return sb.toString();
    }

    @OnClick({R.id.layout_life_recharge_pay, R.id.layout_life_recharge_main_more, R.id.layout_life_recharge_main_phone, R.id.layout_life_recharge_main_youka})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_life_recharge_pay:
                // 缴纳
                LifeMessageEvent ev = new LifeMessageEvent();
                // what 4 marks a pay request, and arg tells the subscriber which bill page was
                // tapped.
                ev.what = 4;
                ev.arg = mIndex;
                EventBus.getDefault().post(ev);
                break;
            case R.id.layout_life_recharge_main_more:
                MyProtocol.startHomeRechargeActivity();
                break;
            case R.id.layout_life_recharge_main_phone:
                MyProtocol.startPhonecActivity();
                break;
            case R.id.layout_life_recharge_main_youka:
                MyProtocol.startOilActivity();
                break;
            default:
                break;
        }
    }
}
