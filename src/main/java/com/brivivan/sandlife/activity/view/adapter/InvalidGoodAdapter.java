/*
 * Lists unsellable shopping-cart goods, each row showing an image, name and formatted price inside
 * a SwipeLayout. Taps on the row, similar, collect and delete controls go to one AdapterCallback.
 * Each bind creates new click objects that hold that row's item, so a tap reports the item bound
 * at that moment rather than looking it up by position. Delete first shows a confirmation dialog,
 * and only its confirm button reaches deleteCallback. The shared openList records which swipe rows
 * are open, so starting to open one row closes those opened before.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.shopcart.InvalidGoodPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.SwipeLayout;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车 不可售商品列表
 */
public class InvalidGoodAdapter extends RecyclerView.Adapter<InvalidGoodAdapter.MyHolder> {
    /**
     * Starts as an empty list, not null. Since setData skips null, the adapter always has a list
     * to count.
     */
    private List<InvalidGoodPo> mGoodList = new ArrayList<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invalid_good, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        InvalidGoodPo po = mGoodList.get(position);
        // A null entry is skipped entirely, so a recycled holder keeps the image, text and
        // listeners from the item it showed before.
        if (po != null) {
            GlideUtil.loadImage(holder.iv_good_pic, po.getGoodsImg(), R.mipmap.icon_shopcart_default);
            holder.tv_good_name.setText(po.getGoodsName());
            holder.tv_good_price.setText(MoneyUtil.getCurrency(po.getGoodsPrice()));
            holder.ll_good.setOnClickListener(new DetailClick(po));
            holder.tv_collect.setOnClickListener(new CollectClick(po));
            holder.tv_delete.setOnClickListener(new DeleteClick(po));
            holder.tv_similar.setOnClickListener(new SimilarClick(po));
            holder.swipe_layout.setSwipeChangeListener(new SwipeLayout.OnSwipeChangeListener() {
                @Override
                public void onStartClose(SwipeLayout o) {

                }

                @Override
                public void onStartOpen(SwipeLayout o) {
                    // Closes every row recorded as open before this one opens, then empties the
                    // record. This row is added back only when its own onOpen fires.
                    for (SwipeLayout item : openList) {
                        item.close();
                    }
                    openList.clear();
                }

                @Override
                public void onOpen(SwipeLayout o) {
                    openList.add(o);
                }

                @Override
                public void onClose(SwipeLayout o) {
                    // Entries are SwipeLayout instances, which a recycled holder reuses for other
                    // goods, so the record tracks on-screen rows, not items.
                    openList.remove(o);
                }

                @Override
                public void onDragging(SwipeLayout o) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGoodList != null ? mGoodList.size() : 0;
    }

    /**
     * A null list is ignored, so the last list given stays on screen; an empty list clears the
     * view.
     */
    public void setData(List<InvalidGoodPo> mGoodList) {
        if (mGoodList != null) {
            this.mGoodList = mGoodList;
            notifyDataSetChanged();
        }
    }

    class DetailClick implements View.OnClickListener {
        private final InvalidGoodPo goodPo;

        public DetailClick(InvalidGoodPo goodPo) {
            this.goodPo = goodPo;
        }

        @Override
        public void onClick(View v) {
            // Every handler here returns early when BaseActivity.isClickable() is false, so such a
            // tap reaches no callback. The handlers call mAdapterCallback directly, so setCallback
            // is expected to have run before taps arrive.
            if (!BaseActivity.isClickable()) return;
            mAdapterCallback.goodsDetailCallback(goodPo);
        }
    }

    /**
     * 相似宝贝回调
     */
    class SimilarClick implements View.OnClickListener {
        private final InvalidGoodPo invalidGoodPo;

        public SimilarClick(InvalidGoodPo po) {
            invalidGoodPo = po;
        }

        @Override
        public void onClick(View v) {
            if (!BaseActivity.isClickable()) return;
            mAdapterCallback.similarCallback(invalidGoodPo);
        }
    }

    class CollectClick implements View.OnClickListener {
        private final InvalidGoodPo goodPo;

        public CollectClick(InvalidGoodPo goodPo) {
            this.goodPo = goodPo;
        }

        @Override
        public void onClick(View v) {
            if (!BaseActivity.isClickable()) return;
            mAdapterCallback.collectCallback(goodPo);
        }
    }

    class DeleteClick implements View.OnClickListener {
        private final InvalidGoodPo goodPo;

        public DeleteClick(InvalidGoodPo goodPo) {
            this.goodPo = goodPo;
        }

        @Override
        public void onClick(View v) {
            if (!BaseActivity.isClickable()) return;
            // Delete does not call the callback here; it waits for the user to confirm in the
            // dialog.
            showDeleteDialog(goodPo);
        }
    }

    private void showDeleteDialog(final InvalidGoodPo goodPo) {
        BaseActivity.showAlertDialog("确定要删除这个宝贝吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before deleteCallback runs, so the callback starts with
                // no alert on screen.
                BaseActivity.dismissAlertDialog();
                mAdapterCallback.deleteCallback(goodPo);
            }
        });
    }

    /**
     * Replaces any earlier callback. The handlers read the field at tap time, so a callback set
     * after binding still gets the taps.
     */
    public void setCallback(AdapterCallback callback) {
        mAdapterCallback = callback;
    }

    public interface AdapterCallback {
        void goodsDetailCallback(InvalidGoodPo po);

        void collectCallback(InvalidGoodPo po);

        void similarCallback(InvalidGoodPo po);

        void deleteCallback(InvalidGoodPo po);
    }

    private InvalidGoodAdapter.AdapterCallback mAdapterCallback;

    static class MyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.swipe_layout)
        SwipeLayout swipe_layout;
        @BindView(R.id.ll_good)
        LinearLayout ll_good;
        @BindView(R.id.iv_good_pic)
        RoundAngleImageView iv_good_pic;
        @BindView(R.id.tv_good_name)
        TextView tv_good_name;
        @BindView(R.id.tv_good_price)
        TextView tv_good_price;
        @BindView(R.id.tv_similar)
        TextView tv_similar;
        @BindView(R.id.tv_collect)
        TextView tv_collect;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public MyHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * One list for the whole adapter, shared by every row's swipe listener. It holds the
     * SwipeLayouts reported open and not yet closed.
     */
    private final List<SwipeLayout> openList = new ArrayList<>();
}
