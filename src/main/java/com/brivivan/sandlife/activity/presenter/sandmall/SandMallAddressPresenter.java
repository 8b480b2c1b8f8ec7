/*
 * Presents a mall address book by queuing area lookups and address list, add, edit, delete and
 * save requests on a SandMallAddressService, then turning each JSON reply into a call on one of
 * six view callbacks. Each public method wraps its addQueue call in a Runnable given to
 * App.getInstance().start and pairs it with its own success and error listener. A reply counts as
 * a success only when resultCode equals "0000", and every success listener first dismisses the
 * shared BaseActivity dialog. Each constructor fills only the view fields it receives, so an
 * instance must be used only for the operations whose views were supplied.
 */
package com.brivivan.sandlife.activity.presenter.sandmall;

import android.app.Activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.SandMallAddressContract;
import com.brivivan.sandlife.activity.model.po.sandmall.AddressPo;
import com.brivivan.sandlife.activity.model.po.sandmall.AreaPo;
import com.brivivan.sandlife.activity.model.po.sandmall.EditAddressPo;
import com.brivivan.sandlife.activity.service.SandMallAddressService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class SandMallAddressPresenter implements SandMallAddressContract.Presenter {

    /**
     * View fields are not final because each constructor sets only its own subset; the others stay
     * null.
     */
    private SandMallAddressContract.AllAddressView mAllAddressView;
    private SandMallAddressContract.AddView mAddView;
    private SandMallAddressContract.EditView mEditView;
    private SandMallAddressContract.DeleteView mDeleteView;
    private SandMallAddressContract.SaveView mSaveView;
    private SandMallAddressContract.AreaView mAreaView;
    /**
     * Created anew in every constructor, and used by every request method and by stop.
     */
    private final SandMallAddressService mAddressService;
    /**
     * Passed to BaseActivity.showErrorMessage together with the reply whenever resultCode is not
     * "0000".
     */
    private final Activity activity;

    /**
     * For the address list: only mAllAddressView is set, so getAllAddress is the only call whose
     * listeners have a view to report to.
     */
    public SandMallAddressPresenter(SandMallAddressContract.AllAddressView view,Activity activity) {
        this.mAllAddressView = view;
        this.activity=activity;
        this.mAddressService = new SandMallAddressService();
    }

    /**
     * Only mAddView is set, so this instance is meant for addAddress.
     */
    public SandMallAddressPresenter(SandMallAddressContract.AddView view,Activity activity) {
        this.mAddView=view;
        this.activity=activity;
        this.mAddressService = new SandMallAddressService();
    }

    /**
     * Only mAreaView is set, so this instance is meant for getArea.
     */
    public SandMallAddressPresenter(SandMallAddressContract.AreaView view,Activity activity) {
        this.mAreaView = view;
        this.activity=activity;
        this.mAddressService = new SandMallAddressService();
    }

    /**
     * Sets the edit, delete and save views together, so one instance can load an address with
     * editAddress and then delete or save it.
     */
    public SandMallAddressPresenter(SandMallAddressContract.EditView editView,
                                    SandMallAddressContract.DeleteView deleteView,
                                    SandMallAddressContract.SaveView saveView,Activity activity) {
        this.mEditView = editView;
        this.mSaveView = saveView;
        this.mDeleteView = deleteView;
        this.activity=activity;
        this.mAddressService = new SandMallAddressService();
    }

    @Override
    public void stop() {
        // Hands cancellation to the same service that every request method queues on.
        mAddressService.cancelRequests();
    }

    @Override
    public void getArea(final String type,final String p_region_id) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.areaParas(type,p_region_id), AreaSuccListener(), AreaErrorListener());
            }
        });
    }

    @Override
    public void getAllAddress(final String code) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.allAddressParas(code), AllAdressSuccListener(), AllAdressErrorListener());
            }
        });
    }

    @Override
    public void addAddress(final String code,final String name,final String mobile
            ,final String province_id,final String city_id,final String county_id
            ,final String addr,final String def,final String zip) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.addAddressParas(code,name,mobile
                        ,province_id,city_id,county_id,addr,def,zip), AddAdressSuccListener(), AddAdressErrorListener());
            }
        });
    }

    @Override
    public void editAddress(final String code,final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.editAddressParas(code,addrId), EditAdressSuccListener(), EditAdressErrorListener());
            }
        });
    }

    @Override
    public void deleteAddress(final String code, final String addrId) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.deleteAddressParas(code,addrId), DeleteAdressSuccessListener(),
                        DeleteAdressErrorListener());
            }
        });
    }

    @Override
    public void saveAddress(final String code,final String name,final String mobile
            ,final String province_id,final String city_id,final String county_id
            ,final String addr,final String def,final String addr_id,final String zip) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mAddressService.addQueue(mAddressService.saveAddressParas(code,name,mobile
                        ,province_id,city_id,county_id,addr,def,addr_id,zip), SaveAdressSuccListener(), SaveAdressErrorListener());
            }
        });
    }

    /**
     * Every failure path reports null to mAllAddressView, and only the non-"0000" path also shows
     * the server's message.
     */
    private Response.Listener<JSONObject> AllAdressSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // org.json's getJSONObject throws when result is missing or is not an
                        // object, so that case reaches the catch block and reports null.
                        JSONObject jsonObject = response.getJSONObject("result");
                        if (jsonObject!=null){
                            // The TypeToken keeps the element type List<AddressPo> available at
                            // runtime, which Gson needs to build AddressPo items instead of
                            // generic maps.
                            List<AddressPo> addressPos= GsonUtil.create().fromJson(jsonObject.getString("addresses")
                                    , new TypeToken<List<AddressPo>>() {}.getType());
                            mAllAddressView.allAddressResult(addressPos);
                        }else{
                            mAllAddressView.allAddressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        mAllAddressView.allAddressResult(null);
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAllAddressView.allAddressResult(null);
                }
            }
        };
    }

    /**
     * Network or HTTP failure: BaseActivity.errorListener handles the error, and the view still
     * receives null.
     */
    private Response.ErrorListener AllAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mAllAddressView.allAddressResult(null);
            }
        };
    }

    /**
     * Success and a thrown exception both call addAddressResult with no argument, so the view gets
     * the same call in both cases; a non-"0000" code only shows the server's error.
     */
    private Response.Listener<JSONObject> AddAdressSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject= response.getJSONObject("result");
                        if (jsonObject!=null){
                            mAddView.addAddressResult();
                        }else{
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAddView.addAddressResult();
                }
            }
        };
    }

    /**
     * Unlike the list, area and edit error listeners, this one does not notify its view.
     */
    private Response.ErrorListener AddAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * A successful parse reports the list with "" as the second argument, and every failure
     * reports null for both, so the second argument separates the two cases.
     */
    private Response.Listener<JSONObject> AreaSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject= response.getJSONObject("result");
                        if (jsonObject!=null){
                            // Regions sit under result.regions and are parsed with a TypeToken for
                            // the same reason as the address list.
                            List<AreaPo> areaPo= GsonUtil.create().fromJson(jsonObject.getString("regions")
                                    , new TypeToken<List<AreaPo>>() {}.getType());
                            mAreaView.areaResult(areaPo,"");
                        }else{
                            mAreaView.areaResult(null,null);
                            BaseActivity.showAlertDialog("暂无地区数据");
                        }
                    } else {
                        mAreaView.areaResult(null,null);
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mAreaView.areaResult(null,null);
                }
            }
        };
    }

    private Response.ErrorListener AreaErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mAreaView.areaResult(null,null);
            }
        };
    }

    /**
     * Unlike the other listeners, this one reads result as a string and parses that whole string
     * into one EditAddressPo.
     */
    private Response.Listener<JSONObject> EditAdressSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        // org.json's getString throws when result is absent, so a missing result
                        // reaches the catch block and reports null.
                        String result= response.getString("result");
                        if (result!=null){
                            EditAddressPo editAddressPo= GsonUtil.create().fromJson(response.getString("result"), EditAddressPo.class);
                            mEditView.editAddressResult(editAddressPo);
                        }else{
                            mEditView.editAddressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        mEditView.editAddressResult(null);
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mEditView.editAddressResult(null);
                }
            }
        };
    }

    private Response.ErrorListener EditAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
                mEditView.editAddressResult(null);
            }
        };
    }

    /**
     * Delete tells its view on success and on a parse failure, but not when the code is not
     * "0000", the result is null or the network fails; in those cases only an error message is
     * shown.
     */
    private Response.Listener<JSONObject> DeleteAdressSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject= response.getJSONObject("result");
                        if (jsonObject!=null){
                            mDeleteView.deleteAddressResult();
                        }else{
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mDeleteView.deleteAddressResult();
                }
            }
        };
    }

    private Response.ErrorListener DeleteAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }

    /**
     * Save follows the same rules as delete.
     */
    private Response.Listener<JSONObject> SaveAdressSuccListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000")) {
                        JSONObject jsonObject= response.getJSONObject("result");
                        if (jsonObject!=null){
                            mSaveView.saveAddressResult();
                        }else{
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }
                    } else {
                        BaseActivity.showErrorMessage(activity,response);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mSaveView.saveAddressResult();
                }
            }
        };
    }

    private Response.ErrorListener SaveAdressErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                BaseActivity.errorListener(error);
            }
        };
    }
}
