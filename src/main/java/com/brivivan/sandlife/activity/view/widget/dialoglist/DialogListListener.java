package com.brivivan.sandlife.activity.view.widget.dialoglist;

/**
 * Reports the row picked in a {@link CustomListDialog}.
 */
public interface DialogListListener {
    /**
     * The position is the index of the row in the items given to init.
     */
    void onItemClick(int position);
}
