/*
 * Builds the staged-payment chooser view: a fixed list of pay methods above a two-column grid of
 * instalment rules and a detail block for the chosen rule. The current pay id is kept in
 * payTypeName and the current rule in rulesPoSel. Adapter clicks update both, and the buy button
 * hands them to the ChoicePayMethodSelectListener. Picking the stage pay type preselects the
 * grid's first rule and shows its details, while any other type clears the rule and hides the
 * details. The back row forwards to cancle.
 */
package com.brivivan.sandlife.activity.view.widget.choicepaymethod;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.model.po.scanpay.PayMethodPo;
import com.brivivan.sandlife.activity.model.po.scanpay.PayType;
import com.brivivan.sandlife.activity.model.po.scanpay.PayTypePo;
import com.brivivan.sandlife.activity.model.po.scanpay.RulesPo;
import com.brivivan.sandlife.activity.view.adapter.codepay.PayMethodSelectAdapter;
import com.brivivan.sandlife.activity.view.adapter.codepay.PayStageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChoicePayMethodStageSelector implements View.OnClickListener {

    private final Context mContext;
    private final List<String> mList = new ArrayList<>();
    private ListView mListView;
    private View mView;
    private RelativeLayout back_RL;
    private Button btn;
    private final ChoicePayMethodSelectListener selectListener;
    private RecyclerView rv_pay_method, rv_pay_stage;
    private PayStageAdapter payStageAdapter;
    private LinearLayout ll_stage_info, ll_stage_money_info, ll_stage_year;
    private TextView tv_stage_info, tv_stage_year;
    /**
     * Rule sent with the confirmation; it is null whenever a non-stage pay type is selected.
     */
    private RulesPo rulesPoSel;
    /**
     * Pay id sent with the confirmation; initRV sets it, and every pay-type click replaces it.
     */
    private String payTypeName;
    private final PayMethodPo payMethodPo;

    public ChoicePayMethodStageSelector(Context context, PayMethodPo payMethodPo, ChoicePayMethodSelectListener selectListener) {
        mContext = context;
        this.selectListener = selectListener;
        this.payMethodPo = payMethodPo;
        initView();
    }


    /**
     * Order matters: initRV fixes the initial selection, initStageRv then looks up the detail
     * views, and only after that can setInfo fill them.
     */
    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.activity_select_payment_method, null);
        initTitle();
        initRV();
        initStageRv();
        setInfo();
        TextView tvGoBuy = mView.findViewById(R.id.tv_go_buy);
        tvGoBuy.setOnClickListener(this);
    }

    private void initRV() {

        List<PayTypePo> payTypeList = new ArrayList<>();
        if (payMethodPo != null) {
            payTypeList = payMethodPo.getPayList();
            // With valid stage pay, the first rule is preselected and the last entry of the pay
            // list becomes the initial type; for a list [A, B, C] that is C's id.
            if (payMethodPo.getStagepay() != null && payMethodPo.getStagepay().isValid()) {
                rulesPoSel = payMethodPo.getStagepay().getRules().get(0);
                payTypeName = payTypeList.get(payTypeList.size() - 1).getPay_id();
            }
        }
        // An empty pay list gets two fallback entries, so the get(0) below has an entry to read.
        if (payTypeList.size() == 0) {
            payTypeList.add(new PayTypePo(PayType.TYPE_SAND_PAY, "久彰宝支付", R.mipmap.sandpay));
            payTypeList.add(new PayTypePo(PayType.TYPE_SANDBAO_PAY, "杉德宝支付", R.mipmap.sandbaopay));
        }

        // Without a stage preselection, the first listed type becomes the initial choice.
        if (TextUtils.isEmpty(payTypeName)) {
            payTypeName = payTypeList.get(0).getPay_id();
        }

        rv_pay_method = mView.findViewById(R.id.rv_pay_method);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        DividerItemDecoration divider = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(mContext, R.color.bg_EEEEEE)));
        rv_pay_method.addItemDecoration(divider);

        rv_pay_method.setLayoutManager(linearLayoutManager);
        PayMethodSelectAdapter payMethodSelectAdapter = new PayMethodSelectAdapter();
        payMethodSelectAdapter.setData(payTypeList);
        rv_pay_method.setAdapter(payMethodSelectAdapter);
        payMethodSelectAdapter.setOnItemClickListener(new PayMethodSelectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String payType, int position) {
                payTypeName = payType;
                // Switching to stage pay restarts from the adapter's first rule and drops any rule
                // picked earlier. Other types clear the rule, so the confirmation carries null.
                if (payType.equals(PayType.TYPE_STAGE_PAY)) {
                    rulesPoSel = payStageAdapter.getItem(0);
                    ll_stage_info.setVisibility(View.VISIBLE);
                    setInfo();
                } else {
                    rulesPoSel = null;
                    ll_stage_info.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Requires payMethodPo and its stage pay to be non-null, because the grid is filled from its
     * rules. The detail views found here are also used by setInfo and the pay-type click handler.
     */
    private void initStageRv() {
        ll_stage_info = mView.findViewById(R.id.ll_stage_info);

        rv_pay_stage = mView.findViewById(R.id.rv_pay_stage);

        ll_stage_money_info = mView.findViewById(R.id.ll_stage_money_info);
        tv_stage_info = mView.findViewById(R.id.tv_stage_info);

        ll_stage_year = mView.findViewById(R.id.ll_stage_year);
        tv_stage_year = mView.findViewById(R.id.tv_stage_year);

        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_pay_stage.setLayoutManager(layoutManager);
        payStageAdapter = new PayStageAdapter();
        payStageAdapter.setData(payMethodPo.getStagepay().getRules());
        rv_pay_stage.setAdapter(payStageAdapter);

        payStageAdapter.setOnItemClickListener(new PayStageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RulesPo rules, int position) {
                // Picking a rule replaces the selection and refreshes the details at once.
                rulesPoSel = rules;
                setInfo();
            }
        });

    }

    private void initTitle() {
        back_RL = mView.findViewById(R.id.layout_choice_pay_method_selector_rl);
        back_RL.setOnClickListener(this);
    }

    /**
     * With no rule selected nothing changes, so any visibility set earlier stays as it was.
     */
    private void setInfo() {
        if (rulesPoSel != null) {
            ll_stage_info.setVisibility(View.VISIBLE);
            ll_stage_year.setVisibility(View.GONE);
            // The subsidy must be empty or numeric. An empty or non-positive subsidy hides the
            // money row, and the year row stays hidden too. For example, subsidy "0" hides both
            // rows, while subsidy "12.5" with year rate "3.6" shows both values as given.
            if (TextUtils.isEmpty(rulesPoSel.getSubsidy()) || !(Double.valueOf(rulesPoSel.getSubsidy()) > 0)) {
                ll_stage_money_info.setVisibility(View.GONE);
            } else {
                ll_stage_money_info.setVisibility(View.VISIBLE);
                tv_stage_info.setText(rulesPoSel.getSubsidy());

                if (TextUtils.isEmpty(rulesPoSel.getYear_rate())) {
                    ll_stage_year.setVisibility(View.GONE);
                } else {
                    ll_stage_year.setVisibility(View.VISIBLE);
                    tv_stage_year.setText(rulesPoSel.getYear_rate());
                }

            }
        }
    }

    /**
     * Replaces mList's contents with the given items; null or empty input keeps the current
     * contents.
     */
    public void setData(List<String> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        mList.clear();
        mList.addAll(list);
    }

    public View getView() {
        return mView;
    }


    @Override
    public void onClick(View view) {

        // The back row calls cancle. The buy button sends the current payTypeName together with
        // rulesPoSel, which may be null.
        int id = view.getId();
        if (id == R.id.layout_choice_pay_method_selector_rl) {
            //返回
            selectListener.cancle();
        } else if (id == R.id.tv_go_buy) {
            selectListener.onItemSelectClick(payTypeName, rulesPoSel);
        }
    }
}
