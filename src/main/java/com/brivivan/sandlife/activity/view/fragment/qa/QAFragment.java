/*
 * Shows FAQ text for the screen that opened it, using the "from" argument (phone, life or oil) to
 * choose which QAPresenter request to make, and renders the reply as HTML in a scrollable
 * TextView. getFrom runs when the view is first built and again each time the fragment is
 * unhidden, so the text is requested again on each show. The toolbar back button returns to the
 * matching activity with a remove flag, and a top button scrolls back to the start.
 */
package com.brivivan.sandlife.activity.view.fragment.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.presenter.QAPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.life.LifeActivity;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardActivity;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

public class QAFragment extends BaseFragment implements QAContract.View {
    @BindView(R.id.fragment_qa_sv)
    ScrollView sv;
    @BindView(R.id.fragment_qa_tv)
    TextView tv;
    private Toolbar toolbar;
    private View mView;
    private String fromClass;
    private QAPresenter mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and cached, so the presenter, toolbar and click listeners are
        // set up only on the first call.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_qa, container, false);
            ButterKnife.bind(this, mView);
            init();
            getFrom();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible again, the FAQ for the current arguments is requested again.
        if (!hidden) {
            getFrom();
        }
    }

    private void init() {
        mPresenter = new QAPresenter(this);
        toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("常见问题");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击返回
                back();
            }
        });
        // 置顶
        mView.findViewById(R.id.fragment_qa_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scrolls the FAQ text back to the top.
                sv.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void back() {
        // The constant comes first, so a null fromClass matches nothing and the else branch
        // finishes the current activity.
        if ("phone".equals(fromClass)) {
            // 话费
            Intent intent = new Intent(BaseActivity.myActivity, PhoneActivity.class);
            intent.putExtra("phone", true);
            intent.putExtra("remove", true);
            startActivity(intent);
        } else if ("life".equals(fromClass)) {
            // 生活
            Intent intent = new Intent(BaseActivity.myActivity, LifeActivity.class);
            intent.putExtra("life", true);
            intent.putExtra("remove", true);
            startActivity(intent);
        } else if ("oil".equals(fromClass)) {
            // 油卡
            Intent intent = new Intent(BaseActivity.myActivity, OilCardActivity.class);
            intent.putExtra("oil", true);
            intent.putExtra("remove", true);
            startActivity(intent);
        } else {
            BaseActivity.myActivity.finish();
        }
    }

    private void getFrom() {
        Bundle bundle = getArguments();
        // For phone, "mobile" takes priority over "mobile_flow", and with neither flag set no
        // request is made. An unknown or null "from" value also requests nothing.
        fromClass = bundle.getString("from");
        if ("phone".equals(fromClass)) {
            // 话费
            if (bundle.getBoolean("mobile")) {
                mPresenter.getPhoneQAwithNormal();
            } else if (bundle.getBoolean("mobile_flow")) {
                mPresenter.getFlowQAwithNormal();
            }
        } else if ("life".equals(fromClass)) {
            // 生活
            mPresenter.getLifeQAwithNormal();
        } else if ("oil".equals(fromClass)) {
            // 油卡
            mPresenter.getOilQAwithNormal();
        }
    }

    @Override
    public void setQA(String text) {
        // Blank replies leave the text already shown unchanged.
        if (StringUtil.isNotBlank(text)) {
            tv.setText(Html.fromHtml(text));
        }
    }

}
