/*
 * Shows the bill-payment screen: a toolbar with a back action, tiles for electricity, water, gas
 * and broadband, a back-to-top button and a frequently-asked-question block. The root view is
 * inflated, bound and set up only on the first onCreateView and reused after that. A tile tap,
 * once the click, login and network checks pass, calls MyProtocol.UMaccount with a label for that
 * tile, writes the matching type code into the static TYPE and starts LifeRechargeActivity2. FAQ
 * text is requested from QAPresenter and arrives through setQA as HTML.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.presenter.QAPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.life2.LifeActivity2;
import com.brivivan.sandlife.activity.view.activity.life2.LifeRechargeActivity2;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class LifeFragment2 extends BaseFragment implements QAContract.View {

    public static final String TYPE_ELECTRICITY = "1";
    public static final String TYPE_WATER = "2";
    public static final String TYPE_GAS = "3";
    public static final String TYPE_NET = "6";
    // 5 报刊
    public static final String TYPE_NEWSLETTER = "5";
    /**
     * Mutable and shared through the class rather than sent in the Intent. onClick overwrites it
     * just before starting the recharge screen, so it holds the last tile chosen.
     */
    public static String TYPE = "2";
    private static final int ID_ELECTRICITY = R.id.layout_life_electricity;
    private static final int ID_WATER = R.id.layout_life_water;
    private static final int ID_GAS = R.id.layout_life_gas;
    private static final int ID_NET = R.id.layout_life_net;
    private Intent intent;
    /**
     * Cached root view. Because it survives repeated onCreateView calls, binding and init run once
     * per fragment instance.
     */
    private View mView;
    //常见问题
    @BindView(R.id.fragment_qa_inner_tv)
    TextView tv;
    @BindView(R.id.fragment_qa_inner_ll)
    LinearLayout ll_qa;
    @BindView(R.id.fragment_qa_inner_more)
    RelativeLayout tv_more;
    @BindView(R.id.layout_life_sv)
    ScrollView sv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_life2, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        initQA();
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("生活缴费");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        mView.findViewById(R.id.layout_life2_toTop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolls the outer ScrollView back to its top with animation.
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    @OnClick({R.id.layout_life_electricity, R.id.layout_life_water, R.id.layout_life_gas, R.id.layout_life_net})
    public void onClick(View v) {
        // The && chain short-circuits, so login is checked only if the click is allowed, and the
        // network only if the user check passes. Any false result skips the switch entirely.
        if (BaseActivity.isClickable() && BaseActivity.checkUser(BaseActivity.myActivity) && BaseActivity.checkNetWork(BaseActivity.myActivity))

            switch (v.getId()) {
                case ID_ELECTRICITY:
                    MyProtocol.UMaccount("电费点击次数");
                    intent = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
                    // TYPE is set before startActivity so it is already in place when the recharge
                    // screen starts.
                    TYPE = TYPE_ELECTRICITY;
                    startActivity(intent);
                    break;
                case ID_WATER:
                    MyProtocol.UMaccount("水费点击次数");
                    intent = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
                    TYPE = TYPE_WATER;
                    startActivity(intent);
                    break;
                case ID_GAS:
                    MyProtocol.UMaccount("燃气费点击次数");
                    intent = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
                    TYPE = TYPE_GAS;
                    startActivity(intent);
                    break;
                case ID_NET:
                    MyProtocol.UMaccount("固定宽带点击次数");
                    intent = new Intent(BaseActivity.myActivity, LifeRechargeActivity2.class);
                    TYPE = TYPE_NET;
                    startActivity(intent);
                    break;
                default:
                    break;
            }
    }

    @Override
    public void back() {
        // Finishes the whole host activity held in BaseActivity.myActivity, not just this
        // fragment.
        BaseActivity.myActivity.finish();
    }

    private void initQA() {
        // The presenter is given this fragment as its view; setQA is the callback through which
        // the text comes back.
        new QAPresenter(this).getLifeQAwithImportant();
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, LifeActivity2.class);
                intent.putExtra("qa", true);
                intent.putExtra("from", "life");

                startActivity(intent);
            }
        });

    }

    @Override
    public void setQA(String result) {
        // A blank result leaves the previous text in place; otherwise the string is parsed as
        // HTML.
        if (StringUtil.isNotBlank(result)) {
            tv.setText(Html.fromHtml(result));
        }
    }

}
