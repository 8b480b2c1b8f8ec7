/*
 * Declares the question-and-answer contract. A presenter is built with its view, requests answers
 * by topic and weight, and hands each result to the view as one string.
 */
package com.brivivan.sandlife.activity.contract;

import com.brivivan.sandlife.activity.presenter.QAPresenter;

import java.util.Map;

public class QAContract {

    public static Presenter getPresenter(View view){
        // Each call builds a new QAPresenter bound to the given view.
        return new QAPresenter(view);
    }

    public interface Service {
        /**
         * qaType and qaQueryType both go in as strings and come back as a parameter map.
         */
        Map<String,String> getQA(String qaType, String qaQueryType);
    }

    /**
     * Four topics (life, phone, oil, flow) each have an important and a normal request, so there
     * are eight methods.
     */
    public interface Presenter{
        void getLifeQAwithImportant();
        void getLifeQAwithNormal();
        void getPhoneQAwithImportant();
        void getPhoneQAwithNormal();
        void getOilQAwithImportant();
        void getOilQAwithNormal();
        void getFlowQAwithImportant();
        void getFlowQAwithNormal();
    }

    public interface View{
        void setQA(String qa);
    }
}
