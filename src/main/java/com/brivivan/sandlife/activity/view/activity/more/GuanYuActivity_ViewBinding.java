/*
 * Looks up the four views of GuanYuActivity by id, casts each to MyTextView and assigns it to the
 * matching field, then sets those fields back to null on unbind.
 */
package com.brivivan.sandlife.activity.view.activity.more;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

public class GuanYuActivity_ViewBinding implements Unbinder {
    private GuanYuActivity target;

    public GuanYuActivity_ViewBinding(GuanYuActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public GuanYuActivity_ViewBinding(GuanYuActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view is not a MyTextView; the
        // quoted field name appears in that error.
        target.version_TV = Utils.findRequiredViewAsType(source, R.id.guanyu_version, "field 'version_TV'", MyTextView.class);
        target.public_num_TV = Utils.findRequiredViewAsType(source, R.id.guanyu_pubilc_num, "field 'public_num_TV'", MyTextView.class);
        target.phone_TV = Utils.findRequiredViewAsType(source, R.id.guanyu_phone, "field 'phone_TV'", MyTextView.class);
        target.web_TV = Utils.findRequiredViewAsType(source, R.id.guanyu_web, "field 'web_TV'", MyTextView.class);
    }

    @Override
    public void unbind() {
        GuanYuActivity target = this.target;
        // The target is set to null just below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.version_TV = null;
        target.public_num_TV = null;
        target.phone_TV = null;
        target.web_TV = null;
    }
}
