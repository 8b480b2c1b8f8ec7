/*
 * Drives the consignee-address screens by turning view calls for regions, the address list, and
 * adding, loading, deleting or saving one address into requests on a per-presenter
 * SNConsigneeService, then routing the JSON replies back to the view that asked. Each public
 * method builds its parameters through the service and enqueues them with a success and error
 * listener pair, inside a Runnable handed to App.getInstance().start. Success listeners first
 * dismiss the shared BaseActivity dialog, accept only a resultCode of "0000" with a result object,
 * and parse returned data with Gson. Views are set only by the constructor used, so the caller
 * must pick the constructor matching the requests it will make; stop cancels the service's
 * requests.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SNConsigneeContract;
import com.brivivan.sandlife.activity.model.po.suning.SNAddressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNConsigneeAdressPo;
import com.brivivan.sandlife.activity.model.po.suning.SNEditConsigneeAdressPo;
import com.brivivan.sandlife.activity.service.SNConsigneeService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Every listener reads the view fields when the reply arrives, not when the request is made, so
 * one instance serves only the view group passed to its constructor.
 */
public class SNConSigneePresenter implements SNConsigneeContract.Presenter {
    /**
     * Created anew in every constructor, so requests and their cancellation in stop go through
     * this presenter's own service instance.
     */
    private final SNConsigneeService mSNConsigneeService;
    private SNConsigneeContract.SNAreaView mSNAreaView;
    private SNConsigneeContract.SNView mSNView;
    /**
     * Passed with the response to BaseActivity.showErrorMessage whenever resultCode is not "0000".
     */
    private final Activity activity;
    private SNConsigneeContract.SNEditView mSNEditView;
    private SNConsigneeContract.SNDeleteView mSNDeleteView;
    private SNConsigneeContract.SNSaveView mSNSaveView;
    private SNConsigneeContract.SNAddView mSNAddView;

    /**
     * List-screen constructor: only mSNView is set, so use this instance just for
     * SNConsigneeAdress; the other view fields stay null.
     */
    public SNConSigneePresenter(SNConsigneeContract.SNView mSNView, Activity activity) {
        this.mSNView = mSNView;
        this.activity = activity;
        mSNConsigneeService = new SNConsigneeService();
    }

    /**
     * Add-screen constructor: only mSNAddView is set, for SNAddConsigneeAdress.
     */
    public SNConSigneePresenter(SNConsigneeContract.SNAddView addView, Activity activity){
        this.mSNAddView = addView;
        this.activity = activity;
        this.mSNConsigneeService = new SNConsigneeService();
    }



    /**
     * Region-picker constructor: only mSNAreaView is set, for either SNArea overload.
     */
    public SNConSigneePresenter(SNConsigneeContract.SNAreaView SNAreaView, Activity activity) {
        this.mSNAreaView = SNAreaView;
        this.activity = activity;
        mSNConsigneeService = new SNConsigneeService();
    }

    /**
     * Edit-screen constructor: sets the edit, delete and save views together, so one presenter can
     * serve SNEditConsigneeAdress, SNDeleteConsigneeAdress and SNSaveConsigneeAdress.
     */
    public SNConSigneePresenter(SNConsigneeContract.SNEditView mSNEditView, SNConsigneeContract.SNDeleteView mSNDeleteView,
                                SNConsigneeContract.SNSaveView mSNSaveView, Activity activity) {
        this.mSNEditView = mSNEditView;
        this.mSNSaveView = mSNSaveView;
        this.mSNDeleteView = mSNDeleteView;
        this.activity = activity;
        mSNConsigneeService = new SNConsigneeService();
    }

    @Override
    public void stop() {
        // Delegates entirely to the service; the presenter keeps no request state of its own to
        // reset.
        mSNConsigneeService.cancelRequests();
    }

