/*
 * Shows a fuel card top-up form for one card type, chosen by the "type" argument (0 for ZSH, 1 for
 * ZSY), with a card number field, holder name and mobile fields, and a grid of top-up amounts.
 * When a full-length card number is typed, the fragment asks the presenter for that card's
 * amounts. The answer arrives in queryOilCardSet, which fills oilCardSetPoList, the list the
 * single adapter draws. Tapping an amount stores its face value in price, and recharge checks
 * every field before asking the presenter to create an order. Past cards arrive in
 * oilCardHistoryResult: the first answer fills the form, and later answers open the history
 * screen, whose choice comes back through onActivityResult.
 */
package com.brivivan.sandlife.activity.view.fragment.oil;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.OilCardContract;
import com.brivivan.sandlife.activity.model.po.OilCardHistoryPo;
import com.brivivan.sandlife.activity.model.po.OilCardSetPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.OilCardPresenter;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.RegexPattern;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardActivity;
import com.brivivan.sandlife.activity.view.activity.oil.OilCardHistoryActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.MaterialDialog;
import com.brivivan.sandlife.activity.view.widget.MyButton;

import java.util.ArrayList;

/**
 * Acts as the view side of OilCardContract and as the click handler for the record, recharge,
 * retry and receipt views. It is also the item click handler for whichever grid setMyAdapter gives
 * the adapter.
 */
public class OilCardFragment extends BaseFragment implements View.OnClickListener, OilCardContract.View, AdapterView.OnItemClickListener {
    @BindView(R.id.oil_card_zhy_num_ed)
    EditText card_ZSY_EditText;
    @BindView(R.id.oil_card_zsh_num_ed)
    EditText card_ZSH_EditText;
    @BindView(R.id.oil_card_mobile_ed)
    EditText mobile_EditText;
    @BindView(R.id.oil_card_recharge_bt)
    MyButton recharge_Button;

    @BindView(R.id.oil_card_name_ed)
    EditText name_EditText;

    @BindView(R.id.oil_card_line1)
    LinearLayout line1;
    @BindView(R.id.oil_card_line2)
    LinearLayout line2;
    @BindView(R.id.oil_card_zsh_ll)
    LinearLayout card_ZSH_LL;
    @BindView(R.id.oil_card_zsy_ll)
    LinearLayout card_ZSY_LL;

    @BindView(R.id.oil_card_mobile_ll)
    LinearLayout mobile_ll;
    @BindView(R.id.oil_card_name_ll)
    LinearLayout name_ll;

    @BindView(R.id.oil_card_recharge_ll)
    LinearLayout card_recharge_LL;
    @BindView(R.id.oil_card_set_rl)
    RelativeLayout set_retry_RL;

    @BindView(R.id.oil_card_zsh_money_gv)
    GridView zsh_GridView;

    @BindView(R.id.oil_card_zsy_money_gv)
    GridView zsy_GridView;

    @BindView(R.id.iv_life_receipt)
    ImageView iv_receipt;
    @BindView(R.id.tv_life_receipt)
    TextView tv_receipt;
    @BindView(R.id.tv_life_tittle)
    TextView tv_tittle;

    @BindView(R.id.fragment_qa_inner_tv)
    TextView tv;
    @BindView(R.id.fragment_qa_inner_ll)
    LinearLayout ll_qa;
    @BindView(R.id.fragment_qa_inner_more)
    RelativeLayout tv_more;

    private MyAdapter adapter;

    /**
     * Card type from the "type" argument: 0 selects the ZSH views and 1 the ZSY views. Any other
     * value makes most of the switches below do nothing.
     */
    private int mType;
    private final int ID_ZSH_RECORD = R.id.oil_card_zsh_record_iv;//中石化历史充值记录
    private final int ID_ZSY_RECORD = R.id.oil_card_zhy_record_iv;//中石油历史充值记录
    private final int ID_RECHARGE = R.id.oil_card_recharge_bt;//充值按钮
    private final int ID_ZSH_CARD = R.id.oil_card_zsh_num_ed;
    private final int ID_RETRY = R.id.oil_card_set_tv;
    private final int ID_RECEIPT = R.id.ll_life_receipt;//缴费须知勾选框
    private boolean isOnItemClick = false;
    private boolean isReceipt = false;//是否已勾选缴费须知
    /**
     * Face value of the selected amount, as text. It is null until a grid cell is tapped and is
     * reset by refreshPrice whenever new amounts are requested. Both recharge and setBtnBackground
     * need it to be non-blank.
     */
    private String price = null;

