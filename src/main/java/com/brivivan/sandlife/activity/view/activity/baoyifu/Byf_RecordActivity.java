/*
 * Takes a price and an item id from its intent and shows the price at once. It then asks a new
 * Byf_Presenter for the item's history, with this activity as the history view. When the presenter
 * calls history back, only the number of records returned is shown.
 */
package com.brivivan.sandlife.activity.view.activity.baoyifu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.Byf_Contract;
import com.brivivan.sandlife.activity.model.po.byf.Byf_RecordPo;
import com.brivivan.sandlife.activity.presenter.Byf_Presenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.List;

/**
 * Use record of one ticket code of a one-code order, opened from the order's code list.
 */
public class Byf_RecordActivity extends BaseActivity implements Byf_Contract.HistoryView {

    /**
     * Extra keys shared by actionStart and onCreate.
     */
    private static final String PARAM_PRICE = "price";
    private static final String PARAM_ITEM_ID = "item_id";

    /**
     * Assigned before the request starts, so history always has a view to write to.
     */
    private TextView recordTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_byf_record);
        Toolbar toolbar = BaseActivity.getToolbar(this);
        toolbar.setCenterTextBold(getResources().getString(R.string.byf));
        toolbar.hideLine();
        ((TextView) findViewById(R.id.tv_price)).setText(getIntent().getStringExtra(PARAM_PRICE));
        recordTV = findViewById(R.id.tv_record);
        // The presenter is chained and not stored; history below receives its reply.
        new Byf_Presenter().setHistoryView(this).getHistory(getIntent().getStringExtra(PARAM_ITEM_ID));
    }

    @Override
    public void history(List<Byf_RecordPo> infoList) {
        // Shows the list's size as text, for example three records give "3" and an empty list
        // gives "0"; a null list would throw here.
        recordTV.setText(infoList.size() + "");
    }

    /**
     * Both values travel as string extras.
     */
    public static void actionStart(String price, String itemId) {
        Intent intent = new Intent(myActivity, Byf_RecordActivity.class);
        intent.putExtra(PARAM_PRICE, price);
        intent.putExtra(PARAM_ITEM_ID, itemId);
        myActivity.startActivity(intent);
    }
}
