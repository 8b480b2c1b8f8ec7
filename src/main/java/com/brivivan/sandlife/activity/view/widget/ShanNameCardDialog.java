/*
 * Lets the user pick a card for a transfer. It queries the user's cards through the presenter,
 * keeps those whose medium starts with "7280", and matches their last four characters against the
 * accounts stored under "04" in Protocol.bmMap. Matching entries fill mList, which backs a bottom
 * DialogPlus list; picking one starts BusinessManagementActivity for the transfer, and no match
 * shows a dialog that leads to card binding. queryCardResult builds the dialog and shows it, while
 * show() either reopens it or, while mList is empty, reloads the accounts and queries again.
 */
package com.brivivan.sandlife.activity.view.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.Protocol;
import com.brivivan.sandlife.activity.contract.OblaLorManageContract;
import com.brivivan.sandlife.activity.model.po.BMAccInfoPo;
import com.brivivan.sandlife.activity.model.po.CardCategory;
import com.brivivan.sandlife.activity.presenter.OblaLorManagePresenter;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.BusinessManagementActivity;
import com.brivivan.sandlife.activity.view.activity.card.OblaLorManageActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.fragment.TransferAccountsFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanNameCardDialog implements OblaLorManageContract.View {

    private OblaLorManageContract.Presenter mPresenter;
    private MyAdapter adapter;
    /**
     * Created only in queryCardResult once a match exists, so isShowing and dismiss depend on that
     * having happened.
     */
    private DialogPlus dialog;

    private final ArrayList<CardCategory> mCardCategorylist = new ArrayList<>();
    private final List<BMAccInfoPo> bmAccInfoPoList = new ArrayList<>();
    /**
     * Display entries for the list. Adapter positions and the item-click position index this list,
     * and nothing here removes from it, so once it is filled show() just redisplays.
     */
    private final List<String> mList = new ArrayList<>();
    private final Activity mAct;
    /**
     * Holds the last card parsed by SecondSearch; each loop pass overwrites it.
     */
    private CardCategory cardCategory;
    /**
     * Raw JSON array text of the card-management entry; it stays empty when the result holds none.
     */
    private String cardManage = "";
    /**
     * -1 until a row is picked; getView reads it to place the check icon.
     */
    private int selectedPosition = -1;
    /**
     * Last-four suffixes of qualifying cards. It is cleared only in show(), so repeated results
     * add to it.
     */
    private final List<String> cardNumList = new ArrayList<>();

    public ShanNameCardDialog(Activity mAct) {
        this.mAct = mAct;
        // The presenter is built around this instance, which implements the view callbacks below.
        mPresenter = new OblaLorManagePresenter(this);
        // The card query starts before the accounts are copied, while show() later uses the
        // opposite order.
        getData();

        setData();
    }

    public void show() {
        // With entries, the built dialog is shown. Otherwise accounts, cards and suffixes are
        // cleared and loaded again, and display then depends on queryCardResult building the
        // dialog.
        if (mList.size() > 0) {
            dialog.show();
        } else {
            if (bmAccInfoPoList.size() > 0) {
                bmAccInfoPoList.clear();
            }
            if (mCardCategorylist.size() > 0) {
                mCardCategorylist.clear();
            }
            if (cardNumList.size() > 0) {
                cardNumList.clear();
            }
            setData();
            getData();
        }

    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    //取出 Protocol.bmMap 中 "04" 类型的账户
    private void setData() {
        if (Protocol.bmMap != null) {
            List<BMAccInfoPo> shanBaoAccount = Protocol.bmMap.get("04");
            // Each call appends, so callers clear the list first, as show() does.
            bmAccInfoPoList.addAll(shanBaoAccount);
        }
    }

    private void getData() {
        // Without a current user nothing is queried and no progress dialog appears.
        if (BaseActivity.getCurrentUser() != null) {
            BaseActivity.showProgressDialog();
            mPresenter.queryCard(BaseActivity.getCurrentUser());
        }
    }

    @Override
    public void setPresenter(OblaLorManageContract.Presenter presenter) {
        // Replaces the presenter built in the constructor, so later queries go to this one.
        mPresenter = presenter;
    }

    @Override
    public void queryCardResult(Bundle bundle) {
        // A null bundle leaves every list and the dialog as they were.
        if (null == bundle) {
            return;
        }

        String name_card = bundle.getString("RETUEN_SANDBAO_ACCOUNT");

        // cardManage is reset so that a result without the card-management entry skips card
        // parsing.
        cardManage = "";
        initaccount(name_card);
        // The old adapter is dropped, and a new one is built only when matches exist.
        adapter = null;

        if (mCardCategorylist != null && mCardCategorylist.size() > 0) {
            mCardCategorylist.clear();
        }
        // Card parsing runs only when initaccount found the entry; otherwise the card list stays
        // empty and the no-card dialog follows.
        if (cardManage.length() > 0) {
            Util.print("cardManage = " + cardManage);
            SecondSearch();
        }

        if (mCardCategorylist.size() <= 0) {
            showNoCardDialog();
            return;
        }

        for (int i = 0; i < mCardCategorylist.size(); i++) {
            CardCategory card = mCardCategorylist.get(i);
            // Only media starting with "7280" count. Because that prefix alone is four characters
            // long, the last-four substring cannot go out of range; for example,
            // "7280001122334455" yields "4455".
            if (StringUtil.isNotBlank(card.getMedium()) && card.getMedium().startsWith("7280")) {
                String cardNum = card.getMedium().substring(card.getMedium().length() - 4, card.getMedium().length());
                cardNumList.add(cardNum);
            }
        }

        for (int j = 0; j < bmAccInfoPoList.size(); j++) {

            String bmnum = bmAccInfoPoList.get(j).getMediumShow();

            for (int i = 0; i < cardNumList.size(); i++) {
                // Containment, not suffix equality, decides a match: a shown value such as "****
                // 4455" matches "4455", and an account matching two suffixes is added twice.
                if (bmnum.contains(cardNumList.get(i))) {
                    mList.add(bmnum);
                }
            }
        }

        // Cards that have no matching account also end in the no-card dialog.
        if (mList.size() <= 0) {
            showNoCardDialog();
            return;
        }

        // For example, a 1920-pixel display gives a list area 960 pixels high, with the double
        // cast down to an int.
        int height = (int) (Util.getDisplayHeight(mAct) * 0.5);

        adapter = new MyAdapter();

        dialog = DialogPlus.newDialog(mAct)
                .setHeader(R.layout.layout_shan_name_card_dialog_header)
                .setContentHolder(new ListHolder())
                .setCancelable(true)
                .setGravity(Gravity.BOTTOM)
                .setContentHeight(height)
                .setAdapter(adapter)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialog, View view) {
                        // Only the header row's id dismisses the dialog; other clicks inside it
                        // are ignored.
                        switch (view.getId()) {
                            case R.id.layout_shan_name_card_dialog_header_rl:
                                dialog.dismiss();
                                break;
                        }

                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Negative positions are ignored. TYPE is set to TYPE_SHAN_NAME_CARD before
                        // the transfer screen starts. The chosen entry and its index are passed as
                        // extras.
                        if (position >= 0) {
                            // Storing the position and then refreshing lets getView show the check
                            // icon on that row before the screen changes.
                            selectedPosition = position;
                            adapter.notifyDataSetChanged();
                            TransferAccountsFragment.TYPE = TransferAccountsFragment.TYPE_SHAN_NAME_CARD;
                            Intent intent = new Intent(mAct, BusinessManagementActivity.class);
                            intent.putExtra("transfer", true);
                            intent.putExtra("from", "home");
                            // position is also the index into mList, because the adapter serves
                            // mList in order.
                            intent.putExtra("NAME_CARD_NUM", mList.get(position));
                            intent.putExtra("NAME_CARD_POSITION", position);
                            mAct.startActivity(intent);
                            dialog.dismiss();
                        }
                    }
                })
                .create();

        // mList is non-empty at this point, so show() takes its display branch.
        show();

    }


    /**
     * Serves mList to the dialog's list, and its item ids are simply the positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public String getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyAdapter.Holder h;
            // A row is inflated only when no recycled view is given, and the holder is kept in the
            // tag so its bound views are reused.
            if (null == convertView) {
                convertView = LayoutInflater.from(mAct).inflate(R.layout.item_shan_name_card_dialog, parent, false);
                h = new Holder(convertView);
                convertView.setTag(h);
            } else {
                h = (Holder) convertView.getTag();
            }

            String item = getItem(position);
            // The entry text follows a fixed prefix label.
            h.num_TV.setText("尾号 " + item);
            // selectedPosition is -1 until a row is picked. Every branch sets visibility
            // explicitly because recycled rows keep their old state.
            if (selectedPosition == -1) {
                h.sure_IV.setVisibility(View.INVISIBLE);
            } else {
                if (selectedPosition == position) {
                    h.sure_IV.setVisibility(View.VISIBLE);
                } else {
                    h.sure_IV.setVisibility(View.INVISIBLE);
                }
            }

            return convertView;
        }

        class Holder {
            @BindView(R.id.item_shan_name_card_dialog_logo_iv)
            ImageView logo_IV;
            @BindView(R.id.item_shan_name_card_dialog_num_tv)
            MyTextView num_TV;
            @BindView(R.id.item_shan_name_card_dialog_sure_iv)
            ImageView sure_IV;

            Holder(View view) {
                // Fills the three fields from the row view through the matching binding class.
                ButterKnife.bind(this, view);
            }
        }
    }

    private void initaccount(String sandAccount) {
        try {
            if (BaseActivity.getCurrentUser() != null) {
                // Blank input returns early and leaves cardManage empty.
                if (StringUtil.isBlank(sandAccount)) {
                    return;
                }
                JSONObject json = new JSONObject(sandAccount);
                // memPayTypeDetails and busiInfo are JSON strings themselves, so each is parsed
                // again. If busiInfo lacks a parsable accInfo array, parsing throws and the key
                // scan never runs.
                JSONObject memPayable = new JSONObject(json.getString("memPayTypeDetails"));
                JSONObject BusiInfo = new JSONObject(json.getString("busiInfo"));
                new JSONArray(BusiInfo.getString("accInfo"));

                // Only the one fixed key is used. Its value must be an array whose first element
                // is an object, or parsing throws before cardManage is set.
                Iterator iterator = memPayable.keys();
                while (iterator.hasNext()) {
                    String next = iterator.next().toString();
                    if (next.equals("02_A01_B0000001")) {
                        JSONArray info = new JSONArray(memPayable.getString(next));
                        new JSONObject(info.get(0).toString());
                        cardManage = memPayable.getString(next);//getString kid为02_A01_B0000001 是卡管理
                    }
                }

            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so cardManage keeps the value it held,
            // normally "".
            e.printStackTrace();
        }
    }

    private void SecondSearch() {
        Util.print("cardManage = " + cardManage);
        try {
            // Each array element becomes one CardCategory, and optString gives "" for any absent
            // field.
            JSONArray value = new JSONArray(cardManage);
            for (int j = 0; j < value.length(); j++) {
                cardCategory = new CardCategory();
                JSONObject cardJson = (JSONObject) value.get(j);
                cardCategory.setAuth(cardJson.optString("auth"));
                cardCategory.setDescription(cardJson.optString("description"));
                cardCategory.setId(cardJson.optString("id"));
                cardCategory.setKid(cardJson.optString("kid"));
                cardCategory.setLastuse(cardJson.optString("lastuse"));
                cardCategory.setMaxamount(cardJson.optString("maxamount"));
                cardCategory.setMedium(cardJson.optString("medium"));
                cardCategory.setMediumType(cardJson.optString("mediumType"));
                cardCategory.setMemid(cardJson.optString("memid"));
                cardCategory.setMemo1(cardJson.optString("memo1"));
                cardCategory.setNdshow(cardJson.optString("ndshow"));
                cardCategory.setOrgid(cardJson.optString("orgid"));
                cardCategory.setStat(cardJson.optString("stat"));
                cardCategory.setTid(cardJson.optString("tid"));
                cardCategory.setUtime(cardJson.optString("utime"));
                mCardCategorylist.add(cardCategory);
            }
        } catch (JSONException e) {
            // A JSON error stops the loop but keeps the cards added before it.
            e.printStackTrace();
        }
    }

    private void showNoCardDialog() {
        final MaterialDialog dialog = new MaterialDialog(mAct);
        dialog.setMessage("您的账户尚未绑定示例记名卡，\n请去我的卡包页面绑定示例卡")
                .setPositiveButton("去绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // While the account is not activated, the account-opening dialog is shown
                        // instead of card management.
                        if (!Protocol.sandbao_actived) {
                            BaseActivity.openAccountDialog();
                        } else {
                            Intent intent = new Intent(mAct, OblaLorManageActivity.class);
                            mAct.startActivity(intent);
                        }

                        // The dialog closes after either path.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