    private final int OILCARD_HISTORY_REQUEST_CODE = 0;//加油卡历史记录请求码
    private final int OILCARD_HISTORY_RESULT_CODE = 11;//加油卡历史记录返回码-成功
    private final int OILCARD_HISTORY_DELETE = 22;//删除记录返回码


    /**
     * The reference is replaced by each history answer and by lists that come back from the
     * history screen. It stays null until the first answer.
     */
    private ArrayList<OilCardHistoryPo> cardList;//加油卡历史充值卡号集合

    private Activity mActivity;

    private View mView;

    private OilCardContract.Presenter mPresenter;

    /**
     * Backing list of the adapter. queryOilCardSet refills this same instance in place, so the
     * adapter never needs to be given a new list.
     */
    private ArrayList<OilCardSetPo> oilCardSetPoList;

    /**
     * Variant of the entered number: SHANGHAI_ZSH, OTHER_ZSH or ZSY once a full number is typed,
     * and NONE after the card field is emptied. Before either, it is 0, which matches none of
     * these. Both recharge and setBtnBackground switch on it.
     */
    private int type;
    private final int SHANGHAI_ZSH = 99;
    private final int OTHER_ZSH = 88;
    private final int ZSY = 77;
    private final int NONE = 66;
    /**
     * True from init until the first history answer has filled the form. While it is true, a
     * history answer fills the fields instead of opening the history screen.
     */
    private boolean first = false;
    private String htmlQA;//常见问题, kept until tv is bound

