/*
 * Takes a 10-character recharge code and sends it through the presenter. A TextWatcher enables the
 * button only while the field holds exactly 10 characters. onClick checks the text again, then the
 * user and the network, before calling coinRecharge. On success the presenter calls
 * rechargeSuccess, which clears the field. The cleared field fires the watcher, so the button is
 * disabled again.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

public class SandCoinRechargeActivity extends BaseActivity implements View.OnClickListener ,SandAccountContract.CoinView{
    @BindView(R.id.layout_coin_recharge_et)
    EditText et;
    @BindView(R.id.layout_coin_recharge_btn)
    Button btn;
    private SandAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_coin_recharge);
        ButterKnife.bind(this);
        mPresenter = new SandAccountPresenter(this,this);
        init();
        // Must follow init(): setOnClickListener there makes the button clickable again, and the
        // watcher reacts only to later edits, so the starting state is set here.
        changeBtn(false);
    }

    private void changeBtn(boolean enabled){
        // enabled is true only when the input is exactly 10 characters long.
        if (enabled){
            btn.setClickable(true);
            btn.setBackgroundResource(R.drawable.btn_click_bg);
        }else{
            btn.setClickable(false);
            btn.setBackgroundResource(R.drawable.alert_btn_click_bg);
        }
    }

    @Override
    protected void onStop() {
        mPresenter.stop();
        super.onStop();
    }

    private void init(){
        getToolbar(myActivity).setCenterText("杉德币充值");
        btn.setOnClickListener(this);
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts characters: 9 disables, 10 enables, 11 disables again.
                changeBtn(s.length() == 10);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: blank text gets one prompt, a length other than 10 gets another,
        // then user and network checks. Only input that passes all of them reaches the presenter.
        String text = getText();
        if (StringUtil.isBlank(text)){
            showAlertDialog(myActivity,"请输入充值码");
        }else{
            if (text.length() != 10){
                showAlertDialog(myActivity,"请输入10位充值码");
            }else{
                if (!checkUser(myActivity)){
                    return;
                }

                if (!checkNetWork(myActivity)){
                    return;
                }

                mPresenter.coinRecharge(text);
            }
        }
    }

    @Override
    public void rechargeSuccess() {
        // Emptying the field fires onTextChanged with length 0, which disables the button until a
        // new 10-character code is typed.
        setText("");
    }

    private String getText(){
        return et.getText().toString();
    }

    private void setText(String text){
        et.setText(text);
    }

}
