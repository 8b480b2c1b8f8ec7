package com.brivivan.sandlife.activity.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.model.po.PayToolBean;
import com.brivivan.sandlife.activity.view.activity.account.RechargeActivity;
import com.brivivan.sandlife.activity.view.activity.account.RechargeActivityV2;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom dialog listing the pay tools a recharge can use. Picking one opens the recharge screen
 * with the tool's label as "text" and its index as "id": RechargeActivity for a plain list, and
 * RechargeActivityV2, which also gets the tool as "listData" and the account number as "cardNo",
 * when the tools themselves were given.
 */
public class RechargeDialog extends Dialog {

    private final ArrayAdapter<String> mAdapter;
    private final List<String> mNames = new ArrayList<>();
    private List<PayToolBean> mBeans;
    private String mCardNo;

    public RechargeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(context);
        titleTv.setText("选择充值方式");
        titleTv.setTypeface(Typeface.DEFAULT_BOLD);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleTv.setTextColor(0xFF222222);
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setPadding(pad, pad, pad, pad);
        root.addView(titleTv);

        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mNames);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> startRecharge(position));
        root.addView(listView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void initData(ArrayList<String> names) {
        initData(names, null);
    }

    public void initData(ArrayList<String> names, List<PayToolBean> beans) {
        mNames.clear();
        if (names != null) {
            mNames.addAll(names);
        }
        mBeans = beans;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The account to recharge. Its type ("0101" main account, "0102" store account) is not passed
     * on, since RechargeActivityV2 works from the account number and the chosen tool.
     */
    public void setCardNo(String cardNo, String accType) {
        mCardNo = cardNo;
    }

    private void startRecharge(int position) {
        dismiss();
        Intent intent;
        if (mBeans != null && position < mBeans.size()) {
            intent = new Intent(getContext(), RechargeActivityV2.class);
            intent.putExtra("listData", mBeans.get(position));
            intent.putExtra("cardNo", mCardNo);
        } else {
            intent = new Intent(getContext(), RechargeActivity.class);
        }
        intent.putExtra("text", mNames.get(position));
        intent.putExtra("id", position);
        getContext().startActivity(intent);
    }
}
