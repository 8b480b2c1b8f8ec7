/*
 * Shows the cities that have payment companies, sorted by pinyin with a letter header for each
 * group, and opens the company list for a tapped city. setData takes the city names and builds a
 * CityPo for each one holding its upper-cased first pinyin letter. It then sorts the cities,
 * refreshes the list and returns the names in the sorted order. A tap looks up the city's
 * companies in lifeRechargeFragment.mPayMap, switches to the company choose fragment and hands it
 * that list with the city name. The shared title views, the fragments and navigation all come from
 * the static LifeRechargeActivity.activity.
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

import androidx.collection.ArrayMap;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.CityPo;
import com.brivivan.sandlife.activity.model.po.life.LifePayPo;
import com.brivivan.sandlife.activity.util.PingYinUtil;
import com.brivivan.sandlife.activity.view.activity.life.LifeRechargeActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LifeCityChooseFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    private View mView;

    @BindView(R.id.layout_life_recharge_lv)
    ListView lv;

    private MyAdapter adapter;

    private List<CityPo> mList;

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

    /**
     * setData uses the mList and adapter created here, so it can only be called after
     * onCreateView.
     */
    private void init() {
        initTitle();
        mList = new ArrayList<>();
        adapter = new MyAdapter();
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    private void initTitle() {
        LifeRechargeActivity.activity.tv_title.setText("城市");
        LifeRechargeActivity.activity.tv_right.setVisibility(View.GONE);
    }

    /**
     * Sorts cities by their pinyin and returns the names in that order. Each map key carries the
     * list index, so cities with the same pinyin are all kept. An empty pinyin would make
     * substring(0, 1) throw.
     */
    public List<String> setData(List<String> list) {
        mList.clear();
        Map<String, CityPo> map = new ArrayMap<>();
        List<String> pings = new ArrayList<>();
        List<String> strs = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String str_city = list.get(i);
            String ping = PingYinUtil.getPingYin(str_city);
            String alpha = ping.substring(0, 1).toUpperCase();
            CityPo po = new CityPo(str_city, alpha);
            // The \0 separator sorts below every letter, so pinyin decides the order first: key
            // "ab\0" + "5" sorts before "abc\0" + "1" because '\0' < 'c'. The index is compared as
            // text, so with equal pinyin, index 10 comes before index 2.
            String key = ping + "\0" + i;
            pings.add(key);
            map.put(key, po);
        }
        Collections.sort(pings);
        for (int i = 0; i < pings.size(); i++) {
            // Each key was put in the map exactly once, so every lookup finds its own CityPo.
            CityPo po = map.get(pings.get(i));
            mList.add(po);
            strs.add(po.getName());
        }
        adapter.notifyDataSetChanged();
        // The returned names follow the on-screen order, so entry i is the name in row i.
        return strs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The company list is looked up by the exact name of the tapped city.
        String city = mList.get(position).getName();
        LifeRechargeActivity.activity.startCompanyChooseFragment();
        LifeRechargeActivity.activity.companyChooseFragment.setData(getCompanys(city), city);
    }

    private List<LifePayPo> getCompanys(String cityName) {
        return LifeRechargeActivity.activity.lifeRechargeFragment.mPayMap.get(cityName);
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;
        private CityPo po;
        private String currentStr = "";
        private String preStr = "";

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public CityPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_life_city_choose, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            // Headers rely on mList being sorted so that equal letters are adjacent, and setData
            // produces that order.
            currentStr = po.getAlpha();
            // the letter header shows only on the first city of each letter group
            preStr = position > 0 ? getItem(position - 1).getAlpha() : "";
            if (currentStr.equals(preStr)) {
                holder.tv_alpha.setVisibility(View.GONE);
            } else {
                holder.tv_alpha.setVisibility(View.VISIBLE);
                holder.tv_alpha.setText(po.getAlpha());
            }
            preStr = currentStr;
            holder.tv_name.setText(po.getName());
            return convertView;
        }

        class Holder {
            Holder(View view) {
                ButterKnife.bind(this, view);
            }

            @BindView(R.id.item_life_city_choose_tv_alpha)
            TextView tv_alpha;
            @BindView(R.id.item_life_city_choose_tv_name)
            TextView tv_name;
        }
    }
}
