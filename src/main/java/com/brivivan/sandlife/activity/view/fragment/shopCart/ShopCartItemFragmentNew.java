/*
 * Shows one merchant's section of the shopping cart: its checkbox, name, icon, a RecyclerView of
 * its goods, the checked total and a checkout button. The merchant model arrives as a Parcelable
 * argument. Every checkbox state is mirrored in the shared map MyProtocol.DATA_CARTS, keyed by
 * merchant ident plus goods id for goods and by merchant id for the merchant, so changeData can
 * restore selections after the model is replaced. Adapter callbacks for quantity, delete and
 * collect either call the presenter, whose result callbacks then edit the local model, or, for a
 * user who is not logged in, edit OfflineCartUtil and the model at once. Each successful edit
 * redraws the section and posts a CartMessageEvent on the default EventBus.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.contract.ShopCartContract;
import com.brivivan.sandlife.activity.model.event.CartMessageEvent;
import com.brivivan.sandlife.activity.model.po.GoodsShopCartPo;
import com.brivivan.sandlife.activity.model.po.HandleCollectPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.CollectToastUtil;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.OfflineCartUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.ToastUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.FailActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.adapter.ShopCartAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.common.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.common.JdBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.SnBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.common.ZyBalanceFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;
import com.brivivan.sandlife.activity.view.widget.MyButton;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 购物车界面，每家商家的布局
 */
public class ShopCartItemFragmentNew extends Fragment implements ShopCartContract.ShopCartItemView {
    /**
     * Bundle key under which newInstance stores the merchant model and onCreate reads it back.
     */
    private static final String ARG_MER_CART_PO = "mer_cart_po";

    @BindView(R.id.iv_mer_check)
    ImageView mMerCheckIv;
    @BindView(R.id.tv_mer_name)
    MyTextView mMerNameTv;
    @BindView(R.id.iv_mer_pic)
    ImageView mMerPicIv;
    @BindView(R.id.rv_goods)
    RecyclerView mGoodsRv;
    @BindView(R.id.tv_sum)
    TextView mSumTv;
    @BindView(R.id.btn_submit)
    MyButton mSubmitBtn;

