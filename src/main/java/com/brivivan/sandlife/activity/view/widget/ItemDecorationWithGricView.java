package com.brivivan.sandlife.activity.view.widget;

/**
 * Spacing for the two-column goods grids: 5dp between items and along the edges.
 */
public class ItemDecorationWithGricView extends GridSectionAverageGapItemDecoration {

    public ItemDecorationWithGricView() {
        // With two columns, each item gets 7.5dp of side spacing in total.
        super(5, 5, 5, 5);
    }
}
