/*
 * Connects a PhoneCallFragment to its layout and later disconnects it, in the same way as
 * PhoneCallFragment2_ViewBinding but over a different set of views. The constructor fills fifteen
 * view fields of the fragment and copies one color resource into it. It sends clicks on four views
 * to the fragment's single onClick through debouncing listeners, and keeps those four views so
 * unbind can remove the listeners. unbind clears the fragment fields first and the listeners after
 * that, and throws if it is run twice.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PhoneCallFragment_ViewBinding implements Unbinder {
    private PhoneCallFragment target;

    private View contactClickView;
    private View noFoundClickView;
    private View rechargeClickView;
    /**
     * Only these four views get listeners here. The fragment has fields for the no-found and
     * recharge views but none for the contact or receipt click targets.
     */
    private View receiptClickView;

    /**
     * A required id missing from source, or of the wrong class, makes the lookup throw, with the
     * quoted text naming the member in the message. Fields set before that point stay set.
     */
    public PhoneCallFragment_ViewBinding(final PhoneCallFragment target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_et, "field 'et_phone'", EditText.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_company, "field 'tv_company'", TextView.class);
        View view;
        // This view is both a field and a click target, so it is fetched once without a type and
        // then cast.
        view = Utils.findRequiredView(source, R.id.layout_phone_info_nofound, "field 'tv_noFound' and method 'onClick'");
        target.tv_noFound = Utils.castView(view, R.id.layout_phone_info_nofound, "field 'tv_noFound'", TextView.class);
        noFoundClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_call = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_ll_call, "field 'll_call'", LinearLayout.class);
        target.gv_call = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_call_gv, "field 'gv_call'", GridView.class);
        target.ll_traffic = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_ll_traffic, "field 'll_traffic'", LinearLayout.class);
        target.gv_traffic = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_traffic_gv, "field 'gv_traffic'", GridView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_total, "field 'tv_total'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_phone_info_recharge, "field 'tv_recharge' and method 'onClick'");
        target.tv_recharge = Utils.castView(view, R.id.layout_phone_info_recharge, "field 'tv_recharge'", TextView.class);
        rechargeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.iv_receipt = Utils.findRequiredViewAsType(source, R.id.iv_life_receipt, "field 'iv_receipt'", ImageView.class);
        target.tv_tittle = Utils.findRequiredViewAsType(source, R.id.tv_life_tittle, "field 'tv_tittle'", TextView.class);
        target.tv_receipt = Utils.findRequiredViewAsType(source, R.id.tv_life_receipt, "field 'tv_receipt'", TextView.class);
        target.ll_qa = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_ll, "field 'll_qa'", LinearLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_tv, "field 'tv'", TextView.class);
        // The fragment_qa_inner_more view is stored here only as a RelativeLayout field; this
        // binding attaches no listener to it.
        target.tv_more = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_more, "field 'tv_more'", RelativeLayout.class);

        // The contact and receipt views are looked up without a cast because no field receives
        // them. Their clicks also go to onClick, so four views share that one handler.
        view = Utils.findRequiredView(source, R.id.layout_phone_info_contact, "method 'onClick'");
        contactClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_life_receipt, "method 'onClick'");
        receiptClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });

        // The color comes from R.color.bg_8E8E8E, resolved through the root view's context.
        Context context = source.getContext();
        target.COLOR_BLACK = ContextCompat.getColor(context, R.color.bg_8E8E8E);
    }

    @Override
    public void unbind() {
        // The target is taken into a local and this.target is cleared before the fields, so a
        // repeat call throws at the null check.
        PhoneCallFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.et_phone = null;
        target.tv_company = null;
        target.tv_noFound = null;
        target.ll_call = null;
        target.gv_call = null;
        target.ll_traffic = null;
        target.gv_traffic = null;
        target.tv_total = null;
        target.tv_recharge = null;
        target.iv_receipt = null;
        target.tv_tittle = null;
        target.tv_receipt = null;
        target.ll_qa = null;
        target.tv = null;
        target.tv_more = null;

        // Each listener holds the fragment, so it is detached before its view reference is
        // dropped.
        noFoundClickView.setOnClickListener(null);
        noFoundClickView = null;
        rechargeClickView.setOnClickListener(null);
        rechargeClickView = null;
        contactClickView.setOnClickListener(null);
        contactClickView = null;
        receiptClickView.setOnClickListener(null);
        receiptClickView = null;
    }
}