    private Activity mAct;
    private View mView;
    /**
     * Set from getMerIdent in initData; the values "jdmall", "snmall" and "self" choose the branch
     * in every switch below, and any other value falls through to no action.
     */
    private String mType;//当前商家类型
    private ShopCartContract.Presenter mShopCartPresenter;
    private ShopCartAdapter mAdapter;
    private MerShopCartPo mMerShopCartPo;
    /**
     * Pending quantity update, written just before the presenter call so that snUpDateResult and
     * sdUpDateResult can apply the same change to the local model; a second change sent before the
     * first result arrives overwrites these fields.
     */
    private int mGoodNum;
    private String mUpdateGoodId;
    private String mUpdateGoodBn;
    /**
     * Pending delete target, read back by snDeleteResult and sdDeleteResult.
     */
    private String mDeleteGoodId;
    private String mDeleteGoodBn;
    /**
     * Goods being collected, kept so collectResult can remove that goods from the cart once
     * collecting succeeds.
     */
    private String mCollectGoodId;
    private String mCollectGoodBn;
    private String mCollectGoodIdent;
    private ShopCartItemCallBack mShopCartItemCallBack;
    /**
     * Rebuilt by every getSum call as the sum of quantities of checked lines, not the number of
     * lines; two checked lines with quantities 2 and 1 give 3.
     */
    private int mCheckCount = 0;//选中商品的总件数，0为全不选

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mMerShopCartPo stays null and initData leaves the views empty.
        if (getArguments() != null) {
            mMerShopCartPo = getArguments().getParcelable(ARG_MER_CART_PO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and returned again on later calls, so binding and init run
        // only once per fragment instance even when its view is requested again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_shopcart_item_new, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    private void init() {
        // Order matters: initParam creates the adapter that initAction attaches callbacks to and
        // that initData fills.
        initParam();
        initAction();
        initData();
    }

    /**
     * 初始化参数
     */
    private void initParam() {
        mAct = getActivity();
        // The presenter is built with this fragment as its view, so results come back through the
        // ShopCartItemView methods below; setPresenter can replace it.
        mShopCartPresenter = new ShopCartPresenter(this, (FragmentActivity) mAct);
        mAdapter = new ShopCartAdapter();
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mAct));
        mGoodsRv.setAdapter(mAdapter);
    }

    private void initData() {
        if (mMerShopCartPo != null) {
            mType = mMerShopCartPo.getMerIdent();
            mMerNameTv.setText(mMerShopCartPo.getMerName());
            GlideUtil.loadImage(mMerPicIv, mMerShopCartPo.getMerIcon(), R.mipmap.icon_shop);
            // changeData must run before setViewByData, because the redraw reads the checked
            // flags, the sum and mCheckCount that changeData leaves behind.
            changeData(mMerShopCartPo);
            setViewByData();
        }
    }

    /**
     * Redraws the section from mMerShopCartPo; it must run after changeData or getSum, since the
     * sum text and the button count read values those leave in the model and in mCheckCount.
     */
    private void setViewByData() {
        //设置checkbox选中
        mMerCheckIv.setImageResource(mMerShopCartPo.isChecked() ? R.mipmap.checkbox_pre : R.mipmap.checkbox);
        String merId = mMerShopCartPo.getMerId();
        List<GoodsShopCartPo> goodsList = mMerShopCartPo.getGoodsList();
        // An empty goods list asks the owner through hideCallBack to hide this merchant, which
        // needs setShopCartItemCallBack to have been called first.
        if (goodsList.size() > 0) {
            mAdapter.setData(goodsList);
        } else {
            mShopCartItemCallBack.hideCallBack(merId);
        }
        //设置合计金额
        mSumTv.setText(MoneyUtil.getCurrency(mMerShopCartPo.getSum()));
        // With mCheckCount 0 the label is 结算; with 3 it becomes 结算(3).
        String buttonText = "结算" + ((mCheckCount == 0) ? "" : ("(" + mCheckCount + ")"));
        mSubmitBtn.setText(buttonText);
    }

    /**
     * 初始化交互的操作回调
     */
    private void initAction() {
        // Adapter events are routed to the handlers below; delete passes only the three
        // identifiers because the same handler is reused by collectResult.
        mAdapter.setCallback(new ShopCartAdapter.AdapterCallback() {
            @Override
            public void goodsDetailCallback(GoodsShopCartPo po) {
                onDetailClick(po);
            }

            @Override
            public void updateNumCallback(GoodsShopCartPo po, int goodNum) {
                onUpdateCallback(po, goodNum);
            }

            @Override
            public void deleteCallback(GoodsShopCartPo po) {
                String goodsId = po.getGoodsId();
                String goodsBn = po.getGoodsBn();
                String goodsIdent = po.getGoodsIdent();
                onDeleteCallback(goodsId, goodsBn, goodsIdent);
            }

            @Override
            public void collectCallback(GoodsShopCartPo po) {
                onCollectCallback(po);
            }

            @Override
            public void checkCallback(GoodsShopCartPo po) {
                onCheckCallback(po);
            }

        });
    }


    /**
     * 点击商品详情
     */
    private void onDetailClick(GoodsShopCartPo po) {
        if (po == null) {
            return;
        }
        // The detail key is a one-letter prefix plus the goods bn for "jdmall" ("j:") and "snmall"
        // ("s:"), or plus the goods id for "self" ("z:"); a blank identifier opens nothing.
        switch (mType) {
            case "jdmall":
                //友盟统计
                MyProtocol.UMaccount("京东商品详情区域点击次数");
                if (StringUtil.isNotBlank(po.getGoodsBn())) {
                    GoodDetailFragment.actionStart("j:" + po.getGoodsBn());
                }
                break;
            case "snmall":
                if (StringUtil.isNotBlank(po.getGoodsBn())) {
                    GoodDetailFragment.actionStart("s:" + po.getGoodsBn());
                }
                break;
            case "self":
                if (StringUtil.isNotBlank(po.getGoodsId())) {
                    GoodDetailFragment.actionStart("z:" + po.getGoodsId());
                }
                break;
            default:
        }
        // Runs for every type, after any detail page was started.
        if (BaseActivity.myActivity instanceof SlidingActivity) {
            MyProtocol.businessStore = null;
        }
    }

    /**
     * 点击修改当前商品数量
     */
    private void onUpdateCallback(GoodsShopCartPo po, int goodNum) {
        //是否联网
        if (Util.isConnectInternet(mAct)) {
            //是否登录
            if (BaseActivity.getCurrentUser() != null) {
                // Logged in: the request is remembered, then the type's endpoint is called; the
                // result arrives in jdUpDateResult, snUpDateResult or sdUpDateResult.
                String code = BaseActivity.getCurrentUser().getCode();
                BaseActivity.showProgressDialog();
                mGoodNum = goodNum;
                mUpdateGoodId = po.getGoodsId();
                mUpdateGoodBn = po.getGoodsBn();
                //调接口
                switch (mType) {
                    case "jdmall":
                        // jdUpDateResult receives a whole refreshed merchant list instead of
                        // reusing the pending fields.
                        mShopCartPresenter.upDateShopCart(mMerShopCartPo.getMerIdent(), po.getGoodsIdent(), mGoodNum + "", code);
                        break;
                    case "snmall":
                        mShopCartPresenter.snCartUpdate(po.getGoodsIdent(), mGoodNum + "", mMerShopCartPo.getMerIdent(), code);
                        break;
                    case "self":
                        mShopCartPresenter.sdcartUpdate(code, po.getGoodsIdent(), mGoodNum + "");
                        break;
                    default:
                        break;
                }
            } else {
                //离线--修改缓存
                String mUpdateGoodId = po.getGoodsId();
                String mUpdateGoodBn = po.getGoodsBn();
                // Not logged in: the cart lives in OfflineCartUtil, so the change is written there
                // and applied to the model at once, without a progress dialog.
                OfflineCartUtil.updateGoodNum(mMerShopCartPo.getMerIdent(), mUpdateGoodId, mUpdateGoodBn, goodNum);
                dealUpdateResult(mUpdateGoodId, mUpdateGoodBn, goodNum);
            }
        } else {
            // No network: each action handler opens FailActivity with the boolean extra "shopCart"
            // set to true instead of acting.
            Intent intent = new Intent(mAct, FailActivity.class);
            intent.putExtra("shopCart", true);
            startActivity(intent);
        }
    }

    /**
     * 点击删除对应商品
     */
    private void onDeleteCallback(String goodId, String goodBn, String goodsIdent) {
        if (Util.isConnectInternet(mAct)) {
            // The goods' selection entry is dropped from DATA_CARTS before either branch runs, so
            // if that goods appears again changeData treats it as unchecked.
            MyProtocol.DATA_CARTS.remove((mMerShopCartPo.getMerIdent() + goodId));
            if (BaseActivity.getCurrentUser() != null) {
                String code = BaseActivity.getCurrentUser().getCode();
                //展示dialog
                BaseActivity.showProgressDialog();
                // Kept for snDeleteResult and sdDeleteResult, which apply the removal to the local
                // model.
                mDeleteGoodId = goodId;
                mDeleteGoodBn = goodBn;
                switch (mType) {
                    //京东
                    case "jdmall":
                        //友盟统计
                        MyProtocol.UMaccount("京东删除点击次数");
                        mShopCartPresenter.deleteShopCart(mMerShopCartPo.getMerIdent(), goodsIdent, code);
                        break;
                    //苏宁
                    case "snmall":
                        mShopCartPresenter.snCartDelete(goodsIdent, mMerShopCartPo.getMerIdent(), code);
                        break;
                    //自营
                    case "self":
                        mShopCartPresenter.sdcartDelete(code, goodsIdent);
                        break;
                    default:
                        break;
                }
            } else {
                // Guest cart: the goods is removed from OfflineCartUtil and from the model at
                // once.
                OfflineCartUtil.delete(mMerShopCartPo.getMerIdent(), goodId, goodBn);
                dealDeleteResult(goodId, goodBn);
            }
        } else {
            Intent intent = new Intent(mAct, FailActivity.class);
            intent.putExtra("shopCart", true);
            startActivity(intent);
        }
    }

    /**
     * 点击收藏对应商品
     */
    private void onCollectCallback(GoodsShopCartPo po) {
        if (Util.isConnectInternet(mAct)) {
            //检查登录状态
            if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                mCollectGoodId = po.getGoodsId();
                mCollectGoodBn = po.getGoodsBn();
                mCollectGoodIdent = po.getGoodsIdent();
                List<HandleCollectPo> handleCollectPoList = new ArrayList<>();
                // The request needs both the merchant type and the goods bn; if either is blank
                // the tap does nothing. The payload is a JSON array holding one HandleCollectPo.
                if (StringUtil.isNotBlank(mCollectGoodBn) && StringUtil.isNotBlank(mType)) {
                    handleCollectPoList.add(new HandleCollectPo(mType, mCollectGoodBn));
                    String json = GsonUtil.create().toJson(handleCollectPoList);
                    //进行收藏
                    if (StringUtil.isNotBlank(json)) {
                        mShopCartPresenter.collect(json);
                    }
                }
            }
        } else {
            Intent intent = new Intent(mAct, FailActivity.class);
            intent.putExtra("shopCart", true);
            startActivity(intent);
        }
    }

    /**
     * 当前单个商品选择状况改变,影响商家选择状况
     */
    private void onCheckCallback(GoodsShopCartPo po) {
        // The new state is the inverse of the tapped goods' current flag; it is written to
        // DATA_CARTS first because changeData below reloads flags from that map.
        boolean checkChange = !po.isChecked();
        //商品checkbox选中与否
        MyProtocol.DATA_CARTS.put((mMerShopCartPo.getMerIdent() + po.getGoodsId()), checkChange);
        List<GoodsShopCartPo> goodsList = mMerShopCartPo.getGoodsList();
        for (GoodsShopCartPo po2 : goodsList) {
            // Goods ids are compared ignoring case, and only the first match is changed.
            if (po.getGoodsId().equalsIgnoreCase(po2.getGoodsId())) {
                po2.setChecked(checkChange);
                break;
            }
        }
        //商品数量与当前选中商品数量相等,设置商家选中状态
        if (goodsList.size() == getCheckCount(mMerShopCartPo)) {
            mMerShopCartPo.setChecked(true);
            MyProtocol.DATA_CARTS.put(mMerShopCartPo.getMerId(), true);
        } else {
            mMerShopCartPo.setChecked(false);
            MyProtocol.DATA_CARTS.put(mMerShopCartPo.getMerId(), false);
        }
        // changeData rereads the map and recomputes the sum and mCheckCount before the redraw.
        changeData(mMerShopCartPo);
        setViewByData();
    }

    /**
     * Counts checked lines, not quantities, unlike mCheckCount.
     */
    int getCheckCount(MerShopCartPo po) {
        int count = 0;
        List<GoodsShopCartPo> goodsList = po.getGoodsList();
        for (GoodsShopCartPo po2 : goodsList) {
            if (po2.isChecked())
                count++;
        }
        return count;
    }

    @OnClick({
            R.id.btn_submit//结算
            , R.id.iv_mer_check//购物车界面勾选的按钮
            , R.id.tv_mer_name//商家
            , R.id.iv_mer_jump//商家跳转商品列表页
    })
    public void onClick(View v) {
        // Both the merchant name and the jump icon open the merchant's goods list.
        switch (v.getId()) {
            case R.id.iv_mer_check:
                onMerCheckChange();
                break;
            case R.id.iv_mer_jump:
            case R.id.tv_mer_name:
                onMerClick();
                break;
            case R.id.btn_submit:
                onPayClick();
                break;
        }
    }

    /**
     * 商家选中状态改变
     */
    private void onMerCheckChange() {
        // Toggling the merchant overrides every goods line with the same state, in the model and
        // in DATA_CARTS, then recomputes the sum directly instead of going through changeData.
        mMerShopCartPo.setChecked(!mMerShopCartPo.isChecked());
        boolean checked = mMerShopCartPo.isChecked();
        MyProtocol.DATA_CARTS.put(mMerShopCartPo.getMerId(), checked);
        List<GoodsShopCartPo> goodsList = mMerShopCartPo.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            GoodsShopCartPo po = goodsList.get(i);
            po.setChecked(checked);
            MyProtocol.DATA_CARTS.put((mMerShopCartPo.getMerIdent() + po.getGoodsId()), checked);
        }
        String sum = getSum(mMerShopCartPo);
        mMerShopCartPo.setSum(sum);
        setViewByData();
    }

    /**
     * 点击商家名字（图标），跳转到该商家的商品列表页面
     */
    private void onMerClick() {
        // getSeller_id, not getMerId or getMerIdent, identifies the merchant for the goods list.
        GoodListFragment.actionStart(mMerShopCartPo.getSeller_id(), mMerShopCartPo.getMerName());
    }

    /**
     * 点击结算按钮
     */
    private void onPayClick() {
        //检查登录状态
        if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
            // Not logged in: checkUser returns false and checkout stops.
            return;
        }
        String goodIds = getGoodIds(mMerShopCartPo);
        String merName = mMerShopCartPo.getMerName();
        // With nothing checked a toast asks the user to select goods; an mType outside the three
        // cases does nothing.
        if (StringUtil.isNotBlank(goodIds)) {
            switch (mType) {
                case "jdmall":
                    //友盟统计
                    MyProtocol.UMaccount("京东购物车去支付点击次数");
                    JdBalanceFragment.actionStartFromCart(goodIds, merName);
                    break;
                case "snmall":
                    SnBalanceFragment.actionStartFromCart(goodIds, merName);
                    break;
                case "self":
                    ZyBalanceFragment.actionStartFromCart(goodIds, merName);
                    break;
            }
        } else {
            ToastUtil.showToast(BaseActivity.myActivity, "请先选中需要结算的商品");
        }
    }

    /**
     * 将当前商家选中商品的id拼接成字符串
     */
    private String getGoodIds(MerShopCartPo po) {
        // Joins ids of checked lines with commas and trims the trailing one: checked ids a and c
        // give "a,c," then "a,c"; no checked lines give the empty string.
        List<GoodsShopCartPo> goodsList = po.getGoodsList();
        String goodIds = "";
        if (goodsList != null && goodsList.size() > 0) {
            for (GoodsShopCartPo po2 : goodsList) {
                if (po2.isChecked())
                    goodIds += (po2.getGoodsId() + ",");
            }
        }
        //去除最后一个逗号
        return StringUtil.isNotBlank(goodIds) ? goodIds.substring(0, goodIds.length() - 1) : goodIds;
    }

    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        mShopCartPresenter = presenter;
    }

    /**
     * 京东修改数量成功回调
     */
    @Override
    public void jdUpDateResult(List<MerShopCartPo> merShopCartPoList) {
        if (merShopCartPoList != null && merShopCartPoList.size() > 0) {
            // The first merchant of the returned list replaces the whole model; changeData then
            // reapplies the selections stored in DATA_CARTS, which the new objects do not carry. A
            // null or empty list leaves everything unchanged.
            mMerShopCartPo = merShopCartPoList.get(0);
            changeData(mMerShopCartPo);
            setViewByData();
            //发送购物车变化事件
            CartMessageEvent cartMessageEvent = new CartMessageEvent();
            EventBus.getDefault().post(cartMessageEvent);
        }
    }

    /**
     * 苏宁修改数量成功回调
     */
    @Override
    public void snUpDateResult(String sn) {
        // Applies the pending update fields whatever the result string holds.
        dealUpdateResult(mUpdateGoodId, mUpdateGoodBn, mGoodNum);
    }

    /**
     * 依据改变后的数量修改本地模型
     */
    private void dealUpdateResult(String goodId, String goodBn, int goodNum) {
        // Matching is by goods id and bn when both are non-blank, else by id alone, else by bn
        // alone; only the first matching line changes, and with both blank nothing changes but the
        // section is still redrawn and the event posted.
        List<GoodsShopCartPo> goodsList = mMerShopCartPo.getGoodsList();
        if (StringUtil.isNotBlank(goodId) && StringUtil.isNotBlank(goodBn)) {
            for (GoodsShopCartPo po : goodsList) {
                if (goodId.equals(po.getGoodsId()) && goodBn.equals(po.getGoodsBn())) {
                    po.setGoodsNum(goodNum);
                    break;
                }
            }
        } else if (StringUtil.isNotBlank(goodId)) {
            for (GoodsShopCartPo po : goodsList) {
                if (goodId.equals(po.getGoodsId())) {
                    po.setGoodsNum(goodNum);
                    break;
                }
            }
        } else if (StringUtil.isNotBlank(goodBn)) {
            for (GoodsShopCartPo po : goodsList) {
                if (goodBn.equals(po.getGoodsBn())) {
                    po.setGoodsNum(goodNum);
                    break;
                }
            }
        }
        changeData(mMerShopCartPo);
        setViewByData();
        //发送购物车变化事件
        CartMessageEvent cartMessageEvent = new CartMessageEvent();
        EventBus.getDefault().post(cartMessageEvent);
    }

    /**
     * 自营修改数量成功回调
     */
    @Override
    public void sdUpDateResult(String sd) {
        // Only a non-blank result string applies the pending update.
        if (StringUtil.isNotBlank(sd))
            dealUpdateResult(mUpdateGoodId, mUpdateGoodBn, mGoodNum);
    }

    /**
     * 苏宁删除购物车成功回调
     */
    @Override
    public void snDeleteResult(String sn) {
        dealDeleteResult(mDeleteGoodId, mDeleteGoodBn);
    }


    /**
     * 自营删除购物车成功回调
     */
    @Override
    public void sdDeleteResult() {
        dealDeleteResult(mDeleteGoodId, mDeleteGoodBn);
    }

    /**
     * Same matching rules as dealUpdateResult. Removing by index and then breaking keeps the loop
     * valid after the list shrinks. If the last line goes, setViewByData calls hideCallBack for
     * this merchant.
     */
    private void dealDeleteResult(String goodId, String goodBn) {
        List<GoodsShopCartPo> goodsList = mMerShopCartPo.getGoodsList();
        if (StringUtil.isNotBlank(goodId) && StringUtil.isNotBlank(goodBn)) {
            for (int i = 0; i < goodsList.size(); i++) {
                GoodsShopCartPo po = goodsList.get(i);
                if (goodId.equals(po.getGoodsId()) && goodBn.equals(po.getGoodsBn())) {
                    goodsList.remove(i);
                    break;
                }
            }
        } else if (StringUtil.isNotBlank(goodId)) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodId.equals(goodsList.get(i).getGoodsId())) {
                    goodsList.remove(i);
                    break;
                }
            }
        } else if (StringUtil.isNotBlank(goodBn)) {
            for (int i = 0; i < goodsList.size(); i++) {
                if (goodBn.equals(goodsList.get(i).getGoodsBn())) {
                    goodsList.remove(i);
                    break;
                }
            }
        }
        changeData(mMerShopCartPo);
        setViewByData();
        //发送购物车变化事件
        CartMessageEvent cartMessageEvent = new CartMessageEvent();
        EventBus.getDefault().post(cartMessageEvent);
    }


    @Override
    public void collectResult(boolean isSuccess) {
        // On success the collected goods is deleted through the normal delete path, so that delete
        // again needs a network connection and takes the logged-in or guest branch; a failed
        // collect does nothing.
        if (isSuccess) {
            CollectToastUtil.showToast(BaseActivity.myActivity, "成功移入收藏夹，您可以在我的收藏中查看到");
            //已经收藏的商品从购物车删除
            onDeleteCallback(mCollectGoodId,mCollectGoodBn,mCollectGoodIdent);
        }
    }

    /**
     * Lets the owner hide this merchant's section; setViewByData calls hideCallBack with the
     * merchant id when the goods list is empty.
     */
    public interface ShopCartItemCallBack {
        void hideCallBack(String merId);
    }

    public void setShopCartItemCallBack(ShopCartItemCallBack shopCartItemCallBack) {
        mShopCartItemCallBack = shopCartItemCallBack;
    }


    /**
     * The model goes into the arguments bundle so onCreate can read it back.
     */
    public static ShopCartItemFragmentNew newInstance(MerShopCartPo po) {
        ShopCartItemFragmentNew fragment = new ShopCartItemFragmentNew();
        Bundle args = new Bundle();
        args.putParcelable(ARG_MER_CART_PO, po);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 根据缓存的选中状态更新商品和商家的选中状态及合计金额
     */
    private MerShopCartPo changeData(MerShopCartPo merShopCartPo) {
        // First pass: each goods line takes its flag from DATA_CARTS under merchant ident plus
        // goods id, and lines with no entry are set unchecked and recorded as false.
        List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
        for (GoodsShopCartPo po : goodsList) {
            String goodId = po.getGoodsId();
            String merId = merShopCartPo.getMerIdent();
            if (MyProtocol.DATA_CARTS.containsKey(merId + goodId)) {
                boolean checked = MyProtocol.DATA_CARTS.get(merId + goodId);
                po.setChecked(checked);
            } else {
                po.setChecked(false);
                MyProtocol.DATA_CARTS.put((merId + goodId), false);
            }
        }
        // The merchant flag is keyed by getMerId, while goods keys use getMerIdent.
        String orderId = merShopCartPo.getMerId();
        if (MyProtocol.DATA_CARTS.containsKey(orderId)) {
            boolean orderChecked = MyProtocol.DATA_CARTS.get(orderId);
            merShopCartPo.setChecked(orderChecked);
            int checkedCount = 0;
            List<GoodsShopCartPo> goodList2 = merShopCartPo.getGoodsList();
            if (goodList2 != null && goodList2.size() > 0) {
                // A stored true merchant flag forces every line checked. A stored false flag is
                // raised to true when every line is checked in the map, for example 2 lines both
                // stored true; it is never lowered here.
                if (orderChecked) {
                    for (GoodsShopCartPo po2 : goodList2) {
                        String goodId = po2.getGoodsId();
                        String merId = merShopCartPo.getMerIdent();
                        po2.setChecked(true);
                        MyProtocol.DATA_CARTS.put((merId + goodId), true);
                    }
                } else {
                    for (GoodsShopCartPo po2 : goodList2) {
                        String goodId = po2.getGoodsId();
                        String merId = merShopCartPo.getMerIdent();
                        if (MyProtocol.DATA_CARTS.containsKey(merId + goodId)) {
                            if (MyProtocol.DATA_CARTS.get(merId + goodId)) {
                                checkedCount++;
                            }
                        }
                    }
                    if (checkedCount == goodList2.size()) {
                        MyProtocol.DATA_CARTS.put(orderId, true);
                        merShopCartPo.setChecked(true);
                    }
                }
            } else {
                // A merchant with no goods loses its map entry but keeps the flag it took just
                // above.
                MyProtocol.DATA_CARTS.remove(orderId);
            }
        } else {
            // A merchant with no entry starts unchecked and is recorded as false.
            merShopCartPo.setChecked(false);
            MyProtocol.DATA_CARTS.put(orderId, false);
        }
        // The sum is computed last so it reflects the final flags.
        merShopCartPo.setSum(getSum(merShopCartPo));
        return merShopCartPo;
    }

    /**
     * 计算当前商家选中商品的合计金额，并更新选中商品的件数
     */
    private String getSum(MerShopCartPo merShopCartPo) {
        double sum = 0.0;
        // Resets and then refills mCheckCount as a side effect, which setViewByData reads.
        this.mCheckCount = 0;
        List<GoodsShopCartPo> goodsList = merShopCartPo.getGoodsList();
        for (GoodsShopCartPo po : goodsList) {
            if (po != null && po.isChecked()) {
                if (StringUtil.isNum(po.getGoodsPrice())) {
                    sum += (po.getGoodsNum() * Double.parseDouble(po.getGoodsPrice()));
                }
                mCheckCount += po.getGoodsNum();
            }
        }
        // Returned as String.valueOf of the double, such as "7.0", and formatted for display by
        // MoneyUtil.getCurrency in setViewByData.
        return String.valueOf(sum);
    }
}
