/*
 * Stand-in for the load-more fork of ultra-ptr (in.srain.cube.views.ptr, not served; the served
 * ultra-ptr 1.0.11 has refresh only): a handler that also loads more at the end of the content.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
