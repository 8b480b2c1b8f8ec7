/*
 * A button that draws its text in a font from the app's assets, chosen by the myTypeface number in
 * its XML attributes. The two-argument constructor reads that number, and init() maps it to a font
 * file. Each number's Typeface is loaded once into a static map shared by all instances, so later
 * buttons reuse it. The one- and three-argument constructors set no font.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.brivivan.sandlife.activity.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 自定义ButtonFont
 */

public class MyButton extends AppCompatButton {
    // 按字体编号缓存已加载的字体
    private static final Map<Integer, Typeface> map = new HashMap<Integer, Typeface>();

    public MyButton(final Context context){
        super(context);
    }
    public MyButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // The myTypeface attribute of MyView is the font number; if it is missing, 1 is used.
        int myTypeface = a.getInteger(R.styleable.MyView_myTypeface, 1);
        init(context, myTypeface);
        a.recycle();

    }
    public MyButton(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(final Context context, int myTypeface) {
        Typeface typeface;
        // The cache is keyed by number, not by file, so numbers 1 and 2 each load Hiragino once
        // and hold separate Typeface objects.
        if (map.get(myTypeface) == null) {
            switch (myTypeface) {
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

                // Any number outside 1 to 7, such as 0 or 9, falls back to the same font as 1.
                default:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hiragino Sans GB W3.otf");
                    break;
            }
            map.put(myTypeface, typeface);
        } else {
            typeface = map.get(myTypeface);
        }
        // Runs on both paths, whether the font was just loaded or taken from the cache.
        setTypeface(typeface);
    }
}
