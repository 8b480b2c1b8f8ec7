/*
 * Shows the business-manager home screen: a balance line plus up to four entry rows, each shown
 * only when its key's account list from the server is non-empty. On each resume, if the hosting
 * BusinessManagementActivity reports this fragment as showing, getDate clears the shared
 * Protocol.bmMap and Protocol.mSandAccountPo, resets two load flags, and fires two presenter
 * requests. Their callbacks, setUserInfo and setSandCyAccount, may arrive in either order. Each
 * sets its own flag and calls dismissDialogWhenBothLoaded, so the progress dialog closes only
 * after both have arrived. Row clicks do nothing until both flags are true and the map is present.
 */
package com.brivivan.sandlife.activity.view.fragment.bm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.BussinessManagerContract;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.presenter.BussinessManagerPresenter;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.TransferAccountsFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.ShanNameCardDialog;

import java.util.List;
import java.util.Map;

/**
 * Must be hosted by BusinessManagementActivity, because onResume casts getActivity() to that class
 * without checking.
 */
public class BMHomeFragment extends BaseFragment implements View.OnClickListener,
        BussinessManagerContract.HomeView, SandAccountContract.CyView {

    @BindView(R.id.fragment_bm_home_detail_back)
    LinearLayout ll_back;
    @BindView(R.id.fragment_bm_home_detail)
    TextView tv_detail;
    @BindView(R.id.fragment_bm_home_bank)
    RelativeLayout rl_bank;
    @BindView(R.id.fragment_bm_home_common)
    RelativeLayout rl_common;
    @BindView(R.id.fragment_bm_home_shop)
    RelativeLayout rl_shop;
    @BindView(R.id.fragment_bm_home_main)
    RelativeLayout rl_main;
    @BindView(R.id.fragment_bm_home_bank_money)
    TextView tv_money;
    @BindView(R.id.fragment_bm_home_line1_view)
    View line1_VIEW;
    @BindView(R.id.fragment_bm_home_line2_view)
    View line2_VIEW;
    @BindView(R.id.fragment_bm_home_line3_view)
    View line3_VIEW;
    /**
     * Captured once in onCreateView, together with the two presenters, and reused for every intent
     * and dialog this fragment creates.
     */
    private Activity mAct;

    private final int ID_BACK = R.id.fragment_bm_home_detail_back;
    private final int ID_DETAIL = R.id.fragment_bm_home_detail;
    private final int ID_BANK = R.id.fragment_bm_home_bank;
    private final int ID_SHOP = R.id.fragment_bm_home_shop;
    private final int ID_COMMON = R.id.fragment_bm_home_common;
    private final int ID_MAIN = R.id.fragment_bm_home_main;
    /**
     * Created on a qualifying click of the main row and kept afterwards; back() dismisses it first
     * when it is showing.
     */
    private ShanNameCardDialog mShanNameCardDialog;
    /**
     * Cached so that onCreateView inflates, binds and builds presenters only once per fragment
     * instance; later calls return this same view.
     */
    private View mView;
    private BussinessManagerPresenter mPresenter;
    /**
     * The two flags are set true by setUserInfo and setSandCyAccount and reset by getDate.
     * Together they gate both the row clicks and the dismissal of the progress dialog.
     */
    private boolean isBussinessManager = false;
    private boolean isSandAccount = false;
    private SandAccountPresenter mSandAccountPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_bm_home, container, false);
            ButterKnife.bind(this, mView);
            mAct = getActivity();
            mPresenter = new BussinessManagerPresenter(this);
            mSandAccountPresenter = new SandAccountPresenter(mAct, this);
            init();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, but only while the activity says this fragment is the
        // one shown.
        if (((BusinessManagementActivity) getActivity()).isShowBMHomeFragment()) {
            getDate();
        }
    }

    private void init() {
        tv_detail.setOnClickListener(this);
        rl_bank.setOnClickListener(this);
        rl_shop.setOnClickListener(this);
        rl_common.setOnClickListener(this);
        rl_main.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    private void getDate() {
        // The shared results are cleared before the new requests go out, so data left from an
        // earlier load cannot pass the click checks while these requests are pending.
        Protocol.bmMap = null;
        Protocol.mSandAccountPo = null;
        isBussinessManager = false;
        isSandAccount = false;
        // The dialog is closed only by dismissDialogWhenBothLoaded. A callback that never sets its
        // flag, such as setSandCyAccount receiving null, leaves the dialog open as far as this
        // class is concerned.
        BaseActivity.showProgressDialog(BaseActivity.myActivity);
        // The balance shows 0.00 until setSandCyAccount writes the formatted value.
        setBalance("0.00");
        // The two requests are independent; whichever callback arrives second closes the dialog.
        mPresenter.getUserInfo();
        mSandAccountPresenter.getAccount();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_BACK:
                back();
                break;
            case ID_DETAIL:
                // Opens a new BusinessManagementActivity with the "detail" extra set, rather than
                // switching fragments in place.
                Intent intent = new Intent(getActivity(), BusinessManagementActivity.class);
                intent.putExtra("detail", true);
                startActivity(intent);
                break;
            case ID_BANK:
                // All four rows share this guard: both loads have finished and the map is present.
                // For this row, a non-empty "05" list opens the bind-bank screen, and a missing or
                // empty list shows the no-bank dialog instead.
                if (isBussinessManager && isSandAccount && Protocol.bmMap != null) {
                    List<BMAccInfoPo> poList = Protocol.bmMap.get("05");
                    if (poList != null && poList.size() > 0) {
                        Intent intent_bank = new Intent(mAct, BusinessManagementActivity.class);
                        intent_bank.putExtra("bind_bank", true);
                        intent_bank.putExtra("from", "home");
                        startActivity(intent_bank);
                    } else {
                        showNoBindBank();
                    }
                }
                break;
            case ID_SHOP:
                if (isBussinessManager && isSandAccount && Protocol.bmMap != null) {
                    List<BMAccInfoPo> poList = Protocol.bmMap.get("02");
                    if (poList != null && poList.size() > 0) {
                        // The static TYPE is set before the activity starts so that the transfer
                        // screen can read it. This row sets 33 and the common row sets 22; both
                        // then open the same "transfer" route.
                        TransferAccountsFragment.TYPE = 33;
                        Intent intent_shop = new Intent(mAct, BusinessManagementActivity.class);
                        intent_shop.putExtra("transfer", true);
                        intent_shop.putExtra("from", "home");
                        startActivity(intent_shop);
                    }
                }
                break;
            case ID_COMMON:
                if (isBussinessManager && isSandAccount && Protocol.bmMap != null) {
                    List<BMAccInfoPo> poList = Protocol.bmMap.get("03");
                    if (poList != null && poList.size() > 0) {
                        TransferAccountsFragment.TYPE = 22;
                        Intent intent_common = new Intent(mAct, BusinessManagementActivity.class);
                        intent_common.putExtra("transfer", true);
                        intent_common.putExtra("from", "home");
                        startActivity(intent_common);
                    }
                }
                break;
            case ID_MAIN:
                if (isBussinessManager && isSandAccount && Protocol.bmMap != null) {
                    List<BMAccInfoPo> poList = Protocol.bmMap.get("04");
                    if (poList != null && poList.size() > 0) {
                        if (mShanNameCardDialog == null) {
                            mShanNameCardDialog = new ShanNameCardDialog(mAct);
                        } else {
                            mShanNameCardDialog.show();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A single-button dialog whose button only dismisses it; it is shown when the "05" list is
     * absent or empty.
     */
    private void showNoBindBank() {
        final MaterialDialog dialog = new MaterialDialog(mAct);
        dialog.setMessage("暂无绑定的银行卡信息\n请联系企业管理员")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Reads Protocol.bmMap rather than the bmMap parameter; setUserInfo has just stored the same
     * map there. Key "05" drives the bank row and line1, "02" the shop row and line2, "03" the
     * common row, and "04" the main row. If the shared map is null, no visibility changes.
     */
    private void showTransferType(Map<String, List<BMAccInfoPo>> bmMap) {
        if (Protocol.bmMap != null) {
            List<BMAccInfoPo> poList1 = Protocol.bmMap.get("05");
            List<BMAccInfoPo> poList2 = Protocol.bmMap.get("02");
            List<BMAccInfoPo> poList3 = Protocol.bmMap.get("03");
            List<BMAccInfoPo> poList4 = Protocol.bmMap.get("04");
            if (poList1 != null && poList1.size() > 0) {
                rl_bank.setVisibility(View.VISIBLE);
                line1_VIEW.setVisibility(View.VISIBLE);
            } else {
                rl_bank.setVisibility(View.GONE);
                line1_VIEW.setVisibility(View.GONE);
            }
            if (poList2 != null && poList2.size() > 0) {
                rl_shop.setVisibility(View.VISIBLE);
                line2_VIEW.setVisibility(View.VISIBLE);
            } else {
                rl_shop.setVisibility(View.GONE);
                line2_VIEW.setVisibility(View.GONE);
            }
            if (poList3 != null && poList3.size() > 0) {
                rl_common.setVisibility(View.VISIBLE);
                line3_VIEW.setVisibility(View.VISIBLE);
            } else {
                rl_common.setVisibility(View.GONE);
                line3_VIEW.setVisibility(View.GONE);
            }
            if (poList4 != null && poList4.size() > 0) {
                rl_main.setVisibility(View.VISIBLE);
                line3_VIEW.setVisibility(View.VISIBLE);
            } else {
                rl_main.setVisibility(View.GONE);
                line3_VIEW.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void back() {
        if (mShanNameCardDialog != null && mShanNameCardDialog.isShowing()) {
            mShanNameCardDialog.dismiss();
        } else {
            BaseActivity.myActivity.finish();
        }
    }

    @Override
    public void setUserInfo(Map<String, List<BMAccInfoPo>> bmMap) {
        // Stored before dismissDialogWhenBothLoaded and showTransferType, which both read shared state.
        Protocol.bmMap = bmMap;
        isBussinessManager = true;
        dismissDialogWhenBothLoaded();
        showTransferType(bmMap);
    }

    /**
     * Used only to show the placeholder balance during getDate; real balances come through
     * setSandCyAccount.
     */
    private void setBalance(String accBal) {
        tv_money.setText(accBal);
    }


    /**
     * Called from both callbacks, so the dialog closes only on the second of them, whatever order
     * they arrive in.
     */
    private void dismissDialogWhenBothLoaded() {
        if (isBussinessManager && isSandAccount) {
            BaseActivity.dismissDialog();
        }
    }

    @Override
    public void setSandCyAccount(SandAccountPo po) {
        // When po is null, nothing changes: the balance stays 0.00 and isSandAccount stays false,
        // so the row clicks remain disabled.
        if (po != null) {
            Protocol.mSandAccountPo = po;
            String accBal = po.getAccBal();
            // The raw balance string is passed through MoneyUtil.getMoney before display, and the
            // unformatted record is kept in Protocol.mSandAccountPo.
            String money = MoneyUtil.getMoney(accBal);
            tv_money.setText(money);
            isSandAccount = true;
            dismissDialogWhenBothLoaded();
        }
    }
}
