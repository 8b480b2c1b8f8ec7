/*
 * Pull-to-refresh frame that builds its own RefreshRedHeader, so layouts only need to supply
 * content and a PtrHandler. The header is both the frame's header view and a registered UI
 * handler, which is how its state callbacks get driven.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.brivivan.sandlife.activity.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrHandler;

public class RefreshRedLayout extends PtrFrameLayout {

    RefreshRedHeader mHeaderView;
    public RefreshRedLayout(Context context) {
        super(context);
        initView();
    }

    public RefreshRedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshRedLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        mHeaderView = new RefreshRedHeader(getContext());
        setHeaderView(mHeaderView);
        addPtrUIHandler(mHeaderView);
        // Paints the frame with the same red the header row starts with.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.bg_FF4642));
    }

    /**
     * Callers use this to set the header's listener or colour, since the header is created
     * internally.
     */
    public RefreshRedHeader getRefreshHeader() {
        return mHeaderView;
    }

    @Override
    public void setPtrHandler(PtrHandler ptrHandler) {
        super.setPtrHandler(ptrHandler);
        // The stock frame only drives refresh; a load-more handler watches the content's end itself.
        if (ptrHandler instanceof PtrDefaultHandler2) {
            ((PtrDefaultHandler2) ptrHandler).attach(this);
        }
    }
}
