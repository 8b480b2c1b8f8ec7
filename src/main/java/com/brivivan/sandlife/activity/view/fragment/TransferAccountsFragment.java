/*
 * Runs a single transfer-out screen whose target is chosen by the static TYPE: a bank card, one of
 * two TYPE_JZB accounts, or a TYPE_SHAN_NAME_CARD card. The first onCreateView reads the fragment
 * arguments, picks the matching BMAccInfoPo from Protocol.bmMap, shows one of three layout
 * sections and fills it from that record and from the cached Protocol.mSandAccountPo. On submit it
 * checks amount, balance, password length and the per-transfer minimum, then asks
 * BussinessManagerPresenter to transfer. Results return through setData, queryCardResult and
 * setSandCyAccount. After a success, SandAccountPresenter reloads the balance and the shared
 * cache.
 */
package com.brivivan.sandlife.activity.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.BussinessManagerContract;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.BM.RechargeLimitPo;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.BussinessManagerPresenter;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.activity.reg.SandTreasure_Open_Activity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyEditText;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.List;

public class TransferAccountsFragment extends BaseFragment implements View.OnClickListener , BussinessManagerContract.TransferView , SandAccountContract.CyView {

    @BindView(R.id.fragment_transfer_accounts_bank_ll)
    LinearLayout bank_LL ;
    @BindView(R.id.fragment_transfer_accounts_bank_money_ed)
    MyEditText bank_money_ED ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_money_tv)
    MyTextView  bank_fee_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_min_money_tv)
    MyTextView  bank_min_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_balance_tv)
    MyTextView  bank_balance_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_num_tv)
    MyTextView  bank_card_num_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_tv)
    MyTextView  bank_fee_TV  ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_line)
    View        bank_fee_LINE ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_ll)
    LinearLayout bank_fee_LL ;
    @BindView(R.id.fragment_transfer_accounts_bank_min_money_ll)
    LinearLayout bank_min_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_money_ll)
    LinearLayout bank_fee_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_bank_final_money_tv)
    MyTextView  bank_final_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_pay_pwd_ed)
    MyEditText  bank_pay_pwd_ED ;
    @BindView(R.id.fragment_transfer_accounts_bank_forget_pay_pwd_tv)
    MyTextView  bank_forget_pay_pwd_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_submit_btn)
    MyButton    bank_submit_BTN ;
    @BindView(R.id.fragment_transfer_accounts_bank_fee_money_yuan_tv)
    MyTextView  bank_fee_yuan_TV ;
    @BindView(R.id.fragment_transfer_accounts_bank_final_money_yuan_tv)
    MyTextView  bank_final_yuan_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_ll)
    LinearLayout jzb_LL ;
    @BindView(R.id.fragment_transfer_accounts_jzb_money_ed)
    MyEditText  jzb_money_ED ;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_money_tv)
    MyTextView  jzb_fee_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_max_money_tv)
    MyTextView  jzb_max_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_min_money_tv)
    MyTextView  jzb_min_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_balance_tv)
    MyTextView  jzb_balance_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_tv)
    MyTextView  jzb_fee_TV  ;
    @BindView(R.id.fragment_transfer_accounts_jzb_lim_name_tv)
    MyTextView  jzb_lim_name_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_lim_money_tv)
    MyTextView  jzb_lim_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_info_tv)
    MyTextView  jzb_info_tv;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_line)
    View        jzb_fee_LINE ;
    @BindView(R.id.fragment_transfer_accounts_jzb_lim_money_line)
    View        jzb_lim_money_LINE ;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_ll)
    LinearLayout jzb_fee_LL ;
    @BindView(R.id.fragment_transfer_accounts_jzb_min_money_ll)
    LinearLayout jzb_min_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_jzb_lim_money_ll)
    LinearLayout jzb_lim_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_money_ll)
    LinearLayout jzb_fee_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_jzb_pay_pwd_ed)
    MyEditText  jzb_pay_pwd_ED ;
    @BindView(R.id.fragment_transfer_accounts_jzb_forget_pay_pwd_tv)
    MyTextView  jzb_forget_pay_pwd_TV ;
    @BindView(R.id.fragment_transfer_accounts_jzb_submit_btn)
    MyButton    jzb_submit_BTN ;
    @BindView(R.id.fragment_transfer_accounts_jzb_fee_money_yuan_tv)
    MyTextView  jzb_yuan_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_ll)
    LinearLayout name_card_LL ;
    @BindView(R.id.fragment_transfer_accounts_name_card_money_ed)
    MyEditText  name_card_money_ED ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_money_tv)
    MyTextView  name_card_fee_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_max_money_tv)
    MyTextView  name_card_max_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_min_money_tv)
    MyTextView  name_card_min_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_balance_tv)
    MyTextView  name_card_balance_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_tv)
    MyTextView  name_card_fee_TV  ;
    @BindView(R.id.fragment_transfer_accounts_name_card_lim_money_tv)
    MyTextView  name_card_lim_money_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_line)
    View        name_card_fee_LINE ;
    @BindView(R.id.fragment_transfer_accounts_name_card_lim_money_line)
    View        name_card_lim_money_LINE ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_ll)
    LinearLayout name_card_fee_LL ;
    @BindView(R.id.fragment_transfer_accounts_name_card_min_money_ll)
    LinearLayout name_card_min_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_name_card_lim_money_ll)
    LinearLayout name_card_lim_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_money_ll)
    LinearLayout name_card_fee_money_LL ;
    @BindView(R.id.fragment_transfer_accounts_name_card_pay_pwd_ed)
    MyEditText  name_card_pay_pwd_ED ;
    @BindView(R.id.fragment_transfer_accounts_name_card_num_tv)
    MyTextView  name_card_num_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_forget_pay_pwd_tv)
    MyTextView  name_card_forget_pwd_TV ;
    @BindView(R.id.fragment_transfer_accounts_name_card_submit_btn)
    MyButton    name_card_submit_BTN ;
    @BindView(R.id.fragment_transfer_accounts_name_card_fee_money_yuan_tv)
    MyTextView  name_card_yuan_TV ;
    @BindView(R.id.fragment_transfer_accounts_fail_ll)
    LinearLayout fail_LL ;
    @BindView(R.id.layout_order_submit_fail_cancle_iv)
    ImageView fail_cancle_IV ;
    @BindView(R.id.layout_order_submit_fail_tv)
    MyTextView fail_message_TV ;

    // 充值到个人银行卡
    public static final int TYPE_BANK      = 11;
    // 充值到久彰宝通用账户
    public static final int TYPE_JZB_TY    = 22;
    // 充值到久彰宝商超账户
    public static final int TYPE_JZB_SC    = 33;
    // 充值到杉德记名卡
    public static final int TYPE_SHAN_NAME_CARD    = 44;

    /**
     * Read by every switch in this class. It must hold one of the four TYPE_ constants before
     * onCreateView runs, or no section is made visible and every TYPE switch falls through. Being
     * static, it is shared by all instances and keeps its value after this fragment is gone.
     */
    public static int TYPE = 0 ;

    /**
     * Cached root view: onCreateView only inflates, binds and initialises while this is null, so a
     * recreated view hierarchy reuses the first one.
     */
    private View    mView ;
    private Activity mAct ;
    private String fromClass ;
    /**
     * Card number from the NAME_CARD_NUM argument. Only setShanNameCardData shows it; a blank
     * value shows an empty string.
     */
    private String name_card_num ;
    /**
     * Index into the account list that getData selects; it comes from the NAME_CARD_POSITION
     * argument and defaults to 0 when missing.
     */
    private int position = 0 ;

    private BussinessManagerContract.Presenter mBMPresenter ;
    private SandAccountPresenter mSandAccountPresenter ;
    /**
     * The one account record every section reads for fees, minimum and medium fields. It stays
     * null when Protocol.bmMap or the matching list is null or empty, and each reader checks for
     * that case.
     */
    private BMAccInfoPo mBmAccInfoPo ;

    /**
     * Builds the view once. getFrom has to run before init because getData inside init indexes the
     * list with the position taken from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_transfer_accounts, container, false);
            ButterKnife.bind(this, mView);
            // Both presenters get the hosting activity; the cast requires that the host be a
            // FragmentActivity.
            mAct = getActivity() ;
            mBMPresenter = new BussinessManagerPresenter((FragmentActivity) mAct , this) ;
            mSandAccountPresenter = new SandAccountPresenter(mAct , this) ;
            getFrom();
            init() ;
        }
        return mView;
    }

    /**
     * Showing the fragment again only re-reads the arguments into fromClass, name_card_num and
     * position; views and mBmAccInfoPo keep what the first init set.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            getFrom();
        }
    }

    /**
     * The toolbar is set up first, then the content; both branch on TYPE, so TYPE must already be
     * final for this instance.
     */
    private void init(){
        initBar();
        initView();
    }

    /**
     * Sets the toolbar title from TYPE (any other value leaves it as it is) and sends the back
     * arrow to back(), which opens BusinessManagementActivity.
     */
    private void initBar(){
        Toolbar toolbar = BaseActivity.getToolbar(mAct , mView);

        switch (TYPE){
            case TYPE_BANK :
                toolbar.setCenterText("充值到个人银行卡");
                break;

            case TYPE_JZB_TY :
                toolbar.setCenterText("充值久彰宝通用账户");
                break;

            case TYPE_JZB_SC :
                toolbar.setCenterText("充值久彰宝商超账户");
                break;

            case TYPE_SHAN_NAME_CARD :
                toolbar.setCenterText("充值杉德记名卡");
                break;
        }

        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    /**
     * Order matters here: getData must fill mBmAccInfoPo before queryCard reads its medium and
     * before the set...Data method of the section reads fees and the minimum.
     */
    private void initView(){
        getData();
        queryCard();
        // Exactly one of the three sections is made visible. The two TYPE_JZB types share jzb_LL
        // and only change the limit label and notice text.
        switch (TYPE){
            case TYPE_BANK :
                bank_LL.setVisibility(View.VISIBLE);
                jzb_LL.setVisibility(View.GONE);
                name_card_LL.setVisibility(View.GONE);

                setBankData();
                break;

            case TYPE_JZB_TY :
                bank_LL.setVisibility(View.GONE);
                jzb_LL.setVisibility(View.VISIBLE);
                name_card_LL.setVisibility(View.GONE);

                jzb_lim_name_TV.setText("久彰宝通用账户限额");
                jzb_info_tv.setText("若充值至久彰宝通用账户，则不可退回");
                setJZBData();
                break;

            case TYPE_JZB_SC :
                bank_LL.setVisibility(View.GONE);
                jzb_LL.setVisibility(View.VISIBLE);
                name_card_LL.setVisibility(View.GONE);

                jzb_lim_name_TV.setText("久彰宝商超账户限额");
                jzb_info_tv.setText("若充值至久彰宝商超账户，则不可退回");
                setJZBData();
                break;

            case TYPE_SHAN_NAME_CARD :
                bank_LL.setVisibility(View.GONE);
                jzb_LL.setVisibility(View.GONE);
                name_card_LL.setVisibility(View.VISIBLE);

                setShanNameCardData();
                break;
        }

        // Button wiring and the close icon of the failure panel are set for every type, after the
        // section has been filled.
        setButtonClick();
        fail_cancle_IV.setOnClickListener(this);
    }

    /**
     * Maps TYPE to a key of Protocol.bmMap: 05 for bank, 03 and 02 for the two TYPE_JZB types, 04
     * for the named card. When the map or list is null or empty, mBmAccInfoPo is left as it was.
     */
    private void getData(){
        if (Protocol.bmMap != null){
            switch (TYPE){
                case TYPE_BANK :
                    List<BMAccInfoPo> bankCards = Protocol.bmMap.get("05");
                    if (bankCards != null && bankCards.size() > 0){
                        // position comes from the arguments unchanged; for example
                        // NAME_CARD_POSITION of 2 selects the third record in the list.
                        mBmAccInfoPo = bankCards.get(position);
                    }
                    break;

                case TYPE_JZB_TY :
                    List<BMAccInfoPo> jzbTyAccounts = Protocol.bmMap.get("03");
                    if (jzbTyAccounts != null && jzbTyAccounts.size() > 0){
                        mBmAccInfoPo = jzbTyAccounts.get(position);
                    }
                    break;

                case TYPE_JZB_SC :
                    List<BMAccInfoPo> jzbScAccounts = Protocol.bmMap.get("02");
                    if (jzbScAccounts != null && jzbScAccounts.size() > 0){
                        mBmAccInfoPo = jzbScAccounts.get(position);
                    }
                    break;

                case TYPE_SHAN_NAME_CARD :
                    List<BMAccInfoPo> nameCards = Protocol.bmMap.get("04");
                    if (nameCards != null && nameCards.size() > 0){
                        mBmAccInfoPo = nameCards.get(position);
                    }
                    break;
            }
        }
    }

    /**
     * Fills the bank section: balance, masked card number, fee rate and minimum. It then attaches
     * the amount watcher that keeps the fee and final amount up to date.
     */
    private void setBankData(){
        // With no cached account the balance reads 0.00 without the ¥ sign that the loaded case
        // adds.
        if (Protocol.mSandAccountPo != null){
            bank_balance_TV.setText("¥"+ MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal()));
        }else {
            bank_balance_TV.setText("0.00");
        }

        if (mBmAccInfoPo != null){
            if (StringUtil.isNotBlank(mBmAccInfoPo.getMediumShow()))
                bank_card_num_TV.setText(mBmAccInfoPo.getMediumShow());
            else
                bank_card_num_TV.setText("");

            // The fee block is hidden and a plain divider shown only when rate, unit and the
            // minimum are all blank. When any of them is set, each row shows on its own below.
            if (StringUtil.isBlank(mBmAccInfoPo.getRate()) &&
                    StringUtil.isBlank(mBmAccInfoPo.getUnit()) &&
                    StringUtil.isBlank(mBmAccInfoPo.getSigle())){
                bank_fee_TV.setText("0.00%");
                bank_min_money_TV.setText("0.00");
                bank_fee_LL.setVisibility(View.GONE);
                bank_fee_LINE.setVisibility(View.VISIBLE);
            }else {
                bank_fee_LL.setVisibility(View.VISIBLE);
                bank_fee_LINE.setVisibility(View.GONE);
                // The displayed rate needs both rate and unit; getMultiply1 formats them together.
                // If only one is set, the rate shows 0.00% and the fee-amount row is hidden.
                if (StringUtil.isNotBlank(mBmAccInfoPo.getRate()) && StringUtil.isNotBlank(mBmAccInfoPo.getUnit())){
                    bank_fee_TV.setText(MoneyUtil.getMultiply1(mBmAccInfoPo.getRate() , mBmAccInfoPo.getUnit()));
                    bank_fee_money_LL.setVisibility(View.VISIBLE);
                }else {
                    bank_fee_TV.setText("0.00%");
                    bank_fee_money_LL.setVisibility(View.GONE);
                }

                // The minimum is shown as the raw string from the record, without money
                // formatting.
                if (StringUtil.isNotBlank(mBmAccInfoPo.getSigle())){
                    bank_min_money_TV.setText(mBmAccInfoPo.getSigle());
                    bank_min_money_LL.setVisibility(View.VISIBLE);
                }else {
                    bank_min_money_TV.setText("0.00");
                    bank_min_money_LL.setVisibility(View.GONE);
                }
            }
        }else {
            bank_card_num_TV.setText("");
            bank_fee_TV.setText("0.00%");
            bank_min_money_TV.setText("0.00");
        }

        // Starts at 0.00 until the watcher added below reacts to the first change of the amount.
        bank_fee_money_TV.setText("0.00");
        bank_final_money_TV.setText("0.00");

        // The bank section is the only one that passes a final-amount view, so only here is amount
        // minus fee shown.
        setEditTextListener(bank_money_ED , bank_fee_money_TV , bank_final_money_TV);

        bank_forget_pay_pwd_TV.setOnClickListener(this);
        bank_submit_BTN.setOnClickListener(this);
    }

    /**
     * Same fee and minimum layout logic as setBankData, shared by both TYPE_JZB types. The
     * card-number row is left out and the limit row is filled later by setFeeData.
     */
    private void setJZBData(){
        if (Protocol.mSandAccountPo != null){
            jzb_balance_TV.setText("¥"+MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal()));
        }else {
            jzb_balance_TV.setText("0.00");
        }

        if (mBmAccInfoPo != null){
            if (StringUtil.isBlank(mBmAccInfoPo.getRate()) &&
                    StringUtil.isBlank(mBmAccInfoPo.getUnit()) &&
                    StringUtil.isBlank(mBmAccInfoPo.getSigle())){
                jzb_fee_TV.setText("0.00%");
                jzb_min_money_TV.setText("0.00");
                jzb_fee_LL.setVisibility(View.GONE);
                jzb_fee_LINE.setVisibility(View.VISIBLE);
            }else {
                jzb_fee_LL.setVisibility(View.VISIBLE);
                jzb_fee_LINE.setVisibility(View.GONE);
                if (StringUtil.isNotBlank(mBmAccInfoPo.getRate()) && StringUtil.isNotBlank(mBmAccInfoPo.getUnit())){
                    jzb_fee_TV.setText(MoneyUtil.getMultiply1(mBmAccInfoPo.getRate() , mBmAccInfoPo.getUnit()));
                    jzb_fee_money_LL.setVisibility(View.VISIBLE);
                }else {
                    jzb_fee_TV.setText("0.00%");
                    jzb_fee_money_LL.setVisibility(View.GONE);
                }

                if (StringUtil.isNotBlank(mBmAccInfoPo.getSigle())){
                    jzb_min_money_TV.setText(mBmAccInfoPo.getSigle());
                    jzb_min_money_LL.setVisibility(View.VISIBLE);
                }else {
                    jzb_min_money_TV.setText("0.00");
                    jzb_min_money_LL.setVisibility(View.GONE);
                }
            }
        }else {
            jzb_fee_TV.setText("0.00%");
            jzb_min_money_TV.setText("0.00");
        }

        jzb_fee_money_TV.setText("0.00");

        // A null final view tells the watcher to update only the fee; the watcher checks for null
        // before each write.
        setEditTextListener(jzb_money_ED , jzb_fee_money_TV , null);

        jzb_forget_pay_pwd_TV.setOnClickListener(this);
        jzb_submit_BTN.setOnClickListener(this);
    }

    /**
     * Fills the named-card section. Fee and minimum always show 0.00 whether or not a record was
     * found, and the block is collapsed only when one exists.
     */
    private void setShanNameCardData(){
        if (Protocol.mSandAccountPo != null){
            name_card_balance_TV.setText("¥"+MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal()));
        }else {
            name_card_balance_TV.setText("0.00");
        }

        if (StringUtil.isNotBlank(name_card_num))
            name_card_num_TV.setText(name_card_num);
        else
            name_card_num_TV.setText("");

        if (mBmAccInfoPo != null){
            name_card_fee_TV.setText("0.00%");
            name_card_min_money_TV.setText("0.00");
            name_card_fee_LL.setVisibility(View.GONE);
            name_card_fee_LINE.setVisibility(View.VISIBLE);
        }else {
            name_card_fee_TV.setText("0.00%");
            name_card_min_money_TV.setText("0.00");
        }

        // No amount watcher is attached in this section, so this 0.00 is the fee text that the
        // submit handler reads and sends.
        name_card_fee_money_TV.setText("0.00");

        name_card_forget_pwd_TV.setOnClickListener(this);
        name_card_submit_BTN.setOnClickListener(this);
    }

    /**
     * Shows the current top-up limit from the query result. A non-blank getCurChargeBal shows the
     * limit row and hides the divider; a null result or blank value does the reverse and sets
     * ¥0.00.
     */
    private void setFeeData(RechargeLimitPo po){
        switch (TYPE){
            case TYPE_JZB_TY :
                if (po != null && StringUtil.isNotBlank(po.getCurChargeBal())){
                    jzb_max_money_TV.setText(" ¥"+MoneyUtil.getMoney(po.getCurChargeBal()));
                    jzb_lim_money_LL.setVisibility(View.VISIBLE);
                    jzb_lim_money_LINE.setVisibility(View.GONE);
                }else {
                    jzb_max_money_TV.setText("¥0.00");
                    jzb_lim_money_LL.setVisibility(View.GONE);
                    jzb_lim_money_LINE.setVisibility(View.VISIBLE);
                }
                break;

            case TYPE_JZB_SC :
                if (po != null && StringUtil.isNotBlank(po.getCurChargeBal())){
                    jzb_max_money_TV.setText(" ¥"+MoneyUtil.getMoney(po.getCurChargeBal()));
                    jzb_lim_money_LL.setVisibility(View.VISIBLE);
                    jzb_lim_money_LINE.setVisibility(View.GONE);
                }else {
                    jzb_max_money_TV.setText("¥0.00");
                    jzb_lim_money_LL.setVisibility(View.GONE);
                    jzb_lim_money_LINE.setVisibility(View.VISIBLE);
                }
                break;

            case TYPE_SHAN_NAME_CARD :
                if (po != null && StringUtil.isNotBlank(po.getCurChargeBal())){
                    name_card_max_money_TV.setText(" ¥"+MoneyUtil.getMoney(po.getCurChargeBal()));
                    name_card_lim_money_LL.setVisibility(View.VISIBLE);
                    name_card_lim_money_LINE.setVisibility(View.GONE);
                }else {
                    name_card_max_money_TV.setText("¥0.00");
                    name_card_lim_money_LL.setVisibility(View.GONE);
                    name_card_lim_money_LINE.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Runs only when a user is logged in and a record was found. Only the two TYPE_JZB types send
     * a query, each with its own fixed codes plus the user's card and the record's medium.
     * queryCardResult then hands the result to setFeeData.
     */
    private void queryCard(){
        UserLoginResultPo u = BaseActivity.getCurrentUser();
        if (u == null){
            return;
        }

        if (mBmAccInfoPo != null){
            switch (TYPE){
                case TYPE_JZB_TY :
                    // The progress dialog is shown only when a query is actually sent; the bank
                    // and named-card types skip both.
                    BaseActivity.showProgressDialog();
                    mBMPresenter.queryCard("00" , "C01" , "D0000002" , u.getSandcy_card() ,
                            mBmAccInfoPo.getMedium());
                    break;

                case TYPE_JZB_SC :
                    BaseActivity.showProgressDialog();
                    mBMPresenter.queryCard("00" , "C02" , "D0000008" , u.getSandcy_card() ,
                            mBmAccInfoPo.getMedium());
                    break;
            }
        }
    }

    /**
     * Wires the amount and password fields of the active section to its submit button through
     * Util. The two calls mirror each other: each registers one field and names the other as
     * partner, swapping the numbers 0 and 5, and the last flag is true only for the amount field.
     */
    private void setButtonClick() {
        switch (TYPE) {
            case TYPE_BANK:
                Util.setEditTextChangedListener(bank_money_ED, 0, bank_submit_BTN, bank_pay_pwd_ED, 5,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, true);
                Util.setEditTextChangedListener(bank_pay_pwd_ED, 5, bank_submit_BTN, bank_money_ED, 0,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, false);
                break;

            case TYPE_JZB_SC:
            case TYPE_JZB_TY:
                Util.setEditTextChangedListener(jzb_money_ED, 0, jzb_submit_BTN, jzb_pay_pwd_ED, 5,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, true);
                Util.setEditTextChangedListener(jzb_pay_pwd_ED, 5, jzb_submit_BTN, jzb_money_ED, 0,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, false);
                break;

            case TYPE_SHAN_NAME_CARD:
                Util.setEditTextChangedListener(name_card_money_ED, 0, name_card_submit_BTN, name_card_pay_pwd_ED, 5,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, true);
                Util.setEditTextChangedListener(name_card_pay_pwd_ED, 5, name_card_submit_BTN, name_card_money_ED, 0,
                        R.drawable.btn_forget_pay_pwd_gray, R.drawable.btn_forget_pay_pwd_red, false);
                break;
        }
    }

    /**
     * Handles the forgot-password links, the three submit buttons and the close icon of the
     * failure panel. Each submit runs the same checks in the same order, and the first check that
     * fails shows an alert and stops.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_transfer_accounts_bank_forget_pay_pwd_tv :
                goForgetPayPwd();
                break;

            // Reads the fee from the fee view rather than recomputing it, so the fee sent is
            // whatever the watcher last displayed.
            case R.id.fragment_transfer_accounts_bank_submit_btn :
                String bank_money = bank_money_ED.getText().toString() ;
                String bank_fee = bank_fee_money_TV.getText().toString();
                String bank_pay_pwd = bank_pay_pwd_ED.getText().toString() ;

                if (StringUtil.isBlank(bank_money)){
                    BaseActivity.showAlertDialog("请输入充值金额");
                    return ;
                }else {
                    // The amount must be strictly positive. The balance then has to cover the
                    // amount alone, without the fee: with a balance of 100.00, an amount of 100.01
                    // is refused and 100.00 passes.
                    Double d = Double.valueOf(bank_money) ;
                    if (d <= 0){
                        BaseActivity.showAlertDialog("请输入大于0元的充值金额");
                        return ;
                    }

                    // Protocol.mSandAccountPo may be null, as setBankData() allows; the balance
                    // check is then skipped.
                    if (Protocol.mSandAccountPo != null && StringUtil.isNotBlank(Protocol.mSandAccountPo.getAccBal())){
                        if (Double.valueOf(MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal())) < d){
                            BaseActivity.showAlertDialog("账户余额不足");
                            return ;
                        }
                    }
                }

                // A blank password and one whose length is not exactly 6 get different messages;
                // no other content check is made here.
                if (StringUtil.isBlank(bank_pay_pwd)){
                    BaseActivity.showAlertDialog("请输入支付密码");
                    return ;
                }else if (bank_pay_pwd.length() != 6){
                    BaseActivity.showAlertDialog("请输入完整的支付密码");
                    return ;
                }

                // mBmAccInfoPo may be left null by getData(); the minimum check is then skipped.
                if (mBmAccInfoPo != null && StringUtil.isNotBlank(mBmAccInfoPo.getSigle()) && StringUtil.isNotBlank(bank_money)){
                    // The record's getSigle value is a lower bound. With a minimum of 10, an
                    // amount of 9.5 is refused and 10 or more goes through. A blank minimum skips
                    // the check and transfers at once.
                    Double a = Double.valueOf(mBmAccInfoPo.getSigle());
                    Double m = Double.valueOf(bank_money);
                    if (a <= m){
                        transferAccounts(bank_money , bank_fee , bank_pay_pwd);
                    }else {
                        BaseActivity.showAlertDialog("您输入的金额没有达到单笔限额");
                    }
                }else {
                    transferAccounts(bank_money , bank_fee , bank_pay_pwd);
                }


                break;

            case R.id.fragment_transfer_accounts_jzb_forget_pay_pwd_tv :
                goForgetPayPwd();
                break;

            // Same order of checks as the bank submit, against the TYPE_JZB fields and the same
            // shared record and cached balance.
            case R.id.fragment_transfer_accounts_jzb_submit_btn :
                String jzb_money = jzb_money_ED.getText().toString() ;
                String jzb_fee = jzb_fee_money_TV.getText().toString();
                String jzb_pay_pwd = jzb_pay_pwd_ED.getText().toString() ;

                if (StringUtil.isBlank(jzb_money)){
                    BaseActivity.showAlertDialog("请输入充值金额");
                    return ;
                }else {
                    Double d = Double.valueOf(jzb_money) ;
                    if (d <= 0){
                        BaseActivity.showAlertDialog("请输入大于0元的充值金额");
                        return ;
                    }
                    if (Protocol.mSandAccountPo != null && StringUtil.isNotBlank(Protocol.mSandAccountPo.getAccBal())){
                        if (Double.valueOf(MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal())) < d){
                            BaseActivity.showAlertDialog("账户余额不足");
                            return ;
                        }
                    }
                }

                if (StringUtil.isBlank(jzb_pay_pwd)){
                    BaseActivity.showAlertDialog("请输入支付密码");
                    return ;
                }else if (jzb_pay_pwd.length() != 6){
                    BaseActivity.showAlertDialog("请输入完整的支付密码");
                    return ;
                }

                if (mBmAccInfoPo != null && StringUtil.isNotBlank(mBmAccInfoPo.getSigle()) && StringUtil.isNotBlank(jzb_money)){
                    Double a = Double.valueOf(mBmAccInfoPo.getSigle());
                    Double m = Double.valueOf(jzb_money);
                    if (a <= m){
                        transferAccounts(jzb_money , jzb_fee , jzb_pay_pwd);
                    }else {
                        BaseActivity.showAlertDialog("您输入的金额没有达到单笔限额");
                    }
                }else {
                    transferAccounts(jzb_money , jzb_fee , jzb_pay_pwd);
                }
                break;

            case R.id.fragment_transfer_accounts_name_card_forget_pay_pwd_tv :
                goForgetPayPwd();
                break;

            // Same checks again for the named card. The fee it sends is the fixed 0.00 set by
            // setShanNameCardData, because that section has no watcher.
            case R.id.fragment_transfer_accounts_name_card_submit_btn :
                String name_card_money = name_card_money_ED.getText().toString() ;
                String name_card_fee = name_card_fee_money_TV.getText().toString();
                String name_card_pay_pwd = name_card_pay_pwd_ED.getText().toString() ;

                if (StringUtil.isBlank(name_card_money)){
                    BaseActivity.showAlertDialog("请输入充值金额");
                    return ;
                }else {
                    Double d = Double.valueOf(name_card_money) ;
                    if (d <= 0){
                        BaseActivity.showAlertDialog("请输入大于0元的充值金额");
                        return ;
                    }
                    if (Protocol.mSandAccountPo != null && StringUtil.isNotBlank(Protocol.mSandAccountPo.getAccBal())){
                        if (Double.valueOf(MoneyUtil.getMoney(Protocol.mSandAccountPo.getAccBal())) < d){
                            BaseActivity.showAlertDialog("账户余额不足");
                            return ;
                        }
                    }
                }

                if (StringUtil.isBlank(name_card_pay_pwd)){
                    BaseActivity.showAlertDialog("请输入支付密码");
                    return ;
                }else if (name_card_pay_pwd.length() != 6){
                    BaseActivity.showAlertDialog("请输入完整的支付密码");
                    return ;
                }

                if (mBmAccInfoPo != null && StringUtil.isNotBlank(mBmAccInfoPo.getSigle()) && StringUtil.isNotBlank(name_card_money)){
                    Double a = Double.valueOf(mBmAccInfoPo.getSigle());
                    Double m = Double.valueOf(name_card_money);
                    if (a <= m){
                        transferAccounts(name_card_money , name_card_fee , name_card_pay_pwd);
                    }else {
                        BaseActivity.showAlertDialog("您输入的金额没有达到单笔限额");
                    }
                }else {
                    transferAccounts(name_card_money , name_card_fee , name_card_pay_pwd);
                }
                break;

            // Closing the failure panel hides it and clears its message.
            case R.id.layout_order_submit_fail_cancle_iv :
                showFail(false , "");
                break;
        }
    }

    /**
     * Attaches a watcher to an amount field. It undoes any edit that does not match
     * RegexPattern.isMoney, and keeps feeTV, and finalTV when given, in step with the amount. Each
     * update also sets the colour of the unit labels through setTextColor.
     */
    private void setEditTextListener(final EditText editText
            , final TextView feeTV , final TextView finalTV){
        editText.addTextChangedListener(new TextWatcher() {
            // Holds the text from just before the current change, so an edit that gets rejected
            // can be put back.
            String beforeText = "";
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String afterText =  s.toString();
                if (StringUtil.isNotBlank(afterText)) {
                    // A rejected edit is reverted by restoring beforeText. The cursor goes to
                    // afterText length minus the growth: with before 5 (1 char) and a paste that
                    // gives 5ab (3 chars), add is 2 and the cursor lands at 1, the end of 5.
                    if (!RegexPattern.isMoney(afterText)) {
                        // add is negative when the edit shrank the text; with before 12.3 and
                        // after 12 the cursor goes to 2 - (-2) = 4, the end of the restored 12.3.
                        int add = afterText.length() - beforeText.length();
                        editText.setText(beforeText);
                        editText.setSelection(afterText.length() - add);
                        return;
                    }
                }
                // After a rollback the re-entered call has already computed the fee from the
                // restored text. Parse errors are swallowed by the catch block.
                if (StringUtil.isNotBlank(afterText)) {
                    try {
                        // Amounts up to 0.01 charge no fee and grey the labels: 0.01 gives 0.00,
                        // while 0.02 goes on to the rate branch.
                        if (Double.valueOf(afterText) <= 0.01){
                            feeTV.setText("0.00");
                            feeTV.setTextColor(getResources().getColor(R.color.bg_999999));
                            setTextColor(true);
                        }else if (StringUtil.isNotBlank(mBmAccInfoPo.getRate()) && StringUtil.isNotBlank(mBmAccInfoPo.getUnit())){
                            feeTV.setText(MoneyUtil.getMultiply(afterText, mBmAccInfoPo.getRate(), mBmAccInfoPo.getUnit()));
                            feeTV.setTextColor(getResources().getColor(R.color.bg_333333));
                            setTextColor(false);

                            if (finalTV != null){
                                // The final amount is the amount minus the same fee product shown
                                // above, worked out again from the current text.
                                finalTV.setText(MoneyUtil.getMinus(afterText , MoneyUtil.getMultiply(afterText, mBmAccInfoPo.getRate(), mBmAccInfoPo.getUnit())));
                                finalTV.setTextColor(getResources().getColor(R.color.bg_333333));
                                setTextColor(false);
                            }
                        }else {
                            feeTV.setText("0.00");
                            feeTV.setTextColor(getResources().getColor(R.color.bg_999999));
                            setTextColor(true);

                            if (finalTV != null){
                                finalTV.setText("0.00");
                                finalTV.setTextColor(getResources().getColor(R.color.bg_999999));
                                setTextColor(true);
                            }
                        }
                    }catch (Exception e){
                        // Any exception in the fee update is printed and leaves the fee views as
                        // they were.
                        e.printStackTrace();
                    }

                }else {
                    // Clearing the field resets the fee and final amount to grey 0.00 for every
                    // section.
                    feeTV.setText("0.00");
                    feeTV.setTextColor(getResources().getColor(R.color.bg_999999));
                    setTextColor(true);

                    if (finalTV != null){
                        finalTV.setText("0.00");
                        finalTV.setTextColor(getResources().getColor(R.color.bg_999999));
                        setTextColor(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Switches the unit labels of the active section between grey for an empty or zero fee and
     * dark for a calculated one. The bank section colours both its fee and final labels.
     */
    private void setTextColor(boolean isGrey){
        switch (TYPE){
            case TYPE_BANK :
                if (isGrey){
                    bank_fee_yuan_TV.setTextColor(getResources().getColor(R.color.bg_999999));
                    bank_final_yuan_TV.setTextColor(getResources().getColor(R.color.bg_999999));
                }else {
                    bank_fee_yuan_TV.setTextColor(getResources().getColor(R.color.bg_333333));
                    bank_final_yuan_TV.setTextColor(getResources().getColor(R.color.bg_333333));
                }
                break;

            case TYPE_JZB_TY :
            case TYPE_JZB_SC :
                if (isGrey){
                    jzb_yuan_TV.setTextColor(getResources().getColor(R.color.bg_999999));
                }else {
                    jzb_yuan_TV.setTextColor(getResources().getColor(R.color.bg_333333));
                }
                break;

            case TYPE_SHAN_NAME_CARD :
                if (isGrey){
                    name_card_yuan_TV.setTextColor(getResources().getColor(R.color.bg_999999));
                }else {
                    name_card_yuan_TV.setTextColor(getResources().getColor(R.color.bg_333333));
                }
                break;
        }
    }

    /**
     * Opens the forgot-password flow only when MyProtocol.hasMobile, a user is logged in, the
     * account is activated and getPwd_flag is 1. If those last two fail the open-account dialog
     * shows, and with no mobile a dialog says the reset must be done on the PC.
     */
    private void goForgetPayPwd(){
        if (MyProtocol.hasMobile()){
            if (BaseActivity.getCurrentUser() != null){
                // The same activation and password-flag check guards transferAccounts, so both
                // flows need an activated account with a payment password.
                if (Protocol.sandbao_actived && "1".equals(BaseActivity.getCurrentUser().getPwd_flag())){
                    Intent intent = new Intent(mAct , SandTreasure_Open_Activity.class);
                    intent.putExtra("from" , "forget");
                    startActivity(intent);
                }else {
                    BaseActivity.openAccountDialog();
                }
            }
        }else {
            new MaterialDialog(BaseActivity.myActivity).setTitle("信息提示")
                    .setMessage("找回密码暂请至PC端操作").show() ;
        }
    }

    /**
     * Sends the transfer through the presenter. It does nothing without a logged-in user; an
     * inactive account or missing password flag opens the open-account dialog instead.
     */
    private void transferAccounts(String transaction_amount , String fee , String password){
        UserLoginResultPo u = BaseActivity.getCurrentUser();
        if (u == null){
            return;
        }
        if (Protocol.sandbao_actived && "1".equals(BaseActivity.getCurrentUser().getPwd_flag())){
            // With no selected record nothing is sent and no progress dialog is shown, so the
            // submit just ends quietly.
            if (mBmAccInfoPo != null) {
                BaseActivity.showProgressDialog();
                // All three branches pass the same arguments: the user's card, the fixed code 01,
                // amount and fee through StringUtil.getAmt, the password, and the record's medium
                // key and type.
                switch (TYPE) {
                    case TYPE_BANK:
                        mBMPresenter.transferAccounts(u.getSandcy_card(), "01"
                                , StringUtil.getAmt(transaction_amount), StringUtil.getAmt(fee), password, mBmAccInfoPo.getMediumKey()
                                , mBmAccInfoPo.getMediumType());
                        break;

                    case TYPE_JZB_SC:
                    case TYPE_JZB_TY:
                        mBMPresenter.transferAccounts(u.getSandcy_card(), "01"
                                , StringUtil.getAmt(transaction_amount), StringUtil.getAmt(fee), password, mBmAccInfoPo.getMediumKey()
                                , mBmAccInfoPo.getMediumType());
                        break;

                    case TYPE_SHAN_NAME_CARD:
                        mBMPresenter.transferAccounts(u.getSandcy_card(), "01"
                                , StringUtil.getAmt(transaction_amount), StringUtil.getAmt(fee), password, mBmAccInfoPo.getMediumKey()
                                , mBmAccInfoPo.getMediumType());
                        break;
                }
            }
        }else {
            BaseActivity.openAccountDialog();
        }
    }

    /**
     * Showing sets the message; hiding also clears it, so an old message cannot stay visible
     * behind the next one.
     */
    private void showFail(boolean isShow , String message){
        if (isShow){
            fail_LL.setVisibility(View.VISIBLE);
            fail_message_TV.setText(message);
        }else {
            fail_LL.setVisibility(View.GONE);
            fail_message_TV.setText("");
        }
    }

    /**
     * Copies the three arguments into fields. With no arguments bundle the earlier values stay,
     * which means position keeps its 0 default.
     */
    private void getFrom(){
        Bundle bundle = getArguments() ;
        if (bundle != null){
            fromClass = bundle.getString("from");
            name_card_num = bundle.getString("NAME_CARD_NUM");
            position = bundle.getInt("NAME_CARD_POSITION" , 0);
        }
    }

    /**
     * Opens BusinessManagementActivity, using the from argument itself as the name of a true extra
     * and adding remove set to true.
     */
    @Override
    public void back() {
        Intent intent = new Intent(mAct , BusinessManagementActivity.class);
        intent.putExtra(fromClass , true);
        intent.putExtra("remove" , true);
        startActivity(intent);
    }

    /**
     * Result of a transfer: success opens the confirmation dialog, failure shows the inline panel
     * with the returned message.
     */
    @Override
    public void setData(String message, boolean isSucc) {
        if (isSucc){
            showSuccDialog();
        }else {
            showFail(true , message);
        }
    }

    /**
     * Result of the query from queryCard; a null result is allowed and shows the ¥0.00 limit.
     */
    @Override
    public void queryCardResult(RechargeLimitPo po) {
        setFeeData(po);
    }

    /**
     * Confirms a successful transfer with a message chosen by TYPE that the user cannot dismiss
     * without tapping the button. The default text only shows if TYPE is none of the four
     * constants.
     */
    private void showSuccDialog(){
        String message ;
        switch (TYPE){
            case TYPE_BANK :
                message = "充值申请已提交，请在两个工作日后查询您的银行账户余额" ;
                break;

            case TYPE_JZB_TY :
                message = "充值已成功，请查询您的久彰宝通用账户余额" ;
                break;

            case TYPE_JZB_SC :
                message = "充值已成功，请查询您的久彰宝商超账户余额" ;
                break;

            case TYPE_SHAN_NAME_CARD :
                message = "充值已成功，请查询您的杉德记名卡账户余额" ;
                break;

            default :
                message = "成功" ;
                break;
        }

        MaterialDialog dialog = new MaterialDialog(mAct) ;

        dialog.setMessage(message).setCancelable(false)
                .setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bank and named-card only show progress. The TYPE_JZB types check the network and
                // then either start the gesture check with code 4 or open the open-account dialog.
                switch (TYPE){
                    case TYPE_BANK :
                        BaseActivity.showProgressDialog();
                        break;

                    case TYPE_JZB_TY :
                    case TYPE_JZB_SC :
                        if (BaseActivity.checkNetWork(BaseActivity.myActivity)){
                            if (Protocol.sandbao_actived){
                                BaseActivity.checkGesture(4);
                            }else {
                                BaseActivity.openAccountDialog();
                            }

                        }
                        break;

                    case TYPE_SHAN_NAME_CARD :
                        BaseActivity.showProgressDialog();
                        break;
                }

                // Every type reloads the account on confirm, whatever the switch above did; the
                // reply comes back in setSandCyAccount, which writes the new balance.
                mSandAccountPresenter.getAccount();
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Receives the reloaded account. The progress dialog is dismissed first even when the result
     * is null, and a null result leaves the cache and the balance views unchanged.
     */
    @Override
    public void setSandCyAccount(SandAccountPo mSandAccountPo) {
        BaseActivity.dismissDialog();
        if (mSandAccountPo != null){
            // Writes the shared cache before updating the view, so later balance checks in onClick
            // use the new figure.
            Protocol.mSandAccountPo = mSandAccountPo ;
            String bal = MoneyUtil.getMoney(mSandAccountPo.getAccBal());

            switch (TYPE){
                case TYPE_BANK :
                    bank_balance_TV.setText("¥"+bal);
                    break;

                case TYPE_JZB_TY :
                case TYPE_JZB_SC :
                    jzb_balance_TV.setText("¥"+bal);
                    break;

                case TYPE_SHAN_NAME_CARD :
                    name_card_balance_TV.setText("¥"+bal);
                    break;
            }
        }
    }
}
