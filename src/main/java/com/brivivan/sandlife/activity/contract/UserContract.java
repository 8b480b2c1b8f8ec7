/*
 * Token check: Service.getToken takes the token and returns a String map, while the Presenter and
 * View versions take no arguments.
 */
package com.brivivan.sandlife.activity.contract;

import java.util.Map;

public interface UserContract {

    interface Presenter {

        //检测tocken
        void getToken();
    }

    interface Service {

        //检测tocken
        Map<String, String> getToken(String token);
    }

    interface View {

        //检测tocken
        void getToken();
    }

}
