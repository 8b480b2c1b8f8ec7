/*
 * Loads the saved card list from the intent into cardList, which both the ListView adapter reads
 * and every result sends back. Tapping a row returns that card and closes the screen. A row's
 * delete button goes through a confirm dialog to the presenter, which answers in
 * deleteHistoryResult. deleting carries the chosen card across that round trip, and the result for
 * this screen is replaced as the list changes.
 */
package com.brivivan.sandlife.activity.view.activity.oil;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OilCardHistoryContract;
import com.brivivan.sandlife.activity.model.po.OilCardHistoryPo;
import com.brivivan.sandlife.activity.presenter.OilCardHistoryPresenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;

import java.util.ArrayList;

/**
 * 加油卡历史卡号: the card numbers OilCardFragment hands over ("list", wrapped as the only element of
 * an outer list, and "type", 0 for 中石化 and 1 for 中石油). A picked card goes back with result code
 * 11 ("card" and the list); after a delete the shortened list goes back with 22.
 */
public class OilCardHistoryActivity extends BaseActivity implements OilCardHistoryContract.View,
        AdapterView.OnItemClickListener {

    private static final int RESULT_PICKED = 11;
    private static final int RESULT_DELETED = 22;

    /**
     * Starts empty, so the list shows no rows when the intent brings no list.
     */
    private ArrayList<OilCardHistoryPo> cardList = new ArrayList<>();
    private OilCardHistoryContract.Presenter mPresenter;
    private final MyAdapter adapter = new MyAdapter();
    private int mType;
    /**
     * Set just before the delete request and read when the presenter answers, so it holds the card
     * of the most recent request sent.
     */
    private OilCardHistoryPo deleting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oil_card_history);
        getToolbar(this).setCenterText("历史卡号");
        // The extra holds the card list nested as element 0 of an outer list. The cast is
        // unchecked: a wrong element type fails here or later, when a row is read.
        ArrayList list = getIntent().getParcelableArrayListExtra("list");
        if (list != null && !list.isEmpty()) {
            cardList = (ArrayList<OilCardHistoryPo>) list.get(0);
        }
        // An intent without "type" counts as 中石化 (0).
        mType = getIntent().getIntExtra("type", 0);
        // setPresenter replaces this presenter if it is called.
        mPresenter = new OilCardHistoryPresenter(this);
        ListView lv = findViewById(R.id.oil_card_history_lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("card", cardList.get(position));
        // The current list rides along with the picked card, so the caller also learns of any
        // deletes made earlier on this screen.
        setResult(RESULT_PICKED, data.putExtras(wrapped()));
        finish();
    }

    /**
     * The history query takes "0002" for 中石化 and "0001" for 中石油, and so does the delete.
     */
    private void showDeleteDialog(final OilCardHistoryPo po) {
        final MaterialDialog dialog = new MaterialDialog(this);
        dialog.setTitle("信息提示").setMessage("确定要删除历史卡号:" + showCardNo(po.getCardNo()));
        dialog.setPositiveButton("确定", v -> {
            dialog.dismiss();
            deleting = po;
            showProgressDialog(false);
            // mType 0 sends "0002"; any other value, such as 1, sends "0001".
            mPresenter.deleteHistoryOilCard(po.getCardNo(), mType == 0 ? "0002" : "0001");
        }).setNegativeButton("取消", v -> dialog.dismiss()).show();
    }

    @Override
    public void deleteHistoryResult(String s) {
        // ArrayList.remove(Object) drops the first element equal to deleting; if none matches, the
        // list and rows stay as they were.
        cardList.remove(deleting);
        adapter.notifyDataSetChanged();
        // The screen stays open, so a later pick replaces this result with 11; leaving by back
        // keeps 22.
        setResult(RESULT_DELETED, new Intent().putExtras(wrapped()));
        showAlertDialog(s);
    }

    @Override
    public void setPresenter(OilCardHistoryContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onStop() {
        mPresenter.stop();
        super.onStop();
    }

    /**
     * Mirrors the incoming format: the whole list is the only element of the list under "list".
     */
    private Bundle wrapped() {
        Bundle bundle = new Bundle();
        ArrayList list = new ArrayList<>();
        list.add(cardList);
        bundle.putParcelableArrayList("list", list);
        return bundle;
    }

    /**
     * Numbers are kept with the prefix the query adds ("100011" for 中石化, "9" for 中石油) and shown
     * as typed.
     */
    private static String showCardNo(String cardNo) {
        // A null number shows as an empty string in both the dialog and the row.
        if (cardNo == null) {
            return "";
        }
        // The "100011" check comes first. For example, "100011123456" shows as "123456", "9876543"
        // shows as "876543", and "8123" is left unchanged.
        if (cardNo.startsWith("100011")) {
            return cardNo.substring(6);
        }
        return cardNo.startsWith("9") ? cardNo.substring(1) : cardNo;
    }

    /**
     * Reads cardList live, so notifyDataSetChanged after a removal is enough to redraw the rows.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public OilCardHistoryPo getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, since cards carry no id of their own here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are only re-bound, not inflated again.
            if (convertView == null) {
                convertView = LayoutInflater.from(OilCardHistoryActivity.this)
                        .inflate(R.layout.item_life_recharge_history, parent, false);
            }
            OilCardHistoryPo po = getItem(position);
            ((TextView) convertView.findViewById(R.id.item_life_recharge_history_no)).setText(showCardNo(po.getCardNo()));
            // The listener is set again on every bind, so a recycled row deletes the card it now
            // shows, not the one it was first bound to.
            convertView.findViewById(R.id.item_life_recharge_history_delete)
                    .setOnClickListener(v -> showDeleteDialog(po));
            return convertView;
        }
    }
}
