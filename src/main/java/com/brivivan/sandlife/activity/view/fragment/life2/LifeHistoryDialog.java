/*
 * Shows a cancelable, bottom-anchored dialog that lists string entries and turns user actions into
 * LifeMessageEvent posts on the default EventBus. The constructor builds the dialog once through
 * init, using a title and a left-button label. setData replaces the list, and show and dissmiss
 * open and close the dialog. A row tap posts what 7 with the row position, a row's delete view
 * posts what 5 with that row's text, the left button posts what 6, and the close view only
 * dismisses. None of the posts closes the dialog.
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

public class LifeHistoryDialog implements AdapterView.OnItemClickListener {

    public LifeHistoryDialog(String title, String left) {
        this.mTitle = title;
        this.mLeft = left;
        init();
    }

    private final int
            ID_LEFT = R.id.layout_life_recharge_left,
            ID_CLOSE = R.id.layout_life_recharge_iv;
    private DialogPlus dialog;
    private final List<String> mList = new ArrayList<>();
    private final MyAdapter adapter = new MyAdapter();
    private final String mTitle;
    private final String mLeft;
    @BindView(R.id.layout_life_recharge_left)
    TextView tv_left;
    @BindView(R.id.layout_life_recharge_lv_title)
    TextView tv_title;
    @BindView(R.id.layout_life_choose_dialog_lv)
    ListView lv;
    /**
     * Reused for every post; each handler assigns a fresh event before posting.
     */
    private LifeMessageEvent event;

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
     * Uses BaseActivity.myActivity to inflate and build, so that must be set before construction.
     * Binding comes before the setText calls because the fields are null until bound.
     */
    private void init() {
        View view = LayoutInflater.from(BaseActivity.myActivity).inflate(
                R.layout.layout_life_choose_dialog, null, false);
        ButterKnife.bind(this, view);
        tv_title.setText(mTitle);
        tv_left.setText(mLeft);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        dialog = DialogPlus.newDialog(BaseActivity.myActivity)
                .setContentHolder(new ViewHolder(view)).setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        switch (view.getId()) {
                            case ID_CLOSE:
                                dissmiss();
                                break;
                            // The left button reports what 6 but does not dismiss the dialog here.
                            case ID_LEFT:
                                event = new LifeMessageEvent();
                                event.what = 6;
                                EventBus.getDefault().post(event);
                                break;
                            default:
                                break;
                        }

                    }
                }).create();
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;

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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // New rows are inflated and keep their Holder as the tag; recycled rows reuse that
            // Holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity)
                        .inflate(R.layout.item_life_recharge_history, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv_no.setText(getItem(position));
            // A new listener is set on every bind and replaces the one from the row's previous
            // position, so a recycled row deletes the entry it now shows.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    event = new LifeMessageEvent();
                    event.what = 5;
                    // Read at click time, so the text comes from mList as it is then, at this
                    // row's position.
                    event.msg = getItem(position);
                    EventBus.getDefault().post(event);

                }
            });
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_life_recharge_history_no)
            TextView tv_no;
            @BindView(R.id.item_life_recharge_history_delete)
            TextView tv_delete;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the dialog until
     * setData is called again.
     */
    public void setData(List<String> list) {
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        event = new LifeMessageEvent();
        event.what = 7;
        event.arg = position;
        EventBus.getDefault().post(event);
    }


}
