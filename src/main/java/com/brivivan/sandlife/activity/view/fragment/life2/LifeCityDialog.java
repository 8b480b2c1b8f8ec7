/*
 * Shows a cancelable, bottom-anchored dialog that lists city names in pinyin order and reports the
 * chosen city over EventBus. The constructor builds the dialog once through init, setData fills
 * and orders the list, and show and dissmiss open and close it, doing nothing if the dialog was
 * not built. A row tap stores the city in mCity and sets itemClickFlag before dismissing. The
 * dismiss listener then posts a LifeMessageEvent with what 8 and that city, but only when the flag
 * is set, so a plain close or a cancel posts nothing.
 */
package com.brivivan.sandlife.activity.view.fragment.life2;

import android.view.Gravity;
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

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.event.LifeMessageEvent;
import com.brivivan.sandlife.activity.model.po.CityPo;
import com.brivivan.sandlife.activity.util.PingYinUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LifeCityDialog implements AdapterView.OnItemClickListener {

    private final int
            ID_CLOSE = R.id.layout_life_choose_city_dialog_iv;
    private final String mTitle;
    private DialogPlus dialog;
    private final MyAdapter adapter = new MyAdapter();
    @BindView(R.id.layout_life_choose_city_dialog_title)
    TextView tv_title;
    @BindView(R.id.layout_life_choose_city_dialog_lv)
    ListView lv;
    /**
     * Rows in display order, rebuilt by setData; the adapter and onItemClick both index into this
     * list.
     */
    private final List<CityPo> mList = new ArrayList<>();
    private String mCity;

    public LifeCityDialog(String title) {
        this.mTitle = title;
        init();
    }

    public void show() {
        if (dialog == null)
            return;
        dialog.show();
    }

    public void dissmiss() {
        if (dialog == null)
            return;
        dialog.dismiss();
    }

    /**
     * True only between a row tap and the dismiss that follows it; the dismiss listener uses it to
     * tell a selection from a plain close.
     */
    private boolean itemClickFlag = false;

    /**
     * Inflates with the activity held in BaseActivity.myActivity, which must be set before this
     * dialog is constructed. Binding comes first because tv_title and lv stay null until
     * ButterKnife assigns them.
     */
    private void init() {
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(
                R.layout.layout_life_choose_city_dialog, null, false);
        ButterKnife.bind(this, view);
        tv_title.setText(mTitle);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        dialog = DialogPlus.newDialog(BaseActivity.myActivity)
                .setContentHolder(new ViewHolder(view))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == ID_CLOSE) {
                            // Cleared first so the dismiss listener treats this close as no
                            // selection.
                            itemClickFlag = false;
                            dissmiss();
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        if (itemClickFlag) {
                            // Reset so that a later cancel does not post the same city again.
                            itemClickFlag = false;
                            LifeMessageEvent event = new LifeMessageEvent();
                            event.what = 8;
                            event.msg = mCity;
                            EventBus.getDefault().post(event);
                        }
                    }
                })
                .create();
    }

    /**
     * Each row shows a city's first-letter heading and its name, both read from mList.
     */
    class MyAdapter extends BaseAdapter {

        MyAdapter() {

        }

        private final String currentStr = "";
        private CityPo po;
        private final String preStr = "";
        private Holder holder;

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
            // New rows are inflated and keep their Holder as the tag; recycled rows reuse that
            // Holder instead of binding again.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity)
                        .inflate(R.layout.item_life_city_choose, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);

            holder.tv_alpha.setVisibility(View.VISIBLE);
            holder.tv_alpha.setText(po.getAlpha());
            holder.tv_name.setText(po.getName());
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_life_city_choose_tv_name)
            TextView tv_name;
            @BindView(R.id.item_life_city_choose_tv_alpha)
            TextView tv_alpha;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Rebuilds the list in pinyin order and returns the names in that same order. Names whose
     * pinyin is equal are all kept, in their input order. A name with empty
     * pinyin throws on substring.
     */
    public List<String> setData(List<String> list) {
        mList.clear();
        // Cities are grouped under their full pinyin, so names with identical pinyin share one
        // group; pinyinList keeps each distinct pinyin once.
        Map<String, List<CityPo>> map = new ArrayMap<>();
        List<String> pinyinList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i);
            String pinyin = PingYinUtil.getPingYin(name);
            // The heading is the first pinyin character in upper case; for example, pinyin
            // "beijing" gives "B".
            CityPo po = new CityPo(name, pinyin.substring(0, 1).toUpperCase());
            List<CityPo> group = map.get(pinyin);
            if (group == null) {
                group = new ArrayList<>();
                map.put(pinyin, group);
                pinyinList.add(pinyin);
            }
            group.add(po);
        }
        // Uses natural String order, which is case-sensitive: the keys "shanghai", "beijing" and
        // "Beijing" sort to Beijing, beijing, shanghai.
        Collections.sort(pinyinList);
        for (int i = 0; i < pinyinList.size(); i++) {
            // Groups come out in sorted key order and their members in input order, so mList and
            // the returned names line up index for index.
            for (CityPo p : map.get(pinyinList.get(i))) {
                mList.add(p);
                stringList.add(p.getName());
            }
        }
        adapter.notifyDataSetChanged();
        return stringList;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The position indexes mList directly and matches what getItem showed in that row. The
        // event is posted later, by the dismiss listener.
        mCity = mList.get(position).getName();
        itemClickFlag = true;
        dissmiss();

    }

    public interface Listener {
        void showCompanyView(List<String> stringList, String cityName);
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
