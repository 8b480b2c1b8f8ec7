/*
 * Shows the outcome of paying a QR-code order. onCreate binds the views, then businessLogic does
 * one of two things. When a user is logged in and a "current_order_id" extra is present, it queues
 * a QRCodePay request through QRCodeService; otherwise it shows qcode_order_layout at once. A
 * successful reply's "result" text reaches setReuslt, as does the "data" of a QRCODE_CHECK message
 * on Handler, and setReuslt decides whether qcode_order_layout or the resultView text is visible.
 * The back button finishes, qcode_order_btn opens OrderPayActivity, and onStop cancels queued
 * requests.
 */
package com.brivivan.sandlife.activity.view.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.constant.HanderConstant;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.service.QRCodeService;
import com.brivivan.sandlife.activity.util.MD5;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.activity.order.OrderPayActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

//我的订单二维码订单支付响应码
public class MyQcodeOrderResultActivity extends BaseActivity  implements
        android.view.View.OnClickListener {
    private TextView resultView;
    private ImageView qcode_order_btn;
    private RelativeLayout qcode_order_layout;
    private QRCodeService mQRCodeService;

    // QRCODE_CHECK: 结果数据, QRCODE_CHECK_ERROR: 错误提示
    public Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress dialog is dismissed for every message, even one whose what matches
            // neither case.
            dismissDialog();
            if (msg.getData() != null) {
                switch (msg.what) {
                    case HanderConstant.QRCODE_CHECK:
                        String jsonData = msg.getData().getString("data");
                        setReuslt(jsonData);
                        break;
                    case HanderConstant.QRCODE_CHECK_ERROR:
                        showAlertDialog(msg.getData().getString("msg"));
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_qcode_order_response);
        mQRCodeService = new QRCodeService();
        init();
        businessLogic();
    }

    private void init() {
        resultView = (TextView) this.findViewById(R.id.qcode_order_response);
        qcode_order_btn = (ImageView) this.findViewById(R.id.qcode_order_btn);
        qcode_order_layout = (RelativeLayout) this.findViewById(R.id.qcode_order_layout);

        Button btnBackHome = (Button) findViewById(R.id.backhome_btn);
        btnBackHome.setOnClickListener(this);
        qcode_order_btn.setOnClickListener(this);
    }

    private void businessLogic() {
        getToolbar(myActivity).setCenterText("支付结果");
        Intent intent=getIntent();
            // Both a logged-in user and the order id are needed to query. Otherwise no request is
            // sent and the screen shows the same layout that setReuslt shows for a check_code
            // containing 订单支付成功.
            if (BaseActivity.getCurrentUser()!=null && intent.getStringExtra("current_order_id")!=null) {
                String current_order_id=intent.getStringExtra("current_order_id");
                String memberid=BaseActivity.getCurrentUser().getMember_id();
                String key_time=MD5.getMD5(TimeUtil.getDateTimeYMDHMS());
                // The dialog stays up until orderReqSucListener or Handler dismisses it.
                showProgressDialog(MyQcodeOrderResultActivity.this, "加载中...");
                UserLoginResultPo currenUser = getCurrentUser();
                if (currenUser != null) {
                    // The request carries the user's code, the order id and the session id;
                    // replies go to orderReqSucListener and failures to errorListener.
                    mQRCodeService.addQueue(mQRCodeService.QRCodePay(currenUser.getCode(), current_order_id, currenUser.getSession_id()), orderReqSucListener(), errorListener());
                }
            }else{
                qcode_order_layout.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
            }

    }


   private Response.Listener<JSONObject> orderReqSucListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dismissDialog();
                try {
                    // Only resultCode "0000" continues to the result; any other code shows
                    // resultMessage in an alert.
                    if (response.getString("resultCode").equals("0000")){
                        // With org.json, getJSONObject throws JSONException when "result" is
                        // absent or not an object, so such a reply lands in the catch block below,
                        // which only prints the stack trace.
                        if (response.getJSONObject("result")!=null){
                                // The result is handed on as raw text because setReuslt parses it
                                // again itself.
                                String jsonData=response.getString("result");
                                setReuslt(jsonData);
                        }else{
                            showAlertDialog("下单失败");
                        }
                    }else{
                        showAlertDialog(response.getString("resultMessage"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
   }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only response_code "1000" changes the views. If check_code contains 订单支付成功, the layout is
     * shown and resultView hidden; otherwise resultView shows the prefixed code, e.g. check_code
     * "E01" becomes "订单结果返回码:E01". Any other response_code, or text that is not JSON, leaves the
     * screen as it was.
     */
    protected void setReuslt(String jsonData) {
        try {
            JSONObject json = new JSONObject(jsonData);
            String errorMessage = "";
            if("1000".equals(json.getString("response_code"))) {
                errorMessage=json.getString("check_code");
               //1000 成功
                if (errorMessage.contains("订单支付成功")){
                    qcode_order_layout.setVisibility(View.VISIBLE);
                    resultView.setVisibility(View.GONE);
                }else{
                    errorMessage = "订单结果返回码:" + errorMessage;
                    resultView.setVisibility(View.VISIBLE);
                    qcode_order_layout.setVisibility(View.GONE);
                }

            }
            // errorMessage stays empty unless response_code was "1000"; in the 订单支付成功 case the
            // text is still set, but on the hidden resultView.
            if (!"".equals(errorMessage)){
                resultView.setText(errorMessage);
            }

        } catch (JSONException e) {
           e.printStackTrace();
        }


    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backhome_btn:
                finish();
                break;
            case R.id.qcode_order_btn:
                if (checkNetWork(myActivity)) {
                    Intent intent = new Intent(myActivity, OrderPayActivity.class);
                    // These are static fields of OrderPayActivity, assigned before startActivity;
                    // the values stay set beyond this screen.
                    OrderPayActivity.TYPE = OrderPayActivity.TYPE_QR;
                    OrderPayActivity.ORDER_NAME = "0004";
                    startActivity(intent);
                }
                break;


            default:
                break;
        }
    }
    @Override
    protected void onStop() {
        // Runs before super.onStop() so requests queued through mQRCodeService are cancelled
        // whenever the screen leaves view.
        if (mQRCodeService != null) {
            mQRCodeService.cancelRequests();
        }
        super.onStop();
    }
}
