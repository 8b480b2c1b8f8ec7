/*
 * Runs address-book requests for three kinds of screen: list, add and edit. Each constructor binds
 * a single view, so an instance answers only the operations whose guard checks that view, and the
 * others return at once. Every operation also needs BaseActivity.checkUser to pass, then builds a
 * request through CommonAddressService and queues it with a success listener and a failure
 * listener. Success listeners close the dialog, accept only a resultCode of "0000", and read
 * fields whose names depend on sourceType. List and edit lookups report null to the view on any
 * failure, while add, delete and save report only success.
 */
package com.brivivan.sandlife.activity.presenter.common;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.contract.common.CommonAddressContract;
import com.brivivan.sandlife.activity.model.po.common.CommonEditAddressPo;
import com.brivivan.sandlife.activity.model.po.common.CommonSelectAddressPo;
import com.brivivan.sandlife.activity.service.common.CommonAddressService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * Exactly one of the three view fields is non-null per instance, set by whichever constructor was
 * used; none is assigned anywhere else.
 */
public class CommonAddressPresenter implements CommonAddressContract.Presenter
{
    /**
     * Created in every constructor, so it is never null.
     */
    private final CommonAddressService mService;

    private CommonAddressContract.AllAddressView mAllAddressView;

    private CommonAddressContract.AddView mAddView;

    private CommonAddressContract.EditView mEditView;

    /**
     * Built for the address list screen. Add, edit, delete and save calls on this instance return
     * without sending.
     */
    public CommonAddressPresenter(CommonAddressContract.AllAddressView allAddressView)
    {
        this.mAllAddressView = allAddressView;
        this.mService = new CommonAddressService();
    }

    /**
     * Built for the add screen, so only addAddress sends a request.
     */
    public CommonAddressPresenter(CommonAddressContract.AddView addView)
    {
        this.mAddView = addView;
        this.mService = new CommonAddressService();
    }

    /**
     * Built for the edit screen, which serves the lookup, delete and save operations.
     */
    public CommonAddressPresenter(CommonAddressContract.EditView editView)
    {
        this.mEditView = editView;
        this.mService = new CommonAddressService();
    }

    @Override
    public void getAllAddress(String code, String sourceType)
    {
        if (this.mAllAddressView == null)    return;

        // If the user check fails, nothing is queued and the view gets no callback.
        if (!BaseActivity.checkUser(BaseActivity.myActivity))    return;

        // sourceType is captured by the success listener because the reply's address array sits
        // under a different key for each source.
        this.mService.addQueue(this.mService.getAllAddress(code, sourceType), this.getAllAddressSucc(sourceType), this.getAllAddressFail());
    }

