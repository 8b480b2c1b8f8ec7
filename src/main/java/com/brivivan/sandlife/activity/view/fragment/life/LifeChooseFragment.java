/*
 * Lists the payment companies of one city for the recharge screen and passes the user's pick back
 * to the main recharge fragment. All coordination goes through the static
 * LifeRechargeActivity.activity: its title and right-hand text views, the sibling fragments, and
 * the navigation methods. The city chooser calls setData with a company list and a city name.
 * Tapping a row switches the main fragment's city if it differs, selects the company and returns
 * to the main fragment. The right-hand title text opens the city chooser.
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
import com.brivivan.sandlife.activity.model.po.life.LifePayPo;
import com.brivivan.sandlife.activity.view.activity.life.LifeRechargeActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class LifeChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View mView;

    @BindView(R.id.layout_life_recharge_lv)
    ListView lv;

    private MyAdapter adapter;

    private List<LifePayPo> mList;

    /**
     * City of the list currently shown, set by setData and compared with the main fragment's city
     * on each pick.
     */
    private String mCity;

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
        // Sibling fragments rewrite the same shared title views, so this one restores its title
        // and city-chooser link each time it is shown again.
        if (!hidden) {
            initCompanyTitle();
        }
    }

    private void init() {
        // setData clears and refills mList and refreshes this adapter, so it can only be called
        // after onCreateView has run init.
        mList = new ArrayList<>();
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        initCompanyTitle();
    }

    private void initCompanyTitle() {
        LifeRechargeActivity.activity.tv_title.setText("缴费单位");
        LifeRechargeActivity.activity.tv_right.setVisibility(View.VISIBLE);
        LifeRechargeActivity.activity.tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LifeRechargeActivity.activity.startCityChooseFragment();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LifeRechargeActivity.activity.firstIsCompany = false;
        // equals is called on the main fragment's city, so that value must be non-null. changeCity
        // runs only when the cities differ, and it runs before the company is selected, so the
        // selection lands in the new city.
        if (!LifeRechargeActivity.activity.lifeRechargeFragment.mCity.equals(mCity)) {
            LifeRechargeActivity.activity.lifeRechargeFragment.changeCity(mCity);
        }
        // position indexes mList directly, the same list the adapter draws from, so the tapped row
        // and the selected company match.
        LifeRechargeActivity.activity.lifeRechargeFragment.selectCompany(mList.get(position));
        LifeRechargeActivity.activity.startMainFragment();
    }

    public void setData(List<LifePayPo> list, String str) {
        mCity = str;
        // The city name is shown in the right-hand text only while this fragment is the current
        // one.
        if (LifeRechargeActivity.activity.mCurrentFragment == LifeRechargeActivity.activity.companyChooseFragment) {
            LifeRechargeActivity.activity.tv_right.setText(str);
        }
        // The caller's list is copied, so later changes to it do not show here; a null list makes
        // addAll throw NullPointerException.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public LifePayPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new row gets a Holder stored as its tag, and a reused row reads
            // that Holder back, so each row is bound only once.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_life_choose, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            LifePayPo po = getItem(position);
            holder.tv.setText(po.getPayComname());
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
