/*
 * The presenter loads an account. The view both supplies its usable money as a Double and receives
 * total and usable amounts as strings.
 */
package com.brivivan.sandlife.activity.contract;

public class QsAccountContract {

    public interface Presenter{
        void getAccount();
    }

    public interface View{
        Double getUseMoney();
        void setTotalMoney(String totalMoney);
        void setUseMoney(String useMoney);
    }
}