    private Response.Listener<JSONObject> getAllAddressSucc(final String sourceType)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    String resultCode = response.getString("resultCode");
                    // Any other resultCode reports null and shows the error taken from the
                    // response.
                    if (resultCode.equals("0000"))
                    {
                        // With org.json a missing or non-object "result" throws JSONException,
                        // which lands in the catch and reports null.
                        JSONObject result = response.getJSONObject("result");
                        if (result != null)
                        {
                            List<CommonSelectAddressPo> addressList = null;
                            // "snmall" and "self" read result.addresses, and "jdmall" reads
                            // result.addrList. Any other value leaves addressList null. A null
                            // sourceType throws inside the try, so the view gets null in that case
                            // too.
                            switch (sourceType)
                            {
                                case "snmall":
                                case "self":
                                    // A TypeToken carries the generic List type Gson needs to
                                    // build CommonSelectAddressPo items.
                                    addressList = GsonUtil.create().fromJson(result.getString("addresses"),
                                            new TypeToken<List<CommonSelectAddressPo>>() {}.getType());
                                    break;

                                case "jdmall":
                                    addressList = GsonUtil.create().fromJson(response.getJSONObject("result").getString("addrList"),
                                            new TypeToken<List<CommonSelectAddressPo>>() {}.getType());
                                    break;
                            }
                            mAllAddressView.allAddressResult(addressList);
                        }
                        else
                        {
                            mAllAddressView.allAddressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }
                    else
                    {
                        mAllAddressView.allAddressResult(null);
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mAllAddressView.allAddressResult(null);

                }
            }
        };
    }

    private Response.ErrorListener getAllAddressFail()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                BaseActivity.errorListener(error);
                // Network errors are shown by the shared handler, and the list view is still
                // called with null.
                mAllAddressView.allAddressResult(null);
            }
        };
    }

    @Override
    public void addAddress(String code, String name, String phone, String province_id, String city_id, String country_id, String town_id, String address, String isDefault, String postCode, String sourceType)
    {
        // Only an instance built with an AddView can add.
        if (mAddView == null)    return;

        if (!BaseActivity.checkUser(BaseActivity.myActivity))    return;

        // All eleven fields are forwarded in the same order as this method's parameters.
        mService.addQueue(mService.addAddress(code, name, phone, province_id, city_id, country_id, town_id, address,
                isDefault, postCode, sourceType), this.addAddressSucc(), this.addAddressFail());
    }

    private Response.Listener<JSONObject> addAddressSucc()
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000"))
                    {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null)
                        {
                            // The add view is told only of success and gets no data. The failure
                            // branches below show a dialog but do not call the view.
                            mAddView.addAddressResult();
                        }
                        else
                        {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }
                    else
                    {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog("请求失败，请重试");
                }
            }
        };
    }

    private Response.ErrorListener addAddressFail()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Only the shared error handler runs; the add view is not notified.
                BaseActivity.errorListener(error);
            }
        };
    }

    @Override
    public void getEditAddressInfo(String code, String addrId, String source_type)
    {
        if (mEditView == null)    return;

        if (!BaseActivity.checkUser(BaseActivity.myActivity))    return;

        // source_type is captured so the success listener knows where the address record sits in
        // the reply.
        mService.addQueue(mService.getEditAddressInfo(code, addrId, source_type), this.getEditInfoSucc(source_type), this.getEditInfoFail());
    }

    private Response.Listener<JSONObject> getEditInfoSucc(final String source_type)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000"))
                    {
                        String result = response.getString("result");
                        if (result != null)
                        {
                            CommonEditAddressPo po = null;
                            // "snmall" reads result.info, "self" parses the whole result value,
                            // and "jdmall" reads result.addrInfo. Any other type passes a null po
                            // to the view.
                            switch (source_type)
                            {
                                case "snmall":
                                    po = GsonUtil.create().fromJson(response.getJSONObject("result").getString("info"), CommonEditAddressPo.class);
                                    break;

                                case "self":
                                    po = GsonUtil.create().fromJson(response.getString("result"), CommonEditAddressPo.class);
                                    break;

                                case "jdmall":
                                    po = GsonUtil.create().fromJson(response.getJSONObject("result").getString("addrInfo"), CommonEditAddressPo.class);
                                    break;
                            }
                            mEditView.editAddressResult(po);
                        }
                        else
                        {
                            mEditView.editAddressResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }
                    else
                    {
                        mEditView.editAddressResult(null);
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    mEditView.editAddressResult(null);
                }
            }
        };
    }

    private Response.ErrorListener getEditInfoFail()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                BaseActivity.errorListener(error);
                // As with the list lookup, the edit view receives null on a network failure, so it
                // is answered in that case too.
                mEditView.editAddressResult(null);
            }
        };
    }

    @Override
    public void deleteAddress(String code, String addrId, String sourceType)
    {
        // Delete shares the edit view with lookup and save, so it needs an instance built from an
        // EditView.
        if (mEditView == null)    return;

        if (!BaseActivity.checkUser(BaseActivity.myActivity))    return;

        mService.addQueue(mService.deleteAddress(code, addrId, sourceType), this.deleteSucc(sourceType), this.deleteFail());
    }

    private Response.Listener<JSONObject> deleteSucc(final String sourceType)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000"))
                    {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null)
                        {
                            // Success is reported without data; the failure branches only show a
                            // message.
                            mEditView.deleteAddressResult();
                        }
                        else
                        {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }
                    else
                    {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog("请求失败，请重试");
                }
            }
        };
    }

    private Response.ErrorListener deleteFail()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                BaseActivity.errorListener(error);
            }
        };
    }

    @Override
    public void saveAddress(final String code, final String name, final String phone, final String province_id, final String city_id, final String country_id, final String town_id, final String addrId, final String address, final String isDefault, final String postCode, String sourceType)
    {
        if (mEditView == null)    return;

        if (!BaseActivity.checkUser(BaseActivity.myActivity))    return;

        // addrId is passed after address and isDefault, not where it sits in this method's
        // parameter list. Keep both orders in step when changing either signature.
        mService.addQueue(mService.saveAddress(code, name, phone, province_id, city_id, country_id, town_id, address, isDefault, addrId, postCode, sourceType), this.saveSucc(sourceType), this.saveFail());
    }

    private Response.Listener<JSONObject> saveSucc(final String sourceType)
    {
        return new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {
                BaseActivity.dismissDialog();
                try
                {
                    String resultCode = response.getString("resultCode");
                    if (resultCode.equals("0000"))
                    {
                        JSONObject result = response.getJSONObject("result");
                        if (result != null)
                        {
                            // As with add and delete, the view hears only of success.
                            mEditView.saveAddressResult();
                        }
                        else
                        {
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }
                    else
                    {
                        BaseActivity.showErrorMessage(BaseActivity.myActivity, response);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                    BaseActivity.showAlertDialog("请求失败，请重试");
                }
            }
        };
    }

    private Response.ErrorListener saveFail()
    {
        return new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Only the shared handler reacts to network errors on save; the edit view is not
                // called.
                BaseActivity.errorListener(error);
            }
        };
    }
}
