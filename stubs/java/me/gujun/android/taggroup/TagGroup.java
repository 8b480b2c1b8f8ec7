/*
 * Stand-in for the AndroidTagGroup library (me.gujun.android.taggroup). The served 1.4 lacks
 * what the app calls (OnTagClickListener2, setOnTagClickListener2, a public TagView), so this
 * class replaces the library's TagGroup with the members used: a flow layout of tag views that
 * wraps to a new line when a row is full. A tap on a tag calls the text listener with its text
 * and the second listener with the tag view itself.
 */
package me.gujun.android.taggroup;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.List;

public class TagGroup extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    public interface OnTagClickListener2 {
        void onTagClick(TagView tagView);
    }

    /**
     * One tag: its text in a rounded outline.
     */
    public static class TagView extends AppCompatTextView {
        /**
         * Colors, text size and padding are fixed here, while the library's TagView takes them
         * from the group's XML attributes.
         */
        public TagView(Context context, String text) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            setText(text);
            setSingleLine(true);
            setGravity(Gravity.CENTER);
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            setTextColor(0xFF555555);
            int h = (int) (12 * density);
            int v = (int) (5 * density);
            setPadding(h, v, h, v);
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(14 * density);
            bg.setStroke((int) density, 0xFFDDDDDD);
            bg.setColor(0xFFF7F7F7);
            setBackground(bg);
        }
    }

    private final int mSpacing;
    private OnTagClickListener mListener;
    private OnTagClickListener2 mListener2;

    public TagGroup(Context context) {
        this(context, null);
    }

    /**
     * The attributes go only to the ViewGroup; none of the library's tag attributes are read, so
     * XML styling of the tags has no effect in this stub. The spacing is also fixed at 8 dp.
     */
    public TagGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (String tag : tags) {
            final TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onTagClick(tagView.getText().toString());
                    }
                    if (mListener2 != null) {
                        mListener2.onTagClick(tagView);
                    }
                }
            });
            addView(tagView);
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public void setOnTagClickListener2(OnTagClickListener2 listener) {
        mListener2 = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int maxRight = bounded ? widthSize - getPaddingRight() : Integer.MAX_VALUE;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += w + mSpacing;
            widest = Math.max(widest, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = bounded && MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? widthSize : widest + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + w, y + child.getMeasuredHeight());
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
