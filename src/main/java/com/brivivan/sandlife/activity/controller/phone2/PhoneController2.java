/*
 * Serves as the base for the fare and data-traffic controllers that open PhoneActivity2. Its
 * static factories build the matching subclass with both presenters already wired in. The shared
 * methods stop and toQA depend on the subclass hooks getPresenter and getKey.
 */
package com.brivivan.sandlife.activity.controller.phone2;

import android.content.Intent;

import com.brivivan.sandlife.activity.contract.PhoneContract;
import com.brivivan.sandlife.activity.contract.QAContract;
import com.brivivan.sandlife.activity.view.activity.phone.PhoneActivity2;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public abstract class PhoneController2 implements IPhone2 {

    /**
     * Requires getPresenter() to return non-null at the time of the call.
     */
    public void stop(){
        getPresenter().stop();
    }

    //快充问答
    public void toQA() {
        // Uses the static BaseActivity.myActivity as context, which must refer to a live activity.
        // The extra named by getKey(), either "mobile" or "mobile_flow", tells PhoneActivity2
        // which mode the QA view is opened for.
        Intent intent = new Intent(BaseActivity.myActivity, PhoneActivity2.class);
        intent.putExtra("qa", true);
        intent.putExtra("from", "phone");
        intent.putExtra(getKey(), true);
        BaseActivity.myActivity.startActivity(intent);
    }

    public static PhoneController2 getFareController(PhoneContract.View view1, QAContract.View view2){
        // Sets the phone presenter first, then the QA presenter. Each setter returns the
        // controller, so the chain yields the finished instance.
        return new FareControllerImpl2().setPhonePresenter(PhoneContract.getPresenter(view1)).setQAPresenter(QAContract.getPresenter(view2));
    }

    public static PhoneController2 getFlowController(PhoneContract.View view1, QAContract.View view2){
        return new FlowControllerImpl2().setPhonePresenter(PhoneContract.getPresenter(view1)).setQAPresenter(QAContract.getPresenter(view2));
    }
}
