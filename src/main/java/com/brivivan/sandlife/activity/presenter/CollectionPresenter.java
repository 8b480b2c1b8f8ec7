/*
 * Loads a paged list of collected items and deletes collected entries for a view, using a
 * CollectionService. Each public call hands App.getInstance().start a Runnable, and that Runnable
 * builds the request parameters and enqueues the request. The success listeners dismiss the
 * dialog, check whether resultCode is "0000" and decode the reply. They always answer the view,
 * passing null or false when the code differs, when parsing throws or when the result is missing.
 * Network errors go to the shared BaseActivity.errorListener() and do not reach the view.
 */
package com.brivivan.sandlife.activity.presenter;

import android.app.Activity;

import com.android.volley.Response;
import com.google.gson.reflect.TypeToken;
import com.brivivan.sandlife.activity.base.App;
import com.brivivan.sandlife.activity.contract.CollectionContract;
import com.brivivan.sandlife.activity.model.po.MyCollectionPo;
import com.brivivan.sandlife.activity.service.CollectionService;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.List;

import org.json.JSONObject;

public class CollectionPresenter implements BasePresenter, CollectionContract.Presenter {
    private Activity mAct;
    private CollectionService mService;
    /**
     * Final and set once in the constructor; both listeners report their results to this view.
     */
    private final CollectionContract.collectionView mView;

    public CollectionPresenter(Activity mAct, CollectionContract.collectionView CollectionView) {
        this.mView = CollectionView;
        // The service is created in init, so every instance has a service before its first
        // request.
        init(mAct);
    }

    private void init(Activity activity) {
        this.mAct = activity;
        mService = new CollectionService();
    }

    @Override
    public void collection(final String code, final String page, final String limit) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                // code, page and limit are passed unchanged into CollectionParas; paging is done
                // by the server, not here.
                mService.addQueue(mService.CollectionParas(code,page,limit),collectionReqSucListener(),BaseActivity.errorListener());

            }
        });
    }

    @Override
    public void collectionDelete( final String code,final String fav,final String type) {
        App.getInstance().start(new Runnable() {
            @Override
            public void run() {
                mService.addQueue(mService.CollectionDeleteParas(code,fav,type),collectionDeleteReqSucListener(),BaseActivity.errorListener());

            }
        });
    }


    private Response.Listener<JSONObject> collectionReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    // A "0000" code means the items sit as a JSON string under result.data. Any
                    // other code gives the view null and shows the server's resultMessage.
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getJSONObject("result")!=null){
                            // TypeToken keeps the generic List<MyCollectionPo> type, so Gson
                            // decodes into a typed list.
                            List<MyCollectionPo> posList = GsonUtil.create().fromJson(response.getJSONObject("result").getString("data")
                                    ,new TypeToken<List<MyCollectionPo>>() {
                                    }.getType());
                            // If result is missing or is not an object, getJSONObject throws; the
                            // catch below then hands the view null as well.
                            mView.collectionResult(posList);
                        }else {
                            mView.collectionResult(null);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }else {
                        mView.collectionResult(null);
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures are not shown to the user; the view only gets null.
                    mView.collectionResult(null);

                }
            }
        };
    }

    private Response.Listener<JSONObject> collectionDeleteReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                BaseActivity.dismissDialog();
                try {
                    if (response.getString("resultCode").equals("0000")) {
                        if(response.getString("result")!=null){
                            // On a "0000" code the result field itself is read as the boolean
                            // outcome of the delete.
                            boolean resultData = response.getBoolean("result");
                            mView.collectionDelResult(resultData);
                        }else {
                            mView.collectionDelResult(false);
                            BaseActivity.showAlertDialog("请求失败，请重试");
                        }

                    }else {
                        mView.collectionDelResult(false);
                        BaseActivity.showAlertDialog(response.getString("resultMessage"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while reading the reply counts as a failed delete.
                    mView.collectionDelResult(false);
                }
            }
        };
    }

    /**
     * stop has an empty body, so requests already queued still deliver their results to mView.
     */
    @Override
    public void stop() {

    }
}
