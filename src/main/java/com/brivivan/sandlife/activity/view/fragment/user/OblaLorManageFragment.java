/*
 * Lists the user's bound cards in a RecyclerView that does not scroll itself, and links to the
 * bind and unbind screens. The view is inflated and bound only once and returned again on later
 * onCreateView calls. On each resume, if there is a network connection and a logged-in user was
 * captured at creation, the fragment asks the presenter for cards by user code. The presenter
 * answers through queryCardResult, which replaces the adapter data and updates the count text, and
 * the presenter is stopped when the view is destroyed.
 */
package com.brivivan.sandlife.activity.view.fragment.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.contract.OblaLorManageContract;
import com.brivivan.sandlife.activity.model.me.OblaLorPo;
import com.brivivan.sandlife.activity.model.po.UserLoginResultPo;
import com.brivivan.sandlife.activity.presenter.OblaLorManagePresenter;
import com.brivivan.sandlife.activity.util.Util;
import com.brivivan.sandlife.activity.view.activity.card.OblaLorBindActivity;
import com.brivivan.sandlife.activity.view.activity.card.OblaLorUnBindActivity;
import com.brivivan.sandlife.activity.view.adapter.OblaLorManageNewAdapter;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;

import java.util.List;

public class OblaLorManageFragment extends BaseFragment implements OblaLorManageContract.CardResultView {

    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.oblaLor_manage_add_ll)
    LinearLayout add_card_LinearLayout;//添加卡
    @BindView(R.id.oblaLor_manage_card_lv)
    RecyclerView listView;

    @BindView(R.id.tv_count)
    TextView tv_count;

    private final int ID_LISTVIEW = R.id.oblaLor_manage_card_lv;
    private final int ID_ADD = R.id.oblaLor_manage_add_ll;
    private OblaLorManageNewAdapter sandTreasure_Adapter;
    private OblaLorManageContract.Presenter mPresenter;
    /**
     * User captured once, when the view is first built; onResume skips the query when it is null.
     */
    private UserLoginResultPo po;
    private View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so returning to this fragment reuses the same views, bindings
        // and presenter instead of creating them again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sand_card_manage, container, false);
            ButterKnife.bind(this, mView);
            mPresenter = new OblaLorManagePresenter(this);
            po = BaseActivity.getCurrentUser();
            init();
            // Shows zero until the first query result arrives.
            tv_count.setText(String.format("共（%s）张", 0));
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Util.isConnectInternet(BaseActivity.myActivity)) {
            if (po != null) {
                mPresenter.queryCardNew(po.getCode());
            }
        }
    }

    public static OblaLorManageFragment newInstance() {
        return new OblaLorManageFragment();
    }

    private void init() {
        sandTreasure_Adapter = new OblaLorManageNewAdapter();
        // Vertical scrolling is switched off inside the list itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(sandTreasure_Adapter);
        // Tapping a card opens the unbind screen, passing that card's account number under the key
        // cardNo.
        sandTreasure_Adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                Intent intent = new Intent(BaseActivity.myActivity, OblaLorUnBindActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("cardNo", sandTreasure_Adapter.getItem(i).getAccNo());
                intent.putExtras(bundle);
                BaseActivity.myActivity.startActivity(intent);
            }
        });
        // Both the add row and the add icon open the bind screen.
        add_card_LinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BaseActivity.myActivity, OblaLorBindActivity.class);
                BaseActivity.myActivity.startActivity(intent);
            }
        });
        iv_add.setOnClickListener((v) -> {
            Intent intent = new Intent(BaseActivity.myActivity, OblaLorBindActivity.class);
            BaseActivity.myActivity.startActivity(intent);
        });
    }

    /**
     * Lets a presenter be supplied from outside, replacing the one created in onCreateView.
     */
    @Override
    public void setPresenter(OblaLorManageContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onCreateView created the presenter.
        if (mPresenter != null) {
            mPresenter.stop();
        }
        super.onDestroyView();
    }

    @Override
    public void queryCardResult(List<OblaLorPo> result) {
        Util.print("查询信息成功");
        // Replaces the whole list and reads the count back from the adapter, so three cards show
        // 共（3）张.
        sandTreasure_Adapter.setNewInstance(result);
        tv_count.setText(String.format("共（%s）张", sandTreasure_Adapter.getItemCount()));
    }

}
