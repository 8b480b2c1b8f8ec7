/*
 * Shows the goods of one order as RecyclerView rows, each with an image, name, quantity and price,
 * and reports a tap on a row to a registered listener along with that row's goods item. The caller
 * passes the list and two status strings to the constructor and may replace them later with
 * setData and setStatus. onBindViewHolder reads the current list through getItem both when it
 * binds a row and when a tap happens.
 */
package com.brivivan.sandlife.activity.view.adapter.sandmall;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.sandmall.SDGoodsPo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.List;

public class SDOrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type codes returned by getItemViewType: 0 for the first row and 1 for the rest.
     */
    private final static int TYPE_TOP = 0;
    private final static int TYPE_NORMAL = 1;


    /**
     * Holds the item bound most recently; each onBindViewHolder call overwrites it.
     */
    private SDGoodsPo po;
    private List<SDGoodsPo> data;
    private String status;
    private String pay_status;
    private final Activity mAct;

    private OnItemClickListener mOnItemClickListener;

    public SDOrderDetailAdapter(Activity act, List<SDGoodsPo> data, String status, String pay_status) {
        mAct = act;
        this.data = data;
        this.status = status;
        this.pay_status = pay_status;
    }

    /**
     * @param position
     * @return 根据索引获取商品
     */
    public SDGoodsPo getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return data.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the same row layout whatever viewType is, so the first row looks like the
        // others. attachToRoot is false because RecyclerView adds the row itself.
        return new MyViewHolder(LayoutInflater.from(mAct).inflate(R.layout.item_sd_orderdetail_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        po = getItem(position);
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        GlideUtil.loadImage(myViewHolder.sd_good_iv,po.getImage() , R.mipmap.icon_zhanwei);
        myViewHolder.sd_good_name.setText(po.getName());
        // A quantity of 3 gives the text 数量:  x3, with two spaces after the colon.
        myViewHolder.sd_good_count.setText("数量"+": "+" x" + po.getQuantity());
        myViewHolder.sd_good_price.setText(MoneyUtil.getCurrency(po.getPrice()));

        myViewHolder.ll_sd_orderdetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Looks the item up again at tap time using the position captured at bind
                    // time, so it returns whatever the current list holds at that index.
                    mOnItemClickListener.onItemClick(getItem(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<SDGoodsPo> data) {
        // Replaces only the list reference; the caller must notify the adapter before the rows are
        // rebound.
        this.data = data;
    }

    public void setStatus(String status, String pay_status) {
        this.status = status;
        this.pay_status = pay_status;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        @BindView(R.id.sd_good_iv)   //商品图片
                ImageView sd_good_iv;
        @BindView(R.id.sd_good_name)       //商品名称
                MyTextView sd_good_name;
        @BindView(R.id.sd_good_count)      //商品数量
                MyTextView sd_good_count;
        @BindView(R.id.sd_good_price)      //商品价格
                MyTextView sd_good_price;
        @BindView(R.id.sd_btn_check_tracking)      //查看物流
                MyButton sd_btn_check_tracking;
        @BindView(R.id.ll_sd_orderdetail)  //item布局
                LinearLayout ll_sd_orderdetail;

        /**
         * Runs the view lookups for the annotated fields on the inflated row, so they are set
         * before onBindViewHolder reads them.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            ButterKnife.bind(this, view);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(SDGoodsPo orderDetailBeans);
    }

    /**
     * @param position
     * @return 获取item类型
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_TOP;
        } else {
            return TYPE_NORMAL;
        }
    }
}
