/*
 * Lets the user replace the bound bank card with a newly entered number. onCreate binds the views,
 * fills the ID number from the current user and adds a watcher that puts a space after each group
 * of four digits. It then reads the "card" extra and shows the holder name. The bind button strips
 * the spaces and checks for blank input, for the already bound number and against the base-class
 * user, network and click guards. It then sends the holder name and the new number through
 * QsService.updateCard. The success listener branches on respCode: 600000 shows a dialog that
 * finishes the screen, 700001 reports an unsupported bank, and any other code goes to
 * QsUtil.showErrorMessage.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.QsCard;
import com.brivivan.sandlife.activity.service.QsService;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.util.StringUtil;

import org.json.JSONObject;

/**
 * 银行卡修改
 */
public class QsCardUpdateActivity extends BaseActivity {

    private TextView tv_no;
    private TextView tv_name;
    private EditText et;

    /**
     * One constant serves both to find the button and to match it in onClick.
     */
    private final int ID_BUND = R.id.qs_card_band;
    private TextView tv_bund;
    private QsCard mCard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_card_update);
        init();
        // mCard is read after init, but it is used only in onClick, which cannot fire before
        // onCreate returns.
        mCard = (QsCard) getIntent().getSerializableExtra("card");
        tv_name.setText(mCard.getRealUsername());
    }

    private void init() {
        titleshow();
        tv_no = (TextView) findViewById(R.id.qs_card_step1_no);
        tv_name = (TextView) findViewById(R.id.qs_card_step1_name);
        et = (EditText) findViewById(R.id.qs_card_step1_et);
        tv_bund = (TextView) findViewById(ID_BUND);
        tv_bund.setOnClickListener(onClickListener);
        tv_no.setText(getCurrentUser().getIdCardNo2());
        fillCardSpeace(et);
    }

    private void titleshow() {
        getToolbar(this).setCenterText("银行卡管理");
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v.getId() == ID_BUND) {
                QsUtil.hidKeyboard(myActivity);
                showProgressDialog(myActivity);
                String cardNo = et.getText().toString();
                try {
                    // Removes the spaces the watcher inserted, so "1234 5678" is sent as
                    // "12345678".
                    cardNo = cardNo.replaceAll(" ", "");
                } catch (Exception e) {
                }
                if (StringUtil.isBlank(cardNo)) {
                    showAlertDialog(myActivity, "请输入卡号");
                    return;
                }
                // The digits-only number is compared with the stored account number, so entering
                // the current card is rejected before any request.
                if (mCard.getBankAccNum().equals(cardNo)) {
                    showAlertDialog(myActivity, "您输入的银行卡已绑定");
                    return;
                }
                if (!checkUser(myActivity)) {
                    return;
                }
                if (!checkNetWork(myActivity)) {
                    return;
                }
                if (!isClickable()) {
                    return;
                }

                // The holder name from the passed card is sent with the new number. The reply is
                // handled by the listeners below.
                QsService.updateCard(myActivity, mCard.getRealUsername(), cardNo, successListener(), errorListener());
            }
        }
    };

    private Response.Listener<JSONObject> successListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The progress dialog opened in onClick is closed before any result or error
                // dialog appears.
                dismissDialog();
                try {
                    // respCode arrives as a string. A missing or non-numeric value throws and
                    // falls to the generic error message in the catch.
                    int respCode = Integer.parseInt(response.getString("respCode"));
                    switch (respCode) {
                        case 600000:
                            showMessageDialog();
                            break;
                        case 700001:
                            showAlertDialog(myActivity, "暂不支持该银行");
                            break;
                        default:
                            QsUtil.showErrorMessage(myActivity, response);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showErrorMessage(myActivity);
                }
            }
        };
    }

    private void showMessageDialog() {
        final MaterialDialog mDialog = new MaterialDialog(myActivity);
        mDialog.setMessage("银行卡修改成功");
        mDialog.setPositiveButton("确定", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // Finishing returns to the card list, whose onResume requests the card again.
                myActivity.finish();
            }
        }).show();
    }

    private static void fillCardSpeace(final EditText mAddCardNumEdt) {

        mAddCardNumEdt.addTextChangedListener(new TextWatcher() {

            // setText inside this callback fires it again with count equal to the whole new length
            // (5, 10, 15, 20, or 3, 8, 13, 18), which matches neither branch, so the watcher does
            // not loop.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // count == 1 means a single character was typed. When the length reaches 4, 9, 14
                // or 19 a space is appended and the cursor moved past it. For example, typing the
                // fourth digit of "1234" gives "1234 " with the cursor at 5.
                if (count == 1) {
                    if (s.length() == 4) {
                        mAddCardNumEdt.setText(s + " ");
                        mAddCardNumEdt.setSelection(5);
                    }
                    if (s.length() == 9) {
                        mAddCardNumEdt.setText(s + " ");
                        mAddCardNumEdt.setSelection(10);
                    }
                    if (s.length() == 14) {
                        mAddCardNumEdt.setText(s + " ");
                        mAddCardNumEdt.setSelection(15);
                    }
                    if (s.length() == 19) {
                        mAddCardNumEdt.setText(s + " ");
                        mAddCardNumEdt.setSelection(20);
                    }
                } else if (count == 0) {
                    if (s.length() == 4) {
                        mAddCardNumEdt.setText(s.subSequence(0,
                                s.length() - 1));
                        mAddCardNumEdt.setSelection(3);
                    }
                    if (s.length() == 9) {
                        mAddCardNumEdt.setText(s.subSequence(0,
                                s.length() - 1));
                        mAddCardNumEdt.setSelection(8);
                    }
                    if (s.length() == 14) {
                        mAddCardNumEdt.setText(s.subSequence(0,
                                s.length() - 1));
                        mAddCardNumEdt.setSelection(13);
                    }
                    if (s.length() == 19) {
                        mAddCardNumEdt.setText(s.subSequence(0,
                                s.length() - 1));
                        mAddCardNumEdt.setSelection(18);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
