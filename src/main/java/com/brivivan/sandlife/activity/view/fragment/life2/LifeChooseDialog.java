/*
 * Bottom list picker built on DialogPlus. Each constructor inflates the layout from
 * BaseActivity.myActivity, binds its views and creates the dialog. setData loads a type, a title
 * and the option list, and tapping a row closes the dialog and posts a LifeMessageEvent on the
 * default EventBus. Type 1 sends what 2 with the stored city and the chosen option, type 2 sends
 * what 3 with the option, and any other type posts nothing.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.event.LifeMessageEvent;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LifeChooseDialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.layout_life_recharge_lv_title)
    TextView tv_title;
    @BindView(R.id.layout_life_recharge_left)
    TextView tv_left;
    @BindView(R.id.layout_life_choose_dialog_lv)
    ListView lv;

    private final int ID_CLOSE = R.id.layout_life_recharge_iv;
    private final MyAdapter adapter = new MyAdapter();
    private final List<String> mList = new ArrayList<>();
    private DialogPlus dialog;
    /**
     * Replaced on every tap that posts; it only ever holds the last event built.
     */
    private LifeMessageEvent event;

    // 1:选择缴费单位 2:缴费账户类型
    public int mType;
    private String mTitle = "";
    private String mLeft = "";
    /**
     * City passed to setData, sent back only in type 1 events.
     */
    private String mCity;

    public LifeChooseDialog(String mTitle) {
        this.mTitle = mTitle;
        init();
    }

    public LifeChooseDialog(String mTitle, String mLeft) {
        this.mTitle = mTitle;
        this.mLeft = mLeft;
        init();
    }

    // 显示
    public void show() {
        if (null == dialog) {
            return;
        }
        dialog.show();
    }

    // 隐藏
    public void dissmiss() {
        if (null == dialog) {
            return;
        }
        dialog.dismiss();
    }

    private void init() {
        // BaseActivity.myActivity must be set before construction; no parent is passed because the
        // root is handed to the dialog as its content.
        View viewInner = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.layout_life_choose_dialog, null, false);
        ButterKnife.bind(this, viewInner);
        tv_title.setText(mTitle);
        tv_left.setText(mLeft);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        dialog = DialogPlus.newDialog(BaseActivity.myActivity)
                .setContentHolder(new ViewHolder(viewInner))
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the close icon dismisses here; other clicks inside the content are
                        // ignored by this listener.
                        if (view.getId() == ID_CLOSE) {
                            dissmiss();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismisses first, then posts; position indexes mList, which holds the same rows the
        // adapter shows.
        dissmiss();
        switch (mType) {
            case 1:
                event = new LifeMessageEvent();
                event.what = 2;
                event.msg = mCity;
                event.msg1 = mList.get(position);
                EventBus.getDefault().post(event);
                break;
            case 2:
                event = new LifeMessageEvent();
                event.what = 3;
                event.msg = mList.get(position);
                EventBus.getDefault().post(event);
                break;
            default:
                break;
        }
    }

    /**
     * Must be called before show for a row tap to post anything. Types 1 and 2 replace the
     * constructor's title, and other types keep it. The list is copied into mList, so later
     * changes to the caller's list do not reach the dialog until setData runs again; a null list
     * throws.
     */
    public void setData(int i, List<String> list, String city) {
        mType = i;
        switch (mType) {
            case 1:
                tv_title.setText("选择缴费单位");
                break;
            case 2:
                tv_title.setText("选择缴费账户类型");
                break;
            default:
                break;
        }
        mCity = city;
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Serves mList to the ListView as one text row per option, reusing recycled rows through a
     * Holder stored as the view's tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Holder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and bound only when the list offers no recycled view;
            // otherwise the holder from its tag is reused.
            if(convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_life_choose, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv.setText(getItem(position));
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_life_recharge_tv)
            TextView tv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
