/*
 * Binds a list of card categories to list rows and shows only a card's tail number in each row.
 * getView reuses a row through a ViewHolder that is stored as the view's tag. It clears the text
 * before deciding whether to fill it, so a recycled row never keeps the tail of the entry it
 * showed before.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.CardCategory;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;

public class OblaLorManageAdapter extends BaseAdapter {
    /**
     * The caller's list reference is kept as is, and the adapter never changes it; every count and
     * lookup reads it directly.
     */
    private final ArrayList<CardCategory> cardCategoryList;
    private final LayoutInflater mInflater;
    private final Context context;

    public OblaLorManageAdapter(Context context, ArrayList<CardCategory> cardCategoryList) {
        this.context = context;
        this.cardCategoryList = cardCategoryList;
        mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return cardCategoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return cardCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes whenever the list order does.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.sandtreasure_adapter, null);
            holder = new ViewHolder();
            // The holder caches this lookup, so findViewById runs only when a new row is inflated,
            // not on every scroll.
            holder.sandtreasure_card = convertView.findViewById(R.id.tv3);
            convertView.setTag(holder);
        } else holder = (ViewHolder) convertView.getTag();
        //有尾号的盛炟卡显示尾号
        holder.sandtreasure_card.setText("");
        // A blank medium leaves the row empty, because its text was already cleared just above.
        if (!StringUtil.isBlank(cardCategoryList.get(position).getMedium())) {
            // Only media starting with "7280" get a tail shown; other rows show no text.
            if (cardCategoryList.get(position).getMedium().startsWith("7280")) {
                Util.print("尾号:"
                        + cardCategoryList.get(position).getMedium()
                        .substring(12));
                // substring(12) keeps everything from index 12 on; for example, a 16-character
                // medium shows its last four characters.
                holder.sandtreasure_card.setText(
                        cardCategoryList.get(position).getMedium().substring(12));
            }
        }
        return convertView;
    }

    /**
     * Holds the single view each row updates; it is attached to the row with setTag and read back
     * with getTag.
     */
    public class ViewHolder {
        MyTextView sandtreasure_card;             //卡号尾号


    }
}
