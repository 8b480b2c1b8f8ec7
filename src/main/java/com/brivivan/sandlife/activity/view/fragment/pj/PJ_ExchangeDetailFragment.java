/*
 * Shows one exchange-ticket order. The view is built and bound by ButterKnife once, a
 * PJOrderPresenter is created for this view, and getData asks for the order named in the
 * arguments. It does this on first creation and again each time the fragment is shown. The
 * presenter answers in setExchangeDetail, which fills the sailing and order fields and rebuilds
 * the passenger rows. getData also reads from_exchange, which decides whether back closes the
 * activity or opens the exchange-order list. actionStart opens PJ_ExchangeOrderActivity with the
 * same keys.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.app.Activity;
import android.content.Intent;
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
import com.brivivan.sandlife.activity.contract.PJOrderContract;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangeDetailPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_ExchangePassagerPo;
import com.brivivan.sandlife.activity.presenter.PJOrderPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_ExchangeOrderActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

/**
 * 兑换票订单详情: the sailing, the order and its passengers, loaded by order id. Opened from the
 * exchange-order list, or right after an exchange, in which case going back closes the page.
 */
public class PJ_ExchangeDetailFragment extends BaseFragment implements PJOrderContract.ExchangeDetailView {

    /**
     * Keys used both for the extras set in actionStart and for the arguments read in getData.
     */
    private static final String PARAM_ORDER_ID = "order_id";
    private static final String PARAM_FROM_EXCHANGE = "from_exchange";

    /**
     * ButterKnife fills these non-private fields in ButterKnife.bind. They stay null until then.
     */
    @BindView(R.id.tv_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.tv_boat_name)
    TextView mBoatNameTv;
    @BindView(R.id.tv_route_name)
    TextView mRouteNameTv;
    @BindView(R.id.tv_start_wharf)
    TextView mStartWharfTv;
    @BindView(R.id.tv_flight_id)
    TextView mFlightIdTv;
    @BindView(R.id.tv_sailing_count)
    TextView mCountTv;
    @BindView(R.id.tv_order_id)
    TextView mOrderIdTv;
    @BindView(R.id.tv_order_create_time)
    TextView mOrderCreateTimeTv;
    @BindView(R.id.tv_exchange_code)
    TextView mExchangeCodeTv;
    @BindView(R.id.tv_mobile)
    TextView mMobileTv;
    @BindView(R.id.tv_order_state)
    TextView mOrderStateTv;
    @BindView(R.id.tv_exchange_state)
    TextView mExchangeStateTv;
    @BindView(R.id.ll_order_passengers)
    LinearLayout ll_orderPassengers;

    private View mView;
    private Activity mAct;
    private PJOrderContract.Presenter mPresenter;
    /**
     * Re-read from the arguments on every getData and used only by back.
     */
    private boolean mFromExchange;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pj_exchange_detail, container, false);
            // Binding must come before getData, because the presenter's reply writes into these
            // fields.
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            mPresenter = new PJOrderPresenter(mAct, this);
            Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
            toolbar.setCenterText("订单详情");
            toolbar.getLeftBackLL().setOnClickListener(v -> back());
            getData();
        }
        return mView;
    }

    /**
     * Shown again for another order from the list.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    private void getData() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // Defaults to false, so without the flag back goes to the order list.
        mFromExchange = arguments.getBoolean(PARAM_FROM_EXCHANGE, false);
        String orderId = arguments.getString(PARAM_ORDER_ID);
        // A blank or missing order id requests nothing, and the views keep whatever they last
        // showed.
        if (StringUtil.isNotBlank(orderId)) {
            mPresenter.getExchangeDetail(orderId);
        }
    }

    @Override
    public void setExchangeDetail(PJ_ExchangeDetailPo po) {
        // A null reply leaves the page as it was.
        if (po == null) {
            return;
        }
        mStartTimeTv.setText(po.getSailBeginTime());
        mBoatNameTv.setText(po.getBoatName());
        mRouteNameTv.setText(po.getFlightRouteName());
        mStartWharfTv.setText(po.getStartWharf());
        mFlightIdTv.setText(po.getFlightId());
        mCountTv.setText(po.getNum());
        mOrderIdTv.setText(po.getOrder_id());
        // createtime goes through TimeUtil.getLongTime and is shown in the pattern yyyy-MM-dd
        // HH:mm:ss.
        mOrderCreateTimeTv.setText(TimeUtil.getLongTime(po.getCreatetime(), "yyyy-MM-dd HH:mm:ss"));
        mExchangeCodeTv.setText(po.getTakeTicketNo());
        mMobileTv.setText(po.getTakeTicketPhone());
        mOrderStateTv.setText(po.getStatusDesc());
        mExchangeStateTv.setText(po.getExchangeStatusDesc());
        // One line a passenger: name and certificate number.
        ll_orderPassengers.removeAllViews();
        // The earlier rows were cleared just above, so a reload for another order does not stack
        // them. A null passenger list leaves the block empty.
        if (po.getPassengers() != null) {
            for (PJ_ExchangePassagerPo passager : po.getPassengers()) {
                TextView tv = new TextView(mAct);
                // Name and number are separated by two spaces.
                tv.setText(passager.getPassager_name() + "  " + passager.getPassager_no());
                ll_orderPassengers.addView(tv);
            }
        }
    }

    /**
     * A tap on the take-ticket number copies it.
     */
    @OnClick(R.id.rl_exchange_code)
    public void onViewClick(View view) {
        // Reads the code back from its text view, trimmed. A blank value copies nothing and shows
        // no toast.
        String code = mExchangeCodeTv.getText().toString().trim();
        if (StringUtil.isNotBlank(code)) {
            StringUtil.copyText(BaseActivity.myActivity, code);
            ToastUtil.showToast(BaseActivity.myActivity, "已复制到剪切板");
        }
    }

    @Override
    public void back() {
        // After an exchange the host activity is closed instead of opening the list.
        if (mFromExchange) {
            mAct.finish();
            return;
        }
        // Starts PJ_ExchangeOrderActivity with both KEY_LIST and KEY_REMOVE set to true.
        Intent intent = new Intent(mAct, PJ_ExchangeOrderActivity.class);
        intent.putExtra(PJ_ExchangeOrderActivity.KEY_LIST, true);
        intent.putExtra(PJ_ExchangeOrderActivity.KEY_REMOVE, true);
        startActivity(intent);
    }

    /**
     * @param fromExchange true right after an exchange, when there is no list to go back to
     */
    public static void actionStart(String orderId, boolean fromExchange) {
        if (StringUtil.isBlank(orderId)) {
            return;
        }
        // Opens PJ_ExchangeOrderActivity through the static BaseActivity.myActivity, with
        // KEY_DETAIL set to true and the order id and flag under the keys getData reads.
        Intent intent = new Intent(BaseActivity.myActivity, PJ_ExchangeOrderActivity.class);
        intent.putExtra(PJ_ExchangeOrderActivity.KEY_DETAIL, true);
        intent.putExtra(PARAM_ORDER_ID, orderId);
        intent.putExtra(PARAM_FROM_EXCHANGE, fromExchange);
        BaseActivity.myActivity.startActivity(intent);
    }
}
