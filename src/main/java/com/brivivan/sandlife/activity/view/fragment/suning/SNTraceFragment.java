/*
 * Shows the tracking steps for one order. The header fields come from the arguments, and the list
 * is filled by OrderPresenter through setSNOrderTracking. init reads the arguments and builds the
 * adapter before getFrom sends the request, so the adapter exists before a reply can reach it. The
 * request is repeated each time the fragment is shown again, and back() either returns to the
 * screen named by `from` or closes the activity.
 */
package com.brivivan.sandlife.activity.view.fragment.suning;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OrderContract;
import com.brivivan.sandlife.activity.model.po.suning.SNOrderTrackingPo;
import com.brivivan.sandlife.activity.presenter.OrderPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.activity.SuNingActivity;
import com.brivivan.sandlife.activity.view.adapter.TraceListAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SNTraceFragment extends BaseFragment implements OrderContract.SNorderTrackingView {


    @BindView(R.id.sandlife_orderId)
    MyTextView sandlife_orderId;

    @BindView(R.id.sn_orderId)
    MyTextView sn_orderId;

    @BindView(R.id.orderTime)
    MyTextView orderTime;

    @BindView(R.id.rvTrace)
    RecyclerView rvTrace;

    private View mView;
    private Activity mAct;
    private TraceListAdapter adapter; // 添加适配器
    /**
     * The empty list first given to the adapter. setSNOrderTracking replaces this reference and
     * passes the new list to adapter.setData.
     */
    private List<SNOrderTrackingPo> traceList = new ArrayList<SNOrderTrackingPo>();
    private OrderPresenter mOrderPresenter;

    /**
     * Re-read by getFrom; in back() it also serves as the key of a boolean extra.
     */
    private String from;
    private String order_id;
    /**
     * snorderid, item_id and bn are sent in the tracking request together with the user's code;
     * order_id only has to be present.
     */
    private String snorderid;
    private String item_id;
    private String bn;
    private String create_time;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_trace, container, false);
            mAct = getActivity();
            ButterKnife.bind(this, mView);
            mOrderPresenter = new OrderPresenter(mAct, this);
            init();
        }
        return mView;
    }

    private void init() {
        initTitle();
        getData();
        initData();
        getFrom();
    }

    private void initTitle() {
        Toolbar toolbar = BaseActivity.getToolbar(mAct, mView);
        toolbar.setCenterText("订单跟踪");
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                back();
            }
        });
    }

    private void initData() {
        adapter = new TraceListAdapter(mAct, traceList);
        LinearLayoutManager manager = new LinearLayoutManager(mAct);
        // 设置布局管理器
        rvTrace.setLayoutManager(manager);
        // 设置 Adapter
        rvTrace.setAdapter(adapter);
        // 刷新适配器
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        if (null != getArguments()) {
            Bundle bundle = getArguments();
            order_id = bundle.getString("order_id");
            snorderid = bundle.getString("snorderid");
            item_id = bundle.getString("item_id");
            bn = bundle.getString("bn");
            create_time = bundle.getString("create_time");
        }
        // Blank values are shown as empty text rather than leaving the layout's default text.
        if (StringUtil.isNotBlank(order_id)) {
            sandlife_orderId.setText(order_id);
        } else {
            sandlife_orderId.setText("");
        }
        if (StringUtil.isNotBlank(snorderid)) {
            sn_orderId.setText(snorderid);
        } else {
            sn_orderId.setText("");
        }
        if (StringUtil.isNotBlank(create_time)) {
            orderTime.setText(create_time);
        } else {
            orderTime.setText("");
        }
    }

    /**
     * The request goes out only when order_id and snorderid are both non-blank and a user is
     * signed in. Without a user, the login dialog is shown instead.
     */
    private void getRequestData() {
        if (StringUtil.isBlank(order_id)) {
        } else if (StringUtil.isBlank(snorderid)) {
        } else if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mOrderPresenter.SNOrderTracking(BaseActivity.getCurrentUser().getCode(), snorderid, item_id, bn);
        } else {
            BaseActivity.showLoginDialog(mAct);
        }
    }

    private void getFrom() {
        // Read from the arguments on every call, because getFrom also runs each time the fragment
        // is shown again.
        from = getArguments().getString("from");
        getRequestData();
    }

    @Override
    public void back() {
        // With a return target, the activity is started with remove, slip and a flag named after
        // `from`; otherwise the host activity is closed.
        if (StringUtil.isNotBlank(from)) {
            Intent intent = new Intent(BaseActivity.myActivity, SuNingActivity.class);
            intent.putExtra("remove", true);
            intent.putExtra("slip", true);
            intent.putExtra(from, true);
            startActivity(intent);
        } else {
            BaseActivity.myActivity.finish();
        }
    }

    @Override
    public void setSNOrderTracking(List<SNOrderTrackingPo> list) {
        // A null or empty reply keeps the previous rows, but the adapter is still told to redraw.
        if (null != list && 0 != list.size()) {
            traceList = list;
            adapter.setData(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again re-reads `from` and requests tracking again; hiding it does
        // nothing.
        if (!hidden) {
            getFrom();
        }
    }
}
