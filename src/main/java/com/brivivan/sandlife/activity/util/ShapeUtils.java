/*
 * Builds GradientDrawable shapes with a fill, a stroke and per-corner radii, and a pressed/normal
 * StateListDrawable from two drawables. Every shape overload hands off to the nine-argument
 * getShapeDrawable; the no-stroke ones pass zero for stroke width, stroke color and dash values.
 */
package com.brivivan.sandlife.activity.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class ShapeUtils {

    /**
     * Argument order differs from the nine-argument overload: here the radius comes before stroke
     * width and stroke color.
     */
    public static GradientDrawable getShapeDrawable(int color, float cornersRadius, int strokeWidth, int strokeColor, float dashWidth, float dashGap) {
        return getShapeDrawable(color, strokeColor, strokeWidth, dashWidth, dashGap,
                cornersRadius, cornersRadius, cornersRadius, cornersRadius);
    }

    public static GradientDrawable getShapeNoStrokeDrawable(int color, float cornersRadius) {
        return getShapeDrawable(color, 0, 0, 0, 0,
                cornersRadius, cornersRadius, cornersRadius, cornersRadius);
    }

    public static GradientDrawable getShapeNoStrokeDrawable(int color, float cornersRadius1, float cornersRadius2, float cornersRadius3, float cornersRadius4) {
        return getShapeDrawable(color, 0, 0, 0, 0,
                cornersRadius1, cornersRadius2, cornersRadius3, cornersRadius4);
    }

    public static GradientDrawable getShapeDrawable(int color, int strokeColor, int strokeWidth, float dashWidth, float dashGap,
                                                    float cornersRadius1, float cornersRadius2, float cornersRadius3, float cornersRadius4) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        // Android reads the radii as x,y pairs clockwise from top-left, so radius1 is top-left, 2
        // top-right, 4 bottom-right and 3 bottom-left.
        shapeDrawable.setCornerRadii(new float[]{cornersRadius1, cornersRadius1, cornersRadius2, cornersRadius2, cornersRadius4, cornersRadius4, cornersRadius3, cornersRadius3});
        shapeDrawable.setColor(color);
        // A dashWidth of 0 gives a solid stroke, and a stroke width of 0 draws none.
        shapeDrawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
        return shapeDrawable;
    }

    public static StateListDrawable createSelectorDrawable(Drawable selectedDrawable, Drawable unSelectDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state is added first because a StateListDrawable uses the first state that
        // matches, and the empty set matches every state.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, selectedDrawable);
        stateListDrawable.addState(new int[]{}, unSelectDrawable);
        return stateListDrawable;
    }
}
