/*
 * Lists the options of one selectable field for the recharge screen and passes the chosen option
 * to the main recharge fragment. setData takes a type and a LifePaySpePo, puts the field's name in
 * the shared title and fills the list from getListBoxO1. Each option is a list of strings whose
 * first element is the displayed text. On a tap, the whole option and the stored type go to
 * lifeRechargeFragment.setValue before the screen returns to the main fragment. Shared views and
 * navigation are reached through the static LifeRechargeActivity.activity.
 */
package com.brivivan.sandlife.activity.view.fragment.life;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.life.LifePaySpePo;
import com.brivivan.sandlife.activity.view.activity.life.LifeRechargeActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LifeChooseValueFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View mView;

    @BindView(R.id.layout_life_recharge_lv)
    ListView lv;

    private MyAdapter adapter;

    private List<List<String>> mList;

    private String mCity;

    /**
     * Passed back unchanged with the picked option, so the main fragment knows which field the
     * option belongs to.
     */
    public int mType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.layout_life_choose, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initTitle();
        }
    }

    private void init() {
        mList = new ArrayList<>();
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    /**
     * Only hides the right-hand text. The title is set by setData, so it keeps the last field name
     * when this fragment is shown again.
     */
    public void initTitle() {
        LifeRechargeActivity.activity.tv_right.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LifeRechargeActivity.activity.firstIsCompany = false;
        LifeRechargeActivity.activity.lifeRechargeFragment.setValue(mType, mList.get(position));
        LifeRechargeActivity.activity.startMainFragment();
    }

    public void setData(int type, LifePaySpePo po) {
        mType = type;
        LifeRechargeActivity.activity.tv_title.setText("请选择" + po.getName());
        // Earlier options are dropped first, so the list shows only the options of the field just
        // passed in.
        mList.clear();
        mList.addAll(po.getListBoxO1());
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;

        @Override
        public int getCount() {
            // There is no null check here; this relies on init creating mList before the adapter
            // is attached.
            return mList.size();
        }

        @Override
        public List<String> getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_life_choose, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            List<String> list = getItem(position);
            // Each option needs at least one element; an empty inner list throws
            // IndexOutOfBoundsException here.
            holder.tv.setText(list.get(0));
            return convertView;
        }

        class Holder {
            Holder(View view) {
                ButterKnife.bind(this, view);
            }

            @BindView(R.id.item_life_recharge_tv)
            TextView tv;
        }
    }
}
