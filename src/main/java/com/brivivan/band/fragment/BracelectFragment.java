/*
 * Drives the main bracelet screen: a StepView showing the band connection as idle, connecting,
 * unbinding or connected with the device name, a banner shown while Bluetooth is off, card
 * recharge, balance and record rows, and a row that dials customer service. setHead runs on start
 * and on taps and decides whether the band is already connected, should be reconnected once to the
 * last device, or should show the idle view. goBlue and goGrey start an animation and post delayed
 * checks on mBracelectHandler through postState and postFinalCheck, which end in stopAnim or
 * blankAnim. The fields stepReady, unBindStatus and clickToConn carry state between these steps,
 * and messages 1 and 2 sent to mBracelectHandler start a connect or a disconnect.
 */
package com.brivivan.band.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.brivivan.sanddll.api.FinanceDevice;

import com.ralsarix.connection.DeviceInfo;
import com.brivivan.band.activity.BraceletActivity;
import com.brivivan.band.service.BandService;
import com.brivivan.band.widget.StepView;
import com.brivivan.sandaoodevices.base.BaseFragment;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.util.EventUtil;

public class BracelectFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private BraceletActivity mAct;

    private FinanceDevice financeDevice;

    /**
     * Counts the automatic reconnects started by setHead. setHead starts one only while this is 0,
     * and only stopAnim resets it after a confirmed connection, so after one failed attempt no
     * more automatic attempts are made until a connection succeeds.
     */
    private int clickToConn = 0;
    /**
     * Set true by goGrey when an unbind starts, and cleared by goBlue and by the retry in
     * postState. While it is true, setHead shows the idle view instead of reconnecting.
     */
    private boolean unBindStatus = false;

    @BindView(R.id.back_bracelect_iv)
    ImageView back_IV;//返回
    @BindView(R.id.stepView_bracelect)
    StepView mStepView;
    @BindView(R.id.open_bluetooth_bracelect_rl)
    RelativeLayout open_bluetooth_LL;
    @BindView(R.id.open_bluetooth_bracelect_btn)
    MyButton open_bluetooth_btn;

    @BindView(R.id.oblaLor_recharge_ll)
    LinearLayout oblaLor_recharge_LL;//三方充值卡充值
    @BindView(R.id.oblaLor_query_ll)
    LinearLayout oblaLor_query_LL;//三方充值卡查询
    @BindView(R.id.oblaLor_record_ll)
    LinearLayout oblaLor_record_LL;//三方充值卡记录
    @BindView(R.id.bus_recharge_ll)
    LinearLayout bus_recharge_LL;//公交卡充值
    @BindView(R.id.bus_query_ll)
    LinearLayout bus_query_LL;//公交卡查询
    @BindView(R.id.bus_record_ll)
    LinearLayout bus_record_LL;//公交卡记录
    @BindView(R.id.customer_service_rl)
    RelativeLayout customer_service_RL;//客服

    private BandService bService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_bracelect,container,false);
        mAct = (BraceletActivity)getActivity();
        ButterKnife.bind(this,rootView);

        // setHead and goGrey read the last connected device from this object, so the host activity
        // must set financeDevice before this view is created.
        financeDevice = mAct.financeDevice;

        bService = BandService.ins();

        initView();
        return rootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start so the step view matches the current connection; this can also start
        // an automatic reconnect.
        setHead();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Bluetooth may have changed while the app was away, for example in the settings screen
        // opened by isOpenBluetoothSet, so the banner is rechecked here.
        refreshBluetooth();
    }
    private void initView(){
        // The step view takes the full display width and three quarters of it as its height; for
        // example, 1080 gives 1080 by 810.
        mStepView.setWidthHeight(Util.getDisplayWidth(mAct), Util.getDisplayWidth(mAct) * 3 / 4);
        mStepView.setText("连接设备");
        mStepView.setOnclick(new StepView.OnClick() {
            @Override
            public void setOnclick() {
                // Taps are dropped while eventCount reports true, while an animation runs, or
                // while Bluetooth is off. In the band's normal state, setHead refreshes the view;
                // otherwise the device choice screen opens.
                if (EventUtil.eventCount(800L)) return;
                if(mStepView.isRunning()) return;
                if(!isOpenBluetoothMsg()) return;
                refreshBluetooth();

                if (bService.normalState()) {
                    setHead();
                }else{
                    mAct.openChoiceDeviceFregment();
                }
            }
            @Override
            public void setOnSmallClick() {
                if (EventUtil.eventCount(800L)) return;
                if(mStepView.isRunning()) return;
                if (!isOpenBluetoothMsg()) return;
                refreshBluetooth();

                mAct.openUnbindFragment();
            }
        });
        back_IV.setOnClickListener(this);
        open_bluetooth_btn.setOnClickListener(this);

        oblaLor_recharge_LL.setOnClickListener(this);
        oblaLor_query_LL.setOnClickListener(this);
        oblaLor_record_LL.setOnClickListener(this);
        bus_recharge_LL.setOnClickListener(this);
        bus_query_LL.setOnClickListener(this);
        bus_record_LL.setOnClickListener(this);
        customer_service_RL.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (EventUtil.eventCount(800L)) return;
        if (v.getId() == R.id.back_bracelect_iv) {//返回
            back();
        }else if(v.getId() == R.id.customer_service_rl){//客服
            // ACTION_DIAL only fills in the dialer with Protocol.CustomerService; the user still
            // places the call.
            Uri uri = Uri.parse("tel:" + Protocol.CustomerService);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }else if(v.getId() == R.id.open_bluetooth_bracelect_btn){//开启蓝牙
            isOpenBluetoothSet();
        }else{
            // Card rows need Bluetooth on, a stepReady set by stopAnim after a confirmed
            // connection, and setHead returning true. Any failed check drops the click, although
            // setHead may still start a reconnect.
            if(!isOpenBluetoothMsg()) return;
            refreshBluetooth();
            if(!stepReady) return;

            if(!setHead()) return;

            switch (v.getId()) {
                case R.id.oblaLor_recharge_ll://三方充值卡充值
                    UserLoginResultPo user = BaseActivity.getCurrentUser();
                    if(user == null){
                        BaseActivity.showAlertDialog("请登录");
                    }else{
                        // Recharge also needs Protocol.sandbao_actived and a user pwd_flag of "1";
                        // otherwise the account dialog is shown.
                        if(!Protocol.sandbao_actived || !"1".equals(user.getPwd_flag())){
                            BaseActivity.openAccountDialog();
                        }else{
                            mAct.openSandRechargeFragment();
                        }
                    }
                    break;
                case R.id.oblaLor_query_ll://三方充值卡查询
                    mAct.openSandBalanceFragment();
                    break;
                case R.id.oblaLor_record_ll://三方充值卡记录
                    mAct.openSandRecordFragment();
                    break;
                case R.id.bus_recharge_ll://公交卡充值
                    mAct.openBusCarRechargeFragment();
                    break;
                case R.id.bus_query_ll://公交卡查询
                    mAct.openBusCarBanlanceFragment();
                    break;
                case R.id.bus_record_ll://公交卡记录
                    mAct.openBusCarOrderFragment();
                    break;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        refreshBluetooth();
    }
    /**
     * Returns true only when the band is in its normal state and the step view already shows
     * success. If the state is normal but the view does not show success, goBlue(100) confirms it
     * almost at once. If the state is not normal, the idle view is shown when Bluetooth is off,
     * when there is no last device, after one automatic attempt or after an unbind. Otherwise it
     * reconnects once and checks after 6000 ms. An exception leaves the result false.
     */
    public boolean setHead() {
        boolean b = false;
        try {
            DeviceInfo deviceInfo = financeDevice.getLastConnectDeviceInfo();
            if(BandService.ins().normalState()){
                if(!mStepView.isConnSuccess()){
                    goBlue(100,deviceInfo);
                }else{
                    b = true;
                }
            }else{
                if(!isOpenBluetooth()){
                    blankAnim();
                }else if(deviceInfo == null || clickToConn != 0 || unBindStatus){
                    blankAnim();
                }else{
                    SlidingActivity.clickToConn(deviceInfo);
                    goBlue(6000,deviceInfo);
                    clickToConn ++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    private boolean stepReady = false;
    /**
     * Clearing stepReady blocks the card rows until stopAnim confirms the connection. Clearing
     * unBindStatus lets setHead reconnect again later.
     */
    private void goBlue(long time,final DeviceInfo deviceInfo) {
        try {
            stepReady = false;
            unBindStatus = false;
            startAnim();
            postState(time,deviceInfo);
        } catch (Exception e) {
        }
    }
    /**
     * Marks the screen as unbinding. The final check is posted only when financeDevice has a base
     * device.
     */
    private void goGrey(long time) {
        try {
            stepReady = false;
            unBindStatus = true;
            unBindAnim();
            if (financeDevice != null && financeDevice.getBaseDevice() != null) {
                DeviceInfo deviceInfo = financeDevice.getLastConnectDeviceInfo();
                postFinalCheck(time,deviceInfo);
            }
        } catch (Exception e) {
        }
    }
    /**
     * First check after a connect attempt. On failure it retries the connect once and waits the
     * same delay again in postFinalCheck, so a failed attempt takes about twice the delay, e.g. 12000
     * ms for 6000.
     */
    private void postState(final long time, final DeviceInfo deviceInfo) {
        // When the retry path runs, startAnim does nothing if the animation is still running, so
        // the connecting text remains and only the second check follows.
        mBracelectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if(bService.normalState()){
                        stopAnim(deviceInfo);
                    }else{
                        SlidingActivity.clickToConn(deviceInfo);
                        unBindStatus = false;
                        startAnim();
                        postFinalCheck(time,deviceInfo);
                    }
                } catch (Exception e) {}
            }
        }, time);
    }
    /**
     * A null device finishes the activity. Otherwise the state decides: normal shows the device
     * through stopAnim, anything else shows the idle view. After an unbind, that idle view is the
     * expected end.
     */
    private void postFinalCheck(final long time, final DeviceInfo deviceInfo) {
        mBracelectHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (deviceInfo != null) {
                        if (bService.normalState()) {
                            stopAnim(deviceInfo);
                        } else {
                            blankAnim();
                        }
                    } else {
                        mAct.finish();
                    }
                } catch (Exception e) {}
            }
        }, time);
    }
    public void unBindAnim() {
        try {
            // The running check keeps an animation already in progress from being restarted or
            // relabelled. For example, goBlue during an unbind keeps the unbinding text.
            if (!mStepView.isRunning()) {
                mStepView.startAnimator();
                mStepView.setBackgroundResource(R.color.bg_00A4C0);
                mStepView.setText("解绑中...");
                mStepView.setCancleFrame(true);
                mStepView.setCancleSmallText(false);
            }
        } catch (Exception e) {}
    }
    public void startAnim() {
        try {
            if (!mStepView.isRunning()) {
                mStepView.startAnimator();
                mStepView.setBackgroundResource(R.color.bg_00A4C0);
                mStepView.setText("连接中...");
                mStepView.setCancleFrame(true);
                mStepView.setCancleSmallText(false);
            }
        } catch (Exception e) {}
    }
    private void stopAnim(DeviceInfo deviceInfo) {
        try {
            if(deviceInfo == null){
                blankAnim();
            }else {
                String name = deviceInfo.getName();
                // F4T names get a suffix made from the identifier from index 12 onward, with the
                // colons removed. For example, AA:BB:CC:DD:EE:FF gives "EEFF", so the view shows
                // "F4T... (EEFF)".
                if (name.startsWith("F4T")) {
                    name += " (" + deviceInfo.getIdentifier().substring(12).replace(":","") + ")";
                }
                // The view switches to connected only if an animation is running. This is also the
                // only place that sets stepReady and Protocol.isConn to true and resets
                // clickToConn.
                if (mStepView.isRunning()) {
                    mStepView.stopAnimator();
                    mStepView.setText(name);
                    mStepView.setCancleSmallText(true);
                    stepReady = true;
                    Protocol.isConn = true;
                    clickToConn = 0;
                }
            }
        } catch (Exception e) {}
    }
    private void blankAnim() {
        try {
            if (mStepView.isRunning()) {
                mStepView.stopAnimator();
            }
            // Restores the idle look whether or not an animation was running, and marks the
            // connection as down in Protocol.isConn.
            mStepView.setBackgroundResource(R.color.bg_3A464F);
            mStepView.setText("连接设备");
            mStepView.setCancleFrame(false);
            mStepView.setCancleSmallText(false);
            Protocol.isConn = false;
        } catch (Exception e) {}
    }

    private void refreshBluetooth(){
        // The banner is visible when the adapter is missing or disabled, and hidden otherwise.
        if(isOpenBluetooth()){
            open_bluetooth_LL.setVisibility(View.GONE);
        }else{
            open_bluetooth_LL.setVisibility(View.VISIBLE);
        }
        open_bluetooth_LL.invalidate();
    }
    private boolean isOpenBluetooth(){
        return Protocol.btAdapter != null && Protocol.btAdapter.isEnabled();
    }
    private boolean isOpenBluetoothMsg(){
        // Tells the user whether there is no adapter or whether Bluetooth is off, and returns true
        // only when Bluetooth is enabled.
        if (!(Protocol.btAdapter != null)) {
            msg("您的手机设备不支持蓝牙!");
            return false;
        }else{
            if (!Protocol.btAdapter.isEnabled()) {
                msg("请打开您的手机蓝牙!");
                return false;
            }
        }
        return true;
    }
    private boolean isOpenBluetoothSet(){
        if (!(Protocol.btAdapter != null)) {
            msg("您的手机设备不支持蓝牙!");
            return false;
        }else{
            if (!Protocol.btAdapter.isEnabled()) {
                // Opens the system Bluetooth settings through the activity with request code 1000
                // and hides the banner at once. onResume shows it again if Bluetooth is still off.
                // The method returns true only when Bluetooth was already on.
                Intent intentOpenBluetooth = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                mAct.startActivityForResult(intentOpenBluetooth,1000);
                open_bluetooth_LL.setVisibility(View.GONE);
            }else{
                return true;
            }
        }
        return false;
    }

    public void back() {
        // Leaving is blocked while the step view animates, so the user must wait for the pending
        // check to finish.
        if(!mStepView.isRunning()) {
            mAct.finish();
        }
    }

    /**
     * Besides running the delayed checks, this handler reacts to two messages. Message 1 connects
     * to mAct.deviceInfo and checks after 6000 ms; message 2 disconnects and runs the unbind check
     * after 6000 ms. Other values are ignored. The no-argument Handler uses the looper of the
     * thread that creates the fragment.
     */
    public Handler mBracelectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SlidingActivity.clickToConn(mAct.deviceInfo);
                    goBlue(6000,mAct.deviceInfo);
                    break;
                case 2:
                    SlidingActivity.disconnDevice();
                    goGrey(6000);
                    break;
            }
        }
    };
}
