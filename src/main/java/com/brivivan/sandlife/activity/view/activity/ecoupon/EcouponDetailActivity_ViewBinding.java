/*
 * Connects each view field of EcouponDetailActivity to the view with the matching id under a root
 * view, and later clears those fields. The constructor looks up all eleven fields at once, each
 * checked for presence and type, and unbind clears the same eleven.
 */
package com.brivivan.sandlife.activity.view.activity.ecoupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class EcouponDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private EcouponDetailActivity target;

    /**
     * Searches from the window's decor view, so any view in the activity's content can be found;
     * the layout must already be set by setContentView.
     */
    public EcouponDetailActivity_ViewBinding(EcouponDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public EcouponDetailActivity_ViewBinding(EcouponDetailActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent under source or the view is not of the
        // given class; the quoted field name is used in that error message.
        target.ll_QRcode = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_QRcode_ll, "field 'll_QRcode'", LinearLayout.class);
        target.iv_QRcode = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_QRcode_iv, "field 'iv_QRcode'", ImageView.class);
        target.iv_QRcode2 = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_QRcode2_iv, "field 'iv_QRcode2'", ImageView.class);
        target.tv_QRcode = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_QRcode_tv, "field 'tv_QRcode'", MyTextView.class);
        target.iv_photo = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_photo_iv, "field 'iv_photo'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_title_tv, "field 'tv_title'", MyTextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_money_tv, "field 'tv_money'", MyTextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_date_tv, "field 'tv_date'", MyTextView.class);
        target.tv_ecoupon = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_num_tv, "field 'tv_ecoupon'", MyTextView.class);
        target.tv_state = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_state_tv, "field 'tv_state'", MyTextView.class);
        target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.ecoupon_detail_state_rl, "field 'relativeLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reads the target into a local and nulls the field first, so a repeated call throws
        // IllegalStateException instead of clearing fields twice.
        EcouponDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to its views; code reading these fields afterward gets
        // null.
        target.ll_QRcode = null;
        target.iv_QRcode = null;
        target.iv_QRcode2 = null;
        target.tv_QRcode = null;
        target.iv_photo = null;
        target.tv_title = null;
        target.tv_money = null;
        target.tv_date = null;
        target.tv_ecoupon = null;
        target.tv_state = null;
        target.relativeLayout = null;
    }
}
