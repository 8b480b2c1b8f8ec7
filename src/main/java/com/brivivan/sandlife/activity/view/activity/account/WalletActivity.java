/*
 * Shows the wallet screen: three account balances, a grid of card-package tiles and a grid of
 * convenience-service tiles, each of which can open another screen. onCreate binds the views,
 * creates the presenter and runs init, which wires the three account rows, attaches both adapters,
 * builds the tile lists and draws the balances already held in Protocol. On each onResume the
 * presenter is asked for the accounts again. The SandAccountContract.View callbacks copy any
 * returned account number and balance into Protocol and redraw from there. The card list belongs
 * to this activity, while the service list lives in MyProtocol, is built once, and is shared by
 * later instances. Every tap must first pass checkUser, and some targets also require
 * Protocol.sandbao_actived, calling openAccountDialog otherwise.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyProtocol;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.SandAccountContract;
import com.brivivan.sandlife.activity.model.po.SandAccountPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.model.po.WallServicePo;
import com.brivivan.sandlife.activity.presenter.SandAccountPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.MyMoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.ecoupon.EcouponActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.UrlWebActivity;
import com.brivivan.sandlife.activity.view.fragment.home.HomeIconFragment;
import com.brivivan.sandlife.activity.view.gesture.GestureVerifyActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.List;

import net.masonliu.gridviewpager.WrapContentGridView;

public class WalletActivity extends BaseActivity implements View.OnClickListener, SandAccountContract.View {

    @BindView(R.id.layout_wallet_tv_account)
    MyTextView tv_account;
    @BindView(R.id.layout_wallet_tv_shop)
    MyTextView tv_store;
    @BindView(R.id.layout_wallet_tv_coin)
    MyTextView tv_coin;
    @BindView(R.id.layout_wallet_gv_card)
    WrapContentGridView gv_card;
    @BindView(R.id.layout_wallet_gv_service)
    WrapContentGridView gv_service;
    /**
     * Created in onCreate with this activity passed as both arguments; onResume calls getAccount
     * on it.
     */
    private SandAccountPresenter mPresenter;
    /**
     * 杉德账户
     */
    private final int ID_ACCOUNT = R.id.layout_wallet_ll_account;
    /**
     * 商户账户
     */
    private final int ID_SHOP = R.id.layout_wallet_ll_shope;
    /**
     * 杉德币
     */
    private final int ID_COIN = R.id.layout_wallet_ll_coin;

    /**
     * Tiles of the card grid, owned by this activity and filled once in dealCard, then padded with
     * blank entries to a multiple of two.
     */
    private List<WallServicePo> mList_wallet_card;
    private WallCardAdapter cardAdapter;
    private WallServiceAdapter serviceAdapter;
    /**
     * Reused for every screen this activity launches; each launch overwrites it.
     */
    private Intent intent;

    /**
     * 账户类型 1杉德账户 2商户账户 3杉德币
     */
    public static int ACCOUNT_TYPE;
    /**
     * Values for ACCOUNT_TYPE, which onClick writes when a row passes its checks; because the
     * field is static, it keeps its value after this activity is gone.
     */
    public static final int ACCOUNT_SAND = 1;
    public static final int ACCOUNT_STORE = 2;
    public static final int ACCOUNT_COIN = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wallet);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);
        mPresenter = new SandAccountPresenter(this, this);
        // Stores this activity in a static field of GestureVerifyActivity, which keeps the
        // reference until it is overwritten.
        GestureVerifyActivity.fromActivity = this;
        init();
    }

    private void init() {
        initTitle();
        findViewById(ID_ACCOUNT).setOnClickListener(this);
        findViewById(ID_SHOP).setOnClickListener(this);
        findViewById(ID_COIN).setOnClickListener(this);
        // The list must exist before the card adapter is attached, since getCount reads its size.
        mList_wallet_card = new ArrayList<>();
        cardAdapter = new WallCardAdapter();
        gv_card.setAdapter(cardAdapter);
        serviceAdapter = new WallServiceAdapter();
        gv_service.setAdapter(serviceAdapter);
        // setData runs after both adapters are set because dealCard and dealService call
        // notifyDataSetChanged on them.
        setData();
        // Draws the balances currently held in Protocol; onResume then requests fresh ones.
        setMainAccount();
        setStoreAccount();
        setSandCoinAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the balances are requested again after visits
        // elsewhere.
        mPresenter.getAccount();
    }

    private void initTitle() {
        getToolbar(this).setCenterText("我的钱包");
    }

    /**
     * 加载卡包区域和便民服务区域
     */
    private void setData() {
        dealCard();
        dealService();
    }

    /**
     * 处理卡包区域
     */
    private void dealCard() {
        // Tiles are added in a fixed order. With NFC and a user type of "1" there are four tiles;
        // otherwise there are two or three.
        mList_wallet_card.add(new WallServicePo(R.mipmap.icon_wallet_sdk, "我的卡包"));
        mList_wallet_card.add(new WallServicePo(R.mipmap.icon_wallet_yhq, "我的券包"));
        if (MyProtocol.isHasNFC())
            mList_wallet_card.add(new WallServicePo(R.mipmap.icon_wallet_qbye, "钱包余额"));
        UserLoginResultPo user = getCurrentUser();
        if (user != null && "1".equals(user.getUserType()))
            mList_wallet_card.add(new WallServicePo(R.mipmap.icon_wallet_sdk, "强生收款宝"));
        // Pads to whole rows of two: with three tiles, 3 % 2 = 1, so one blank WallServicePo is
        // appended.
        fill(mList_wallet_card, 2);
        cardAdapter.notifyDataSetChanged();
        gv_card.setOnItemClickListener(cardClick);
    }

    /**
     * 处理便民服务区域
     */
    private void dealService() {
        // The shared list is built only while it is empty, so later instances reuse the first
        // build. Which services appear depends on the home menu titles available at that moment.
        if (MyProtocol.mList_wallet_service.size() == 0) {
            if (HomeIconFragment.mList_menu == null
                    || HomeIconFragment.mList_menu.size() == 0) {
                // Without home menu data, the method returns before notifying the adapter or
                // setting serviceClick. The list stays empty, so a later instance tries again.
                return;
            }
            // Only titles are compared, so a service appears only when a home menu entry carries
            // exactly the same title.
            List<String> menuTitles = new ArrayList<>();
            int size = HomeIconFragment.mList_menu.size();
            for (int i = 0; i < size; i++) {
                menuTitles.add(HomeIconFragment.mList_menu.get(i).getTitle());
            }
            // This tile takes its label from MyProtocol.phoneChargeName rather than from a fixed
            // string, which is why serviceClick accepts two labels for it.
            if (StringUtil.isNotBlank(MyProtocol.phoneChargeName))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_sjcz, MyProtocol.phoneChargeName));
            if (menuTitles.contains("油卡充值"))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_ykcz, "油卡充值"));
            if (menuTitles.contains("生活缴费"))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_shjf, "生活缴费"));
            if (menuTitles.contains("电子券"))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_dzq, "电子券"));
            if (menuTitles.contains("强生叫车"))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_qsjc, "强生叫车"));
            if (menuTitles.contains("长途客运"))
                MyProtocol.mList_wallet_service.add(new WallServicePo(R.mipmap.icon_wallet_ctky, "长途客运"));
            // Rows here hold three tiles: five services give 5 % 3 = 2, so 3 - 2 = 1 blank is
            // added.
            fill(MyProtocol.mList_wallet_service, 3);
        }
        serviceAdapter.notifyDataSetChanged();
        gv_service.setOnItemClickListener(serviceClick);
    }

    /**
     * 填充空对象
     */
    private void fill(List<WallServicePo> list, int number) {
        // A remainder r other than zero becomes number - r blanks. For example, size 7 with number
        // 3 leaves remainder 1 and adds two blanks, giving 9. An empty list has remainder 0 and
        // stays empty.
        int need = list.size() % number;
        if (need != 0) {
            need = number - need;
            for (int i = 0; i < need; i++) {
                list.add(new WallServicePo());
            }
        }
    }

    /**
     * Tiles are dispatched by exact label text, so renaming a tile in dealCard requires the same
     * change here.
     */
    private final AdapterView.OnItemClickListener cardClick = (parent, v, position, id) -> {
        // checkUser runs before any lookup, so no tile acts until it passes.
        if (!checkUser(myActivity)) {
            return;
        }
        WallServicePo po = mList_wallet_card.get(position);
        if (po == null)
            return;
        String name = po.getName();
        if ("我的卡包".equals(name)) {
            if (!Protocol.sandbao_actived) {
                openAccountDialog();
                return;
            }
        } else if ("我的券包".equals(name)) {
            intent = new Intent(myActivity, EcouponActivity.class);
            startActivity(intent);
        } else if ("钱包余额".equals(name)) {
            Util.isNFC(myActivity);
        } else if ("强生收款宝".equals(name)) {
            Util.jumpToQS(myActivity);
        }
    };

    /**
     * Reads the same shared MyProtocol list that the service adapter displays, so tap positions
     * line up with the grid cells.
     */
    private final AdapterView.OnItemClickListener serviceClick = (parent, v, position, id) -> {
        if (!checkUser(myActivity)) {
            return;
        }
        WallServicePo po = MyProtocol.mList_wallet_service.get(position);
        if (po == null)
            return;
        String name = po.getName();
        if ("手机充值".equals(name) || "话费充值".equals(name)) {
            MyProtocol.startPhonecActivity();
        } else if ("油卡充值".equals(name)) {
            MyProtocol.startOilActivity();
        } else if ("生活缴费".equals(name)) {
            MyProtocol.startLifeActivity();
        } else if ("电子券".equals(name)) {
            // The three web services share UrlWebActivity and differ only in the "url" extra,
            // which is taken from Protocol.
            intent = new Intent(myActivity, UrlWebActivity.class);
            intent.putExtra("url", Protocol.weburl_ecoupon);
            startActivity(intent);
        } else if ("强生叫车".equals(name)) {
            intent = new Intent(myActivity, UrlWebActivity.class);
            intent.putExtra("url", Protocol.weburl_qsjc);
            startActivity(intent);
        } else if ("长途客运".equals(name)) {
            intent = new Intent(myActivity, UrlWebActivity.class);
            intent.putExtra("url", Protocol.weburl_bus);
            startActivity(intent);
        }
    };


    @Override
    public void onClick(View view) {
        if (!checkUser(myActivity)) {
            return;
        }
        // Each row first requires Protocol.sandbao_actived and calls openAccountDialog when it is
        // false. Only the coin row then starts another screen.
        switch (view.getId()) {
            case ID_ACCOUNT:
                if (!Protocol.sandbao_actived) {
                    openAccountDialog();
                    return;
                }
                ACCOUNT_TYPE = ACCOUNT_SAND;
                break;
            case ID_SHOP:
                // The shop row also needs Protocol.sandbao_proper_actived; when that is false, the
                // tap returns without setting ACCOUNT_TYPE.
                if (!Protocol.sandbao_actived) {
                    openAccountDialog();
                    return;
                } else if (!Protocol.sandbao_proper_actived) {
                    return;
                }
                ACCOUNT_TYPE = ACCOUNT_STORE;
                break;
            case ID_COIN:
                if (!Protocol.sandbao_actived) {
                    openAccountDialog();
                    return;
                }
                ACCOUNT_TYPE = ACCOUNT_COIN;
                intent = new Intent(this, SandCoinActivity.class);
                startActivity(intent);
                break;
        }

    }


    @Override
    public void setMainAccount(SandAccountPo po) {
        // A null account leaves the Protocol values untouched, so the redraw below shows the
        // previous balance.
        if (po != null) {
            Protocol.mainAccNo = po.getAccNo();
            Protocol.mainAccMoney = po.getAccBal();
        }
        setMainAccount();
    }

    @Override
    public void setStoreAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.properAccNo = po.getAccNo();
            Protocol.properAccMoney = po.getAccBal();
        }
        setStoreAccount();
    }

    @Override
    public void setSandCoinAccount(SandAccountPo po) {
        if (po != null) {
            Protocol.coinAccNo = po.getAccNo();
            Protocol.coinAccMoney = po.getAccBal();
            // Only the coin account also records a held balance.
            Protocol.coinAccHoldMoney = po.getAccHoldBal();
        }
        setSandCoinAccount();
    }

    /**
     * 显示主账户余额
     */
    public void setMainAccount() {
        // Formats through MyMoneyUtil.getMoney and then getCurrency. The text follows whatever
        // Protocol holds, whether cached or freshly returned.
        tv_account.setText(MyMoneyUtil.getCurrency(MyMoneyUtil.getMoney(Protocol.mainAccMoney)));
    }

    /**
     * 显示商户账户余额
     */
    public void setStoreAccount() {
        tv_store.setText(MyMoneyUtil.getCurrency(MyMoneyUtil.getMoney(Protocol.properAccMoney)));
    }

    /**
     * 显示杉德币余额
     */
    public void setSandCoinAccount() {
        String money = MoneyUtil.getMoney(Protocol.coinAccMoney);
        // A blank formatted amount is shown as zero followed by the unit, rather than as the unit
        // alone.
        if (StringUtil.isBlank(money)) {
            tv_coin.setText("0.00个");
            return;
        }

        tv_coin.setText(money + "个");
    }

    class WallCardAdapter extends BaseAdapter {
        private WallServicePo po;
        private Holder holder;
        private String state;

        @Override
        public int getCount() {
            // The count includes padding tiles, so the grid always shows full rows.
            return mList_wallet_card.size();
        }

        @Override
        public WallServicePo getItem(int position) {
            return mList_wallet_card.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each inflated row keeps its Holder in the view tag, so view lookup runs only when a
            // row is first inflated, and recycled rows reuse it.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wallet_card, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            holder.iv.setBackgroundResource(po.getImg());
            holder.title.setText(po.getName());
            state = po.getState();
            // The state line must be hidden explicitly when blank, because a recycled row may
            // still show another tile's state.
            if (StringUtil.isNotBlank(state)) {
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(state);
            } else {
                holder.state.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Its fields are filled by ButterKnife.bind through
         * WalletActivity$WallCardAdapter$Holder_ViewBinding, once per inflated row.
         */
        class Holder {
            @BindView(R.id.item_wallet_card_iv)
            ImageView iv;
            @BindView(R.id.item_wallet_card_tv_title)
            MyTextView title;
            @BindView(R.id.item_wallet_card_tv_state)
            MyTextView state;


            Holder(View v) {
                ButterKnife.bind(this, v);
            }

        }
    }

    class WallServiceAdapter extends BaseAdapter {
        private WallServicePo po;
        private Holder holder;

        @Override
        public int getCount() {
            // The count reads the shared MyProtocol list, which dealService fills before notifying
            // this adapter.
            return MyProtocol.mList_wallet_service.size();
        }

        @Override
        public WallServicePo getItem(int position) {
            return MyProtocol.mList_wallet_service.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_wallet_service, parent, false);
                convertView.setTag(holder = new Holder(convertView));
            } else {
                holder = (Holder) convertView.getTag();
            }
            po = getItem(position);
            if (po == null)
                return convertView;
            holder.iv.setBackgroundResource(po.getImg());
            holder.tv.setText(po.getName());
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_wallet_service_iv)
            ImageView iv;
            @BindView(R.id.item_wallet_service_tv)
            MyTextView tv;

            Holder(View v) {
                ButterKnife.bind(this, v);
            }

        }
    }
}
