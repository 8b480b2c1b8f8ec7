/*
 * Drop-down popup anchored below a given view that lists order types and highlights the selected
 * one. The constructor builds the popup through init, which binds the list, loads the types and
 * selects the first. show toggles the popup and dims the window when opening it. Tapping a row
 * stores its type, redraws the list, reports the item, and dismisses the popup, which forwards to
 * the dismiss listener given at construction.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderTypePo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderTypePopWindow {

    private View mView;

    private PopupWindow mPopupWindow;
    private PopupWindow.OnDismissListener onDismissListener;


    @BindView(R.id.popup_pj_exchange_layout_lv)
    ListView lv;
    private final List<OrderTypePo> mList = new ArrayList<>();
    private Adapter mAdapter;
    /**
     * Type of the chosen order type, compared with each row's type to decide which row is
     * highlighted.
     */
    private String mPositionId = null;
    private OnItemClickListener mOnItemClickListener;
    private final int SPLIT_WIDTH = -Util.dp2Px(BaseActivity.myActivity, 54);
    private final int POP_WIDTH = Util.dp2Px(BaseActivity.myActivity, 120);
    private final int POP_HEIGHT = Util.dp2Px(BaseActivity.myActivity, 150);

    private OrderTypePopWindow() {
    }

    public OrderTypePopWindow(View view, PopupWindow.OnDismissListener onDismissListener) {
        this.mView = view;
        this.onDismissListener = onDismissListener;
        if (mPopupWindow == null)
            init();
    }

    public void show() {
        // Calling show while the popup is open closes it instead, so two calls in a row open and
        // then close it.
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            darkenBackground(0.5F);
            mPopupWindow.showAsDropDown(mView, 0, 0);
        }
    }

    //背景变暗
    public void darkenBackground(Float alpha) {
        // Puts the given alpha into the window attributes of BaseActivity.myActivity and sets
        // FLAG_DIM_BEHIND; setAttributes applies the change.
        WindowManager.LayoutParams lp = BaseActivity.myActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        BaseActivity.myActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        BaseActivity.myActivity.getWindow().setAttributes(lp);
    }

    private void init() {
        final View mPopView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.popup_order_type, null);
        // Binding must come before lv is used, since this call fills it from the inflated popup
        // view.
        ButterKnife.bind(this, mPopView);
        mPopupWindow = new PopupWindow(mPopView, POP_WIDTH, WindowManager.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(() -> {
            if (onDismissListener != null) {
                onDismissListener.onDismiss();
            }
        });
        mPopupWindow.setOutsideTouchable(true);
        // An empty ColorDrawable gives the popup a background, which some platform versions need
        // before an outside touch dismisses it.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mList.clear();
        mList.addAll(OrderTypePo.getOrderTypePoList());
        // getOrderTypePoList must return at least one item, since the first one becomes the
        // initial selection.
        mPositionId = mList.get(0).getType();
        mAdapter = new Adapter();
        lv.setAdapter(mAdapter);
        // setOnItemClickListener has to be called before a row can be tapped, because the listener
        // is invoked here without a null check.
        lv.setOnItemClickListener((parent, view, position, id) -> {
            mPositionId = mAdapter.getItem(position).getType();
            mAdapter.notifyDataSetChanged();
            mOnItemClickListener.onItemClick(mList.get(position), position);
            mPopupWindow.dismiss();
        });
    }

    //设置选中显示item
    public void setPosition(String orderType) {
        // A type that matches no row leaves every row plain; TextUtils.equals also treats two
        // nulls as equal.
        mPositionId = orderType;
        mAdapter.notifyDataSetChanged();
    }


    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public OrderTypePo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private Holder holder;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.item_order_type, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tv.setText(getItem(position).getName());
            // Each branch sets colour, size and boldness, because a recycled row may still carry
            // the other style. For example, the row whose type equals mPositionId gets the
            // highlight colour at 15sp in bold, while other rows get 14sp regular text.
            if (TextUtils.equals(mPositionId, getItem(position).getType())) {
                holder.tv.setTextColor(Color.parseColor("#FF1B1B"));
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                holder.tv.getPaint().setFakeBoldText(true);
            } else {
                holder.tv.setTextColor(Color.parseColor("#333333"));
                holder.tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                holder.tv.getPaint().setFakeBoldText(false);
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_pj_exchange_layout_tv)
            TextView tv;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(OrderTypePo orderType, int pos);
    }
}