    public OilCardFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. Later calls return the same view, so init, its
        // listeners and the presenter are set up only once per fragment instance.
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_oil_card, container, false);
            mActivity = getActivity();
            // Binding must come before init, because init reads the bound views.
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }


    private void init() {
        Bundle bundle = getArguments();
        // getArguments must return a Bundle holding "type" and "index". No null check is made
        // here.
        mType = bundle.getInt("type");
        // Hands this page's view and its index to the pager held in
        // OilCardRechargeFragment.viewPager.
        OilCardRechargeFragment.viewPager.setObjectForPosition(mView, bundle.getInt("index"));
        initQA();
        // Applies any Q&A text that arrived before the views were bound, when tv was still null.
        setQA(htmlQA);
        // All four edit fields start unfocusable. Each one becomes focusable again only through
        // its own touch listener below.
        setDisFocusable();
        zsh_GridView.setFocusable(false);
        zsy_GridView.setFocusable(false);

        // The presenter reports back to this fragment through the OilCardContract.View methods.
        mPresenter = new OilCardPresenter(mActivity, this);

        oilCardSetPoList = new ArrayList<OilCardSetPo>();
        adapter = new MyAdapter();
        // first is set before the history request, so that its answer fills the form rather than
        // opening the history screen.
        first = true;
        getHistoryOilCard();
        initView();

        name_EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(name_EditText, true);
                // Returning false leaves the touch unconsumed, so the field still handles the tap
                // itself.
                return false;
            }
        });
        mobile_EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(mobile_EditText, true);
                return false;
            }
        });
        card_ZSH_EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(card_ZSH_EditText, true);
                return false;
            }
        });
        card_ZSY_EditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MyProtocol.setEditTextFocusable(card_ZSY_EditText, true);
                return false;
            }
        });

    }

    public void setDisFocusable() {
        MyProtocol.setEditTextFocusable(name_EditText, false);
        MyProtocol.setEditTextFocusable(mobile_EditText, false);
        MyProtocol.setEditTextFocusable(card_ZSH_EditText, false);
        MyProtocol.setEditTextFocusable(card_ZSY_EditText, false);
    }

    /**
     * Takes a card number with its prefix already added. The previous selection is cleared
     * straight away, so a price picked for an earlier card cannot go into an order for the new
     * one. A blank number only shows an alert.
     */
    private void getOilCardSet(String cardNo) {
        if (StringUtil.isNotBlank(cardNo)) {
            BaseActivity.showProgressDialog(false);
            mPresenter.queryOilCardSet(cardNo);
            refreshPrice();
        } else {
            BaseActivity.showAlertDialog("卡号不能为空");
        }
    }

    /**
     * Deselects every cell, since pos -1 matches no position. It then redraws and resizes the grid
     * and clears price, so recharge and setBtnBackground see no amount.
     */
    private void refreshPrice() {
        adapter.setPos(-1);
        adapter.notifyDataSetChanged();
        setGridViewHeight();
        price = null;
    }

    /**
     * This overload takes the list. A non-null list shows the grid for mType and the state 2
     * lines; null hides all amounts and goes to state 1. queryOilCardSet only calls it with a
     * non-empty list.
     */
    private void refresh(ArrayList<OilCardSetPo> oilCardSetPoList) {
        if (oilCardSetPoList != null) {//有价格数据
            showPrice();
            refresh(2);
        } else {//无价格数据
            hidePrice();
            refresh(1);
        }
    }

    private void showPrice() {
        setOilCardSet(mType);//显示对应的价格集合
        setRechargeBtn(View.VISIBLE);//显示充值按钮
        setRetry(View.GONE);//隐藏重试按钮
    }

    private void hidePrice() {
        setRechargeSet(View.GONE, View.GONE);//隐藏所有价格
        setRechargeBtn(View.GONE);//隐藏充值按钮
        setRetry(View.GONE);//隐藏重试按钮
    }

    /**
     * 为所有控件设置默认状态
     */
    private void initView() {
        clearEditText();//清空编辑框
        setCardNo(mType);//显示对应的编辑框
        setMyAdapter(mType);//为对应的gridview添加适配器
        // State 1 keeps name and mobile hidden until a full card number is typed.
        refresh(1);
        // Only the card field that matches mType gets a watcher.
        setEditTextListener();
    }

    /**
     * 切换持卡人信息与横线
     *
     * @param type 1:隐藏,2:显示
     */
    private void refresh(int type) {
        switch (type) {
            case 1:
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                //隐藏持卡人姓名、手机号
                setNamePhone(View.INVISIBLE, View.INVISIBLE);
                break;
            // State 2 only swaps the lines. The caller sets name and mobile visibility itself
            // through setNamePhone.
            case 2:
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                break;
        }
        line1.invalidate();
        line2.invalidate();
    }

    /**
     * 判断显示哪个卡号编辑框
     *
     * @param mType 0：显示中石化卡号输入框，隐藏中石油卡号输入框
     *              1：显示中石油卡号输入框，隐藏中石化卡号输入框
     */
    private void setCardNo(int mType) {
        switch (mType) {
            case 0:
                card_ZSH_LL.setVisibility(View.VISIBLE);
                card_ZSY_LL.setVisibility(View.GONE);
                break;
            case 1:
                card_ZSY_LL.setVisibility(View.VISIBLE);
                card_ZSH_LL.setVisibility(View.GONE);
                break;

            // For any other mType, both layouts keep the visibility the layout file gives them.
            default:
                break;
        }
        card_ZSH_LL.invalidate();
        card_ZSY_LL.invalidate();
    }

    /**
     * 根据类型，显示对应的充值金额
     *
     * @param serviceType 0：中石化，1：中石油
     */
    private void setOilCardSet(int serviceType) {
        switch (serviceType) {
            case 0:
                setRechargeSet(View.VISIBLE, View.GONE);
                break;
            case 1:
                setRechargeSet(View.GONE, View.VISIBLE);
                break;

            default:
                break;
        }
    }

    /**
     * Only the grid for mType gets the adapter and the item listener. The other grid gets neither,
     * so it shows nothing even when setOilCardSet makes it visible.
     */
    private void setMyAdapter(int mType) {
        switch (mType) {
            case 0:
                zsh_GridView.setAdapter(adapter);
                zsh_GridView.setOnItemClickListener(this);
                break;
            case 1:
                zsy_GridView.setAdapter(adapter);
                zsy_GridView.setOnItemClickListener(this);
                break;

            default:
                break;
        }
    }

    /**
     * 设置持卡人姓名、手机号可见
     *
     * @param name   0：姓名编辑框可见，
     *               4：隐藏
     * @param mobile 0：手机号编辑框可见
     */
    private void setNamePhone(int name, int mobile) {
        name_ll.setVisibility(name);
        mobile_ll.setVisibility(mobile);
        name_ll.invalidate();
        mobile_ll.invalidate();
    }

    /**
     * A card number that reaches full length (13 characters for ZSH, 15 for ZSY) starts the amount
     * query and shows the holder fields. Emptying the field resets the form.
     */
    private void setEditTextListener() {
        switch (mType) {
            case 0:
                card_ZSH_EditText.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String cardNo = s.toString();
                        // This matches only at exactly 13 characters. Typing a 14th character does
                        // not query again, but deleting back down to 13 does.
                        if (s.length() == 13) {
                            // Adds the "100011" prefix for the query. recharge and retrySet add
                            // the same prefix, and stripCardNoPrefix removes it.
                            getOilCardSet("100011" + card_ZSH_EditText.getText().toString());
                            // A number starting with "31" needs both name and mobile
                            // (SHANGHAI_ZSH); any other number needs only the mobile (OTHER_ZSH)
                            // and gets a different hint. For example, "3100000000000" gives
                            // SHANGHAI_ZSH and "1000000000000" gives OTHER_ZSH.
                            if (cardNo.startsWith("31")) {
                                setNamePhone(View.VISIBLE, View.VISIBLE);
                                refresh(2);
                                mobile_EditText.setHint(getResources().getString(R.string.oil_card_phone));
                                type = SHANGHAI_ZSH;
                                setBtnBackground(type);
                            } else {
                                setNamePhone(View.GONE, View.VISIBLE);
                                refresh(2);
                                mobile_EditText.setHint(getResources().getString(R.string.oil_card_phone_1));
                                type = OTHER_ZSH;
                                setBtnBackground(type);
                            }
                        }
                        // An empty field undoes everything a full number set up. type NONE makes
                        // setBtnBackground and recharge ignore the form until a new number is
                        // typed.
                        if (s.length() == 0) {
                            //隐藏持卡人姓名、手机号
                            setNamePhone(View.GONE, View.GONE);
                            refresh(1);
                            hidePrice();
                            type = NONE;
                            setButton(false);
                            clearEditText();
                        } else {
                            // Any text that is not empty re-checks the button for the variant the
                            // prefix points to, even before the number is complete.
                            if (cardNo.startsWith("31")) {
                                setBtnBackground(SHANGHAI_ZSH);
                            } else {
                                setBtnBackground(OTHER_ZSH);
                            }
                        }
                        // Hooks the mobile field, and for SHANGHAI_ZSH the name field, so that
                        // later edits there also re-check the button.
                        editNamePhoneListen();
                        name_ll.invalidate();
                        mobile_ll.invalidate();
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                break;
            case 1:
                card_ZSY_EditText.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // ZSY numbers are 15 characters and use the "9" prefix. This variant never
                        // shows the name field.
                        if (s.length() == 15) {
                            getOilCardSet("9" + card_ZSY_EditText.getText().toString());
                            setNamePhone(View.GONE, View.VISIBLE);
                            refresh(2);
                            mobile_EditText.setHint(getResources().getString(R.string.oil_card_phone_1));
                            type = ZSY;
                            setBtnBackground(type);
                        }
                        if (s.length() == 0) {
                            //隐藏持卡人姓名、手机号
                            setNamePhone(View.INVISIBLE, View.INVISIBLE);
                            refresh(1);
                            hidePrice();
                            type = NONE;
                            setButton(false);
                            clearEditText();
                        } else {
                            setBtnBackground(ZSY);
                        }
                        editNamePhoneListen();
                        mobile_ll.invalidate();
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void afterTextChanged(Editable s) {
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Clears name and mobile only when they hold non-blank text. The card fields are left alone.
     */
    private void clearEditText() {
        if (StringUtil.isNotBlank(name_EditText.getText().toString())) {
            name_EditText.setText("");
        }
        if (StringUtil.isNotBlank(mobile_EditText.getText().toString())) {
            mobile_EditText.setText("");
        }
    }

    private void setButton(boolean isTrue) {
        isOnItemClick = isTrue;
        recharge_Button.setClickable(true);
    }

    /**
     * The mobile watcher re-checks with whatever value type holds at each keystroke. The name
     * watcher always checks SHANGHAI_ZSH.
     */
    private void editNamePhoneListen() {
        mobile_EditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setBtnBackground(type);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }

        });
        // The name field counts only for SHANGHAI_ZSH, so it is watched only then.
        if (type == SHANGHAI_ZSH) {
            name_EditText.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    setBtnBackground(SHANGHAI_ZSH);
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void afterTextChanged(Editable s) {
                }

            });
        }
    }

    /**
     * Fills the form from the first history entry, index 0, after stripping the query prefix from
     * the stored number. Setting the card text fires the card watcher, so a number of full length
     * also starts its amount query. The grid is resized even when there is no history.
     */
    private void setData() {
        if (cardList != null && cardList.size() > 0) {
            OilCardHistoryPo oilCardHistoryPo = cardList.get(0);
            switch (mType) {
                case 0:
                    card_ZSH_EditText.setText(stripCardNoPrefix(oilCardHistoryPo.getCardNo()));
                    card_ZSH_EditText.setSelection(card_ZSH_EditText.length());
                    // A blank stored name still overwrites the field, so no name from a previous
                    // card is left behind.
                    if (StringUtil.isNotBlank(oilCardHistoryPo.getName())) {
                        name_EditText.setText(oilCardHistoryPo.getName());
                    } else {
                        name_EditText.setText("");
                    }
                    break;
                case 1:
                    card_ZSY_EditText.setText(stripCardNoPrefix(oilCardHistoryPo.getCardNo()));
                    card_ZSY_EditText.setSelection(card_ZSY_EditText.length());
                    break;
                default:
                    break;

            }
            // This is set after the card number. The card watcher has just registered a mobile
            // watcher, and it re-checks the button with this mobile.
            mobile_EditText.setText(oilCardHistoryPo.getMobile());
        }
        setGridViewHeight();
    }

    /**
     * 获取加油卡历史记录
     */
    private void getHistoryOilCard() {
        // Empties the old list in place before asking again. The presenter's answer later replaces
        // cardList as a whole. With no current user, no request is made.
        if (cardList != null) {
            cardList.clear();
        }
        UserLoginResultPo userLoginResultPo = BaseActivity.getCurrentUser();
        if (userLoginResultPo != null) {
            switch (mType) {
                case 0:
                    mPresenter.oilCardHistory(userLoginResultPo.getCode(), "0002");
                    break;
                case 1:
                    mPresenter.oilCardHistory(userLoginResultPo.getCode(), "0001");
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 跳转加油卡历史记录
     */
    private void goIntent() {
        // The whole list is wrapped as the single element of another list under "list".
        // onActivityResult reads the returned lists in the same shape, taking element 0. An empty
        // or missing history shows an alert instead.
        if (cardList != null && cardList.size() != 0) {
            Intent intent = new Intent(mActivity, OilCardHistoryActivity.class);
            Bundle bundle = new Bundle();
            ArrayList list = new ArrayList<>();
            list.add(cardList);
            bundle.putParcelableArrayList("list", list);
            bundle.putInt("type", mType);
            intent.putExtras(bundle);
            startActivityForResult(intent, OILCARD_HISTORY_REQUEST_CODE);
        } else {
            BaseActivity.showAlertDialog("暂无充值记录");
        }
    }

    @OnClick({ID_ZSH_RECORD, ID_RECHARGE, ID_RETRY, ID_ZSY_RECORD, ID_RECEIPT})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case ID_ZSH_RECORD:
                // Once first is false, the answer to this request opens the history screen through
                // goIntent. While first is still true, the answer may fill the form instead.
                getHistoryOilCard();
                break;
            case ID_RECHARGE:
                recharge(type);
                break;
            case ID_ZSY_RECORD:
                getHistoryOilCard();
                break;
            case ID_RETRY:
                retrySet(mType);
                break;
            case ID_RECEIPT:
                // Each tap toggles the receipt agreement. recharge will not create an order until
                // it is true.
                isReceipt = !isReceipt;
                if (isReceipt) {
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan_click);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_3B96FB));
                } else {
                    iv_receipt.setBackgroundResource(R.mipmap.fuxuankuan);
                    tv_tittle.setTextColor(getResources().getColor(R.color.bg_6DB2FF));
                }
                break;
        }
    }

    /**
     * Runs its checks in a fixed order, and the first one that fails shows its alert and returns.
     * The order is: the isClickable gate, mobile present, mobile format, amount chosen, receipt
     * ticked, then the checks for each variant. The card prefix is added again here, so the order
     * carries the same number the amounts were fetched for.
     */
    private void recharge(int type) {
        String cardNo;
        String name = name_EditText.getText().toString();
        String mobile = mobile_EditText.getText().toString();
        if (!BaseActivity.isClickable()) {
            return;
        }
        if (!StringUtil.isNotBlank(mobile)) {
            BaseActivity.showAlertDialog("请输入持卡人手机号");
            return;
        }
        if (!RegexPattern.isPhone(mobile)) {
            BaseActivity.showAlertDialog("请输入正确的手机号");
            return;
        }
        if (!StringUtil.isNotBlank(price)) {
            BaseActivity.showAlertDialog("请选择缴费金额");
            return;
        }

        if (!isReceipt) {
            MaterialDialog materialDialog = new MaterialDialog(BaseActivity.myActivity);
            materialDialog.setMessage("尚未勾选页面缴费须知，请勾选确认后再缴费。").show();
            return;
        }
        // The amount is written to SpUtil before the card checks below, so it is stored even if
        // one of those checks then fails.
        SpUtil.getInstance().put("sp_paycashier_show_money", MyMoneyUtil.getCurrencyNoSign(price));
        // NONE or an unset type sends no order.
        switch (type) {
            // OTHER_ZSH needs a 13-character number. The name is sent as it is, possibly empty,
            // because this variant hides the name field.
            case OTHER_ZSH:
                MyProtocol.UMaccount("中石化充值次数");
                cardNo = card_ZSH_EditText.getText().toString();
                if (!StringUtil.isNotBlank(cardNo)) {
                    BaseActivity.showAlertDialog("请输入卡号");
                    return;
                }
                if (cardNo.length() != 13) {
                    BaseActivity.showAlertDialog("您输入的卡号不正确");
                    return;
                }
                BaseActivity.showProgressDialog(false);
                mPresenter.oilCardCreateOrder(BaseActivity.code, "100011" + cardNo, mobile, price, name);
                break;
            case SHANGHAI_ZSH:
                MyProtocol.UMaccount("中石化充值次数");
                cardNo = card_ZSH_EditText.getText().toString();
                if (!StringUtil.isNotBlank(cardNo)) {
                    BaseActivity.showAlertDialog("请输入卡号");
                    return;
                }
                if (!StringUtil.isNotBlank(name)) {
                    BaseActivity.showAlertDialog("请输入持卡人姓名");
                    return;
                }
                // SHANGHAI_ZSH also needs a name and a number starting with "31", the same rule
                // the card watcher used to pick this variant.
                if (!cardNo.startsWith("31") || cardNo.length() != 13) {
                    BaseActivity.showAlertDialog("您输入的卡号不正确");
                    return;
                }
                BaseActivity.showProgressDialog(false);
                mPresenter.oilCardCreateOrder(BaseActivity.code, "100011" + cardNo, mobile, price, name);
                break;
            case ZSY:
                MyProtocol.UMaccount("中石油充值次数");
                cardNo = card_ZSY_EditText.getText().toString();
                if (!StringUtil.isNotBlank(cardNo)) {
                    BaseActivity.showAlertDialog("请输入卡号");
                    return;
                }
                if (cardNo.length() != 15) {
                    BaseActivity.showAlertDialog("您输入的卡号不正确");
                    return;
                }
                BaseActivity.showProgressDialog(false);
                // The ZSY order sends no name, since that card type never asks for one.
                mPresenter.oilCardCreateOrder(BaseActivity.code, "9" + cardNo, mobile, price);
                break;
        }
    }

    /**
     * The retry view shows when an amount query comes back empty. This sends the query again for
     * whatever the card field holds, with the type's prefix, without checking its length.
     */
    private void retrySet(int mType) {
        String cardNo;
        switch (mType) {
            case 0:
                cardNo = card_ZSH_EditText.getText().toString();
                if (StringUtil.isNotBlank(cardNo)) {
                    getOilCardSet("100011" + cardNo);
                } else {
                    BaseActivity.showAlertDialog("请输入卡号");
                }
                break;
            case 1:
                cardNo = card_ZSY_EditText.getText().toString();
                if (StringUtil.isNotBlank(cardNo)) {
                    getOilCardSet("9" + cardNo);
                } else {
                    BaseActivity.showAlertDialog("请输入卡号");
                }
                break;


            default:
                break;
        }
    }

    @Override
    public void oilCardHistoryResult(ArrayList<OilCardHistoryPo> oilCardHistoryPoList) {
        BaseActivity.dismissDialog();
        cardList = oilCardHistoryPoList;
        // On the first result type 0, or a page already visible, fills the form here. Type 1 fills
        // in setUserVisibleHint when its page becomes visible.
        if (first) {
            if (mType == 0 || getUserVisibleHint()) {
                setData();
                first = false;
            }
        } else {
            // Once the first fill is done, the only requests come from record taps, and their
            // answers open the history screen.
            goIntent();
        }
    }

    @Override
    public void oilCardCreateOrderResult() {
    }

    /**
     * Passes the new order id to the hosting activity. The cast requires this fragment to sit
     * inside OilCardActivity.
     */
    @Override
    public void setOrderId(String orderID) {
        ((OilCardActivity) getActivity()).setOrderId(orderID);
    }

    /**
     * For type 1, the form fills from history only when the page is visible and the history has
     * arrived. Whichever of this method and oilCardHistoryResult runs last does the fill, and
     * first stops it from happening twice.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (first && isVisibleToUser && cardList != null) {
            switch (mType) {
                case 1:
                    setData();
                    first = false;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Refills the shared list in place, so the adapter keeps its reference. A null or empty answer
     * leaves the grid empty, hides the recharge button and shows retry. getOilCardSet has already
     * cleared the earlier selection.
     */
    @Override
    public void queryOilCardSet(ArrayList<OilCardSetPo> oilCardSetPoList) {
        this.oilCardSetPoList.clear();
        if (oilCardSetPoList != null && oilCardSetPoList.size() > 0) {
            this.oilCardSetPoList.addAll(oilCardSetPoList);
            refresh(oilCardSetPoList);
        } else {
            setRechargeBtn(View.GONE);//隐藏充值按钮
            setRetry(View.VISIBLE);//显示重试按钮
        }
        adapter.notifyDataSetChanged();
        setGridViewHeight();
    }

    @Override
    public void setPresenter(OilCardContract.Presenter presenter) {
        // Replaces the presenter that init created.
        mPresenter = presenter;
    }

    /**
     * 设置重试按钮是否可见
     *
     * @param isVisible GONE：不可见
     *                  VISIBLE：可见
     */
    private void setRetry(int isVisible) {
        set_retry_RL.setVisibility(isVisible);
        set_retry_RL.invalidate();
    }

    /**
     * 设置充值按钮是否可见
     *
     * @param isVisible GONE：不可见
     *                  VISIBLE：可见
     */
    private void setRechargeBtn(int isVisible) {
        card_recharge_LL.setVisibility(isVisible);
        card_recharge_LL.invalidate();
    }

    /**
     * @param zsh_isVisible 中石化gridview是否可见
     * @param zsy_isVisible 中石油gridview是否可见
     */
    private void setRechargeSet(int zsh_isVisible, int zsy_isVisible) {
        zsh_GridView.setVisibility(zsh_isVisible);
        zsy_GridView.setVisibility(zsy_isVisible);
        zsh_GridView.invalidate();
        zsy_GridView.invalidate();
    }

    /**
     * Removes the prefixes that queries add; the "9" test runs first. For example,
     * "9000000000000000" becomes "000000000000000", and "1000110000000000000" becomes
     * "0000000000000". A number with neither prefix gives an empty string, which the card watchers
     * treat as a cleared field. cardNo must not be null.
     */
    private String stripCardNoPrefix(String cardNo) {
        String stripped = "";
        if (cardNo.startsWith("9")) {
            stripped = cardNo.substring(1);
        } else if (cardNo.startsWith("100011")) {
            stripped = cardNo.substring(6);
        }
        return stripped;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A chosen card arrives under "card" and fills the form the same way setData does, along
        // with the list as the history screen left it.
        if (resultCode == OILCARD_HISTORY_RESULT_CODE && data != null) {
            OilCardHistoryPo oilCardHistoryPo = (OilCardHistoryPo) data.getSerializableExtra("card");
            switch (mType) {
                case 0:
                    card_ZSH_EditText.setText(stripCardNoPrefix(oilCardHistoryPo.getCardNo()));
                    card_ZSH_EditText.setSelection(card_ZSH_EditText.length());
                    if (StringUtil.isNotBlank(oilCardHistoryPo.getName())) {
                        name_EditText.setText(oilCardHistoryPo.getName());
                    } else {
                        name_EditText.setText("");
                    }

                    break;
                case 1:
                    card_ZSY_EditText.setText(stripCardNoPrefix(oilCardHistoryPo.getCardNo()));
                    card_ZSY_EditText.setSelection(card_ZSY_EditText.length());
                    break;

                default:
                    break;
            }
            mobile_EditText.setText(oilCardHistoryPo.getMobile());
            ArrayList list = data.getExtras().getParcelableArrayList("list");
            cardList = (ArrayList<OilCardHistoryPo>) list.get(0);
        }
        // After deletions only the updated list comes back, again as element 0 of "list". The form
        // is left as it is.
        if (resultCode == OILCARD_HISTORY_DELETE && data != null) {
            ArrayList list = data.getExtras().getParcelableArrayList("list");
            cardList = (ArrayList<OilCardHistoryPo>) list.get(0);
        }
    }

    @Override
    public void onStop() {
        // Stops the presenter each time the fragment stops. init does not run again, so no new
        // presenter is made when the fragment returns.
        if (null != mPresenter) {
            mPresenter.stop();
        }

        super.onStop();
    }

    /**
     * Highlights the tapped cell, then redraws and resizes the grid. It copies that amount's face
     * value into price and re-checks the button. position indexes oilCardSetPoList directly,
     * because the adapter's positions map one to one onto that list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setPos(position);
        adapter.notifyDataSetChanged();
        setGridViewHeight();
        setPrice(position);
        setBtnBackground(type);
    }

    private void setPrice(int position) {
        if (oilCardSetPoList != null && oilCardSetPoList.size() > 0) {
            OilCardSetPo oilCardSetPo = oilCardSetPoList.get(position);
            price = oilCardSetPo.getFace_value();
        }
    }

    /**
     * Works out whether the form is complete for the given variant and passes the result to
     * setButton. The checks are card length, an 11-character mobile, a chosen price, and for
     * SHANGHAI_ZSH a name that is not empty. NONE, or any other value, matches no case and changes
     * nothing.
     */
    private void setBtnBackground(int type){
       boolean enabled = false;
        switch (type) {
            case ZSY:
                if (card_ZSY_EditText.length() == 15
                        && mobile_EditText.length() == 11
                        && StringUtil.isNotBlank(price)) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                setButton(enabled);
                break;
            case OTHER_ZSH:
                if (card_ZSH_EditText.length() == 15
                        && mobile_EditText.length() == 11
                        && StringUtil.isNotBlank(price)) {
                    enabled = true;
                } else {
                    enabled = false;
                }
                setButton(enabled);
                break;
            case SHANGHAI_ZSH:
                if (card_ZSH_EditText.length() == 15 && mobile_EditText.length() == 11 && name_EditText.length() > 0
                        && StringUtil.isNotBlank(price)) {
                    enabled = true;
                } else {
                    enabled = false;
                }

                setButton(enabled);
                break;
        }
    }

    /**
     * Resizes only the grid for mType through Util.setGridViewHeightBasedOnChildren. Every change
     * to the list or the selection is followed by this call.
     */
    private void setGridViewHeight() {
        switch (mType) {
            case 1:
                Util.setGridViewHeightBasedOnChildren(zsy_GridView, 26);
                break;
            case 0:
                Util.setGridViewHeightBasedOnChildren(zsh_GridView, 26);
                break;
        }
    }


    /**
     * Draws oilCardSetPoList as amount cells and highlights the cell at pos. There is only one
     * instance, shared by whichever grid mType picked.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * -1 means no cell is selected, since no position equals it.
         */
        private int pos = -1;

        public int getPos() {
            return pos;
        }

        public void setPos(int pos) {
            this.pos = pos;
        }

        public int getCount() {
            // A null list counts as zero cells.
            return oilCardSetPoList == null ? 0 : oilCardSetPoList.size();
        }

        public Object getItem(int position) {
            return oilCardSetPoList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Each cell is inflated once and reused through the Holder kept in its tag. Every call
            // sets both text colours and the background again, so a reused cell never keeps an old
            // highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_oil_card_set, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            OilCardSetPo oilCardSetPo = oilCardSetPoList.get(position);

            // Shows the face value, which becomes price when tapped, above the sale value.
            holder.tv_num.setText("¥" + oilCardSetPo.getFace_value());
            holder.tv_price.setText("售价:¥" + oilCardSetPo.getSale_value());
            if (pos == position) {
                holder.tv_num.setTextColor(Color.WHITE);
                holder.tv_price.setTextColor(Color.WHITE);
                holder.ll_bg.setBackgroundResource(R.drawable.phone_btn_click_bg);
            } else {
                holder.tv_num.setTextColor(getResources().getColor(R.color.bg_FF4400));
                holder.tv_price.setTextColor(getResources().getColor(R.color.bg_FF4400));
                holder.ll_bg.setBackgroundResource(R.drawable.btn_send_verification_code);
            }
            return convertView;
        }

        /**
         * Its three views are filled by ButterKnife.bind, which uses the generated Holder binding.
         */
        class Holder {
            @BindView(R.id.item_oil_card_set_num)
            TextView tv_num;
            @BindView(R.id.item_oil_card_set_price)
            TextView tv_price;
            @BindView(R.id.item_oil_card_set_bg)
            LinearLayout ll_bg;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * 初始化常见问题
     */
    private void initQA() {
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, OilCardActivity.class);
                intent.putExtra("qa", true);
                intent.putExtra("from", "oil");
                startActivity(intent);
            }
        });
    }

    public void setQA(String htmlQA) {
        // Blank text is ignored, so an empty answer never wipes text that is already stored or
        // shown.
        if (StringUtil.isNotBlank(htmlQA)) {
            this.htmlQA = htmlQA;
            // The answer can come before the pager has built this page and bound tv.
            if (tv != null) {
                tv.setText(Html.fromHtml(htmlQA));
            }
        }
    }
}
