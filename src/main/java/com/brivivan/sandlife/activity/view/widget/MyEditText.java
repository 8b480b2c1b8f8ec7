/*
 * An edit field that draws its text in an asset font picked by the myTypeface number from XML. It
 * works the same way as MyButton but keeps its own static cache, so a font loaded for a button is
 * loaded again here. The two-argument constructor reads the number, and init() resolves and
 * applies it. The other constructors leave the default typeface.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.brivivan.sandlife.activity.R;

import java.util.HashMap;
import java.util.Map;

public class MyEditText extends AppCompatEditText {
    // 按字体编号缓存已加载的字体
    private static final Map<Integer, Typeface> map = new HashMap<Integer, Typeface>();

    public MyEditText(final Context context){
        super(context);
    }
    public MyEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.MyView);
        // Font number comes from the myTypeface attribute of MyView; 1 is used when it is absent.
        int myTypeface = a.getInteger(R.styleable.MyView_myTypeface, 1);
        init(context, myTypeface);
        a.recycle();

    }
    public MyEditText(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private void init(final Context context, int myTypeface) {
        Typeface typeface;
        // A cached entry skips the asset load, so only the first field with a given number pays
        // for createFromAsset.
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

                // Numbers outside 1 to 7, such as 0 or 12, get the font used for 1.
                default:
                    typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hiragino Sans GB W3.otf");
                    break;

            }
            // Stored per number, so 5 and 6 become two entries, each holding its own copy of the
            // Regular font.
            map.put(myTypeface, typeface);
        } else {
            typeface = map.get(myTypeface);
        }
        setTypeface(typeface);
    }


}
