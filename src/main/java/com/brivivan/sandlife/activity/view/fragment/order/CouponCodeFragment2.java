/*
 * Shows one coupon in a page: its code as text and as a QR image, with a status badge and dimmed
 * content for certain statuses. newInstance stores the coupon as a Serializable argument, onCreate
 * reads it back into mCouponPo, and onCreateView builds the view once from that object. Statuses
 * that are not listed, and empty ones, leave the badge hidden and the content fully opaque.
 */
package com.brivivan.sandlife.activity.view.fragment.order;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyCouponPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.util.ZxingUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class CouponCodeFragment2 extends Fragment {
    private static final String ARG_COUPON = "param1";

    private OrderEnjoyCouponPo mCouponPo;

    public CouponCodeFragment2() {
    }

    /**
     * Fragments are created through this factory so that the coupon survives recreation inside the
     * arguments bundle.
     */
    public static CouponCodeFragment2 newInstance(OrderEnjoyCouponPo orderEnjoyCouponPo) {
        CouponCodeFragment2 fragment = new CouponCodeFragment2();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COUPON,orderEnjoyCouponPo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCouponPo stays null and onCreateView will fail when it reads the code.
        if (getArguments() != null) {
            mCouponPo = (OrderEnjoyCouponPo) getArguments().getSerializable(ARG_COUPON);
        }
    }

    /**
     * Cached root view; later onCreateView calls return it without inflating or filling it again.
     */
    private View mView ;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(mView == null ){
            mView = inflater.inflate(R.layout.fragment_coupon_code2, container, false);
            TextView tv_code = mView.findViewById(R.id.tv_code);
            ImageView img = mView.findViewById(R.id.img);
            ImageView iv_status = mView.findViewById(R.id.iv_status);
            // Label is "券号" + position + "：" + code, e.g. position 2 and code "A1" give "券号2：A1".
            tv_code.setText("券号"+mCouponPo.getPostion()+"："+mCouponPo.getCode());
            // Hidden by default; only the matched status branches below show it.
            iv_status.setVisibility(View.GONE);
            // Each of the six matched statuses dims the code text and QR image to alpha 0.15 and
            // shows its own badge icon; the order of the calls within a branch does not matter.
            if(!TextUtils.isEmpty(mCouponPo.getStatus())){
                if(mCouponPo.getStatus().equals("退款中")) {
                    iv_status.setImageResource(R.mipmap.icon_copu_01);
                    iv_status.setVisibility(View.VISIBLE);
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                }else if(mCouponPo.getStatus().equals("已过期")){
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.icon_copu_02);
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                }else if(mCouponPo.getStatus().equals("已退款")){
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.icon_copu_03);
                }else if(mCouponPo.getStatus().equals("已作废")){
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.icon_copu_04);
                }else if(mCouponPo.getStatus().equals("作废中")){
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.icon_copu_05);
                }else if(mCouponPo.getStatus().equals("已核销")){
                    tv_code.setAlpha(0.15f);
                    img.setAlpha(0.15f);
                    iv_status.setVisibility(View.VISIBLE);
                    iv_status.setImageResource(R.mipmap.icon_copu_06);
                }
            }
            try {
                //生成二维码
                Bitmap bitmap = ZxingUtil.createQrCode(mCouponPo.getCode(), Util.dp2Px(BaseActivity.myActivity,134.0f));
                img.setImageBitmap(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  mView ;
    }
}
