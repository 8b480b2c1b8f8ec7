/*
 * Wires a PhoneCallFragment2 to its inflated layout and later undoes that wiring, through
 * ButterKnife's Unbinder. The constructor looks up each required view under the given root, casts
 * it and stores it in a field of the fragment. It also sends clicks on nine views to the
 * fragment's onClick, moreClick or qaClick through debouncing listeners. Those nine clickable
 * views are kept in this class, because unbind needs them to detach the listeners after it has
 * cleared the fragment's fields. The constructor runs once before unbind, and unbind may run only
 * once.
 */
package com.brivivan.sandlife.activity.view.fragment.phone;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class PhoneCallFragment2_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled. It is null once unbind has run, which is how a second
     * unbind is detected.
     */
    private PhoneCallFragment2 target;

    /**
     * These views carry a click listener set here and are held only so unbind can remove it. The
     * fragment has no field for the last five of them.
     */
    private View contactClickView;
    private View deleteClickView;
    private View noFoundClickView;
    private View rechargeClickView;
    private View mainMoreClickView;
    private View electricityClickView;
    private View gasClickView;
    private View netClickView;
    private View qaMoreClickView;

    /**
     * source is the root searched for every id. A required id that is missing, or whose view is
     * not of the stated class, makes the lookup throw, and the quoted text names the field or
     * method in that error. Fields are assigned in order, so a throw leaves the earlier ones set
     * and the later ones unset.
     */
    public PhoneCallFragment2_ViewBinding(final PhoneCallFragment2 target, View source) {
        this.target = target;

        target.et_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_et, "field 'et_phone'", EditText.class);
        target.tv_company = Utils.findRequiredViewAsType(source, R.id.layout_phone_info_company, "field 'tv_company'", TextView.class);
        View view;
        // The contact view is both a field and a click target, so it is fetched once without a
        // type, then cast for the field and given the listener.
        view = Utils.findRequiredView(source, R.id.layout_phone_info_contact, "field 'iv_contact' and method 'onClick'");
        target.iv_contact = Utils.castView(view, R.id.layout_phone_info_contact, "field 'iv_contact'", ImageView.class);
        contactClickView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // The tapped view is passed on, so the one onClick shared by the contact, delete,
                // no-found and recharge views can tell which was tapped.
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_info_delete, "field 'iv_delete' and method 'onClick'");
        target.iv_delete = Utils.castView(view, R.id.layout_phone_info_delete, "field 'iv_delete'", ImageView.class);
        deleteClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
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
        target.ll_qa = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_ll, "field 'll_qa'", LinearLayout.class);
        target.tv = Utils.findRequiredViewAsType(source, R.id.fragment_qa_inner_tv, "field 'tv'", TextView.class);

        // From here on the views are click targets only and the fragment gets no field for them.
        // The next four views all go to moreClick.
        view = Utils.findRequiredView(source, R.id.layout_life_recharge_main_more, "method 'moreClick'");
        mainMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_info_electricity, "method 'moreClick'");
        electricityClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_info_gas, "method 'moreClick'");
        gasClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_phone_info_net, "method 'moreClick'");
        netClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.moreClick(clickedView);
            }
        });
        // The last click target goes to qaClick, the only view routed to that method.
        view = Utils.findRequiredView(source, R.id.fragment_qa_inner_more, "method 'qaClick'");
        qaMoreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.qaClick(clickedView);
            }
        });

        // The color is resolved through the root view's context, so it comes from the same
        // resources as the layout.
        Context context = source.getContext();
        // COLOR_BLACK receives R.color.bg_8E8E8E, whatever the field name suggests.
        target.COLOR_BLACK = ContextCompat.getColor(context, R.color.bg_8E8E8E);
    }

    @Override
    public void unbind() {
        // The target is copied to a local so the fragment can still be reached after this.target
        // is cleared.
        PhoneCallFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing this first means a repeat call fails the null check above instead of running
        // the clears again.
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a layout it no longer uses.
        target.et_phone = null;
        target.tv_company = null;
        target.iv_contact = null;
        target.iv_delete = null;
        target.tv_noFound = null;
        target.ll_call = null;
        target.gv_call = null;
        target.ll_traffic = null;
        target.gv_traffic = null;
        target.tv_total = null;
        target.tv_recharge = null;
        target.ll_qa = null;
        target.tv = null;

        // Each anonymous listener captures the fragment, so it is detached before the view
        // reference is dropped. Otherwise the views would keep calling into the fragment.
        contactClickView.setOnClickListener(null);
        contactClickView = null;
        deleteClickView.setOnClickListener(null);
        deleteClickView = null;
        noFoundClickView.setOnClickListener(null);
        noFoundClickView = null;
        rechargeClickView.setOnClickListener(null);
        rechargeClickView = null;
        mainMoreClickView.setOnClickListener(null);
        mainMoreClickView = null;
        electricityClickView.setOnClickListener(null);
        electricityClickView = null;
        gasClickView.setOnClickListener(null);
        gasClickView = null;
        netClickView.setOnClickListener(null);
        netClickView = null;
        qaMoreClickView.setOnClickListener(null);
        qaMoreClickView = null;
    }
}
