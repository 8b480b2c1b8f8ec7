/*
 * Builds and drives a payment-method chooser view from a PayMethodPo. The constructor inflates the
 * layout and reorders the pay modes into two lists. The main list holds the three priority ids in
 * fixed order; the other list holds everything else. Each list has its own ListView and adapter,
 * and they share two selection indexes: a click on either list sets its own index and resets the
 * other's. Every click reports the pay_id through onItemCheckClick. The confirm button reports the
 * chosen pay_id through onItemSelectClick, but for sandbaopay or sandkapay it first requires the
 * agreement checkbox unless setAuthior was given 1. The caller places the result of getView and
 * may call setAuthior at any time after construction.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.PayHelpPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayMethodPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.model.po.scanpay.PayTypePo;
import com.brivivan.sandlife.activity.util.GlideUtil;
import com.brivivan.sandlife.activity.util.SpUtil;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.widget.MyTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChoicePayMethodSelector implements View.OnClickListener {

    private final Context mContext;
    private View mView;
    private RelativeLayout back_RL;
    private LinearLayout sandbao_authior_ll, other_pay_ll;
    private ListView mListView;
    private Button btn;

    private List<PayTypePo> mList = new ArrayList<>();
    private List<PayTypePo> mOtherList = new ArrayList<>();
    private MyAdapter mMyAdapter;
    private MyOtherAdapter mMyOtherAdapter;
    private ImageView agree_check_img, iv_sand_help;
    private ListView mOtherListView;
    private TextView pay_money_tv;

    private final ChoicePayMethodSelectListener selectListener;
    /**
     * Index into mList of the checked row, or -1. Because initView ends by setting it to 0
     * whenever mList is non-empty, the first main row starts out checked.
     */
    private int selectedPosition = -1;
    /**
     * Index into mOtherList of the checked row, or -1. It is reset whenever a main row is picked,
     * so it and selectedPosition are never both set by a click.
     */
    private int selectedOtherPosition = -1;
    /**
     * Must be non-null: the constructor reads its help info and initData reads its pay modes.
     */
    private final PayMethodPo payMethodPo;
    PayHelpPo payHelpPo = null;

    /**
     * Fields are assigned before initView because initView reads payHelpPo and wires listeners
     * that call selectListener.
     */
    public ChoicePayMethodSelector(Context mContext, PayMethodPo po, ChoicePayMethodSelectListener selectListener) {
        this.mContext = mContext;
        this.selectListener = selectListener;
        payMethodPo = po;
        // A null help object simply keeps the help icon hidden further down.
        payHelpPo = payMethodPo.getSdcard_help();
        initView();
    }

    /**
     * Authorization state set by setAuthior. With the default 0, the authorization row shows for
     * sandbaopay or sandkapay, and confirming those needs the checkbox. Only 1 hides the row and
     * skips that check.
     */
    private int isRegisterSandbao = 0;

    /**
     * If the pay modes are null or empty, both lists stay empty and nothing is preselected.
     */
    private void initData() {
        reorderPaymentList(payMethodPo.getPaymode());
    }

    private void initView() {
        // Inflated without a parent; the caller is responsible for attaching the returned view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_choice_pay_method_selector, null);

        back_RL = (RelativeLayout) mView.findViewById(R.id.layout_choice_pay_method_selector_rl);
        sandbao_authior_ll = (LinearLayout) mView.findViewById(R.id.sandbao_authior_ll);
        other_pay_ll = (LinearLayout) mView.findViewById(R.id.other_pay_ll);
        agree_check_img = (ImageView) mView.findViewById(R.id.agree_check_img);
        iv_sand_help = (ImageView) mView.findViewById(R.id.iv_sand_help);
        mListView = (ListView) mView.findViewById(R.id.layout_choice_pay_method_selector_lv);
        mOtherListView = (ListView) mView.findViewById(R.id.layout_choice_pay_method_other_lv);
        btn = (Button) mView.findViewById(R.id.layout_choice_pay_method_selector_btn);
        pay_money_tv = (TextView) mView.findViewById(R.id.pay_money_tv);

        back_RL.setOnClickListener(this);
        btn.setOnClickListener(this);
        agree_check_img.setOnClickListener(this);

        // Shows the stored amount string as is, or an empty string when nothing is stored.
        pay_money_tv.setText(SpUtil.getInstance().get("sp_paycashier_show_money", ""));

        mMyAdapter = new MyAdapter();
        mListView.setAdapter(mMyAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both lists are cleared and redrawn on each click, so only one checkbox across
                // the two lists appears checked.
                if (position >= 0) {
                    selectedOtherPosition = -1;
                    mMyOtherAdapter.notifyDataSetChanged();
                    selectedPosition = position;
                    // The listener is told on every click, including a repeat click on the row
                    // that is already checked.
                    selectListener.onItemCheckClick(mList.get(position).getPay_id());
                    mMyAdapter.notifyDataSetChanged();
                    // Example: clicking a sandkapay row while isRegisterSandbao is 0 or 2 shows
                    // the authorization row; clicking sandpay hides it.
                    if (mList.get(position).getPay_id().equals("sandbaopay")
                            || mList.get(position).getPay_id().equals("sandkapay")) {
                        if (isRegisterSandbao == 0 || isRegisterSandbao == 2) {
                            sandbao_authior_ll.setVisibility(View.VISIBLE);
                        } else {
                            sandbao_authior_ll.setVisibility(View.GONE);
                        }
                    } else {
                        sandbao_authior_ll.setVisibility(View.GONE);
                    }
                }
            }
        });

        mMyOtherAdapter = new MyOtherAdapter();
        mOtherListView.setAdapter(mMyOtherAdapter);
        // Mirror of the main list's click handling: it clears the main selection, and it never
        // touches the authorization row.
        mOtherListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position >= 0) {
                    selectedPosition = -1;
                    mMyAdapter.notifyDataSetChanged();
                    selectedOtherPosition = position;
                    selectListener.onItemCheckClick(mOtherList.get(position).getPay_id());
                    mMyOtherAdapter.notifyDataSetChanged();
                }
            }
        });
        // The help icon is hidden unless help info exists; the image loads from its URL, with the
        // local help icon as fallback.
        iv_sand_help.setVisibility(View.GONE);
        if (payHelpPo != null) {
            iv_sand_help.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(iv_sand_help, payHelpPo.getImg(), R.mipmap.icon_pay_help);
        }
        // The click re-checks payHelpPo. The dialog's action opens the help URL with its title in
        // a web page.
        iv_sand_help.setOnClickListener(v -> {
            if (payHelpPo != null)
                BaseActivity.showAlertDialog("如已充值，请选择久彰宝支付；杉德卡网上购物可查看帮助", "查看帮助", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseActivity.startWebActivity(payHelpPo.getUrl(), payHelpPo.getTitle());
                    }
                });
        });

        // Must run after the views are found, because reorderPaymentList sets other_pay_ll
        // visibility.
        initData();

        // preselect the first entry of the main list
        if (mList != null && mList.size() > 0) {
            // Sets selectedPosition to 0 on every pass, so the net effect is that the first main
            // row is checked whenever mList has at least one row.
            for (int i = 0; i < mList.size(); i++) {
                selectedPosition = 0;
                mMyAdapter.notifyDataSetChanged();
            }

        }
    }

    public View getView() {
        return mView;
    }

    /**
     * Takes effect at once on the authorization row, regardless of which method is currently
     * checked, and is also consulted by later clicks and by confirm.
     */
    public void setAuthior(int isRegisterSandbao) {
        this.isRegisterSandbao = isRegisterSandbao;
        if (isRegisterSandbao == 0 || isRegisterSandbao == 2) {
            sandbao_authior_ll.setVisibility(View.VISIBLE);
        } else {
            sandbao_authior_ll.setVisibility(View.GONE);
        }
    }

    /**
     * Agreement checkbox state as a string: "0" means unchecked (the default) and "1" means
     * checked.
     */
    private String agreeCheck = "0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the surrounding area reports cancel to the listener.
            case R.id.layout_choice_pay_method_selector_rl:
                selectListener.cancle();
                break;
            case R.id.layout_choice_pay_method_selector_btn:
                // A main-list selection takes precedence. Since a click on either list resets the
                // other index, at most one is set at confirm time.
                if (mList.size() > 0 && selectedPosition != -1) {
                    // Example: sandbaopay checked, isRegisterSandbao 0, agreeCheck "0" gives an
                    // alert and no selection. If isRegisterSandbao is 1, or the box is ticked, the
                    // listener gets onItemSelectClick("sandbaopay", null).
                    if ((mList.get(selectedPosition).getPay_id().equals("sandbaopay") || mList.get(selectedPosition).getPay_id().equals("sandkapay"))
                            && isRegisterSandbao != 1 && agreeCheck.equals("0")) {
                        BaseActivity.showAlertDialog("请同意授权您的生活杉德手机号用于注册杉德宝");
                    } else {
                        selectListener.onItemSelectClick(mList.get(selectedPosition).getPay_id(), null);
                    }
                } else {
                    // Falls back to the other list; with neither list selected, the confirm tap
                    // does nothing.
                    if (mOtherList.size() > 0 && selectedOtherPosition != -1) {
                        selectListener.onItemSelectClick(mOtherList.get(selectedOtherPosition).getPay_id(), null);
                    }
                }

                break;
            case R.id.agree_check_img:
                // Toggles between the two states and swaps the checkbox image to match.
                if ("0".equals(agreeCheck)) {
                    agreeCheck = "1";
                    agree_check_img.setImageResource(R.mipmap.cashier_check_agree);
                } else {
                    agreeCheck = "0";
                    agree_check_img.setImageResource(R.mipmap.cashier_check_no_agree);
                }
                break;
        }
    }

    /**
     * Public, but it does not notify the adapters; initData calls it before the lists are first
     * drawn.
     */
    public void reorderPaymentList(List<PayTypePo> payList) {
        if (payList == null || payList.isEmpty()) {
            return;
        }

        // 定义支付方式优先级
        List<String> priority = Arrays.asList("sandbaopay", "sandkapay", "sandpay");

        // 分离优先级明确的和未指定的支付方式
        List<PayTypePo> ordered = new ArrayList<>();
        List<PayTypePo> unordered = new ArrayList<>();
        for (PayTypePo po : payList) {
            // Matching uses String.equals via contains, so ids must match the priority names
            // exactly.
            if (priority.contains(po.getPay_id())) {
                ordered.add(po);
            } else {
                unordered.add(po);
            }
        }

        // 根据优先级对明确的支付方式排序
        List<PayTypePo> sorted = new ArrayList<>();
        // The outer loop over priority fixes the order, and the break keeps only the first match
        // per id. Example: input [sandpay, wxpay, sandbaopay, sandpay] gives sorted [sandbaopay,
        // sandpay] and unordered [wxpay].
        for (String s : priority) {
            for (PayTypePo po : ordered) {
                if (po.getPay_id().equals(s)) {
                    sorted.add(po);
                    break;
                }
            }
        }

        // 合并排序后的列表
        mList.clear();
        // mList is cleared before refilling, so it holds only the sorted priority methods.
        mList.addAll(sorted);
        mOtherList.addAll(unordered);
        // The "other methods" section is shown only when at least one non-priority method exists.
        if (unordered.size() == 0) {
            other_pay_ll.setVisibility(View.GONE);
        } else {
            other_pay_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders mList. Rows whose pay_id equals one of the three PayType constants use the
     * sub-layout ending in 1; any other row uses the plain sub-layout.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList == null ? 0 : mList.size();
        }

        @Override
        public PayTypePo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            // Standard row recycling: a new row stores its holder as its tag, and a reused row
            // reads the holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_pay_method_dialog, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            PayTypePo po = getItem(position);
            if (po.getPay_id().equals(PayType.TYPE_SANDBAO_PAY)
                    || po.getPay_id().equals(PayType.TYPE_SAND_PAY)
                    || po.getPay_id().equals(PayType.TYPE_SANDKA_PAY)) {
                // Both roots are set on every call because a recycled row may come from the other
                // branch with opposite visibility.
                holder.viewRoot_ll1.setVisibility(View.VISIBLE);
                holder.viewRoot_ll.setVisibility(View.GONE);
                // The tag label is hidden when the text is empty, so no blank badge is shown.
                if (TextUtils.isEmpty(po.getText())) {
                    holder.tv_tag1.setVisibility(View.GONE);
                } else {

                    holder.tv_tag1.setVisibility(View.VISIBLE);
                    holder.tv_tag1.setText(po.getText());
                }
                holder.tv_tag1.setText(TextUtils.isEmpty(po.getText()) ? "" : po.getText());
                if (po.isShowLine()) {
                    holder.view_line1.setVisibility(View.GONE);
                } else {
                    holder.view_line1.setVisibility(View.GONE);
                }

                holder.num_TV1.setText(po.getPay_type());
                // A remote image URL wins; only when it is empty does the row fall back to the
                // local resource id.
                if (TextUtils.isEmpty(po.getImg()))
                    holder.iv_ico1.setImageResource(po.getImgResId());
                else GlideUtil.loadImage(holder.iv_ico1, po.getImg());
                // The checkbox image is derived from selectedPosition, which is why the click
                // handlers call notifyDataSetChanged after changing the index.
                if (selectedPosition == position) {
                    holder.sure_IV1.setImageResource(R.mipmap.checkbox_pre);
                } else {
                    holder.sure_IV1.setImageResource(R.mipmap.checkbox);
                }
            } else {
                holder.viewRoot_ll.setVisibility(View.VISIBLE);
                holder.viewRoot_ll1.setVisibility(View.GONE);
                holder.num_TV.setText(po.getPay_type());
                if (TextUtils.isEmpty(po.getImg()))
                    holder.iv_ico.setImageResource(po.getImgResId());
                else GlideUtil.loadImage(holder.iv_ico, po.getImg());
                if (selectedPosition == position) {
                    holder.sure_IV.setImageResource(R.mipmap.checkbox_pre);
                } else {
                    holder.sure_IV.setImageResource(R.mipmap.checkbox);
                }
                if (TextUtils.isEmpty(po.getText())) {
                    holder.tv_tag.setVisibility(View.GONE);
                } else {
                    holder.tv_tag.setVisibility(View.VISIBLE);
                    holder.tv_tag.setText(po.getText());
                }
                if (po.isShowLine()) {
                    holder.view_line.setVisibility(View.GONE);
                } else {
                    holder.view_line.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        /**
         * Holds both sub-layouts' views so one holder serves either branch. The fields must stay
         * package-visible because the binding class writes them directly.
         */
        class Holder {
            @BindView(R.id.item_choice_pay_method_dialog_num_tv1)
            MyTextView num_TV1;
            @BindView(R.id.item_choice_pay_method_dialog_sure_iv1)
            ImageView sure_IV1;
            @BindView(R.id.iv_ico1)
            ImageView iv_ico1;
            @BindView(R.id.tv_tag1)
            TextView tv_tag1;
            @BindView(R.id.view_line1)
            View view_line1;
            @BindView(R.id.item_choice_pay_method_dialog_ll1)
            LinearLayout viewRoot_ll1;

            @BindView(R.id.item_choice_pay_method_dialog_num_tv)
            MyTextView num_TV;
            @BindView(R.id.item_choice_pay_method_dialog_sure_iv)
            ImageView sure_IV;
            @BindView(R.id.iv_ico)
            ImageView iv_ico;
            @BindView(R.id.tv_tag)
            TextView tv_tag;
            @BindView(R.id.view_line)
            View view_line;
            @BindView(R.id.item_choice_pay_method_dialog_ll)
            LinearLayout viewRoot_ll;

            Holder(View view) {
                // Fills every field through the matching binding class; it throws if the row lacks
                // any bound id.
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Adapter for the non-priority methods. It always uses the plain sub-layout and checks a row
     * against selectedOtherPosition.
     */
    class MyOtherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Same count pattern as the main adapter, reading mOtherList instead.
            return mOtherList == null ? 0 : mOtherList.size();
        }

        @Override
        public PayTypePo getItem(int position) {
            return mOtherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same recycling scheme as the main adapter; each adapter inflates and tags its own
            // holder type.
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choice_pay_method_dialog, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            PayTypePo po = getItem(position);
            // The sub-layout ending in 1 is forced hidden, so a recycled row never keeps it
            // visible.
            holder.viewRoot_ll.setVisibility(View.VISIBLE);
            holder.viewRoot_ll1.setVisibility(View.GONE);
            holder.num_TV.setText(po.getPay_type());
            if (TextUtils.isEmpty(po.getImg()))
                holder.iv_ico.setImageResource(po.getImgResId());
            else GlideUtil.loadImage(holder.iv_ico, po.getImg());
            // Checked state comes from selectedOtherPosition, which is reset to -1 whenever a main
            // row is clicked.
            if (selectedOtherPosition == position) {
                holder.sure_IV.setImageResource(R.mipmap.checkbox_pre);
            } else {
                holder.sure_IV.setImageResource(R.mipmap.checkbox);
            }
            // A non-empty text shows the tag; an empty text hides it.
            if (TextUtils.isEmpty(po.getText())) {
                holder.tv_tag.setVisibility(View.GONE);
            } else {

                holder.tv_tag.setVisibility(View.VISIBLE);
                holder.tv_tag.setText(po.getText());
            }
            if (po.isShowLine()) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Declares the same fields and ids as the main holder, because both adapters inflate the
         * same row layout and its binding looks up all twelve views.
         */
        class Holder {
            @BindView(R.id.item_choice_pay_method_dialog_num_tv1)
            MyTextView num_TV1;
            @BindView(R.id.item_choice_pay_method_dialog_sure_iv1)
            ImageView sure_IV1;
            @BindView(R.id.iv_ico1)
            ImageView iv_ico1;
            @BindView(R.id.tv_tag1)
            TextView tv_tag1;
            @BindView(R.id.view_line1)
            View view_line1;
            @BindView(R.id.item_choice_pay_method_dialog_ll1)
            LinearLayout viewRoot_ll1;
            @BindView(R.id.item_choice_pay_method_dialog_num_tv)
            MyTextView num_TV;
            @BindView(R.id.item_choice_pay_method_dialog_sure_iv)
            ImageView sure_IV;
            @BindView(R.id.iv_ico)
            ImageView iv_ico;
            @BindView(R.id.tv_tag)
            TextView tv_tag;
            @BindView(R.id.view_line)
            View view_line;
            @BindView(R.id.item_choice_pay_method_dialog_ll)
            LinearLayout viewRoot_ll;

            Holder(View view) {
                // Binds through this holder's own binding class, found from its binary name.
                ButterKnife.bind(this, view);
            }
        }
    }

}
