/*
 * Supplies BankCardPo cards to a CardStackView through its StackAdapter base, and each card can
 * expand to reveal an unbind button. onCreateView inflates item_bank_card_stack into a
 * BankCardViewHolder, and bindView hands the data and position to that holder's onBind. The holder
 * reports unbind taps to the OnUnbindClickListener stored in the adapter.
 */
package com.brivivan.sandlife.activity.view.adapter.bankcard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.bankcard.BankCardPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.view.widget.cardStackView.CardStackView;
import com.brivivan.sandlife.activity.view.widget.cardStackView.StackAdapter;

public class BankStackAdapter extends StackAdapter<BankCardPo> {

    /**
     * Every holder reads this field when a tap happens, so a listener set after cards are bound
     * still receives taps. While it is null, taps are ignored.
     */
    public OnUnbindClickListener mOnUnbindClickListener;

    public BankStackAdapter(Context context) {
        super(context);
    }

    public void setUnBindListener(OnUnbindClickListener listener) {
        mOnUnbindClickListener = listener;
    }

    @Override
    public void bindView(BankCardPo data, final int position, CardStackView.ViewHolder holder) {
        // The cast holds because onCreateView creates only BankCardViewHolder instances.
        BankCardViewHolder cardViewHolder = (BankCardViewHolder) holder;
        cardViewHolder.onBind(data, position);
    }

    @Override
    protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.item_bank_card_stack, parent, false);
        return new BankCardViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the layout id gives every position the same single view type.
        return R.layout.item_bank_card_stack;
    }

    class BankCardViewHolder extends CardStackView.ViewHolder {

        ImageView bankLogoIv;
        ImageView bankBgIv;
        TextView bankNameTv;
        TextView cardTypeTv;
        TextView cardNumTv;
        LinearLayout unbindLl;
        Button unbindBtn;

        public BankCardViewHolder(View itemView) {
            super(itemView);
            // Views are looked up with findViewById. A missing id leaves the field null, which
            // fails later when the holder is bound or expanded.
            bankBgIv = (ImageView) itemView.findViewById(R.id.iv_bank_bg);
            bankLogoIv = (ImageView) itemView.findViewById(R.id.iv_bank_logo);
            bankNameTv = (TextView) itemView.findViewById(R.id.tv_bank_name);
            cardTypeTv = (TextView) itemView.findViewById(R.id.tv_card_type);
            cardNumTv = (TextView) itemView.findViewById(R.id.tv_card_num);
            unbindLl = (LinearLayout) itemView.findViewById(R.id.ll_unbind);
            unbindBtn = (Button) itemView.findViewById(R.id.btn_unbind);
        }

        @Override
        public void onItemExpand(boolean expanded) {
            // The unbind row is visible only while the card is expanded. Otherwise it is GONE, so
            // it takes no space in a collapsed card.
            unbindLl.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }

        public void onBind(BankCardPo po, final int position) {
            if (po != null) {
                GlideUtil.loadImg(bankLogoIv, po.getIcon(), R.mipmap.icon_bank_other);
                GlideUtil.loadImg(bankBgIv, po.getWebimage(), R.mipmap.bg_bank_other);
                bankNameTv.setText(po.getBank_name());
                cardTypeTv.setText(po.getType());
                cardNumTv.setText(po.getCard_no());
                unbindBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnUnbindClickListener != null) {
                            // Reports the position given at bind time, not the card object, so the
                            // receiver must map it back to its own data.
                            mOnUnbindClickListener.onUnbindClick(position);
                        }
                    }
                });
            }
        }
    }

    public interface OnUnbindClickListener {
        void onUnbindClick(int position);
    }
}
