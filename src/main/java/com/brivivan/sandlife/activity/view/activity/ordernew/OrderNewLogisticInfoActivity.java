/*
 * Shows delivery details for one order, read from the "orderId" extra and an optional "deliveryId"
 * extra. onCreate asks OrderNewPresenter for the express info. setExpressInfo then shows either
 * the courier view, with company, waybill number, status and trace list, or the self_logi address
 * view with its own list and the tv_cfh action. Tapping tv_cfh sends orderDelivery for the same
 * order, and setMsg shows a presenter message in an alert.
 */
package com.brivivan.sandlife.activity.view.activity.ordernew;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderNewContract;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewExpressNoPo;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderNewExpressPo;
import com.brivivan.sandlife.activity.presenter.OrderNewPresenter;
import com.brivivan.sandlife.activity.util.IntentUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.view.adapter.order.OrderNewLogisticAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

/**
 * 新版订单-物流信息
 */
public class OrderNewLogisticInfoActivity extends BaseActivity implements OrderNewContract.OrderExpressInfoView, OrderNewContract.OrderDeliveryView {
    @BindView(R.id.ll_logistic)
    LinearLayout ll_logistic;
    @BindView(R.id.tv_logistic_01)
    TextView tv_logistic_01;//公司名称
    @BindView(R.id.tv_logistic_02)
    TextView tv_logistic_02;//运单号
    @BindView(R.id.tv_logistic_03)
    TextView tv_logistic_03;//物流信息
    @BindView(R.id.rv_logistic)
    RecyclerView rv_logistic;

    @BindView(R.id.ll_address)
    LinearLayout ll_address;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_address)
    TextView tv_address;
    /**
     * Visible only in the self_logi case; tapping it calls orderDelivery with the current orderId.
     */
    @BindView(R.id.tv_cfh)
    TextView tv_cfh;

    private String orderId;
    /**
     * Stays null when the extra is absent and is still passed to getExpressInfo.
     */
    private String deliveryId;

    private OrderNewPresenter orderNewPresenter;

    private OrderNewLogisticAdapter orderNewLogisticAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistic_info);
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("查看物流");
        toolbar.hideLine();
        ButterKnife.bind(this);

        orderNewPresenter = new OrderNewPresenter(myActivity, this, this);

        // Each extra is read only if present, so a missing key leaves its field null.
        if (IntentUtil.hasKey("orderId")) {
            orderId = IntentUtil.getString("orderId");
        }
        if (IntentUtil.hasKey("deliveryId")) {
            deliveryId = IntentUtil.getString("deliveryId");
        }

        // Without an order id, the method shows an alert and returns before the request, the
        // adapter and the click listeners are set up.
        if (TextUtils.isEmpty(orderId)) {
            showAlertDialog("获取订单号错误");
            return;
        }

        // setExpressInfo fills orderNewLogisticAdapter, which is assigned just below.
        orderNewPresenter.getExpressInfo(orderId, deliveryId);

        orderNewLogisticAdapter = new OrderNewLogisticAdapter();

        rv_logistic.setAdapter(orderNewLogisticAdapter);
        rv_logistic.setLayoutManager(new WrapContentLinearLayoutManager(myActivity, LinearLayoutManager.VERTICAL, false));

        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // Copies the trimmed waybill number shown in tv_logistic_02, which is whatever
            // setExpressInfo last put there.
            StringUtil.copyText(myActivity, tv_logistic_02.getText().toString().trim());
            ToastUtil.showToast(myActivity, "已复制到剪切板");
        });

        tv_cfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderNewPresenter.orderDelivery(orderId);
            }
        });
    }

    @Override
    public void setExpressInfo(OrderNewExpressPo po) {
        // A null reply leaves the screen as it is.
        if (po == null) {
            return;
        }
        // Type 1 selects the courier layout; any other value, such as 0 or 2, selects the
        // self_logi layout.
        if (po.getType() == 1) {
            ll_logistic.setVisibility(View.VISIBLE);
            ll_address.setVisibility(View.GONE);
            tv_cfh.setVisibility(View.GONE);
            tv_logistic_01.setText(po.getLogi_name());
            tv_logistic_02.setText(po.getLogi_no());
            tv_logistic_03.setText(po.getLogi_status());

            orderNewLogisticAdapter.setNewInstance(po.getList());
        } else {
            OrderNewExpressNoPo selfLogi = po.getSelf_logi();
            // Without self_logi data, the method returns before changing any visibility, so the
            // layout keeps its previous state.
            if (selfLogi == null) {
                return;
            }
            ll_logistic.setVisibility(View.GONE);
            ll_address.setVisibility(View.VISIBLE);
            tv_cfh.setVisibility(View.VISIBLE);

            tv_name.setText(selfLogi.getShip_name());
            tv_phone.setText(selfLogi.getShip_mobile());
            tv_address.setText(selfLogi.getAddress());

            // Fills the list with the self_logi entries rather than the top-level list.
            orderNewLogisticAdapter.setNewInstance(po.getSelf_logi().getList());
        }
    }

    @Override
    public void setMsg(String msg) {
        showAlertDialog(msg);
    }
}