    @Override
    public void SNArea(final String code, final String type, final String p_region_id) {
        // The parameters are final so the anonymous Runnable can capture them for the enqueue it
        // performs when App.getInstance().start runs it.
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // Both SNArea overloads share these listeners, so replies from either end in
                // mSNAreaView.SNAreaResult.
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNAreaParas(code, type, p_region_id),
                        SNAreaSuccessListener(),
                        SNAreaErrorListener()
                );
            }
        });
    }

    /**
     * Same as the three-argument form but without code; the service builds the parameters through
     * its two-argument SNAreaParas.
     */
    @Override
    public void SNArea(final String type, final String p_region_id) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNAreaParas(type,p_region_id),
                        SNAreaSuccessListener(),
                        SNAreaErrorListener()
                );
            }
        });
    }

    @Override
    public void SNConsigneeAdress(final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNConsigneeAdressParas(code),
                        SNConsigneeAdressSuccessListener(),
                        SNConsigneeAdressErrorListener()
                );
            }
        });
    }

    /**
     * Forwards all nine fields unchanged, in this order, to SNAddConsigneeAdressParas; the
     * presenter does no validation of its own.
     */
    @Override
    public void SNAddConsigneeAdress(final String code, final String name, final String mobile, final String province_id,
                                     final String city_id, final String county_id, final String addr,
                                     final String def, final String zip) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNAddConsigneeAdressParas(code, name, mobile, province_id, city_id,
                                county_id, addr, def, zip),
                        SNAddConsigneeAdressSuccessListener(),
                        SNAddConsigneeAdressErrorListener()
                );
            }
        });
    }

    /**
     * Loads one stored address by addrId; the reply reaches mSNEditView as an
     * SNEditConsigneeAdressPo or null.
     */
    @Override
    public void SNEditConsigneeAdress(final String code, final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNEditConsigneeAdressParas(code, addrId),
                        SNEditConsigneeAdressSuccessListener(),
                        SNEditConsigneeAdressErrorListener()
                );
            }
        });
    }

    @Override
    public void SNDeleteConsigneeAdress(final String code, final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNDeleteConsigneeAdressParas(code, addrId),
                        SNDeleteConsigneeAdressSuccessListener(),
                        SNDeleteConsigneeAdressErrorListener()
                );
            }
        });
    }

    /**
     * Same fields as the add request plus addr_id, placed between def and zip; the order must
     * match SNSaveConsigneeAdressParas.
     */
    @Override
    public void SNSaveConsigneeAdress(final String code, final String name, final String mobile, final String province_id,
                                      final String city_id, final String county_id, final String addr,
                                      final String def, final String addr_id, final String zip) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mSNConsigneeService.addQueue(
                        mSNConsigneeService.SNSaveConsigneeAdressParas(code, name, mobile, province_id, city_id,
                                county_id, addr, def, addr_id, zip),
                        SNSaveConsigneeAdressSuccessListener(),
                        SNSaveConsigneeAdressErrorListener()
                );
            }
        });
    }

    /**
     * Every branch of this listener calls the view once, with either a parsed list or null, so the
     * list view always gets an answer.
     */
    private Response.Listener<JSONObject> SNConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed before any parsing so the dialog closes even when a later step throws.
                BaseActivity.dismissDialog();
                try {
                    // getString throws JSONException if resultCode is missing, which lands in the
                    // catch below and also gives the view null.
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            // addresses is read as a string and parsed separately; a reply whose
                            // addresses array holds two entries gives a poList of two
                            // SNConsigneeAdressPo items.
                            String str = response.getJSONObject("result").getString("addresses");
                            // The anonymous TypeToken subclass keeps the List<SNConsigneeAdressPo>
                            // element type that erasure would lose, so Gson builds typed objects.
                            List<SNConsigneeAdressPo> poList = (List<SNConsigneeAdressPo>) GsonUtil.create()
                                    .fromJson(str, new TypeToken<List<SNConsigneeAdressPo>>() {
                                    }.getType());
                            mSNView.SNConsigneeAdressResult(poList);

                        } else {
                            mSNView.SNConsigneeAdressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    } else {
                        mSNView.SNConsigneeAdressResult(null);
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNView.SNConsigneeAdressResult(null);
                }
            }
        };
    }


    /**
     * Transport failure: BaseActivity.errorListener reports it and the view still gets null,
     * matching the success listener's failure branches.
     */
    private Response.ErrorListener SNConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mSNView.SNConsigneeAdressResult(null);
            }
        };
    }

    /**
     * Add replies carry no data to parse; only the presence of result is checked before the view
     * is told.
     */
    private Response.Listener<JSONObject> SNAddConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            mSNAddView.SNAddConsigneeAdressResult();
                        } else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    } else {
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse exception calls the same no-argument callback as success, while a
                    // non-"0000" code only shows a message, the same split described for delete
                    // below.
                    mSNAddView.SNAddConsigneeAdressResult();
                }
            }
        };
    }


    /**
     * Only reports the error; mSNAddView is not called on transport failure.
     */
    private Response.ErrorListener SNAddConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Region replies need result.regions and result.p_region_id; if either is missing getString
     * throws and the catch gives the view (null, null).
     */
    private Response.Listener<JSONObject> SNAreaSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        JSONObject jsonObject = response.getJSONObject("result");
                        if (jsonObject.getString("regions") != null) {
                            List<SNAddressPo> poList = (List<SNAddressPo>) GsonUtil.create()
                                    .fromJson(jsonObject.getString("regions"), new TypeToken<List<SNAddressPo>>() {
                                    }.getType());
                            // The p_region_id returned with the list is the one in the reply, not
                            // the one sent with the request.
                            String regionId = jsonObject.getString("p_region_id");

                            mSNAreaView.SNAreaResult(poList,regionId);
                        } else {
                            mSNAreaView.SNAreaResult(null,null);
                            // The view is notified with nulls before the alert is raised.
                            BaseActivity.showAlertDialog("暂无地区数据");
                        }

                    } else {
                        mSNAreaView.SNAreaResult(null,null);
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNAreaView.SNAreaResult(null,null);
                }
            }
        };
    }

    /**
     * Gives the region view (null, null) on transport failure, like every failure branch of
     * SNAreaSuccessListener.
     */
    private Response.ErrorListener SNAreaErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mSNAreaView.SNAreaResult(null,null);
            }
        };
    }

    /**
     * result.info is a single JSON object, so it is parsed with a plain class token rather than a
     * TypeToken.
     */
    private Response.Listener<JSONObject> SNEditConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            String str = response.getJSONObject("result").getString("info");
                            SNEditConsigneeAdressPo po = GsonUtil.create()
                                    .fromJson(str, SNEditConsigneeAdressPo.class);
                            // Every failure branch below passes null instead, so
                            // SNEditConsigneeAdressResult has to accept null.
                            mSNEditView.SNEditConsigneeAdressResult(po);

                        } else {
                            mSNEditView.SNEditConsigneeAdressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    } else {
                        mSNEditView.SNEditConsigneeAdressResult(null);
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNEditView.SNEditConsigneeAdressResult(null);
                }
            }
        };
    }


    /**
     * The edit view gets null on transport failure as well, so each edit request ends in exactly
     * one callback.
     */
    private Response.ErrorListener SNEditConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mSNEditView.SNEditConsigneeAdressResult(null);
            }
        };
    }

    /**
     * For delete, the view is called on success and on a parse exception. It is not called on a
     * non-"0000" code, a null result or a transport failure, which only show a message.
     */
    private Response.Listener<JSONObject> SNDeleteConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            mSNDeleteView.SNDeleteConsigneeAdressResult();

                        } else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    } else {
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNDeleteView.SNDeleteConsigneeAdressResult();
                }
            }
        };
    }


    /**
     * Like the add and save error listeners, this only reports; the delete view is not notified.
     */
    private Response.ErrorListener SNDeleteConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }


    /**
     * Save follows the delete rules: the view is called on success and on a parse exception, but
     * not on a non-"0000" code, a missing result or a transport failure.
     */
    private Response.Listener<JSONObject> SNSaveConsigneeAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if (response.getJSONObject("result") != null) {
                            mSNSaveView.SNSaveConsigneeAdressResult();

                        } else {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    } else {
                        BaseActivity.showErrorMessage(activity, response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSNSaveView.SNSaveConsigneeAdressResult();
                }
            }
        };
    }


    /**
     * Reports the failure only; mSNSaveView is left uncalled.
     */
    private Response.ErrorListener SNSaveConsigneeAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

}
