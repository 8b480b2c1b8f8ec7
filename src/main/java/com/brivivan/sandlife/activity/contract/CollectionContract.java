/*
 * Declares a presenter that loads the user's collection page by page and deletes an entry. A view
 * receives either the loaded list or a delete result flag.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.MyCollectionPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

public class CollectionContract {

    /**
     * Loading and deleting both take the user's code first.
     */
    public interface Presenter extends BasePresenter {
        void collection(String code, String page, String limit);
        /**
         * The delete outcome comes back only as a boolean in collectionDelResult, with no updated
         * list.
         */
        void collectionDelete(String code,String fav, String type);
    }

    public interface collectionView {

        void collectionResult(List<MyCollectionPo> infos);
        void collectionDelResult(boolean result);

    }
}
