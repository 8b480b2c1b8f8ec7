/*
 * Displays the ticket product list with its usage notes and a fixed hint for the second step, and
 * opens order submission when a product with its store flag set is tapped. The view is inflated
 * and set up once. init attaches the adapter and asks the presenter for products and buy rules,
 * whose results return through setProducts and buyRule.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ProductPo;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_SubmitOrderActivity;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_MainAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class PJ_TicketsFragment extends BaseFragment implements PJ_Contract.ProductsView, PJ_Contract.BuyRuleView {


    /**
     * Built with this fragment registered as both the products view and the buy-rule view, so the
     * presenter's results reach the two callbacks below.
     */
    private final PJ_Contract.Presenter mPresenter = PJ_Contract.getPresenter().setProductsView(this).setBuyRuleView(this);

    private final List<PJ_ProductPo> mList = new ArrayList<>();
    private final PJ_MainAdapter adapter = new PJ_MainAdapter();

    @BindView(R.id.activity_pj_main_tickets_rv)
    RecyclerView recyclerView;

    @BindView(R.id.activity_pj_main_tickets_info)
    TextView tv_info;
    @BindView(R.id.activity_pj_main_tickets_step2)
    TextView tv_step2;

    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pj_tickets, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);

        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(adapter);
        // Only products whose store flag is set open the submit-order screen; taps on other
        // products do nothing.
        adapter.setOnItemClickListener(po -> {
            if (po.store) {
                PJ_SubmitOrderActivity.actionStart(BaseActivity.myActivity, po);
            }
        });
        // Requests both data sets; because the view is cached, this runs once per fragment
        // instance rather than each time the page is shown.
        mPresenter.getProducts().getBuyRule();

        // Registers this page's view with the activity's pager as the object for position 0.
        PJ_MainActivity.mViewPager.setObjectForPosition(mView, 0);

        setStep2();
    }

    @Override
    public void setProducts(List<PJ_ProductPo> list) {
        // Clearing first means a null or empty result leaves the adapter with no rows instead of
        // stale ones.
        mList.clear();
        if (list != null && list.size() != 0) {
            mList.addAll(list);
        }
        adapter.setData(mList);
    }

    @Override
    public void buyRule(String msg) {
        // A null or empty message returns early and leaves any earlier text in place.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        tv_info.setText(Html.fromHtml("使用说明<br/>" + msg, Html.FROM_HTML_MODE_COMPACT));
    }

    private void setStep2() {
        StringBuilder sb = new StringBuilder();
        // Three font spans: grey text, then a red middle phrase, then grey again; the
        // single-argument fromHtml applies the colours.
        sb.append("<font color='#999999'>").append("兑换有效期为30天，可在").append("</font>");
        sb.append("<font color='#D0021B'>").append("出行当日").append("</font>");
        sb.append("<font color='#999999'>").append("在示例应用网站或APP进行兑换").append("</font>");
        tv_step2.setText(Html.fromHtml(sb.toString()));
    }
}
