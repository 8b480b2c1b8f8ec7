/*
 * Shows a bottom dialog listing devices found by a scan, or the last connected device, and
 * connects or disconnects the FinanceDevice when a row is tapped. initData fills two parallel
 * lists: searchDevices holds the DeviceInfo objects and mList holds the labels that MyAdapter
 * renders. index marks the row shown as connected. After a tap, notifyData refreshes the list and
 * the search text in BandFragment 1900 ms later. Once the user dismisses the dialog, new scan
 * results do not reopen it until initDiss is called.
 */
package com.brivivan.sandaoodevices.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.brivivan.sanddll.api.FinanceDevice;

import com.ralsarix.connection.DeviceInfo;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.brivivan.sandaoodevices.fragment.BandFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.util.EventUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchDialog {
    private DialogPlus dialog;
    private Activity mAct;
    /**
     * Labels shown by the adapter, normally one per entry of searchDevices. After
     * initData(DeviceInfo) or an empty scan it can hold a label while searchDevices is empty.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Row drawn as connected, or -1 for none. It is set by taps and by initData(DeviceInfo).
     */
    private int index = -1;
    private FinanceDevice financeDevice;
    private MyAdapter adapter;
    private List<DeviceInfo> searchDevices = new ArrayList<>();
    /**
     * Set when the dialog is dismissed. While it is true, initData(List) does not show the dialog.
     */
    private boolean isDiss = false;
    public SearchDialog(Activity mAct, FinanceDevice financeDevice) {
        this.mAct = mAct;
        this.financeDevice = financeDevice;
        adapter = new MyAdapter();
        // 75% of the display height; for example, a 2000 px screen gives a 1500 px list.
        int contentHeight = (int) (Util.getDisplayHeight(mAct) * 0.75);
        dialog = DialogPlus.newDialog(mAct)
                .setHeader(R.layout.layout_search_dialog_header)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(contentHeight)
                .setAdapter(adapter)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        if (view.getId() == R.id.search_dialog_header_iv) {
                            dialog.dismiss();
                        }
                    }
                })
                .setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss(DialogPlus dialog) {
                        isDiss = true;
                    }
                })

                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        try {
                            // Taps for which EventUtil.eventCount(800) returns true are ignored.
                            if (EventUtil.eventCount(800)) {
                                return;
                            }
                            //header
                            if (position == -1) {
                                dialog.dismiss();
                            }
                            else {
                                if (!SearchDialog.this.financeDevice.isConnected()) {
                                    int size = SearchDialog.this.searchDevices.size();
                                    // With no scan results but a single label, that label came
                                    // from initData(DeviceInfo), so the last connected DeviceInfo
                                    // is reconnected and row 0 is marked. If neither branch
                                    // applies, nothing is connected, but the list is still
                                    // refreshed.
                                    if (size == 0 && SearchDialog.this.mList.size() == 1) {
                                        SearchDialog.this.financeDevice.connect(SearchDialog.this.financeDevice.getLastConnectDeviceInfo());
                                        SearchDialog.this.index = 0;
                                    }
                                    else if (size > 0) {
                                        // Row positions match searchDevices indices because
                                        // initData(List) builds mList in the same order.
                                        SearchDialog.this.financeDevice.connect(SearchDialog.this.searchDevices
                                                .get(position));
                                        SearchDialog.this.index = position;
                                    }
                                }
                                else {
                                    // While connected, a tap on any row disconnects and clears the
                                    // marked row.
                                    SearchDialog.this.financeDevice.disconnect();
                                    SearchDialog.this.index = -1;
                                }
                                notifyData();
                            }
                        }
                        catch (Exception e) {
                            // Exceptions from connect or disconnect are printed and the dialog
                            // stays open.
                            e.printStackTrace();
                        }
                    }
                })
                .create();
    }

    public void initData(List<DeviceInfo> devices) {
        searchDevices.clear();
        searchDevices.addAll(devices);
        final int size = searchDevices.size();
        // An empty result keeps the previous labels, such as the last device's label from
        // initData(DeviceInfo), while searchDevices is emptied.
        if (size > 0) {
            mList.clear();
            for (int i = 0; i < size; i++) {
                DeviceInfo item = searchDevices.get(i);
                String address = item.getIdentifier();
                // The label keeps the identifier from character 12 on, without colons. An
                // identifier "AA:BB:CC:DD:EE:FF" gives "EEFF", so the label reads "name (EEFF)".
                // Identifiers shorter than 12 characters throw here.
                address = address.substring(12);
                address = address.replace(":", "");
                mList.add(item.getName() + " (" + address+")");
            }
        }

        if (dialog.isShowing()) {
            adapter.notifyDataSetChanged();
        }
        else {
            // Scan results reopen a hidden dialog only if the user has not dismissed it since the
            // last initDiss.
            if (!isDiss) {
                dialog.show();
            }
        }
    }

    //查找原来的设备
    public void initData(DeviceInfo devices) {
        // A null device leaves the lists unchanged but still refreshes or shows the dialog. Unlike
        // the list overload, this one does not check isDiss.
        if (devices != null) {
            mList.clear();
            searchDevices.clear();
           String address = devices.getIdentifier();
           address = address.substring(12);
           address = address.replace(":", "");
           mList.add(devices.getName() + " (" + address+")");
           index = 0 ;
        }
        if (dialog.isShowing()) {
            adapter.notifyDataSetChanged();
        }
        else {
            dialog.show();
        }
    }

    public void initDiss() {
        isDiss = false;
    }

    private void notifyData() {
        // Posted on the dialog's holder view with a 1900 ms delay, so the connection state is read
        // 1900 ms after the connect or disconnect call rather than at the tap.
        dialog.getHolderView().postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                if (financeDevice.isConnected()) {
                    BaseActivity.showAlertDialog("蓝牙已连接");
                    // Writes to a static TextView in BandFragment, so that view must exist when
                    // this runs.
                    BandFragment.tv_search.setText("已连接");
                }else{
                    BandFragment.tv_search.setText("搜索");
                }
            }
        }, 1900);
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Shared by every getView call; it only carries the current row's text.
         */
        private String name;

        @Override public int getCount() {
            return mList.size();
        }

        @Override public String getItem(int position) {
            return mList.get(position);
        }

        @Override public long getItemId(int position) {
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Usual view recycling: a new row view gets a Holder stored as its tag, and a recycled
            // row returns its Holder from the tag.
            if (convertView == null) {
                convertView=LayoutInflater.from(mAct).inflate(R.layout.item_conn, parent,false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (Holder) convertView.getTag();
            }
            name = getItem(position);
            try {
                // Labels containing "mband" in any case are cut to the text before "(", so "MBand2
                // (EEFF)" shows "MBand2". A "(" at position 0 leaves the label whole.
                if (StringUtil.isNotBlank(name)&&name.toLowerCase().contains("mband")){
                    int i = name.indexOf("(");
                    if(i>0){
                        name = name.substring(0,i).trim();
                    }
                }
            }catch (Exception e){
            }
            holder.tv.setText(name);
            // Every other row is shown as not connected, so at most one row reads connected.
            if (index == position) {
                holder.conn.setText("已连接");
            }
            else {
                holder.conn.setText("未连接");
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_recharge_tv)
            TextView tv;
            @BindView(R.id.conn_state)
            TextView conn;

            Holder(View view) {
                // Fills tv and conn through the generated
                // SearchDialog$MyAdapter$Holder_ViewBinding.
                ButterKnife.bind(this,view);
            }
        }
    }

    public void show() {
        dialog.show();
    }
}
