/*
 * Shows the cart's invalid goods in a list, with per-item detail, delete, collect and
 * similar-goods actions, plus batch collect and batch delete buttons. The list arrives through the
 * newInstance arguments, is read in onCreate and is shown by a view that is inflated once and
 * reused. For a single-item action, the goods id and merchant ident are stored in fields before
 * the presenter is called, and the presenter's result callbacks read them back to remove that row,
 * refresh the header and post a CartMessageEvent. A successful batch collect chains into a batch
 * delete, and a successful batch delete clears the whole list. The shared MyProtocol.DATA_CARTS
 * map, keyed by merchant ident plus goods id, is also pruned, and the host is told through
 * InvalidGoodCallback to hide the fragment when the list is empty.
 */
package com.brivivan.sandlife.activity.view.fragment.shopCart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.brivivan.sandlife.activity.model.po.HandleCollectPo;
import com.brivivan.sandlife.activity.model.po.MerShopCartPo;
import com.brivivan.sandlife.activity.model.po.shopcart.InvalidGoodPo;
import com.brivivan.sandlife.activity.presenter.ShopCartPresenter;
import com.brivivan.sandlife.activity.util.CollectToastUtil;
import com.brivivan.sandlife.activity.util.GsonUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.FailActivity;
import com.brivivan.sandlife.activity.view.activity.SlidingActivity;
import com.brivivan.sandlife.activity.view.adapter.InvalidGoodAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.fragment.common.GoodListFragment;
import com.brivivan.sandlife.activity.view.fragment.sandmall.GoodDetailFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class InvalidCartFragment extends BaseFragment implements ShopCartContract.ShopCartItemView,
        ShopCartContract.InvalidGoodView {

    private Activity mAct;

    /**
     * Bundle key shared by newInstance and onCreate.
     */
    private static final String ARG_INVALID_GOOD_PO = "invalid_good_po";

    /**
     * Backing list for the adapter, mutated in place by the delete callbacks; it stays null if the
     * fragment was created without arguments.
     */
    private ArrayList<InvalidGoodPo> mInvalidGoodPoList;

    /**
     * Cached root view; inflation, binding and init run only while it is null, so a repeated
     * onCreateView returns the same view.
     */
    private View mView;

    @BindView(R.id.tv_good_count)
    TextView mGoodCountTv;
    @BindView(R.id.rv_invalid_good)
    RecyclerView mGoodsRv;

    private InvalidGoodAdapter mAdapter;

    private ShopCartContract.Presenter mShopCartPresenter;

    /**
     * The single delete in flight; the delete result callbacks read these because their parameters
     * carry no goods id, so a second delete started before the first returns overwrites them.
     */
    private String mDeleteGoodId;
    private String mDeleteMerIdent;

    /**
     * The item picked for a single collect; collectResult hands these to onDeleteCallback so that
     * a collected item is then removed from the cart.
     */
    private String mCollectGoodId;
    private String mCollectGoodIdent;
    private String mCollectMerType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mInvalidGoodPoList = getArguments().getParcelableArrayList(ARG_INVALID_GOOD_PO);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mView) {
            mView = inflater.inflate(R.layout.fragment_invalid_good, container, false);
            ButterKnife.bind(this, mView);
            init();
        }
        return mView;
    }

    /**
     * Order matters: initParam creates the adapter, initAction attaches its callback, and
     * setViewByData fills it.
     */
    private void init() {
        initParam();
        initAction();
        setViewByData();
    }

    private void initParam() {
        mAct = getActivity();
        // The fragment is passed twice, once for each view interface the presenter reports to.
        mShopCartPresenter = new ShopCartPresenter(this, this, (FragmentActivity) mAct);

        mAdapter = new InvalidGoodAdapter();
        mGoodsRv.setLayoutManager(new LinearLayoutManager(mAct));
        mGoodsRv.setAdapter(mAdapter);
    }

    private void setViewByData() {
        // A missing or empty list calls the host's hide callback, so setInvalidGoodCallback must
        // have been called before this runs.
        if (mInvalidGoodPoList == null || mInvalidGoodPoList.size() <= 0) {
            mInvalidGoodCallback.hideCallBack();
            return;
        }

        mAdapter.setData(mInvalidGoodPoList);

        // Header count, e.g. a list of 3 items gives "失效宝贝3件".
        mGoodCountTv.setText("失效宝贝" + mInvalidGoodPoList.size() + "件");
    }

    private void initAction() {
        mAdapter.setCallback(new InvalidGoodAdapter.AdapterCallback() {
            @Override
            public void goodsDetailCallback(InvalidGoodPo po) {
                onDetailClick(po);
            }

            @Override
            public void deleteCallback(InvalidGoodPo po) {
                // goodsIdent is sent to the server, while goodsId and merIdent identify the local
                // cart entry and the row to remove.
                String goodsId = po.getGoodsId();
                String goodsIdent = po.getGoodsIdent();
                String merIdent = po.getMerIdent();
                onDeleteCallback(goodsId, goodsIdent, merIdent);
            }

            @Override
            public void collectCallback(InvalidGoodPo po) {
                onCollectCallback(po);
            }

            @Override
            public void similarCallback(InvalidGoodPo po) {
                if (null != po) {
                    String classOne = po.getBackOneId();
                    String classTwo = po.getBackTwoId();
                    String classThree = po.getBackThreeId();

                    // The similar-goods list opens only when all three category ids are present;
                    // otherwise the tap does nothing.
                    if (StringUtil.isNotBlank(classOne)
                            && StringUtil.isNotBlank(classTwo)
                            && StringUtil.isNotBlank(classThree)) {

                        GoodListFragment.actionStart(classOne, classTwo, classThree, "相似商品");
                    }
                }
            }
        });
    }

    private void onDetailClick(InvalidGoodPo po) {
        if (po == null) {
            return;
        }
        String merIdent = po.getMerIdent();
        // The merchant ident picks the detail key: jdmall gives "j:" plus goodsBn, snmall gives
        // "s:" plus goodsBn, and self gives "z:" plus goodsId, so a jdmall item with goodsBn "100"
        // opens "j:100"; other idents open nothing.
        switch (merIdent) {
            case "jdmall":
                if (StringUtil.isNotBlank(po.getGoodsBn())) {
                    MyProtocol.UMaccount("京东商品详情区域点击次数");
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
                break;
        }
        // Runs after every detail tap, whatever the merchant.
        if (BaseActivity.myActivity instanceof SlidingActivity) {
            MyProtocol.businessStore = null;// 置空
        }
    }

    private void onDeleteCallback(String goodsId, String goodsIdent,
                                  String merIdent) {
        // Without a connection neither the local nor the server delete happens, and FailActivity
        // opens with the shopCart extra.
        if (Util.isConnectInternet(mAct)) {
            // 从本地存里删掉这个商品
            MyProtocol.DATA_CARTS.remove(merIdent + goodsId);

            // The local entry is removed even with no logged-in user, but the progress dialog and
            // the server delete happen only with one.
            if (BaseActivity.getCurrentUser() != null) {
                String userCode = BaseActivity.getCurrentUser().getCode();

                // 从服务上也删掉
                BaseActivity.showProgressDialog();

                // Stored before the request so the result callback can find the row.
                mDeleteGoodId = goodsId;
                mDeleteMerIdent = merIdent;

                // Each merchant uses its own presenter call with its own argument order;
                // jdUpDateResult, snDeleteResult and sdDeleteResult all finish the delete the same
                // way.
                switch (merIdent) {
                    case "snmall":
                        mShopCartPresenter.snCartDelete(goodsIdent, merIdent, userCode);
                        break;
                    case "jdmall":
                        MyProtocol.UMaccount("京东删除点击次数");
                        mShopCartPresenter.deleteShopCart(merIdent, goodsIdent, userCode);
                        break;
                    case "self":
                        mShopCartPresenter.sdcartDelete(userCode, goodsIdent);
                        break;
                    default:
                        break;
                }
            }
        } else {
            Intent register = new Intent(mAct,
                    FailActivity.class);
            register.putExtra("shopCart", true);
            startActivity(register);
        }
    }

    private void onCollectCallback(InvalidGoodPo po) {
        if (Util.isConnectInternet(mAct)) {
            // Collect needs a passing user check, a goodsBn and a merchant ident; the request body
            // is a JSON array holding one HandleCollectPo.
            if (BaseActivity.checkUser(BaseActivity.myActivity)) {
                mCollectGoodId = po.getGoodsId();
                mCollectGoodIdent = po.getGoodsIdent();
                mCollectMerType = po.getMerIdent();

                String bn = po.getGoodsBn();
                if (StringUtil.isNotBlank(bn) && StringUtil.isNotBlank(mCollectMerType)) {
                    List<HandleCollectPo> list = new ArrayList<>();
                    list.add(new HandleCollectPo(mCollectMerType, bn));

                    String param = GsonUtil.create().toJson(list);
                    if (StringUtil.isNotBlank(param)) {
                        mShopCartPresenter.collect(param);
                    }
                }
            }
        } else {
            Intent register = new Intent(mAct,
                    FailActivity.class);
            register.putExtra("shopCart", true);
            startActivity(register);
        }
    }

    @OnClick({R.id.tv_collect, R.id.tv_delete})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_collect:
                // Batch collect covers every item that has both goodsBn and a merchant ident; if
                // none qualify the parameter is empty and no request is made.
                if (!BaseActivity.checkUser(BaseActivity.myActivity)) {
                    return;
                }

                String collectParam = combineCollectParam();
                if (StringUtil.isNotBlank(collectParam)) {
                    mShopCartPresenter.batchCollectInvalid(collectParam);
                }
                break;
            case R.id.tv_delete:
                batchDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Batch delete needs only a current user; unlike the single delete, it does not check
     * connectivity.
     */
    private void batchDelete() {
        if (BaseActivity.getCurrentUser() == null) {
            return;
        }

        String deleteParam = combineDeleteParam();
        if (StringUtil.isNotBlank(deleteParam)) {
            mShopCartPresenter.batchClearInvalid(deleteParam);
        }
    }


    /**
     * For example, with two items where one lacks goodsBn, the result is a JSON array of one
     * HandleCollectPo; with none qualifying it stays "".
     */
    public String combineCollectParam() {
        String param = "";
        List<HandleCollectPo> poList = new ArrayList<>();
        for (InvalidGoodPo po : mInvalidGoodPoList) {
            String bn = po.getGoodsBn();
            String ident = po.getMerIdent();

            if (StringUtil.isNotBlank(bn) && StringUtil.isNotBlank(ident)) {
                poList.add(new HandleCollectPo(ident, bn));
            }
        }

        if (poList.size() > 0) {
            param = GsonUtil.create().toJson(poList);
        }
        return param;
    }
    /**
     * Builds a comma-separated list of prefixed goodsIdents, pruning local cart entries along the
     * way; items of other merchants are skipped. For example, snmall ident A and self ident B give
     * "s:A,z:B," and then "s:A,z:B".
     */
    public String combineDeleteParam() {
        StringBuffer sb = new StringBuffer();
        String param;
        for (InvalidGoodPo po : mInvalidGoodPoList) {
            String merType = po.getMerIdent();
            switch (merType) {
                case "snmall":
                    combineGoodIdent(sb, po, "s:");
                    break;
                case "jdmall":
                    combineGoodIdent(sb, po, "j:");
                    break;
                case "self":
                    combineGoodIdent(sb, po, "z:");
                    break;
            }
        }

        param = sb.toString();
        if (StringUtil.isNotBlank(param)) {
            // Drops the trailing comma; an empty result is left as is, so the caller sends
            // nothing.
            param = param.substring(0, param.length() - 1);
        }
        return param;
    }


    /**
     * The local cart entry is removed only when its stored value is true, but the ident is
     * appended either way.
     */
    private void combineGoodIdent(StringBuffer sb, InvalidGoodPo po, String prefix) {
        String goodId = po.getGoodsId();
        String merIdent = po.getMerIdent();
        if (MyProtocol.DATA_CARTS.containsKey(merIdent + goodId)) {
            if (MyProtocol.DATA_CARTS.get(merIdent + goodId)) {
                // 从本地存里删掉这个商品
                MyProtocol.DATA_CARTS.remove(merIdent + goodId);
            }
        }
        sb.append(prefix + po.getGoodsIdent()).append(",");
    }

    @Override
    public void setPresenter(ShopCartContract.Presenter presenter) {
        // Replaces the presenter built in initParam.
        mShopCartPresenter = presenter;
    }

    @Override
    public void jdUpDateResult(List<MerShopCartPo> merchantList) {
        // A jd update result is treated as completion of the pending single delete.
        dealDeleteResult(mDeleteGoodId, mDeleteMerIdent);
    }

    @Override
    public void snUpDateResult(String s) {
        // 不处理
    }

    @Override
    public void sdUpDateResult(String s) {
        // 不处理
    }

    @Override
    public void snDeleteResult(String s) {
        dealDeleteResult(mDeleteGoodId, mDeleteMerIdent);
    }

    @Override
    public void sdDeleteResult() {
        dealDeleteResult(mDeleteGoodId, mDeleteMerIdent);
    }

    private void dealDeleteResult(String goodId, String ident) {
        // Removes the first row whose goodsId and merchant ident both match; if none matches, the
        // list is unchanged but the view is still refreshed and the event still posted.
        for (int i = 0; i < mInvalidGoodPoList.size(); i++) {
            InvalidGoodPo po = mInvalidGoodPoList.get(i);
            if (goodId.equals(po.getGoodsId()) && ident.equals(po.getMerIdent())) {
                mInvalidGoodPoList.remove(i);
                break;
            }
        }

        // If this emptied the list, the host is asked to hide the fragment.
        setViewByData();

        CartMessageEvent message = new CartMessageEvent();
        // Lets subscribers elsewhere know the cart has changed.
        EventBus.getDefault().post(message);
    }

    @Override
    public void collectResult(boolean result) {
        // On success the collected item goes through the same path as the delete action, with its
        // goodsIdent as the server key.
        if (result) {
            CollectToastUtil.showToast(BaseActivity.myActivity, "成功移入收藏夹，您可以在我的收藏中查看到");
            onDeleteCallback(mCollectGoodId, mCollectGoodIdent, mCollectMerType);
        }
    }
    @Override
    public void batchCollectSucc() {
        CollectToastUtil.showToast(BaseActivity.myActivity, "成功移入收藏夹，您可以在我的收藏中查看到");

        // Once collected, all items are removed from the cart with a batch delete.
        batchDelete();
    }

    @Override
    public void batchDeleteSucc() {
        // Clearing first makes setViewByData take its empty branch and hide the fragment.
        mInvalidGoodPoList.clear();

        setViewByData();

        CartMessageEvent message = new CartMessageEvent();
        EventBus.getDefault().post(message);
    }

    /**
     * Host hook called by setViewByData when there are no invalid goods left.
     */
    private InvalidGoodCallback mInvalidGoodCallback;

    public interface InvalidGoodCallback {
        void hideCallBack();
    }

    public void setInvalidGoodCallback(InvalidGoodCallback callback) {
        mInvalidGoodCallback = callback;
    }

    /**
     * The list is put in the arguments and read back in onCreate.
     */
    public static InvalidCartFragment newInstance(ArrayList<InvalidGoodPo> invalidGoodPoList) {
        InvalidCartFragment fragment = new InvalidCartFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_INVALID_GOOD_PO, invalidGoodPoList);
        fragment.setArguments(args);
        return fragment;
    }
}
