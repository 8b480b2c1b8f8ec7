/*
 * Runs the band (bracelet) management screen, with one container whose fragments are swapped by
 * hiding the current one and then showing or adding the target, which is tracked in
 * mCurrentFragment. onCreate takes the shared FinanceDevice from Protocol, initialises
 * BandService, drops any fragments the system restored, and opens the main bracelet fragment. A
 * device search sets a filter class from a type code, then runs discovery with searchListener,
 * which collects results in listDevice and signals the search fragment's handler. The back key
 * goes to back(), which either hands off to the visible fragment's own back() or returns to the
 * main fragment.
 */
package com.brivivan.band.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.brivivan.sanddll.api.FinanceDevice;
import cn.com.brivivan.sanddll.device.DeviceFM;
import cn.com.brivivan.sanddll.device.DeviceFastFox;
import cn.com.brivivan.sanddll.device.DeviceTortaVia;

import com.ralsarix.connection.DeviceInfo;
import com.ralsarix.connection.Interface;
import com.brivivan.band.fragment.BracelectFragment;
import com.brivivan.band.fragment.ChoiceDeviceFragment;
import com.brivivan.band.fragment.DeviceNameFragment;
import com.brivivan.band.fragment.SearchDeviceFragment;
import com.brivivan.band.fragment.UnbindFragment;
import com.brivivan.band.fragment.buscard.BandBusCarBalanceFragment;
import com.brivivan.band.fragment.buscard.BandBusCardOrderFatherFragment;
import com.brivivan.band.fragment.buscard.BandBusCardRechargeFatherFragment;
import com.brivivan.band.fragment.oblalor.SandBalanceFragment;
import com.brivivan.band.fragment.oblalor.SandRechargeFragment;
import com.brivivan.band.fragment.oblalor.SandRecordFragment;
import com.brivivan.band.service.BandService;
import com.brivivan.sandaoodevices.base.BaseFActivity;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.oblalor.server.WatchProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*********************************************************************************
 * 手环管理界面
 **********************************************************************************/
public class BraceletActivity extends BaseFActivity {
    /**
     * Every screen is added into this one container, and only the fragment held in
     * mCurrentFragment is left visible.
     */
    private final int ID_FL = R.id.bracelect_fl;
    /*------------------------------------*/
    private BracelectFragment mBracelectFragment;
    //选择设备
    private ChoiceDeviceFragment mChoiceDeviceFragment;
    //绑定设备
    private SearchDeviceFragment mSearchDeviceFragment;
    //解除绑定设备
    private UnbindFragment mUnbindFragment;
    //添加备注
    private DeviceNameFragment mDeviceNameFragment;
    //杉德卡余额查询
    private SandBalanceFragment mSandBalanceFragment;
    //杉德卡充值
    private SandRechargeFragment mSandRechargeFragment;
    //杉德卡充值记录
    private SandRecordFragment mSandRecordFragment;
    //公交卡余额
    private BandBusCarBalanceFragment busCarBalanceFragment;
    //公交卡充值
    public BandBusCardRechargeFatherFragment busCarRechargeFragment;
    //公交卡订单
    public BandBusCardOrderFatherFragment busCarOrderFragment;
    /*------------------------------------*/
    private Fragment mCurrentFragment;
    //fragment管理类
    private FragmentManager mFragmentManager;
    //fragment事物管理
    private FragmentTransaction mFragmentTransaction;
    /*------------------------------------*/
    /**
     * 设备管理类
     */
    public FinanceDevice financeDevice;
    /*------------------------------------*/
    public final static int TYPE_DEVICE_FM = 11;
    /**
     * Together with TYPE_DEVICE_FM, these are the only codes setSearchDeviceType maps to a device
     * filter class.
     */
    public final static int TYPE_DEVICE_FASTFOX = 22;
    public final static int TYPE_DEVICE_TORTAVIA = 33;

