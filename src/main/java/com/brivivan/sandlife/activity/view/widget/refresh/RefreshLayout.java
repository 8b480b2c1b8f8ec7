/*
 * Pull-to-refresh container that installs a RefreshHeader as its header and UI handler in every
 * constructor. getRefreshHeader exposes the header so callers can attach a listener to its refresh
 * events.
 */
package com.brivivan.sandlife.activity.view.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class RefreshLayout extends PtrFrameLayout {

    RefreshHeader mHeaderView;

    public RefreshLayout(Context context) {
        super(context);
        initView();
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    private void initView() {
        setHeaderView(mHeaderView = new RefreshHeader(getContext()));
        // Registering as a handler is what delivers the header's state callbacks.
        addPtrUIHandler(mHeaderView);
    }

    public RefreshHeader getRefreshHeader(){
        return mHeaderView;
    }


}
