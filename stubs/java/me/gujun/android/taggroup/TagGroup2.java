/*
 * Stand-in for the AndroidTagGroup library's second tag group (me.gujun.android.taggroup, a
 * modified build that is not served): the category tag flow with its own click listener type.
 */
package me.gujun.android.taggroup;

import android.content.Context;
import android.util.AttributeSet;

public class TagGroup2 extends TagGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public TagGroup2(Context context) {
        super(context);
    }

    public TagGroup2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(final OnTagClickListener listener) {
        super.setOnTagClickListener(listener == null ? null : listener::onTagClick);
    }
}
