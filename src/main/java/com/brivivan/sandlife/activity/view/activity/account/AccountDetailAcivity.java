/*
 * Shows a paged list of account detail entries for the account type selected in WalletActivity.
 * Pull-to-refresh and load-more on the ZrcListView call refresh or loadMore, which set mPage and
 * ask the presenter for that page. The presenter answers through setDetail, which either shows an
 * empty-state image or replaces or extends mList. The adapter renders mList as rows of amount,
 * date-time and short name. mPage is shared between requests and responses, so setDetail treats
 * page 1 as a replacement and any other page as an append.
 */
package com.brivivan.sandlife.activity.view.activity.account;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.SandDetailContract;
import com.brivivan.sandlife.activity.model.po.AccountDetailPo;
import com.brivivan.sandlife.activity.presenter.SandDetailPresenter;
import com.brivivan.sandlife.activity.util.MoneyUtil;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.TimeUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyImg;
import com.brivivan.sandlife.activity.view.widget.MyTextView;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.ZrcListView;

public class AccountDetailAcivity extends BaseActivity implements SandDetailContract.View {
    @BindView(R.id.layout_account_detail_lv)
    ZrcListView lv;

    private SandDetailPresenter mPresenter;

    private MyAdapter mAdapter;

    /**
     * One-based page index; refresh resets it to 1, and loadMore increments it before the request
     * is sent.
     */
    private int mPage = 1;

    /**
     * Backing list read by the adapter; on page 1 it is swapped for the list the presenter
     * delivers, and later pages are added to that same object.
     */
    private List<AccountDetailPo> mList;



    private MyImg myImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_detail);

        // Binding has to happen before init, which uses lv straight away.
        ButterKnife.bind(this);

        // The presenter has to exist before init, because init starts a list refresh whose
        // listener calls getData and mPresenter.
        mPresenter = new SandDetailPresenter(this,this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so the delayed refresh is posted once per resume that finds it
        // set, running 1200 ms later on the list view.
        if (needRefresh) {
            needRefresh = false;
            lv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            }, 1200);
        }
    }

    @Override
    protected void onStop() {
        // Stops the presenter before the activity itself stops.
        mPresenter.stop();
        super.onStop();
    }

    private void init() {
        initTitle();
        initListView();
        myImg = getImg();
        myImg.setRefreshListener(new MyImg.RefreshListener() {
            @Override
            public void toRefresh() {
                refresh();
            }
        });
    }

    private void initTitle() {
        Toolbar toolbar = getToolbar(this);
        toolbar.setCenterText("账单明细");
    }


    private void initListView() {
        zrcListSets(lv);
        lv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                refresh();
            }
        });
        lv.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                loadMore();
            }
        });

        mList = new ArrayList<>();
        mAdapter = new MyAdapter();
        lv.setAdapter(mAdapter);

        // Starts the first load through the refresh-start listener set above.
        lv.refresh();
    }

    private void refresh() {
        // When the user or network check fails, no request is sent; setDetail(null) still ends the
        // spinners and may show the empty-state image.
        if(checkUser(myActivity) && checkNetWork(myActivity)){
            mPage = 1;
            getData();
        }else{
            setDetail(null);
        }
    }

    private void loadMore() {
        if(checkUser(myActivity) && checkNetWork(myActivity)){
            mPage ++;
            getData();
        }else{
            setDetail(null);
        }
    }

    private void getData() {
        // The request code follows the selected account type; "001" is kept when the type matches
        // none of the cases.
        String accountType = "001";
        switch(WalletActivity.ACCOUNT_TYPE){
            case WalletActivity.ACCOUNT_SAND:
                accountType = "001";
                break;
            case WalletActivity.ACCOUNT_STORE:
                accountType = "002";
                break;
            case WalletActivity.ACCOUNT_COIN:
                accountType = "003";
                break;
        }
        mPresenter.getDetail(mPage,accountType);
    }


    @Override
    public void setDetail(List<AccountDetailPo> list) {
        // Both null (what refresh and loadMore pass when a check fails) and an empty list end both
        // spinners; only an empty list also stops further load-more.
        if (list == null || list.size() == 0) {
            lv.setRefreshSuccess();
            lv.setLoadMoreSuccess();

            if(list != null && list.size() == 0){
                lv.stopLoadMore();
            }

            // The empty-state image appears only for page 1 with no rows shown: an empty list gets
            // the no-records text, null with no network gets the retry text, and any other null
            // gets blank text.
            if (mPage == 1 && mAdapter.getCount() == 0) {
                lv.setVisibility(View.GONE);

                myImg.showImg();
                if (list != null) {
                    myImg.setText("你还没有充值记录哦");
                } else {
                    if (!checkNetWork(myActivity)) {
                        myImg.setText("网络开小差儿了，请点击重试");
                    } else {
                        myImg.setText("");
                    }
                }
            }
            return;
        }

        // A first page re-shows the list if the empty state hid it, then scrolls to the top and
        // clears old rows before swapping in the new list.
        if (mPage == 1) {
            if (lv.getVisibility() != View.VISIBLE) {
                lv.setVisibility(View.VISIBLE);
                myImg.hideImg();
            }

            if (mAdapter.getCount() != 0) {
                lv.setSelection(0);
                mList.clear();
                mAdapter.notifyDataSetChanged();
            }

            mList = list;
            lv.setRefreshSuccess();

            // A full first page of 15 starts load-more. Then, if mList holds fewer than 15 in
            // total, load-more stops: for example, a first page of 9 rows gives 9 < 15 and stops
            // it, while 15 rows keep it running.
            if(list.size() == 15){
                lv.startLoadMore();
            }
        } else {
            mList.addAll(list);
        }

        if( mList.size() < 15 ){
            lv.stopLoadMore();
        }

        lv.setLoadMoreSuccess();
        mAdapter.notifyDataSetChanged();
    }


    class MyAdapter extends BaseAdapter {
        /**
         * Scratch fields reused by every getView call; they hold values only for the row being
         * bound at that moment.
         */
        private Holder holder;
        private String str;
        private StringBuffer sb;

        private String transAmt;

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public AccountDetailPo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its Holder as a tag, so a new row is inflated and
            // bound only when none is passed in.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_account_detail, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            AccountDetailPo po = getItem(position);

            transAmt = MoneyUtil.getMoney(po.getTransAmt());
            // If the formatted amount were "-12.00", each "-" becomes "-¥", giving "-¥12.00";
            // "12.00" becomes "¥12.00".
            if(transAmt.contains("-")){
                transAmt = transAmt.replaceAll("-","-¥");
            }else {
                transAmt = "¥" + transAmt;
            }
            holder.tv_money.setText(transAmt);
            sb = new StringBuffer();
            str = po.getTransDate();
            // Date and time are each added only when non-blank, with two spaces between them when
            // both are present.
            if (StringUtil.isNotBlank(str)) {
                sb.append(TimeUtil.getData(str));
            }
            str = po.getTransTime();
            if (StringUtil.isNotBlank(str)) {
                sb.append("  ");
                sb.append(TimeUtil.getTime(str));
            }
            holder.tv_date.setText(sb.toString());
            holder.tv_state.setText(po.getMidShortName());

            return convertView;
        }

        class Holder {
            /**
             * Fills the three fields below from the given row view through ButterKnife.
             */
            Holder(View view){
                ButterKnife.bind(this,view);
            }
            @BindView(R.id.item_account_detail_money)
            MyTextView tv_money;
            @BindView(R.id.item_account_detail_date)
            MyTextView tv_date;
            @BindView(R.id.item_account_detail_state)
            MyTextView tv_state;
        }
    }

}
