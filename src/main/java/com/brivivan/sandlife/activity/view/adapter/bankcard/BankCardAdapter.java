/*
 * Shows a list of BankCardPo entries in a RecyclerView, one bank card per row. setData swaps the
 * whole list and redraws it. onCreateViewHolder inflates a row whose views ButterKnife fills into
 * ItemViewHolder. onBindViewHolder copies the logo, background, name, type and number into that
 * row and sends taps on the card area to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.brivivan.sandlife.activity.view.adapter.bankcard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.util.GlideUtil;

import java.util.List;

public class BankCardAdapter extends RecyclerView.Adapter<BankCardAdapter.ItemViewHolder> {

    private List<BankCardPo> mCardList;
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<BankCardPo> list) {
        mCardList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Requires setData to have supplied a list and i to be inside it. getItemCount reports 0 while
     * the list is null, so RecyclerView binds no rows before then.
     */
    public BankCardPo getItem(int i) {
        return mCardList.get(i);
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bank_card, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        final BankCardPo bankCardPo = getItem(position);
        if (bankCardPo != null) {
            GlideUtil.loadImg(holder.bankLogoIv, bankCardPo.getIcon(), R.mipmap.icon_bank_other);
            GlideUtil.loadImg(holder.bankBgIv, bankCardPo.getWebimage(), R.mipmap.bg_bank_other);
            holder.bankNameTv.setText(bankCardPo.getBank_name());
            holder.cardTypeTv.setText(bankCardPo.getType());
            holder.cardNumTv.setText(bankCardPo.getCard_no());
            // The listener reads the list again at click time, using the position captured at bind
            // time. It does nothing while no listener is set, so setOnItemClickListener may be
            // called before or after setData.
            holder.cardViewRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(getItem(position), v);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mCardList != null ? mCardList.size() : 0;
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_bank_logo) ImageView bankLogoIv;
        @BindView(R.id.iv_bank_bg) ImageView bankBgIv;
        @BindView(R.id.tv_bank_name) TextView bankNameTv;
        @BindView(R.id.tv_card_type) TextView cardTypeTv;
        @BindView(R.id.tv_card_num) TextView cardNumTv;
        @BindView(R.id.rl_card_view) RelativeLayout cardViewRl;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // ButterKnife.bind finds the BankCardAdapter$ItemViewHolder_ViewBinding class for this
            // holder and fills the @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BankCardPo po, View view);
    }
}
