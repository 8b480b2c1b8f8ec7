/*
 * Lists the user's bank card and offers a full-screen popup from which the card can be changed.
 * onCreate builds the list, the adapter and the popup once. onResume shows a progress dialog and
 * asks the presenter for the card each time the screen comes to the front, so the card is
 * requested again after returning from the update screen. The getCard callback replaces the list
 * contents with the single card and refreshes the adapter. Tapping a row shows the popup. Its "修改"
 * button opens QsCardUpdateActivity with the first list entry as the "card" extra, while the
 * cancel button or the dimmed background only closes it.
 */
package com.brivivan.sandlife.activity.view.activity.qs;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.QsCardContract;
import com.brivivan.sandlife.activity.model.po.QsCard;
import com.brivivan.sandlife.activity.presenter.QsCardPresenter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 银行卡管理
 */
public class QsCardActivity extends BaseActivity implements QsCardContract.View {

    private PopupWindow popupWindow;
    /**
     * Holds at most one card, because getCard clears it before adding. It is shared by the adapter
     * and the popup's update button.
     */
    private List<QsCard> mList;
    private MyAdapter mAdapter;
    private ListView lv;
    private QsCardPresenter presenter;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again on every return to this screen, for example after the
        // update screen finishes.
        getData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_qs_card);
        // Created before the first onResume, whose getData calls the presenter.
        presenter = new QsCardPresenter(this, this);
        init();
    }

    private void titleshow() {
        getToolbar(myActivity).setCenterText("银行卡管理");
    }

    private void init() {
        titleshow();
        lv = (ListView) findViewById(R.id.qs_card_lv);
        mList = new ArrayList<QsCard>();
        mAdapter = new MyAdapter();
        lv.setAdapter(mAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The popup was built at the end of init, so it exists before any row can be
                // clicked. The clicked position is ignored, and the update button always acts on
                // mList.get(0).
                popupWindow.setAnimationStyle(R.style.PopupAnimation);  //设置动画
                // The popup is MATCH_PARENT in both directions, so showing it at 0,0 with
                // NO_GRAVITY covers the whole window.
                popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
                popupWindow.setFocusable(true);  //设置窗口可获得焦点
                // Focusability is changed after the window is already showing, so update() is
                // needed to apply it to the visible popup.
                popupWindow.update();  //更新窗口状态
            }
        });
        showPopupWindow();
    }

    private void showPopupWindow() {
        View popupView = getLayoutInflater().inflate(R.layout.qs_popmenu, null);
        // An alpha of 130 out of 255 makes the popup's background a semi-transparent dim layer
        // over the list.
        popupView.getBackground().setAlpha(130);
        popupView.invalidate();
        // 创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        Button btn_update = (Button) popupView.findViewById(R.id.unband);
        btn_update.setText("修改");
        Button btn_cancle = (Button) popupView.findViewById(R.id.cancle);
        btn_cancle.getPaint().setFakeBoldText(true);

        // A tap on the dim area outside the buttons closes the popup. Focusability is reset so the
        // next row click sets it again.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
            }
        });
        btn_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
            }
        });
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                popupWindow.setFocusable(false);
                Intent intent = new Intent(myActivity, QsCardUpdateActivity.class);
                // Safe to index 0 because the popup opens only from a list row, and rows exist
                // only once getCard has added a card. The cast requires QsCard to be Serializable.
                intent.putExtra("card", (Serializable) mList.get(0));
                startActivity(intent);
            }
        });
        // 设置一个透明的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    private void getData() {
        showProgressDialog(myActivity);
        presenter.getCard();
    }

    @Override
    public void getCard(QsCard card) {
        // Replaces rather than appends, so repeated onResume loads never duplicate the card.
        mList.clear();
        mList.add(card);
        mAdapter.notifyDataSetChanged();
    }

    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public QsCard getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: lookups happen only when a row view is first inflated,
            // and recycled views take their holder from the tag.
            Holder holder = null;

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(
                        R.layout.item_qs_card, parent, false);
                holder = new Holder();
                holder.bg = (RelativeLayout) convertView.findViewById(R.id.qs_card_ll);
                holder.tv_bank = (TextView) convertView.findViewById(R.id.qs_card_bank);
                holder.tv_no = (TextView) convertView.findViewById(R.id.qs_card_no);
                holder.tv_type = (TextView) convertView.findViewById(R.id.qs_card_type);
                holder.tv_name = (TextView) convertView.findViewById(R.id.qs_card_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            QsCard mo = getItem(position);
            // The background resource is chosen by QsUtil from the bank name.
            holder.bg.setBackgroundResource(QsUtil.setCardBg(mo.getAccBankof()));
            holder.tv_bank.setText(mo.getAccBankof());
            String bankAccNum = mo.getBankAccNum();
            int length = bankAccNum.length();
            // Shows only the last four characters, so the number must be at least four long. For
            // example, "1234567890123456" has length 16, giving substring(12, 16) = "3456".
            holder.tv_no.setText(bankAccNum.substring(length - 4, length));
            holder.tv_type.setText("储蓄卡");
            holder.tv_name.setText(mo.getRealUsername());
            return convertView;
        }

        class Holder {
            RelativeLayout bg;
            TextView tv_bank; //银行名称
            TextView tv_no;   //卡号
            TextView tv_type; //卡种类型
            TextView tv_name; //账户姓名
        }
    }
}
