package com.brivivan.sandlife.activity.view.widget.keyboard;

/**
 * Hears the text of a box input view after every change.
 */
public interface InputListener {
    /**
     * Called after every change; the text may be empty.
     */
    void onInput(String text);
}
