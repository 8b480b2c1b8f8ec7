/*
 * Contract that lets a presenter of type T be attached to a view.
 */
package com.brivivan.sandlife.activity.view.base;

public interface BaseView<T> {
    void setPresenter(T presenter);
}
