/*
 * Connects the eight views of an InvalidGoodAdapter row holder (the swipe container, row body,
 * image, name, price and three action texts) to an inflated row and clears them again. The
 * constructor stores the holder and fills each field by an id lookup that also checks the view's
 * class. unbind first takes the holder and nulls the stored reference, then nulls every field.
 * Because the reference is already null afterwards, a second unbind throws IllegalStateException.
 */
package com.brivivan.sandlife.activity.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.SwipeLayout;
import com.brivivan.sandlife.activity.view.widget.bannerImageLoader.RoundAngleImageView;

public class InvalidGoodAdapter$MyHolder_ViewBinding implements Unbinder {
    private InvalidGoodAdapter.MyHolder target;

    public InvalidGoodAdapter$MyHolder_ViewBinding(InvalidGoodAdapter.MyHolder target, View source) {
        this.target = target;

        // Each lookup passes the field name for its error message. A layout missing one of these
        // ids, or holding a view of another class there, therefore fails when the holder is built
        // rather than on first use.
        target.swipe_layout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipe_layout'", SwipeLayout.class);
        target.ll_good = Utils.findRequiredViewAsType(source, R.id.ll_good, "field 'll_good'", LinearLayout.class);
        target.iv_good_pic = Utils.findRequiredViewAsType(source, R.id.iv_good_pic, "field 'iv_good_pic'", RoundAngleImageView.class);
        target.tv_good_name = Utils.findRequiredViewAsType(source, R.id.tv_good_name, "field 'tv_good_name'", TextView.class);
        target.tv_good_price = Utils.findRequiredViewAsType(source, R.id.tv_good_price, "field 'tv_good_price'", TextView.class);
        target.tv_similar = Utils.findRequiredViewAsType(source, R.id.tv_similar, "field 'tv_similar'", TextView.class);
        target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    }

    @Override
    public void unbind() {
        InvalidGoodAdapter.MyHolder target = this.target;
        // Guards against unbinding twice; the reference is nulled just below, before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipe_layout = null;
        target.ll_good = null;
        target.iv_good_pic = null;
        target.tv_good_name = null;
        target.tv_good_price = null;
        target.tv_similar = null;
        target.tv_collect = null;
        target.tv_delete = null;
    }
}
