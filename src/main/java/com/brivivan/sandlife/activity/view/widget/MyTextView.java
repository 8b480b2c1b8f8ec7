/*
 * A TextView that applies a font from the app assets, chosen by an integer in the MyView styleable
 * attribute. Only the two-argument constructor, which layout inflation uses, reads the attribute
 * and applies a font; the other two constructors keep the default typeface. Loaded Typefaces are
 * cached in a static map keyed by font type, so each type is loaded from assets once per process
 * and then shared by all instances.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.brivivan.sandlife.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据 MyView 属性设置字体的 TextView，字体按类型缓存
 */
public class MyTextView extends AppCompatTextView {

    /**
     * The key is the raw fontType, so an unlisted value such as 9 gets its own entry that holds a
     * separately loaded copy of the fallback font.
     */
    private static final Map<Integer, Typeface> map = new HashMap<Integer, Typeface>();

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // The myTypeface attribute of MyView is the font type; when it is absent it defaults to 1.
        init(context, a.getInteger(R.styleable.MyView_myTypeface, 1));
        // Recycling returns the TypedArray to the system once the single value has been read.
        a.recycle();
    }

    private void init(Context context, int fontType) {
        Typeface typeface;
        // On a cache miss the asset is loaded. Types that share a file still get separate entries,
        // so types 1 and 2 each load the same font once.
        if (map.get(fontType) == null) {
            switch (fontType) {
                case 1:
                case 2:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hiragino Sans GB W3.otf");
                    break;
                case 3:
                case 4:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Display-Light.otf");
                    break;
                case 5:
                case 6:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/SF-UI-Display-Regular.otf");
                    break;
                case 7:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/DIN Alternate Bold.ttf");
                    break;
                // Any value outside 1 to 7, including 0 or a negative number, falls back to the
                // same font as types 1 and 2.
                default:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hiragino Sans GB W3.otf");
                    break;

            }
            map.put(fontType, typeface);
        } else {
            typeface = map.get(fontType);
        }

        // The font is applied once, during construction; a later setTypeface call on the view
        // replaces it.
        setTypeface(typeface);

    }

}
