/*
 * Takes an exchange code from the user, sends it to the shared presenter and shows the returned
 * tickets grouped by port. The results page has two port switchers: one is in this fragment's
 * layout, and the host passes in a view for the other through setMainSwitchView. Choosing a port
 * in either switcher updates both and swaps the list. Each text change updates the delete icon,
 * the search button and any stale results. Both the button and the keyboard search action run
 * getData only while the field is non-empty. setMainSwitchView must be called before setTickets or
 * any port click, because both use mMainSwitchPortView. A code from actionStart that arrives
 * before the view exists is held and searched in init.
 */
package com.brivivan.sandlife.activity.view.fragment.pj;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.PJ_Contract;
import com.brivivan.sandlife.activity.model.po.PJOrderPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_PortPo;
import com.brivivan.sandlife.activity.model.po.pj.PJ_flightsPo;
import com.brivivan.sandlife.activity.util.StringUtil;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_DoExchangeActivity;
import com.brivivan.sandlife.activity.view.activity.pj.PJ_MainActivity;
import com.brivivan.sandlife.activity.view.adapter.pj.PJ_PortAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.PJ_SwitchPortView;
import com.brivivan.sandlife.activity.view.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PJ_ExchangeFragment extends BaseFragment implements PJ_Contract.ExchangeView, PJ_Contract.ExchangeRuleView {

    private View mView;
    /**
     * The presenter comes from PJ_Contract.getPresenter() and registers this fragment as both its
     * exchange view and its rule view when the fragment is constructed.
     */
    private final PJ_Contract.Presenter mPresenter = PJ_Contract.getPresenter()
            .setExchangeView(this)
            .setExchangeRuleView(this);

    @BindView(R.id.fragment_pj_exchange_et)
    EditText et;
    @BindView(R.id.fragment_pj_exchange_et_delete)
    ImageView iv_delete;
    @BindView(R.id.fragment_pj_exchange_search)
    Button btn_search;
    @BindView(R.id.fragment_pj_exchange_result)
    public LinearLayout ll_result;
    @BindView(R.id.activity_pj_main_port)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_pj_exchange_info)
    TextView tv_info;
    private final int ID_DELETE = R.id.fragment_pj_exchange_et_delete;
    private final int ID_SEARCH = R.id.fragment_pj_exchange_search;

    /**
     * True only while the input holds at least one character, and it is the only gate on search().
     */
    private boolean canSearch;

    private final PJ_PortAdapter mAdapter = new PJ_PortAdapter();
    private final List<PJ_PortPo> mList = new ArrayList<>();

    private PJ_SwitchPortView mSwitchPortView;
    private PJ_SwitchPortView mMainSwitchPortView;
    /**
     * Maps each port name, plus the "全部" key for all tickets, to its tickets; it is rebuilt on
     * every setTickets.
     */
    private Map<String, List<PJ_PortPo>> mPortMap;
    /**
     * The last code sent to the presenter, later passed to PJ_DoExchangeActivity together with a
     * chosen ticket.
     */
    private String mSearchText = "";
    //领取的时候用
    private PJOrderPo mOrderPo;

    /**
     * Static, so another screen can set it; at the next resume the input is cleared and the flag
     * reset.
     */
    public static boolean isExchange = false;
    /**
     * Set only after binding and init, so actionStart can tell whether et is usable yet.
     */
    public boolean mCreateViewFinished = false;
    private String mFromExchangeCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound once and then reused, so init and the presenter's rule
        // request do not repeat when the fragment's view is recreated.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_pj_exchange, container, false);
            ButterKnife.bind(this, mView);

            init();
            mCreateViewFinished = true;
        }
        return mView;
    }

    private void init() {
        // Registers this fragment's root view as page 1 of the host activity's pager.
        PJ_MainActivity.mViewPager.setObjectForPosition(mView, 1);

        initRecyclerView();
        mPresenter.getExchangeRule();

        // Applies a code that actionStart stored before the view was built.
        if (StringUtil.isNotBlank(mFromExchangeCode)) {
            et.setText(mFromExchangeCode);
            getData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isExchange) {
            // Clearing the text goes through the text watcher, which hides the results and
            // disables search.
            delete();
            isExchange = false;
        }
    }

    private void initRecyclerView() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(BaseActivity.myActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(pjPortPo -> {
            try{
                // Opens the exchange screen only for a ticket whose on-sale count parses above
                // zero: "3" opens it, while "0" or a non-numeric value does nothing.
                if (Integer.parseInt(pjPortPo.getOnSaleTicketNo())>0){
                    PJ_DoExchangeActivity.actionStart(pjPortPo,mOrderPo,mSearchText);
                }
            }catch (Exception e){
            }

        });

        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                showView(charSequence);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The keyboard's search action hides the keyboard and takes the same path as the button;
        // other actions return false so their default handling still runs.
        et.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                Util.hidKeyboard(BaseActivity.myActivity);
                search();
                return true;
            } else {
                return false;
            }
        });

        // This is the switcher inside this fragment's own layout; the other comes from
        // setMainSwitchView.
        mSwitchPortView = createPortView(mView);
    }

    @OnClick(R.id.fragment_pj_exchange_search)
    void search() {
        if (canSearch) {
            getData();
        }
    }

    @OnClick(R.id.fragment_pj_exchange_et_delete)
    void delete() {
        et.setText("");
    }

    private void showView(CharSequence charSequence) {
        // Any non-empty text shows the delete icon and enables search, and empty text hides it and
        // always clears the results.
        if (charSequence.length() > 0) {
            ((View) iv_delete.getParent()).setVisibility(View.VISIBLE);

            btn_search.setBackgroundResource(R.drawable.bg_pj_main_exchange_selected);
            canSearch = true;

            if (!charSequence.equals(mSearchText)) {
                initDataView();
            }
        } else {
            ((View) iv_delete.getParent()).setVisibility(View.INVISIBLE);

            btn_search.setBackgroundResource(R.drawable.bg_pj_main_exchange_unselect);
            canSearch = false;

            initDataView();
        }
    }

    private void initDataView() {
        ll_result.setVisibility(View.GONE);
        // Clears the adapter's rows only when earlier results exist; mList itself stays as it is
        // until the next setTickets or port switch.
        if (mList.size() != 0) {
            mAdapter.setData(null);
        }
    }

    private void getData() {
        String promCode = et.getText().toString();
        // Records the code before the request, so tickets shown later are exchanged against the
        // code that fetched them.
        mSearchText = promCode;
        mPresenter.getExchange(promCode);
    }

    @Override
    public void setTickets(List<PJ_flightsPo> flightsPo, PJOrderPo orderPo) {
        // Both switchers and the map are reset on every call, so a null or empty response leaves
        // the list empty and the results hidden.
        mList.clear();
        mPortMap = new HashMap<>();
        mSwitchPortView.init();
        mMainSwitchPortView.init();

        if (flightsPo != null && flightsPo.size() != 0) {
            List<String> portNames = new LinkedList<>();

            ll_result.setVisibility(View.VISIBLE);
            List<PJ_PortPo> allList = new ArrayList<>();
            // "全部" is added first, so position 0 in each switcher is the all-ports list.
            portNames.add("全部");

            for (PJ_flightsPo flights : flightsPo) {
                List<PJ_PortPo> portList = flights.getList();
                allList.addAll(portList);
                String portName = flights.getName();
                portNames.add(portName);
                // For example, groups A with 2 tickets and B with 3 give the names ["全部", "A",
                // "B"] and an all-ports list of 5 tickets.
                mPortMap.put(portName, portList);
            }
            mPortMap.put("全部", allList);
            mList.addAll(mPortMap.get("全部"));
            this.mOrderPo = orderPo;

            // The header date is taken from the first ticket of the combined list, and the flight
            // number from the order.
            String date = mList.get(0).getSailBeginTime();
            String flightId = mOrderPo.getNum();
            mSwitchPortView.setData(portNames, date, flightId);
            mMainSwitchPortView.setData(portNames, date, flightId);

        }

        // Runs even for an empty response, so rows from an earlier search are removed.
        mAdapter.setData(mList);
    }

    public void setMainSwitchView(View view) {
        mMainSwitchPortView = createPortView(view);

    }

    private PJ_SwitchPortView createPortView(View view) {
        PJ_SwitchPortView switchPortView = new PJ_SwitchPortView(view);

        // Both switchers share this listener, so a choice in either one moves both labels and
        // positions before the list is swapped to that port's tickets.
        switchPortView.setOnItemClickListener((name, position) -> {
            mSwitchPortView.tv_portName.setText(name);
            mSwitchPortView.setPosition(position);
            mMainSwitchPortView.tv_portName.setText(name);
            mMainSwitchPortView.setPosition(position);

            mList.clear();
            mList.addAll(mPortMap.get(name));

            mAdapter.setData(mList);
        });

        return switchPortView;
    }

    @Override
    public void setExchangeRule(String info) {
        if (!TextUtils.isEmpty(info)) {
            // Adds a heading line before the rule text and renders it as HTML; a null or empty
            // rule keeps the earlier text.
            tv_info.setText(Html.fromHtml("使用说明<br/>" + info, Html.FROM_HTML_MODE_COMPACT));

        }
    }


    public void actionStart(String orderCode){
        // The code is always stored, and it is searched at once only if the view is built and the
        // code is not blank; otherwise init uses it later.
        this.mFromExchangeCode  = orderCode;
        if (mCreateViewFinished&&StringUtil.isNotBlank(mFromExchangeCode)){
            et.setText(mFromExchangeCode);
            getData();
        }
    }
}
