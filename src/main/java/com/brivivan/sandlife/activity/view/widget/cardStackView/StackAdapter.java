package com.brivivan.sandlife.activity.view.widget.cardStackView;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the cards of a {@link CardStackView}: one view holder per item, bound to its data.
 */
public abstract class StackAdapter<T> {

    /**
     * The inflater is made once from the context given here and is handed to subclasses through
     * getLayoutInflater.
     */
    private final LayoutInflater mInflater;
    /**
     * The adapter owns this list: updateData copies the caller's items into it, so later changes
     * to the caller's list don't show until the next update.
     */
    private final List<T> mData = new ArrayList<>();
    private CardStackView mStackView;

    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getLayoutInflater() {
        return mInflater;
    }

    /**
     * Replaces the cards with these items and rebuilds the stack that shows them.
     */
    public void updateData(List<T> data) {
        mData.clear();
        // A null list clears the stack.
        if (data != null) {
            mData.addAll(data);
        }
        // The rebuild happens only once a stack has been attached; until then the items are only
        // stored.
        if (mStackView != null) {
            mStackView.rebuild();
        }
    }

    public int getItemCount() {
        return mData.size();
    }

    /**
     * Every card has type 0 unless a subclass overrides this; the type is passed on to
     * onCreateView.
     */
    public int getItemViewType(int position) {
        return 0;
    }

    void attach(CardStackView stackView) {
        mStackView = stackView;
    }

    /**
     * The position must lie in 0..getItemCount()-1. Each call creates a new holder, so nothing is
     * recycled here.
     */
    CardStackView.ViewHolder createAndBind(ViewGroup parent, int position) {
        CardStackView.ViewHolder holder = onCreateView(parent, getItemViewType(position));
        bindView(mData.get(position), position, holder);
        return holder;
    }

    protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

    public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);
}
