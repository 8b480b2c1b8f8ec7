/*
 * Serves several address screens with one presenter class. These are the address list, setting an
 * address, adding one, and editing, deleting and saving one. Each constructor fills only the view
 * slots its screen needs and creates its own ConsigneeService. Every public operation hands
 * App.getInstance().start a Runnable that builds that operation's parameters and enqueues the
 * request, with a dedicated pair of listeners. A success listener dismisses the dialog, treats
 * resultCode "0000" as success, decodes the result and calls the matching view. An operation
 * should therefore only be used on an instance built with that operation's view. stop cancels
 * whatever the service still has queued.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.ConsigneeContract;
import com.brivivan.sandlife.activity.model.po.ConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.EditConsigneeAdressPo;
import com.brivivan.sandlife.activity.service.ConsigneeService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class ConSigneePresenter implements ConsigneeContract.Presenter{
    /**
     * Only the views passed to the chosen constructor are set, and the rest stay null. The list
     * constructor sets mView; the set constructor sets mSetView; the add constructor sets
     * mAddView; the four-argument constructor sets mEditView, mDeleteView and mSaveView.
     */
    private ConsigneeContract.View mView;
    private ConsigneeContract.AddView mAddView;
    private ConsigneeContract.SetView mSetView;
    /**
     * One service per presenter carries all of its requests, which is what lets stop cancel them
     * together.
     */
    private final ConsigneeService mConsigneeService;
    /**
     * Passed to BaseActivity.showErrorMessage when the server rejects a request; the SetView
     * constructor leaves it null.
     */
    private Activity activity;
    private ConsigneeContract.EditView mEditView;
    private ConsigneeContract.DeleteView mDeleteView;
    private ConsigneeContract.SaveView mSaveView;

    /**
     * For the address list screen, which uses ConsigneeAdress.
     */
    public ConSigneePresenter(ConsigneeContract.View bView, Activity ac) {
        this.activity = ac;
        this.mView = bView;
        this.mConsigneeService = new ConsigneeService();
    }


    /**
     * For the set-address screen only; no Activity is stored.
     */
    public ConSigneePresenter(ConsigneeContract.SetView sView) {
        this.mSetView = sView;
        this.mConsigneeService = new ConsigneeService();
    }
    /**
     * For the add-address screen, which uses AddConsigneeAdress.
     */
    public ConSigneePresenter(ConsigneeContract.AddView ConsigneeAdressView, Activity ac) {
        this.activity = ac;
        this.mAddView = ConsigneeAdressView;
        this.mConsigneeService = new ConsigneeService();
    }
    /**
     * One presenter serves editing, deleting and saving, so one instance covers all three actions
     * on a single address.
     */
    public ConSigneePresenter(ConsigneeContract.EditView bView,ConsigneeContract.DeleteView dView,ConsigneeContract.SaveView sView, Activity ac) {
        this.activity = ac;
        this.mSaveView = sView;
        this.mEditView = bView;
        this.mDeleteView = dView;
        this.mConsigneeService = new ConsigneeService();
    }
    @Override
    public void stop() {
        // Cancels pending requests on the service so their listeners no longer call views that may
        // be going away.
        mConsigneeService.cancelRequests();
    }

    @Override
    public void ConsigneeAdress(final String UserCode) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The user code is the only input; the reply lists every address of that user.
                mConsigneeService.addQueue(mConsigneeService.ConsigneeAdressParas(UserCode),
                        ConsigneeAdressSuccessListener(), ConsigneeAdressErrorListener());
            }
        });
    }

    @Override
    public void AddConsigneeAdress(final String UserCode, final String shipName, final String shipMobile, final String shipAddr, final String provId, final String cityId, final String zoneId, final String townId, final String shipZip, final String isDef) {

        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mConsigneeService.addQueue(mConsigneeService.AddConsigneeAdressParas(UserCode,shipName,shipMobile,shipAddr,provId,cityId,zoneId,townId,shipZip,isDef),
                AddConsigneeAdressSuccessListener(), AddConsigneeAdressErrorListener());
            }
        });
    }

    @Override
    public void EditConsigneeAdress(final String UserCode, final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // The address is chosen by addrId, and the reply holds that single address for
                // editing.
                mConsigneeService.addQueue(mConsigneeService.EditConsigneeAdressParas(UserCode,addrId),
                        EditConsigneeAdressSuccessListener(), EditConsigneeAdressErrorListener());
            }
        });
    }

    @Override
    public void SetConsigneeAdress(final String UserCode,final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mConsigneeService.addQueue(mConsigneeService.SetConsigneeAdressParas(UserCode,addrId),
                        SetConsigneeAdressSuccessListener(), SetConsigneeAdressErrorListener());
            }
        });
    }

    @Override
    public void DeleteConsigneeAdress(final String UserCode, final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mConsigneeService.addQueue(mConsigneeService.DeleteConsigneeAdressParas(UserCode,addrId),
                        DeleteConsigneeAdressSuccessListener(), DeleteConsigneeAdressErrorListener());
            }
        });
    }

    @Override
    public void SaveConsigneeAdress(final String UserCode, final String addrId, final String shipName, final String shipMobile, final String shipAddr, final String provId, final String cityId, final String zoneId, final String townId, final String shipZip, final String isDef) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mConsigneeService.addQueue(mConsigneeService.SaveConsigneeAdressParas(UserCode,addrId,shipName,shipMobile,shipAddr,provId,cityId,zoneId,townId,shipZip,isDef),
                        SaveConsigneeAdressSuccessListener(), SaveConsigneeAdressErrorListener());
            }
        });
    }

    private Response.Listener<JSONObject> ConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //验证错误码
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null){
                            // The list is read as a JSON string from result.addrList and decoded
                            // with a TypeToken into typed objects.
                            List<ConsigneeAdressPo> posList = GsonUtil.create().fromJson(response.getJSONObject("result").getString("addrList")
                                    ,new TypeToken<List< ConsigneeAdressPo>>() {
                                    }.getType());
                            mView.ConsigneeAdressResult(posList);
                        }else {
                            mView.ConsigneeAdressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    }else {
                        // When the code is not "0000", the view is cleared with null and the whole
                        // reply is shown through showErrorMessage.
                        mView.ConsigneeAdressResult(null);
                        BaseActivity.showErrorMessage(activity, response);


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If result is missing or is not an object, getJSONObject throws, so the view
                    // also gets null through this catch.
                    mView.ConsigneeAdressResult(null);
                }
            }
        };
    }
    private Response.ErrorListener ConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // A network error also answers the list view with null, so the list screen always
                // gets a callback.
                mView.ConsigneeAdressResult(null);
            }
        };
    }

    private Response.Listener<JSONObject> AddConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null){

                            // Only the presence of result is checked; none of its content is read
                            // before confirming the add.
                            mAddView.AddConsigneeAdressResult();
                        }else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    }else {
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse exception reports completion to the add view in the same way a
                    // success does.
                    mAddView.AddConsigneeAdressResult();
                }
            }
        };
    }

    private Response.ErrorListener AddConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only errorListener runs; mAddView gets no callback.
                BaseActivity.errorListener(error);
            }
        };
    }

    private Response.Listener<JSONObject> EditConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //验证错误码
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null){
                            // The reply holds a single address under result.addrInfo, decoded
                            // directly into EditConsigneeAdressPo.
                            EditConsigneeAdressPo posList = GsonUtil.create().fromJson(response.getJSONObject("result").getString("addrInfo")
                                    ,EditConsigneeAdressPo.class);
                            mEditView.EditConsigneeAdressResult(posList);


                        }else {
                            mEditView.EditConsigneeAdressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    }else {
                        mEditView.EditConsigneeAdressResult(null);
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mEditView.EditConsigneeAdressResult(null);
                }
            }
        };
    }
    private Response.ErrorListener EditConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                // Every failure path of the edit request, including this one, hands the edit view
                // null.
                mEditView.EditConsigneeAdressResult(null);
            }
        };
    }

    private Response.Listener<JSONObject> SetConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null){

                            // Setting an address has no payload for the view; the callback only
                            // signals that the call ended.
                            mSetView.SetConsigneeAdressResult();
                       }else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    }else {
                        BaseActivity.showErrorMessage(activity, response);
                   }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As with adding, an exception here is reported to the view the same way as
                    // success.
                    mSetView.SetConsigneeAdressResult();
                }
            }
        };
    }
    private Response.ErrorListener SetConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only errorListener runs; mSetView gets no callback.
                BaseActivity.errorListener(error);
            }
        };
    }
    private Response.Listener<JSONObject> DeleteConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null) {
                            List<ConsigneeAdressPo> posList = GsonUtil.create().fromJson(response.getJSONObject("result").getString("addrList")
                                    , new TypeToken<List<ConsigneeAdressPo>>() {
                                    }.getType());
                            // After a delete the server returns the user's remaining addresses, so
                            // the delete view gets the refreshed list.
                            mDeleteView.DeleteConsigneeAdressResult(posList);

                        }else {
                            mView.ConsigneeAdressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }else {
                        // A code other than "0000" gives the delete view null and shows the
                        // server's error.
                        mDeleteView.DeleteConsigneeAdressResult(null);
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDeleteView.DeleteConsigneeAdressResult(null);
                }
            }
        };
    }
    private Response.ErrorListener DeleteConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only errorListener runs; mDeleteView gets no callback.
                BaseActivity.errorListener(error);
            }
        };
    }

    private Response.Listener<JSONObject> SaveConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                //验证错误码
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result") != null){

                            // On a "0000" code with a result present, the save view gets a
                            // callback with no data.
                            mSaveView.SaveConsigneeAdressResult();
                        }else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    }else {
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As with adding, an exception here is reported to the view the same way as
                    // success.
                    mSaveView.SaveConsigneeAdressResult();
                }
            }
        };
    }

    private Response.ErrorListener SaveConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only errorListener runs; mSaveView gets no callback.
                BaseActivity.errorListener(error);
            }
        };
    }

}
