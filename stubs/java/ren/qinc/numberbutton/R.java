/*
 * Stand-in for the resource class of the NumberButton library (ren.qinc.numberbutton), which is not
 * served: the one resource the app takes from it, its white colour, is the app's own white.
 */
package ren.qinc.numberbutton;

public final class R {
    public static final class color {
        public static final int white = com.brivivan.sandlife.activity.R.color.white;
    }
}
