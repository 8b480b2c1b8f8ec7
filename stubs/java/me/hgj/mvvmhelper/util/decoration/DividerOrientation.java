/*
 * Stand-in for the MvvmHelper library's divider orientation (me.hgj.mvvmhelper, JitPack only,
 * not served).
 */
package me.hgj.mvvmhelper.util.decoration;

/**
 * The library also has HORIZONTAL and VERTICAL.
 */
public enum DividerOrientation {
    /**
     * Dividers between the columns and between the rows of a grid.
     */
    GRID
}