    public DeviceInfo deviceInfo; //备注的设备

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bracelet);
        mFragmentManager = getSupportFragmentManager();
        //初始化卡管理接口
        WatchProtocol.cardSwitch();
        // This object is shared through Protocol rather than created here; filtering, discovery
        // and activity results all pass through it.
        financeDevice = Protocol.financeDevice;
        //初始化service
        BandService.ins().init(BraceletActivity.this);
        // After a recreation the FragmentManager brings back the old fragments, but every field
        // here starts null. Without this cleanup, openMainFragment would add a new
        // BracelectFragment on top of stale ones. commitNow removes them synchronously, so the
        // container is empty before the main fragment is added.
        if (savedInstanceState != null) {
            FragmentTransaction restored = mFragmentManager.beginTransaction();
            for (Fragment fragment : mFragmentManager.getFragments()) {
                restored.remove(fragment);
            }
            restored.commitNowAllowingStateLoss();
        }
        //设置启动默认界面
        openMainFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the device object only while BandService reports its normal
        // state; otherwise they stop at super.
        if (BandService.ins().normalState()) {
            financeDevice.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置选择手环设备类型
     */
    public void setSearchDeviceType(int types) {
        // Any other code skips setDeviceFilter, but discovery still starts below with
        // searchListener and a timeout argument of 8000L.
        switch (types) {
            case BraceletActivity.TYPE_DEVICE_FM:
                financeDevice.setDeviceFilter(DeviceFM.class);
                break;
            case BraceletActivity.TYPE_DEVICE_FASTFOX:
                financeDevice.setDeviceFilter(DeviceFastFox.class);
                break;
            case BraceletActivity.TYPE_DEVICE_TORTAVIA:
                financeDevice.setDeviceFilter(DeviceTortaVia.class);
                break;
        }
        //搜索设备
        financeDevice.startDiscoveryDevices(searchListener, 8000L);
    }

    //添加设备列表
    public void setDeviceNameList(List<DeviceInfo> deviceInfos) {
        // mDeviceNameFragment is only created in openDeviceNameFragment, so that screen must have
        // been opened before either overload is called.
        mDeviceNameFragment.notifyList(deviceInfos);
    }

    //添加扫描到的设备
    public void setDeviceNameList(DeviceInfo deviceInfo) {
        mDeviceNameFragment.notifyList(deviceInfo);
    }

    //通知手环界面添加对应设备
    public void sendDeviceName() {
        // A fragment created here only gives the handler a target. It is not added to the
        // container, so the next openMainFragment adds this same instance. Message 1 asks the
        // bracelet screen to add the device.
        if (mBracelectFragment == null) {
            mBracelectFragment = new BracelectFragment();
        }
        mBracelectFragment.mBracelectHandler.sendEmptyMessage(1);
    }

    //通知手环解绑设备
    public void sendUnbindDevice() {
        // Same pattern as sendDeviceName, but message 2 asks the bracelet screen to unbind the
        // device.
        if (mBracelectFragment == null) {
            mBracelectFragment = new BracelectFragment();
        }
        mBracelectFragment.mBracelectHandler.sendEmptyMessage(2);
    }

    /**
     * 启动页面fragment
     */
    private void startFragment(Fragment fragment) {
        // Only hides and shows, so the target must already be added to the container.
        // commitAllowingStateLoss avoids an exception when state has been saved, but the change
        // can then be lost.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        mFragmentTransaction.show(fragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    /**
     * Used the first time a screen opens, adding it to ID_FL. Calling it again for an added
     * fragment would add it a second time, which is why the open methods pick between the two
     * helpers.
     */
    private void newStartFragment(Fragment fragment) {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (mCurrentFragment != null) {
            mFragmentTransaction.hide(mCurrentFragment);
        }
        mFragmentTransaction.add(ID_FL, fragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = fragment;
    }

    //手环界面
    public void openMainFragment() {
        // Every open method follows this rule: a null field means create and add, otherwise show
        // the existing instance.
        if (mBracelectFragment == null) {
            mBracelectFragment = new BracelectFragment();
            newStartFragment(mBracelectFragment);
        } else {
            startFragment(mBracelectFragment);
        }
    }

    //选择设备界面
    public void openChoiceDeviceFregment() {
        if (mChoiceDeviceFragment == null) {
            mChoiceDeviceFragment = new ChoiceDeviceFragment();
            newStartFragment(mChoiceDeviceFragment);
        } else {
            startFragment(mChoiceDeviceFragment);
        }
    }

    //搜索设备界面
    public void openSearchDeviceFragemnt() {
        // The search fragment also needs the isAdded check, because searchListener can create an
        // instance without adding it. Showing that instance would display nothing, so it is added
        // instead.
        if (mSearchDeviceFragment == null) {
            mSearchDeviceFragment = new SearchDeviceFragment();
            newStartFragment(mSearchDeviceFragment);
        } else if (!mSearchDeviceFragment.isAdded()) {
            newStartFragment(mSearchDeviceFragment);
        } else {
            startFragment(mSearchDeviceFragment);
        }
    }

    //解绑设备界面
    public void openUnbindFragment() {
        if (mUnbindFragment == null) {
            mUnbindFragment = new UnbindFragment();
            newStartFragment(mUnbindFragment);
        } else {
            startFragment(mUnbindFragment);
        }
    }

    //打开备注界面
    public void openDeviceNameFragment() {
        if (mDeviceNameFragment == null) {
            mDeviceNameFragment = new DeviceNameFragment();
            newStartFragment(mDeviceNameFragment);
        } else {
            startFragment(mDeviceNameFragment);
        }
    }

    /**
     * 杉德卡余额
     */
    public void openSandBalanceFragment() {
        if (mSandBalanceFragment == null) {
            mSandBalanceFragment = new SandBalanceFragment();
            newStartFragment(mSandBalanceFragment);
        } else {
            startFragment(mSandBalanceFragment);
        }
    }

    /**
     * 杉德卡充值
     */
    public void openSandRechargeFragment() {
        if (mSandRechargeFragment == null) {
            mSandRechargeFragment = new SandRechargeFragment();
            newStartFragment(mSandRechargeFragment);
        } else {
            startFragment(mSandRechargeFragment);
        }
    }

    /**
     * 杉德卡充值记录
     */
    public void openSandRecordFragment() {
        if (mSandRecordFragment == null) {
            mSandRecordFragment = new SandRecordFragment();
            newStartFragment(mSandRecordFragment);
        } else {
            startFragment(mSandRecordFragment);
        }
    }

    //公交卡余额查询
    public void openBusCarBanlanceFragment() {
        // The three bus card methods build the transaction inline and call hide without a null
        // check. They rely on mCurrentFragment being set, which the openMainFragment call in
        // onCreate ensures.
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (busCarBalanceFragment == null) {
            busCarBalanceFragment = new BandBusCarBalanceFragment();
            mFragmentTransaction.add(ID_FL, busCarBalanceFragment);
        } else {
            mFragmentTransaction.show(busCarBalanceFragment);
        }
        mFragmentTransaction.hide(mCurrentFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = busCarBalanceFragment;
    }

    //公交卡订单
    public void openBusCarOrderFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (busCarOrderFragment == null) {
            busCarOrderFragment = new BandBusCardOrderFatherFragment();
            mFragmentTransaction.add(ID_FL, busCarOrderFragment);
        } else {
            mFragmentTransaction.show(busCarOrderFragment);
        }
        mFragmentTransaction.hide(mCurrentFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = busCarOrderFragment;
    }

    //公交卡充值
    public void openBusCarRechargeFragment() {
        mFragmentTransaction = mFragmentManager.beginTransaction();
        if (busCarRechargeFragment == null) {
            busCarRechargeFragment = new BandBusCardRechargeFatherFragment();
            mFragmentTransaction.add(ID_FL, busCarRechargeFragment);
        } else {
            mFragmentTransaction.show(busCarRechargeFragment);
        }
        mFragmentTransaction.hide(mCurrentFragment);
        mFragmentTransaction.commitAllowingStateLoss();
        mCurrentFragment = busCarRechargeFragment;
    }

    //返回事件
    public void back() {
        // Screens are matched by identity. Sand balance, Sand record, unbind and choose-device go
        // straight back to the main fragment, while the others run their own back(), which may
        // step within the screen first. If no field matches, nothing happens.
        if (mCurrentFragment == mBracelectFragment) {
            mBracelectFragment.back();
        } else if (mCurrentFragment == busCarBalanceFragment) {
            busCarBalanceFragment.back();
        } else if (mCurrentFragment == busCarOrderFragment) {
            busCarOrderFragment.back();
        } else if (mCurrentFragment == busCarRechargeFragment) {
            busCarRechargeFragment.back();
        } else if (mCurrentFragment == mSandBalanceFragment) {
            openMainFragment();
        } else if (mCurrentFragment == mSandRechargeFragment) {
            mSandRechargeFragment.back();
        } else if (mCurrentFragment == mSandRecordFragment) {
            openMainFragment();
        } else if (mCurrentFragment == mUnbindFragment) {
            openMainFragment();
        } else if (mCurrentFragment == mChoiceDeviceFragment) {
            openMainFragment();
        } else if (mCurrentFragment == mSearchDeviceFragment) {
            mSearchDeviceFragment.back();
        } else if (mCurrentFragment == mDeviceNameFragment) {
            mDeviceNameFragment.back();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back presses, super.onKeyDown is never called, so the activity's default back
        // handling is not started here and navigation is decided only by back().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*---------------------------搜索界面------------*/
    //搜索设备列表
    public List<DeviceInfo> listDevice = Collections
            .synchronizedList(new ArrayList<DeviceInfo>());

    /**
     * listDevice is a synchronized list filled by these callbacks and read by other code through
     * the public field.
     */
    private Interface.DiscoveryDevicesListener searchListener = new Interface.DiscoveryDevicesListener() {

        @Override
        public void discoveryStarted() {
            // Each discovery run starts from an empty list, so earlier results never mix with a
            // new search.
            listDevice.clear();
        }

        @Override
        public void discoveryFinished() {
            // The fragment may not exist yet if discovery finishes before the search screen is
            // opened. It is created only so that its handler can receive messages.
            if (mSearchDeviceFragment == null) {
                mSearchDeviceFragment = new SearchDeviceFragment();
            }
            // Message 2 is sent only when the whole run found nothing. If devices were found, no
            // message is sent here.
            if (listDevice.size() == 0) {
                mSearchDeviceFragment.mSearchHandler.sendEmptyMessage(2);
            }
        }

        @Override
        public void deviceFound(DeviceInfo deviceInfo) {
            if (mSearchDeviceFragment == null) {
                mSearchDeviceFragment = new SearchDeviceFragment();
            }
            //判断设备是否重复
            if (!listDevice.contains(deviceInfo)) {
                listDevice.add(deviceInfo);
                //通知扫描界面加载当前的ListView
                if (listDevice.size() == 1) {
                    // Message 1 is sent only for the first device, so the search screen loads its
                    // list once. Later devices are just appended to the same list.
                    mSearchDeviceFragment.mSearchHandler.sendEmptyMessage(1);
                }
            }
        }
    };
}
