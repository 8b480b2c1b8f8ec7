/*
 * Pairs a classify view with its presenter. getClassifyData takes an optional city id, and results
 * come back through setClassifyData, whose list may be null.
 */
package com.brivivan.sandlife.activity.contract

import com.brivivan.sandlife.activity.model.po.HomeClassifyBean2
import com.brivivan.sandlife.activity.presenter.BasePresenter
import com.brivivan.sandlife.activity.view.base.BaseView

import java.util.ArrayList

//热门分类
class HomeClassifyContract {
    interface ClassifyView: BaseView<Presenter> {

        fun setClassifyData(classifyList: ArrayList<HomeClassifyBean2>?)
    }

    interface Presenter: BasePresenter{
        fun getClassifyData(cityId: String?)
    }

}
