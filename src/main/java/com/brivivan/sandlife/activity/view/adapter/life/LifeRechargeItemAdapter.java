/*
 * Shows a list of LifePaySpePo fields as two kinds of row: a field whose type code is 1 becomes a
 * selection row showing its first chosen value, and any other code becomes a free-text row.
 * setData replaces the list, and setValue stores a chosen value list for one row and redraws that
 * row. Text typed into an input row is written straight back into the item's input value, so
 * getData returns the list with the user's entries. Taps on either kind of row are passed to the
 * registered OnItemClickListener with the position, row kind and item.
 */
package com.brivivan.sandlife.activity.view.adapter.life;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.life.LifePaySpePo;

import java.util.List;

public class LifeRechargeItemAdapter extends RecyclerView.Adapter {
    public static final int TYPE_SELECT = 0;
    public static final int TYPE_INPUT = 1;

    private List<LifePaySpePo> mList;
    private OnItemClickListener onItemClickListener;

    public void setData(List<LifePaySpePo> funs) {
        mList = funs;
        notifyDataSetChanged();
    }

    public List<LifePaySpePo> getData() {
        return mList;
    }

    /**
     * Expects setData to have supplied a list longer than position. Only this row is re-bound, and
     * a selection row then shows element 0 of value.
     */
    public void setValue(int position, List<String> value) {
        mList.get(position).setValueList(value);
        notifyItemChanged(position);
    }

    /**
     * Returns null instead of throwing when no list is set or position is past the end, for
     * example size 3 with position 3.
     */
    public LifePaySpePo getItem(int position) {
        if (mList != null && mList.size() > position)
            return mList.get(position);
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SELECT:
                return new SelectHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_life_select_item, null));
            case TYPE_INPUT:
                return new InputHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_life_input_item, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final int type = getItemViewType(position);
        final LifePaySpePo item = getItem(position);
        if (item == null) return;
        switch (type) {
            case TYPE_SELECT: {
                SelectHolder spHolder = (SelectHolder) holder;
                spHolder.tv_name.setText(item.getName());
                // A missing or empty value list falls back to a prompt built from the field name,
                // so a recycled row never keeps another item's value.
                if (item.getValueList() != null && item.getValueList().size() >= 1)
                    spHolder.tv_value.setText(item.getValueList().get(0));
                else {
                    spHolder.tv_value.setText("请选择" + item.getName());
                }
                // The listener captures position, type and item as they were at bind time.
                spHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, type, item);
                        }
                    }
                });
                break;
            }
            case TYPE_INPUT: {
                InputHolder inHolder = (InputHolder) holder;
                inHolder.tv_name.setText(item.getName());
                // The previous watcher is removed before setText. Otherwise, filling in this
                // item's text would fire the old watcher and overwrite the input value of the item
                // this holder showed before.
                if (inHolder.watcher != null)
                    inHolder.et_input.removeTextChangedListener(inHolder.watcher);
                inHolder.et_input.setText(item.getInputValue());
                inHolder.et_input.setHint(item.getDescription());
                // The new watcher is attached only after setText, so loading the stored value does
                // not write it back. After that, each keystroke copies the whole text into the
                // item.
                inHolder.watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (mList != null && mList.size() > position) {
                            getItem(position).setInputValue(s.toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                };
                inHolder.et_input.addTextChangedListener(inHolder.watcher);
                inHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(position, type, item);
                        }
                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type code 1 maps to TYPE_SELECT; any other code, for example 0 or 2, maps to TYPE_INPUT.
        return (mList.get(position).getFiledType() == 1) ? TYPE_SELECT : TYPE_INPUT;
    }


    // ViewHolder static class
    static class SelectHolder extends RecyclerView.ViewHolder {
        /**
         * Keeps the row root so onBindViewHolder can attach a click listener to the whole row.
         */
        View view;
        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_value)
        TextView tv_value;

        SelectHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }
    }

    static class InputHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.et_input)
        EditText et_input;

        /**
         * Stored per holder so the next bind can detach it before the EditText is reused.
         */
        TextWatcher watcher;

        InputHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }
    }

    // onItemClickListener stuff
    public interface OnItemClickListener {
        void onItemClick(int position, int type, LifePaySpePo po);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
