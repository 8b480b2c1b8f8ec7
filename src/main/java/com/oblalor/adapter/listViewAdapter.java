/*
 * Binds card transactions to ListView rows. Rows are recycled through a holder that caches their
 * four text views. getView fills each row from the BusiInfo at its position: merchant, formatted
 * date and time, amount and balance.
 */
package com.oblalor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivivan.sandaoodevices.util.Util;
import com.brivivan.sandlife.activity.R;
import com.oblalor.po.BusiInfo;

import java.util.ArrayList;

/**
 * The card's transactions as CardreActivity loads them: merchant, date and time, amount and the
 * balance after the trade. It shows the caller's list itself, so notifyDataSetChanged after the
 * list changes is enough.
 */
public class listViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Must not be null, because getCount calls size on it.
     */
    private final ArrayList<BusiInfo> list;

    /**
     * Stored in the row's tag, so findViewById runs only when a row is first inflated and not each
     * time it is reused.
     */
    private static final class ViewHolder {
        TextView name;
        TextView date;
        TextView amount;
        TextView balance;
    }

    public listViewAdapter(Context context, ArrayList<BusiInfo> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // parent supplies layout parameters, while false keeps the inflater from attaching the
            // row, since the ListView attaches it itself.
            convertView = inflater.inflate(R.layout.records_item, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.ulOrderType);
            holder.date = convertView.findViewById(R.id.aucTransDate);
            holder.amount = convertView.findViewById(R.id.ulTransAmount);
            holder.balance = convertView.findViewById(R.id.ulTransBalance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BusiInfo info = list.get(position);
        String name = info.getMidShortName();
        // The short merchant name is shown first; when it is null or empty, the full merchant name
        // is used.
        holder.name.setText(name == null || name.isEmpty() ? info.getMid_name() : name);
        // Date (yyyyMMdd) and time (HHmmss) are joined into one 14-digit string that matches the
        // input pattern, then reformatted with slashes and colons.
        holder.date.setText(Util.datetimeFormat(info.getTransDate() + info.getTransTime(), "yyyyMMddHHmmss", "yyyy/MM/dd HH:mm:ss"));
        holder.amount.setText(info.getTransAmt());
        holder.balance.setText(info.getTransBakAmt());
        return convertView;
    }
}
