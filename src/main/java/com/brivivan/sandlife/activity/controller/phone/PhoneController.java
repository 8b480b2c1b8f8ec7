/*
 * Serves as the base for the fare and data-traffic controllers. Its static factories build the
 * matching subclass with both presenters already wired in. The shared methods stop and toQA depend
 * on the subclass hooks getPresenter and getKey.
 */
package com.brivivan.sandlife.activity.controller.phone;

import android.content.Intent;

import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public abstract class PhoneController implements IPhone{

    /**
     * Requires getPresenter() to return non-null at the time of the call.
     */
    public void stop(){
        getPresenter().stop();
    }

    //快充问答
    public void toQA() {
        // Uses the static BaseActivity.myActivity as context, which must refer to a live activity.
        // The extra named by getKey(), either "mobile" or "mobile_flow", tells PhoneActivity which
        // mode the QA view is opened for.
        Intent intent = new Intent(BaseActivity.myActivity, PhoneActivity.class);
        intent.putExtra("qa", true);
        intent.putExtra("from", "phone");
        intent.putExtra(getKey(), true);
        BaseActivity.myActivity.startActivity(intent);
    }

    public static PhoneController getFareController(PhoneContract.View view1, QAContract.View view2){
        // Sets the phone presenter first, then the QA presenter. Each setter returns the
        // controller, so the chain yields the finished instance.
        return new FareControllerImpl().setPhonePresenter(PhoneContract.getPresenter(view1)).setQAPresenter(QAContract.getPresenter(view2));
    }

    public static PhoneController getFlowController(PhoneContract.View view1, QAContract.View view2){
        return new FlowControllerImpl().setPhonePresenter(PhoneContract.getPresenter(view1)).setQAPresenter(QAContract.getPresenter(view2));
    }
}
