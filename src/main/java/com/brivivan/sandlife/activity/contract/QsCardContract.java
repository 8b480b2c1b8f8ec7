/*
 * The presenter fetches a card, and the view's getCard receives the resulting QsCard.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.model.po.QsCard;

public class QsCardContract {

    public interface Presenter {
        void getCard();
    }

    public interface View{
        void getCard(QsCard qsCard);
    }
}
