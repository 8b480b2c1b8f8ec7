/*
 * Connects ShareActivity's webView field to the activity_share_web view, and clears that field
 * again on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;

public class ShareActivity_ViewBinding implements Unbinder{
    private ShareActivity target;

    public ShareActivity_ViewBinding(ShareActivity target) {
        // With no explicit root view, the search runs over the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }
    public ShareActivity_ViewBinding(ShareActivity target, View source) {
        this.target = target;
        target.webView = Utils.findRequiredViewAsType(source,
                        R.id.activity_share_web,"field 'webView'",WebView.class);
    }

    @Override
    public void unbind() {
        // Nulling the target before clearing the field means a second unbind call throws instead
        // of passing silently.
        ShareActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.webView = null;
    }
}
