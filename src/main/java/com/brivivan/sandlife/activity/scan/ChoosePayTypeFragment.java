/*
 * Lists the pay types held in PayForActivity.mList with their balances and shows the amount due at
 * the top. A check mark is drawn on the row at PayForActivity.mSelectIndex. Tapping a row stores
 * its position there and switches the host back to the confirm fragment. Back returns to the
 * confirm fragment, and close finishes BaseActivity.myActivity.
 */
package com.brivivan.sandlife.activity.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

public class ChoosePayTypeFragment extends BaseFragment {
    private final MyAdapter adapter = new MyAdapter();
    private View mView;
    @BindView(R.id.fragment_choose_pay_type_money)
    TextView tv_money;
    @BindView(R.id.fragment_choose_pay_type_lv)
    ListView lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound only once and then reused, so init does not run again
        // when the fragment is shown a second time.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_choose_pay_type, container, false);
            ButterKnife.bind(this, mView);

            init();
        }
        return mView;
    }

    private void init() {
        tv_money.setText(MyMoneyUtil.getDecimalFormat(PayForActivity.mMoney));

        //ListView
        initListView();
    }

    @OnClick(R.id.fragment_comfirm_pay_back)
    @Override
    public void back() {
        ChoosePayTypeActivity.startComfirmPayFragment();
    }

    @OnClick(R.id.fragment_comfirm_pay_close)
    public void close() {
        BaseActivity.myActivity.finish();
    }

    private void initListView() {
        lv.setAdapter(adapter);
        lv.setOnItemClickListener((parent, view, position, id) -> {
            // The shared index records the choice for the other screens and decides which row
            // shows the check mark.
            PayForActivity.mSelectIndex = position;
            // Redraws the rows so the check mark moves to the tapped row.
            adapter.notifyDataSetChanged();
            ChoosePayTypeActivity.startComfirmPayFragment();
        });
    }

    /**
     * Reads PayForActivity.mList on every call and keeps no copy, so the rows always follow the
     * current shared list.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * The holder and item are fields that each getView call overwrites; they carry no state
         * from one row to the next.
         */
        Holder holder;
        PayTypePo po;

        @Override
        public int getCount() {
            return PayForActivity.mList.size();
        }

        @Override
        public PayTypePo getItem(int position) {
            return PayForActivity.mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in their tag, so the views are bound only for
            // newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_pay_for, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            holder.tv_acctount.setText(po.getName());
            holder.tv_last.setText("余额: ¥" + po.getMoney() );
            // With mSelectIndex 1, only row 1 shows the icon. INVISIBLE keeps the icon's space, so
            // every row keeps the same layout.
            if (PayForActivity.mSelectIndex == position) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_pay_for_account)
            TextView tv_acctount;
            @BindView(R.id.item_pay_for_last)
            TextView tv_last;
            @BindView(R.id.item_pay_for_iv)
            ImageView iv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
