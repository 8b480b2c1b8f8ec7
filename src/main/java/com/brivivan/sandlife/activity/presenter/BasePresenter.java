/*
 * Declares a single stop hook with no arguments and no result.
 */
package com.brivivan.sandlife.activity.presenter;

public interface BasePresenter {
    void stop();
}
