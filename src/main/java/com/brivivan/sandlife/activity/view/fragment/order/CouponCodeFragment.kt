/*
 * Shows one coupon's code as a text label and as a QR image. newInstance puts the coupon into the
 * argument Bundle, onCreate reads it back into coupPo, and onCreateView builds the layout from it,
 * so the fragment has to be created through newInstance for the code to appear.
 */
package com.brivivan.sandlife.activity.view.fragment.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.brivivan.sandlife.activity.R
import com.brivivan.sandlife.activity.model.po.ordernew.OrderEnjoyCouponPo
import com.brivivan.sandlife.activity.util.Util
import com.brivivan.sandlife.activity.util.ZxingUtil
import com.brivivan.sandlife.activity.view.base.BaseActivity
import com.brivivan.sandlife.activity.view.base.BaseFragment

private const val ARG_COUPON = "param1"

class CouponCodeFragment : BaseFragment() {
    private var coupPo: OrderEnjoyCouponPo? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The cast is to a nullable type, so a Bundle without the key leaves coupPo null
            // instead of throwing, and onCreateView then passes a null code on.
            coupPo = it.getSerializable(ARG_COUPON) as OrderEnjoyCouponPo?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val inflate = inflater.inflate(R.layout.fragment_coupon_code, container, false)
        inflate.findViewById<TextView>(R.id.tv_code).text="券号1："+ coupPo?.code;
        // The QR bitmap's size is 134 dp converted to pixels using the activity held in
        // BaseActivity.myActivity, and it encodes the same code string as the label.
        val bitmap = ZxingUtil.createQrCode(coupPo?.code, Util.dp2Px(BaseActivity.myActivity, 134f))
        inflate.findViewById<ImageView>(R.id.iv_code).setImageBitmap(bitmap)
        return inflate
    }

    companion object {
        @JvmStatic
        fun newInstance(couponPo: OrderEnjoyCouponPo) : CouponCodeFragment{
            // The coupon goes into the arguments Bundle under ARG_COUPON, which onCreate reads
            // back, so it survives fragment recreation.
            val args = Bundle()
            args.putSerializable(ARG_COUPON, couponPo)
            return CouponCodeFragment().apply {
                arguments = args
            }
        }
    }

}
