/*
 * Runs the bill-payment home screen: five tiles open the recharge screen, a toolbar offers back
 * and scroll-to-top, and a Q&A preview shows text. onCreateView inflates and binds only once, then
 * init wires the listeners and creates QAPresenter with this fragment as its view. setQA is the
 * QAContract.View callback that renders the Q&A text. A tile click records its bill type only in
 * the static TYPE field before launching the recharge screen. That field is process-wide shared
 * state that each click overwrites.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.app.Activity;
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
import com.brivivan.sandlife.activity.view.activity.life.LifeActivity;
import com.brivivan.sandlife.activity.view.activity.life.LifeRechargeActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class LifeFragment extends BaseFragment
        implements View.OnClickListener, QAContract.View {
    @BindView(R.id.layout_life_sv)
    ScrollView sv;
    @BindView(R.id.fragment_qa_inner_ll)
    LinearLayout ll_qa;
    @BindView(R.id.fragment_qa_inner_tv)
    TextView tv;
    @BindView(R.id.fragment_qa_inner_more)
    RelativeLayout tv_more;
    /**
     * Public and static, so it outlives this fragment; the launch Intent carries no extras, so
     * this is the only place the chosen type is recorded. It starts as the water code and keeps
     * its last value after the recharge screen closes.
     */
    public static String TYPE = "2";
    /** 电费 */
    public static final String TYPE_ELECTRICITY = "1";
    /** 水费 */
    public static final String TYPE_WATER = "2";
    /** 燃气费 */
    public static final String TYPE_GASS = "3";
    /** 有线电视 */
    public static final String TYPE_NEWSLETTER = "5";
    /** 通讯费 */
    public static final String TYPE_NET = "6";

    /**
     * Reused for each tile launch and holds only the most recent Intent.
     */
    private Intent intent;

    private static final int ID_ELECTRICITY = R.id.layout_life_electricity;
    private static final int ID_WATER = R.id.layout_life_water;
    private static final int ID_GAS = R.id.layout_life_gas;
    private static final int ID_NET = R.id.layout_life_net;
    private static final int ID_NEWSLETTER = R.id.layout_cable;

    /**
     * Root view, inflated once and returned again on later onCreateView calls.
     */
    private View mView;
    /**
     * Host activity captured in onCreate; it is null before then, which back checks for.
     */
    private Activity mAct;
    private QAPresenter qaPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAct = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating and binding only while mView is null means a later onCreateView returns the
        // first hierarchy, and init (listeners plus the Q&A request) runs once per fragment
        // instance.
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_life, container,
                    false);
            // Binding must come before init, because initQA and the scroll-to-top listener use the
            // bound views.
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        initQA();

        // The presenter is created after the listeners are set, so the bound TextView already
        // exists by the time setQA can be called.
        qaPresenter = new QAPresenter(this);
        qaPresenter.getLifeQAwithImportant();
    }

    private void initTitle() {
        // The toolbar is found through BaseActivity's static myActivity together with this
        // fragment's root view, not through mAct.
        Toolbar toolbar = BaseActivity.getToolbar(
                BaseActivity.myActivity, mView);
        toolbar.setCenterText("生活缴费");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        mView.findViewById(R.id.layout_life_to_top).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Animates the ScrollView back to offset (0, 0).
                        sv.smoothScrollTo(0, 0);
                    }
                });
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @OnClick({ID_ELECTRICITY, ID_WATER, ID_GAS, ID_NET, ID_NEWSLETTER})
    @Override
    public void onClick(final View v) {
        // Three gates run in order: a click-throttle check, a user check and a network check. If
        // any one fails, the click does nothing here.
        if (BaseActivity.isClickable()) {
            if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                if (BaseActivity.checkNetWork(BaseActivity.myActivity)) {
                    // Each case logs a named click count and sets TYPE before startActivity, so
                    // the value is in place when the recharge screen starts. For example, tapping
                    // the gas tile sets TYPE to "3".
                    switch (v.getId()) {
                        case ID_ELECTRICITY:
                            MyProtocol.UMaccount("电费点击次数");
                            intent = new Intent(BaseActivity.myActivity,
                                    LifeRechargeActivity.class);
                            TYPE = TYPE_ELECTRICITY;
                            startActivity(intent);
                            break;
                        case ID_WATER:
                            MyProtocol.UMaccount("水费点击次数");
                            intent = new Intent(BaseActivity.myActivity,
                                    LifeRechargeActivity.class);
                            TYPE = TYPE_WATER;
                            startActivity(intent);
                            break;
                        case ID_GAS:
                            MyProtocol.UMaccount("燃气费点击次数");
                            intent = new Intent(BaseActivity.myActivity,
                                    LifeRechargeActivity.class);
                            TYPE = TYPE_GASS;
                            startActivity(intent);
                            break;
                        case ID_NET:
                            MyProtocol.UMaccount("通讯费点击次数");
                            intent = new Intent(BaseActivity.myActivity,
                                    LifeRechargeActivity.class);
                            TYPE = TYPE_NET;
                            startActivity(intent);
                            break;
                        case ID_NEWSLETTER:
                            MyProtocol.UMaccount("有线电视点击次数");
                            intent = new Intent(BaseActivity.myActivity,
                                    LifeRechargeActivity.class);
                            TYPE = TYPE_NEWSLETTER;
                            startActivity(intent);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void back() {
        // Closes the whole host activity, not just this fragment; it does nothing if onCreate has
        // not run.
        if (mAct != null) {
            mAct.finish();
        }
    }

    private void initQA() {
        tv_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens LifeActivity with extras that turn on Q&A mode and mark the caller as
                // "life".
                Intent intent = new Intent(BaseActivity.myActivity,
                        LifeActivity.class);
                intent.putExtra("qa", true);
                intent.putExtra("from", "life");
                startActivity(intent);
            }
        });
    }

    @Override
    public void setQA(String string) {
        // Blank text is ignored, so an empty reply leaves what the TextView already shows. Other
        // text is parsed as HTML, so its markup is rendered rather than shown raw.
        if (StringUtil.isNotBlank(string)) {
            tv.setText(Html.fromHtml(string));
        }
    }
}
