/*
 * Shows shopping-cart items in a RecyclerView, each row sitting in a SwipeLayout that also holds
 * delete and collect views. onBindViewHolder fills a row from a GoodsShopCartPo and attaches
 * listener objects that capture that item. None of these listeners changes the item; each passes
 * it to the AdapterCallback given to setCallback, which therefore has to be set before any click.
 * Quantities from the plus and minus buttons or from the edit dialog are kept within 1 to 999
 * before they reach the callback. openList, shared by all rows, tracks the rows that are swiped
 * open so that opening one closes the others.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.GoodsShopCartPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.SwipeLayout;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.MyHolder> {

    /**
     * Starts as an empty list so getItemCount works before setData; setData replaces it with the
     * caller's list reference.
     */
    private List<GoodsShopCartPo> mGoodList = new ArrayList<>();
    /**
     * Null until setCallback is called, yet every click path calls it.
     */
    private AdapterCallback mAdapterCallback;
    /**
     * 管理所有打开的SwipeLayout
     */
    private final List<SwipeLayout> openList = new ArrayList<>();

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it, leaving the RecyclerView to add it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_cart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final GoodsShopCartPo goodsShopCartPo = mGoodList.get(position);
        if (goodsShopCartPo != null) {
            GlideUtil.loadImage(holder.mGoodPicIv, goodsShopCartPo.getGoodsImg(), R.mipmap.icon_shopcart_default);
            holder.mGoodNameTv.setText(goodsShopCartPo.getGoodsName());
            holder.mGoodPriceTv.setText(MoneyUtil.getCurrency(goodsShopCartPo.getGoodsPrice()));
            holder.mGoodNumTv.setText(goodsShopCartPo.getGoodsNum() + "");
            // With a quantity of 1 the minus text is lighter, matching the rule in ChildViewClick
            // that refuses to go below 1; for example, 1 gives #E8E8E8 and 2 gives #999999.
            if (goodsShopCartPo.getGoodsNum() > 1) {
                holder.mMinusBtn.setTextColor(Color.parseColor("#999999"));
            } else {
                holder.mMinusBtn.setTextColor(Color.parseColor("#E8E8E8"));
            }
            // Each bind creates new listeners around the current item, so a recycled row reports
            // the item it shows now, not the one it showed before.
            holder.mGoodLl.setOnClickListener(new DetailClick(goodsShopCartPo));
            holder.mGoodNumTv.setOnClickListener(new EditNumClick(goodsShopCartPo));
            holder.mAddBtn.setOnClickListener(new ChildViewClick(goodsShopCartPo));
            holder.mMinusBtn.setOnClickListener(new ChildViewClick(goodsShopCartPo));
            holder.mDeleteTv.setOnClickListener(new DeleteClick(goodsShopCartPo));
            holder.mCollectTv.setOnClickListener(new CollectClick(goodsShopCartPo));
            if (goodsShopCartPo.isChecked()) {
                holder.mCheckIv.setImageResource(R.mipmap.checkbox_pre);
                holder.mGoodLl.setBackgroundColor(Color.parseColor("#F9F9F9"));
            } else {
                holder.mCheckIv.setImageResource(R.mipmap.checkbox);
                holder.mGoodLl.setBackgroundColor(Color.WHITE);
            }
            holder.mCheckIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter never flips isChecked itself; the check image changes only when
                    // the row is bound again from updated data.
                    mAdapterCallback.checkCallback(goodsShopCartPo);
                }
            });

            holder.swipeLayout.setSwipeChangeListener(new SwipeLayout.OnSwipeChangeListener() {
                @Override
                public void onStartOpen(SwipeLayout swipeLayout) {
                    // Every open row is closed before this one begins to open, and the list is
                    // emptied, so at most one row stays open.
                    for (SwipeLayout layout : openList) {
                        layout.close();
                    }
                    openList.clear();
                }

                @Override
                public void onOpen(SwipeLayout swipeLayout) {
                    // The fully opened row is recorded so the next opening can close it.
                    openList.add(swipeLayout);
                }

                @Override
                public void onStartClose(SwipeLayout swipeLayout) {

                }

                @Override
                public void onClose(SwipeLayout swipeLayout) {
                    // Removing a row that is not in the list does nothing.
                    openList.remove(swipeLayout);
                }

                @Override
                public void onDragging(SwipeLayout swipeLayout) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mGoodList != null ? mGoodList.size() : 0;
    }

    /**
     * 点击事件回调
     */
    public void setCallback(AdapterCallback adapterCallback) {
        mAdapterCallback = adapterCallback;
    }

    /**
     * 设置产品列表
     */
    public void setData(List<GoodsShopCartPo> goodList) {
        // A null or empty list is ignored and the previous rows stay; a non-empty list replaces
        // the reference and redraws every row.
        if (goodList != null && (goodList.size() > 0)) {
            mGoodList = goodList;
            notifyDataSetChanged();
        }
    }

    //点击商品详情
    class DetailClick implements View.OnClickListener {
        private final GoodsShopCartPo goodsShopCartPo;

        public DetailClick(GoodsShopCartPo goodsShopCartPo) {
            this.goodsShopCartPo = goodsShopCartPo;
        }

        @Override
        public void onClick(View view) {
            // Clicks are dropped while the shared BaseActivity.isClickable check rejects them;
            // every listener in this class starts the same way.
            if (!BaseActivity.isClickable()) {
                return;
            }
            mAdapterCallback.goodsDetailCallback(goodsShopCartPo);
        }
    }

    //点击删除
    class DeleteClick implements View.OnClickListener {
        private final GoodsShopCartPo goodsShopCartPo;

        public DeleteClick(GoodsShopCartPo goodsShopCartPo) {
            this.goodsShopCartPo = goodsShopCartPo;
        }

        @Override
        public void onClick(View view) {
            if (!BaseActivity.isClickable()) {
                return;
            }
            // Deleting goes through a confirmation dialog, and the callback runs only when the
            // user confirms.
            showDeleteDialog(goodsShopCartPo);
        }
    }

    //点击收藏
    class CollectClick implements View.OnClickListener {
        private final GoodsShopCartPo goodsShopCartPo;

        public CollectClick(GoodsShopCartPo goodsShopCartPo) {
            this.goodsShopCartPo = goodsShopCartPo;
        }

        @Override
        public void onClick(View view) {
            if (!BaseActivity.isClickable()) {
                return;
            }
            mAdapterCallback.collectCallback(goodsShopCartPo);
        }
    }

    //点击加减商品数量
    class ChildViewClick implements View.OnClickListener {
        GoodsShopCartPo goodsShopCartPo;

        public ChildViewClick(GoodsShopCartPo goodsShopCartPo) {
            this.goodsShopCartPo = goodsShopCartPo;
        }

        @Override
        public void onClick(View view) {
            if (!BaseActivity.isClickable()) {
                return;
            }
            // The current quantity comes from the item, not from the text shown in the row.
            int num = goodsShopCartPo.getGoodsNum();
            // One listener class serves both buttons, and the clicked view's id picks the branch.
            switch (view.getId()) {
                case R.id.btn_add:
                    // Only the requested number is passed on; for example, 998 asks for 999, while
                    // 999 shows a toast and sends nothing.
                    if (num < 999) {
                        mAdapterCallback.updateNumCallback(goodsShopCartPo, num + 1);
                    } else {
                        ToastUtil.showToast(BaseActivity.myActivity, "已经超出最大数量");
                    }
                    break;
                case R.id.btn_minus:
                    // For example, 2 asks for 1, while 1 shows a toast and leaves the quantity as
                    // it is.
                    if (num > 1) {
                        mAdapterCallback.updateNumCallback(goodsShopCartPo, num - 1);
                    } else {
                        ToastUtil.showToast(BaseActivity.myActivity, "商品个数不能小于1");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //点击直接编辑商品数量
    class EditNumClick implements View.OnClickListener {
        private final GoodsShopCartPo goodsShopCartPo;

        public EditNumClick(GoodsShopCartPo goodsShopCartPo) {
            this.goodsShopCartPo = goodsShopCartPo;
        }

        @Override
        public void onClick(View view) {
            if (!BaseActivity.isClickable()) {
                return;
            }
            // The dialog is filled from the text shown in the row rather than from the item's
            // count.
            String goodsNum = ((TextView) view).getText().toString();
            showNumDialog(goodsShopCartPo, goodsNum);
        }
    }

    /**
     * 修改数量对话框
     */
    private void showNumDialog(GoodsShopCartPo goodsShopCartPo, String goodNum) {
        // The dialog is built on the static BaseActivity.myActivity, not on a context passed into
        // the adapter.
        View dialogView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_shop_cart_num_dialog, null);
        ImageView addBtn = dialogView.findViewById(R.id.item_shop_cart_num_add_btn);
        ImageView minusBtn = dialogView.findViewById(R.id.item_shop_cart_num_minus_btn);
        final MyEditText editText = dialogView.findViewById(R.id.item_shop_cart_num_et);
        editText.setText(goodNum);

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The plus button only edits the text, and nothing reaches the callback until
                    // confirm; for example, 999 becomes 1000 and shows a toast, while non-numeric
                    // text throws and is logged by the catch below.
                    long result = Long.valueOf(editText.getText().toString()) + 1;
                    if (result <= 999) {
                        editText.setText(result + "");
                    } else {
                        // Only the toast is gated by isClickable; a valid increment above does not
                        // check it.
                        if (!BaseActivity.isClickable()) {
                            return;
                        }
                        ToastUtil.showToast(BaseActivity.myActivity, "已经超出最大数量");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        minusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // For example, 1 becomes 0, which fails the check, so the text stays at 1 and
                    // a toast is shown.
                    int result = Integer.valueOf(editText.getText().toString()) - 1;
                    if (result >= 1) {
                        editText.setText(result + "");
                    } else {
                        if (!BaseActivity.isClickable()) {
                            return;
                        }
                        ToastUtil.showToast(BaseActivity.myActivity, "商品个数不能小于1");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        final MaterialDialog dialog = new MaterialDialog(BaseActivity.myActivity);
        dialog.setTitle("修改购买数量")
                .setContentView(dialogView)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!BaseActivity.isClickable()) {
                            return;
                        }
                        try {
                            Util.print("点击确定" + editText.getText());
                            String goodNum = editText.getText().toString();
                            // Blank text shows a prompt and leaves the dialog open.
                            if (StringUtil.isNotBlank(goodNum)) {
                                long result = Long.valueOf(goodNum);
                                // This is the same 1 to 999 range as the row buttons, so the cast
                                // to int cannot overflow; for example, 0 or 1000 keeps the dialog
                                // open with a range toast.
                                if (result >= 1 && result <= 999) {
                                    mAdapterCallback.updateNumCallback(goodsShopCartPo, (int) result);
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showToast(BaseActivity.myActivity, "商品数量超出范围");
                                }
                            } else {
                                ToastUtil.showToast(BaseActivity.myActivity, "请确定商品数量");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 删除确认框
     */
    private void showDeleteDialog(final GoodsShopCartPo goodsShopCartPo) {
        BaseActivity.showAlertDialog("确定要删除这个宝贝吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The alert is dismissed before the callback runs.
                BaseActivity.dismissAlertDialog();
                mAdapterCallback.deleteCallback(goodsShopCartPo);
            }
        });
    }

    /**
     * Receives every user action from the rows; the adapter only reads items and leaves every
     * change to the implementer.
     */
    public interface AdapterCallback {
        void deleteCallback(GoodsShopCartPo goodsShopCartPo);

        void collectCallback(GoodsShopCartPo goodsShopCartPo);

        /**
         * Every caller in this class passes a num within 1 to 999.
         */
        void updateNumCallback(GoodsShopCartPo goodsShopCartPo, int num);

        void checkCallback(GoodsShopCartPo goodsShopCartPo);

        void goodsDetailCallback(GoodsShopCartPo goodsShopCartPo);
    }


    /**
     * Fields are package-private because ShopCartAdapter$MyHolder_ViewBinding assigns them
     * directly.
     */
    static class MyHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.swipe_layout)   //swipelayout
        SwipeLayout swipeLayout;
        @BindView(R.id.ll_good)   //商品
        LinearLayout mGoodLl;
        @BindView(R.id.iv_check)   //选中按钮
        ImageView mCheckIv;
        @BindView(R.id.iv_good_pic)   //商品图片
        RoundAngleImageView mGoodPicIv;
        @BindView(R.id.tv_good_name)  //商品名称
        MyTextView mGoodNameTv;
        @BindView(R.id.tv_good_price)  //商品价格
        TextView mGoodPriceTv;
        @BindView(R.id.btn_add)  //商品数量加
        MyButton mAddBtn;
        @BindView(R.id.tv_good_num)  //商品数量
        MyTextView mGoodNumTv;
        @BindView(R.id.btn_minus)  //商品数量减
        MyButton mMinusBtn;
        @BindView(R.id.tv_delete)  //删除按钮
        MyTextView mDeleteTv;
        @BindView(R.id.tv_collect)  //收藏按钮
        MyTextView mCollectTv;

        public MyHolder(View itemView) {
            super(itemView);
            // Assigns every @BindView field from this row view; a missing or mistyped id fails
            // here rather than later.
            ButterKnife.bind(this, itemView);
        }
    }

}
