/*
 * Declares each mode-specific operation that PhoneController2 relies on. Every mode supplies its
 * own presenters, statistics labels, layout visibility, grid choice and intent key. The interface
 * is package-private, so outside code reaches these methods through PhoneController2.
 */
package com.brivivan.sandlife.activity.controller.phone2;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;

interface IPhone2 {

    PhoneController2 setQAPresenter(QAContract.Presenter presenter);
    PhoneController2 setPhonePresenter(PhoneContract.Presenter presenter);
    void getQAwithImportant();
    void showView(LinearLayout fareLayout, LinearLayout flowLayout);
    void selectData(String text);
    void setUMContacts();
    void showEmptyDialog();
    void setUMTimes(String fare);
    void recharge(String phone, String text);
    /**
     * Both grids are passed so each mode can resize its own and ignore the other.
     */
    void setGridViewHeightBasedOnChildren(GridView fareGridView, GridView flowGridView, int nums);
    String getNumText(String text);
    /**
     * Returns whichever of the two grids belongs to the current mode.
     */
    GridView getGridView(GridView fareGridView, GridView flowGridView);
    String getKey();
    PhoneContract.Presenter getPresenter();
}
