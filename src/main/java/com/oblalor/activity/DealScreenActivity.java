/*
 * Lets the user pick a start date and a transaction type and returns them, with an end date, to
 * CardreActivity. Each option tap goes through one shared click listener to getSelectDate or
 * getSelectType, which highlights the chosen option in its group and returns the value to keep.
 * The confirm button puts the kept values and an end date computed from the service date on a
 * result Intent and finishes with RESULT_OK. Cancel finishes with RESULT_CANCELED and no extras.
 * The service date must arrive as the str_Date extra, because both the end date and most start
 * dates are derived from it.
 */
package com.oblalor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.util.TimeUtil;

public class DealScreenActivity extends Activity {
    private TextView txt_date_all, txt_week_one, txt_month_one, txt_month_three, txt_all, txt_quancun, txt_xiaofei, txt_chongzhi;
    private Button btn_ok, btn_cancel;
    /**
     * The defaults match CardreActivity's initial start date and type "60", so confirming without
     * any tap repeats the starting query.
     */
    private String str_Date,resultDate="20160511",resultType="60";
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.deal_screen);
        activity = this;
        initView();
        setListener();
    }
    //初始化相关组件
    private void initView() {
        txt_date_all = (TextView) findViewById(R.id.deal_screen_txt_date_all);
        txt_week_one = (TextView) findViewById(R.id.deal_screen_txt_week_one);
        txt_month_one = (TextView) findViewById(R.id.deal_screen_txt_month_one);
        txt_month_three = (TextView) findViewById(R.id.deal_screen_txt_month_three);
        txt_all = (TextView) findViewById(R.id.deal_screen_txt_all);
        txt_quancun = (TextView) findViewById(R.id.deal_screen_txt_quancun);
        txt_xiaofei = (TextView) findViewById(R.id.deal_screen_txt_xiaofei);
        txt_chongzhi = (TextView) findViewById(R.id.deal_screen_txt_chongzhi);
        btn_ok= (Button) findViewById(R.id.deal_screen_btn_ok);
        btn_cancel= (Button) findViewById(R.id.deal_screen_btn_cancel);
        // Read once here; CardreActivity puts a freshly computed service date on the Intent each
        // time it opens this screen.
        str_Date=getIntent().getStringExtra("str_Date");
    }

    //设置相关组件的监听器
    private void setListener() {
        txt_date_all.setOnClickListener(mOnClickListener);
        txt_week_one.setOnClickListener(mOnClickListener);
        txt_month_one.setOnClickListener(mOnClickListener);
        txt_month_three.setOnClickListener(mOnClickListener);
        txt_all.setOnClickListener(mOnClickListener);
        txt_quancun.setOnClickListener(mOnClickListener);
        txt_xiaofei.setOnClickListener(mOnClickListener);
        txt_chongzhi.setOnClickListener(mOnClickListener);
        btn_ok.setOnClickListener(mOnClickListener);
        btn_cancel.setOnClickListener(mOnClickListener);
    }


    //相关组件的监听相应事件
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps only update resultDate or resultType; nothing is returned until the confirm
            // button, so the user may change choices freely first.
            switch (v.getId()) {
                //时间
                case R.id.deal_screen_txt_date_all:
                    resultDate=getSelectDate(R.id.deal_screen_txt_date_all);
                    break;
                case R.id.deal_screen_txt_week_one:
                    resultDate=getSelectDate(R.id.deal_screen_txt_week_one);
                    break;
                case R.id.deal_screen_txt_month_one:
                    resultDate=getSelectDate(R.id.deal_screen_txt_month_one);
                    break;
                case R.id.deal_screen_txt_month_three:
                    resultDate=getSelectDate(R.id.deal_screen_txt_month_three);
                    break;
                //种类
                case R.id.deal_screen_txt_all:
                    resultType=getSelectType(R.id.deal_screen_txt_all);
                    break;
                case R.id.deal_screen_txt_quancun:
                    resultType=getSelectType(R.id.deal_screen_txt_quancun);
                    break;
                case R.id.deal_screen_txt_xiaofei:
                    resultType=getSelectType(R.id.deal_screen_txt_xiaofei);
                    break;
                case R.id.deal_screen_txt_chongzhi:
                    resultType=getSelectType(R.id.deal_screen_txt_chongzhi);
                    break;
               //确定按钮
                case R.id.deal_screen_btn_ok:
                    // The end date is recomputed with mode 0, the same way CardreActivity sets its
                    // initial end date.
                    String endDate= TimeUtil.getEndTime(0,str_Date);
                    // Only the extras matter: CardreActivity reads stateDate, endDate and type in
                    // onActivityResult, and the key spelling must stay in step with it.
                    Intent intent=new Intent(activity,CardreActivity.class);
                    intent.putExtra("stateDate",resultDate);
                    intent.putExtra("endDate",endDate);
                    intent.putExtra("type",resultType);
                    // RESULT_OK is the only code that makes CardreActivity apply the filter and
                    // reload.
                    setResult(RESULT_OK,intent);
                    activity.finish();
                    break;
               //取消按钮
                case R.id.deal_screen_btn_cancel:
                    // Cancel sends no extras, and CardreActivity ignores this result because it
                    // acts only on RESULT_OK.
                    Intent cancelIntent=new Intent(activity,CardreActivity.class);
                    setResult(RESULT_CANCELED, cancelIntent);
                    activity.finish();
                    break;
                default:
                    break;
            };
        }
    };

    //获取选择的状态（日期 周 月）
    private String getSelectDate(int id ){
        // The date options form one group: the tapped one is coloured orangered and the other
        // three black, so only one looks selected at a time. An id outside the four cases returns
        // null, but the click listener only passes these four.
        String resultDate=null;
        switch (id) {
            //日期
            case R.id.deal_screen_txt_date_all:
                txt_date_all.setTextColor(getResources().getColor(R.color.orangered));
                txt_week_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_three.setTextColor(getResources().getColor(R.color.black));

                // This option uses a fixed literal start date instead of one derived from the
                // service date.
                resultDate="20011111";
                break;
            case R.id.deal_screen_txt_week_one:
                txt_date_all.setTextColor(getResources().getColor(R.color.black));
                txt_week_one.setTextColor(getResources().getColor(R.color.orangered));
                txt_month_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_three.setTextColor(getResources().getColor(R.color.black));

                // The other three options differ only in the mode passed to TimeUtil.getEndTime
                // (1, 2 or 3), each applied to the service date.
                resultDate= TimeUtil.getEndTime(1,str_Date);
                break;
            case R.id.deal_screen_txt_month_one:
                txt_date_all.setTextColor(getResources().getColor(R.color.black));
                txt_week_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_one.setTextColor(getResources().getColor(R.color.orangered));
                txt_month_three.setTextColor(getResources().getColor(R.color.black));


                resultDate= TimeUtil.getEndTime(2,str_Date);
                break;
            case R.id.deal_screen_txt_month_three:
                txt_date_all.setTextColor(getResources().getColor(R.color.black));
                txt_week_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_one.setTextColor(getResources().getColor(R.color.black));
                txt_month_three.setTextColor(getResources().getColor(R.color.orangered));

                resultDate= TimeUtil.getEndTime(3,str_Date);
                break;
        }
        // The caller stores the returned value in the field resultDate; this local of the same
        // name only shadows it.
        return resultDate;
    }

    //获取选择的交易类型 （全部 圈存 消费 充值）
    private String getSelectType(int id){
        // The type options form a second, independent group, highlighted the same way, so a date
        // choice and a type choice are kept together. An unknown id returns null, but only these
        // four are passed in.
        String resultType=null;
        switch (id) {
            //交易类型
            case R.id.deal_screen_txt_all:
                txt_all.setTextColor(getResources().getColor(R.color.orangered));
                txt_quancun.setTextColor(getResources().getColor(R.color.black));
                txt_xiaofei.setTextColor(getResources().getColor(R.color.black));
                txt_chongzhi.setTextColor(getResources().getColor(R.color.black));

                // "60" is the same value CardreActivity uses when no type is chosen.
                resultType="60";
                break;
            case R.id.deal_screen_txt_quancun:
                txt_all.setTextColor(getResources().getColor(R.color.black));
                txt_quancun.setTextColor(getResources().getColor(R.color.orangered));
                txt_xiaofei.setTextColor(getResources().getColor(R.color.black));
                txt_chongzhi.setTextColor(getResources().getColor(R.color.black));

                // txt_quancun yields "63", txt_xiaofei "61" and txt_chongzhi "62"; "61" is also
                // the type CardreActivity fixes when opened with the flag extra.
                resultType="63";
                break;
            case R.id.deal_screen_txt_xiaofei:
                txt_all.setTextColor(getResources().getColor(R.color.black));
                txt_quancun.setTextColor(getResources().getColor(R.color.black));
                txt_xiaofei.setTextColor(getResources().getColor(R.color.orangered));
                txt_chongzhi.setTextColor(getResources().getColor(R.color.black));

                resultType="61";
                break;
            case R.id.deal_screen_txt_chongzhi:
                txt_all.setTextColor(getResources().getColor(R.color.black));
                txt_quancun.setTextColor(getResources().getColor(R.color.black));
                txt_xiaofei.setTextColor(getResources().getColor(R.color.black));
                txt_chongzhi.setTextColor(getResources().getColor(R.color.orangered));

                resultType="62";
                break;

        }
        // As with getSelectDate, this local shadows the field that the click listener assigns the
        // result to.
        return resultType;
    }
}
