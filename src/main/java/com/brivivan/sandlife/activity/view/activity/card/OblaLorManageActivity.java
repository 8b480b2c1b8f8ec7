/*
 * Shows the signed-in user's bound cards in a list, with a button to bind a new card and row taps
 * that open the unbind screen for that card. A card query goes out through the presenter, and its
 * reply comes back in queryCardResult. That reply is parsed in two steps: initaccount picks one
 * payment type's JSON array text into cardManage, then SecondSearch turns each element into a
 * CardCategory. Those CardCategory objects back a new adapter. The public static isSearchCard flag
 * decides whether onResume clears the list and queries again; onCreate's query clears it and a
 * back press sets it.
 */
package com.brivivan.sandlife.activity.view.activity.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OblaLorManageContract;
import com.brivivan.sandlife.activity.model.po.CardCategory;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.OblaLorManagePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.adapter.OblaLorManageAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OblaLorManageActivity extends BaseActivity implements OblaLorManageContract.View{

    private final int ID_LISTVIEW = R.id.oblaLor_manage_card_lv;
    @BindView(R.id.oblaLor_manage_card_lv)
    ListView listView;
    private OblaLorManageAdapter sandTreasure_Adapter;
    /**
     * Backing list handed to every new adapter; it is cleared in place and refilled rather than
     * replaced.
     */
    private ArrayList<CardCategory> CardCategorylist;
    private final int ID_ADD = R.id.oblaLor_manage_add_ll;
    private OblaLorManageContract.Presenter mPresenter;
    private CardCategory cardCategory;
    private UserLoginResultPo po;

    @BindView(R.id.oblaLor_manage_add_ll)
    LinearLayout add_card_LinearLayout;

    /**
     * Raw JSON array text chosen by initaccount; an empty string means there is nothing for
     * SecondSearch to parse.
     */
    private String cardManage = "";
    private ArrayList<String> moneylist;
    private int Num = 0;

    /**
     * Static, so the value outlives this instance and is seen by the next one created.
     */
    public static  boolean isSearchCard;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sand_card_manage);
        ButterKnife.bind(this);

        // 初始化Presenter
        mPresenter = new OblaLorManagePresenter(this);

        // Captured once; the query in init is skipped when it is null, while onResume passes it to
        // the presenter as is.
        po = getCurrentUser();
        initBar();

        init();
    }

    private void init() {
        CardCategorylist = new ArrayList<>();
        moneylist = new ArrayList<String>();

        //点击添加事件
        add_card_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OblaLorManageActivity.this,OblaLorBindActivity.class);
                myActivity.startActivity(intent);
            }
        });

        // Querying needs both a connection and a user; otherwise no dialog is shown and the list
        // stays empty.
        if (Util.isConnectInternet(myActivity)) {
            if (po != null) {
                //加载对话框
                showProgressDialog(myActivity, "加载中...");

                //查询卡列表
                mPresenter.queryCard(po);

                // Cleared so the onResume that follows onCreate does not send a second query.
                isSearchCard = false;
            }
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(OblaLorManageActivity.this, OblaLorUnBindActivity.class);
                Bundle bundle = new Bundle();
                // The row position indexes CardCategorylist directly, and that card's medium field
                // is sent as "cardNo".
                bundle.putString("cardNo", CardCategorylist.get(position).getMedium());
                intent.putExtras(bundle);
                myActivity.startActivity(intent);
            }
        });

    }

    /**
     * Empties parsed state and sets a null adapter, so the list shows no rows until
     * queryCardResult installs a new adapter.
     */
    private void clear(){
        cardManage = "";
        sandTreasure_Adapter = null;
        if (CardCategorylist != null && CardCategorylist.size() > 0) {
            CardCategorylist.clear();
        }

        if (moneylist != null && moneylist.size() > 0) {
            moneylist.clear();
        }

        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(listView);
        }

        listView.setAdapter(sandTreasure_Adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isSearchCard){
            //清空数据
            clear();
            //加载对话框
            showProgressDialog(myActivity, "加载中...");
            Num = 0;

            //查询卡列表
            mPresenter.queryCard(po);
        }

    }

    private void initBar() {
        getToolbar(this)
                .setCenterText("卡包管理");
    }

    @Override
    public void queryCardResult(Bundle bundle) {
        // Dismissed before the null check so a missing reply does not leave the progress dialog
        // open.
        dismissDialog();
        Util.print("查询信息成功");

        if(bundle == null){
            return;
        }

        String result = bundle.getString("RETUEN_SANDBAO_ACCOUNT");
        // Reset before parsing so a reply that fails to parse cannot reuse the previous reply's
        // array.
        cardManage = "";
        initaccount(result);

        sandTreasure_Adapter = null;
        if (CardCategorylist != null && CardCategorylist.size() > 0) {
            CardCategorylist.clear();
        }


        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(listView);
        }

        // Example: if the chosen array holds 2 objects, SecondSearch adds 2 cards; if the key is
        // absent, cardManage stays empty, no cards are added, and the alert below is shown.
        if(cardManage.length()>0){
            Util.print("cardManage = "+cardManage);
            //二次解析
            SecondSearch();
        }

        if (CardCategorylist.size() == 0){
            showAlertDialog("没有绑定的杉德卡");
        }

        // A fresh adapter is built over the same list instance each time a reply arrives.
        sandTreasure_Adapter = new OblaLorManageAdapter(this, CardCategorylist);

        listView.setAdapter(sandTreasure_Adapter);
        sandTreasure_Adapter.notifyDataSetChanged();

        // Must run after setAdapter, because the height is worked out from the rows the adapter
        // now supplies.
        Util.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public void setPresenter(OblaLorManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Reads memPayTypeDetails and busiInfo as JSON text nested inside the reply. Any parse failure
     * is caught and printed, and it leaves cardManage as it was. A failure happens if busiInfo
     * lacks a parsable accInfo array, which stops the loop before any key is read. It also happens
     * if the chosen array is empty, since get(0) then throws.
     */
    private void initaccount(String result) {
        if (getCurrentUser() == null || StringUtil.isBlank(result))
            return;
        try {
            JSONObject resultObject = new JSONObject(result);

            JSONObject memPayTypeDetails = new JSONObject(resultObject.getString("memPayTypeDetails"));
            JSONObject busiInfo = new JSONObject(resultObject.getString("busiInfo"));
            // parsed only to validate the structure
            new JSONArray(busiInfo.getString("accInfo"));

            // Walks every payment-type key; only the matching one changes cardManage.
            Iterator iterator = memPayTypeDetails.keys();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next().toString();

                // Only the array under this exact key is kept for SecondSearch, and only its first
                // element must be an object; other payment types may hold anything.
                if (key.equals("02_A01_B0000001")) {
                    JSONArray details = new JSONArray(memPayTypeDetails.getString(key));
                    new JSONObject(details.get(0).toString());
                    cardManage = memPayTypeDetails.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing fields become empty strings through optString. A JSONException ends the loop, but
     * the cards already added stay in the list.
     */
    private void SecondSearch(){
        Util.print("cardManage = "+cardManage);
        try {
            JSONArray accInfo = new JSONArray(cardManage);

                for (int i = 0; i < accInfo.length(); i++) {
                    // A new instance per element, so each list entry is a distinct object even
                    // though the field is reused.
                    cardCategory = new CardCategory();
                    JSONObject list = (JSONObject) accInfo.get(i);
                    cardCategory.setAuth(list.optString("auth"));
                    cardCategory.setDescription(list.optString("description"));
                    cardCategory.setId(list.optString("id"));
                    cardCategory.setKid(list.optString("kid"));
                    cardCategory.setLastuse(list.optString("lastuse"));
                    cardCategory.setMaxamount(list.optString("maxamount"));
                    cardCategory.setMedium(list.optString("medium"));
                    cardCategory.setMediumType(list.optString("mediumType"));
                    cardCategory.setMemid(list.optString("memid"));
                    cardCategory.setMemo1(list.optString("memo1"));
                    cardCategory.setNdshow(list.optString("ndshow"));
                    cardCategory.setOrgid(list.optString("orgid"));
                    cardCategory.setStat(list.optString("stat"));
                    cardCategory.setTid(list.optString("tid"));
                    cardCategory.setUtime(list.optString("utime"));
                    CardCategorylist.add(cardCategory);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back event, not key repeats. It sets the flag so the next visit
        // re-queries, finishes through myActivity, and still passes the event to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            clear();
            OblaLorManageActivity.isSearchCard = true;
            OblaLorManageActivity.myActivity.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        if(mPresenter != null){
            // The presenter is stopped whenever the screen leaves view, not only when it is
            // destroyed.
            mPresenter.stop();
        }
        super.onStop();
    }
}
