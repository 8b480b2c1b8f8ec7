package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.MyCollectionPo;
import com.brivivan.sandlife.activity.presenter.BasePresenter;

import java.util.List;

public class CollectionContract {

    /**
     * Add and delete both take the same token, subscription and account id triple.
     */
    public interface Presenter extends BasePresenter {
        void collection(String token, String subscriptionId, String accountId);
        void collectionDelete(String token,String subscriptionId, String accountId);
    }

    /**
     * The lower-case name is used as is by implementers; renaming it breaks them.
     */
    public interface collectionView {

        void collectionResult(List<MyCollectionPo> infos);
        /**
         * Deletion reports only success or failure, not the updated list.
         */
        void collectionDelResult(boolean result);

    }
}
