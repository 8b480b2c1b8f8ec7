/*
 * Shows a two-pane category menu: a left list of top-level category names and a child fragment
 * with the subcategories of the selected entry. The first onCreateView binds views, sets the
 * toolbar, attaches the adapter and asks a presenter for the menu. The presenter calls back into
 * setMenu, which copies the categories, rebuilds the name list the adapter reads and selects the
 * first entry. A selection, by tap or automatically, swaps the child through startFragment and
 * hands it that category's subcategories, while the adapter's clickPoint picks the highlighted
 * row.
 */
package com.brivivan.sandlife.activity.view.fragment.sandmall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivivan.sandlife.activity.R;
import com.brivivan.sandlife.activity.base.MyColor;
import com.brivivan.sandlife.activity.base.SandMallProtol;
import com.brivivan.sandlife.activity.contract.SandMallContract;
import com.brivivan.sandlife.activity.model.po.sandmall.MenuListPo;
import com.brivivan.sandlife.activity.presenter.sandmall.SandMallPresenter;
import com.brivivan.sandlife.activity.view.activity.SandMallActivity;
import com.brivivan.sandlife.activity.view.base.BaseActivity;
import com.brivivan.sandlife.activity.view.base.BaseFragment;
import com.brivivan.sandlife.activity.view.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements SandMallContract.MenuView {

    @BindView(R.id.lv_menu)
    ListView mMenuLv;

    private MyAdapter mAdapter;

    /**
     * Last non-empty menu from setMenu; row i of the left list and child index i both refer to
     * entry i here, because mLeftList is rebuilt from it in order.
     */
    private final List<MenuListPo> mList = new ArrayList<>();

    private final List<String> mLeftList = new ArrayList<>();

    private View mView;

    private SandMallPresenter mPresenter;

    private MenuItemFragment mMenuItemFragment;

    private FragmentManager mFragmentManager;
    private FragmentTransaction mFragmentTransaction;

    /**
     * Child shown last; startFragment hides it before showing the next, so switching categories
     * leaves earlier children hidden but still attached.
     */
    private Fragment mCurrentFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mView survives view recreation, so inflation, binding and init run on the first call
        // only and later calls return the same view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_sandmall_menu, container, false);
            ButterKnife.bind(this, mView);
            init();
        }

        return mView;
    }

    private void init() {
        initToolbar();
        initParams();
        initAction();
    }

    private void initToolbar() {
        Toolbar toolbar = BaseActivity.getToolbar(BaseActivity.myActivity, mView);
        toolbar.setCenterText("示例自营");
        toolbar.hideLine();
        toolbar.getLeftBackLL().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    private void initParams() {
        mFragmentManager = getChildFragmentManager();
        mAdapter = new MyAdapter();
        mMenuLv.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        if (mPresenter == null)
            mPresenter = new SandMallPresenter(this);
        mPresenter.getMenu();
    }

    private void initAction() {
        mMenuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList == null) {
                    return;
                }
                // Before the menu has loaded there is nothing to select, so taps are ignored.
                if (mList.size() == 0) {
                    return;
                }
                clickItem(position);
                mAdapter.setCheck(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            // Becoming visible with no menu yet retries the request; once setMenu has filled mList
            // this does nothing.
            if (mList != null && mList.size() == 0) {
                getData();
            }
        }
    }

    @Override
    public void setMenu(List<MenuListPo> list) {
        // A null or empty result keeps the current list, highlight and child as they are.
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            mLeftList.clear();
            for (int i = 0; i < mList.size(); i++) {
                MenuListPo po = mList.get(i);
                mLeftList.add(po.getCat_name());
            }
            mAdapter.notifyDataSetChanged();
            // Every successful load selects the first category again.
            jumpToMenu();
        }
    }

    private void jumpToMenu() {
        mAdapter.setCheck(0);
        mAdapter.notifyDataSetChanged();
        clickItem(0);
    }

    private void clickItem(int position) {
        // Children are keyed by position, so coming back to a category shows the child made for it
        // before.
        mMenuItemFragment = (MenuItemFragment) startFragment(MenuItemFragment.class, position);
        // startFragment runs its transaction at once, so the child is already added when it
        // receives this category's subcategories.
        mMenuItemFragment.setData(mList.get(position).getCats());
    }

    private Fragment startFragment(Class<? extends Fragment> cls, int position) {
        try {
            mFragmentTransaction = mFragmentManager.beginTransaction();
            if (mCurrentFragment != null) {
                mFragmentTransaction.hide(mCurrentFragment);
            }
            // The tag is the class name plus the index, e.g. index 2 gives the class name followed
            // by 2.
            String key = cls.getName() + position;
            Fragment fragment = mFragmentManager.findFragmentByTag(key);
            if (fragment == null) {
                fragment = cls.newInstance();
            }
            if (fragment.isAdded()) {
                mFragmentTransaction.show(fragment);
            } else {
                mFragmentTransaction.add(R.id.fl_menu, fragment, key);
            }
            // commitAllowingStateLoss does not throw when state is already saved, unlike commit,
            // at the cost of possibly losing this change on restore.
            mFragmentTransaction.commitAllowingStateLoss();
            // Runs the transaction now rather than later, so the returned child is added before
            // the caller uses it.
            mFragmentManager.executePendingTransactions();

            mCurrentFragment = fragment;

            return fragment;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if a step above throws, such as instantiation; the trace is printed and
        // null is returned.
        return null;
    }

    @OnClick(R.id.rl_search)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.rl_search:
                SandMallProtol.actionStart(BaseActivity.myActivity, "search", "menu");
                break;
        }
    }

    class MyAdapter extends BaseAdapter {

        private Holder holder;

        /**
         * Index of the highlighted row, 0 at start; setCheck alone does not redraw, so callers
         * follow it with notifyDataSetChanged.
         */
        private int clickPoint = 0;

        @Override
        public int getCount() {
            return mLeftList.size();
        }

        @Override
        public String getItem(int position) {
            return mLeftList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCheck(int clickPoint) {
            this.clickPoint = clickPoint;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(BaseActivity.myActivity).inflate(R.layout.adapter_menu_list, parent, false);
                holder = new Holder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv_name.setText(getItem(position));
            // The last row hides its divider, e.g. with 5 names row 4 shows none; other rows set
            // it visible again because rows are recycled.
            if (position == getCount() - 1) {
                holder.view_line.setVisibility(View.GONE);
            } else {
                holder.view_line.setVisibility(View.VISIBLE);
            }
            if (clickPoint == position) {
                holder.view.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(MyColor.getCOLOR_FF5B10(BaseActivity.myActivity));
            } else {
                holder.view.setVisibility(View.INVISIBLE);
                holder.tv_name.setTextColor(MyColor.getColor_666666(BaseActivity.myActivity));
            }
            return convertView;
        }

        class Holder {
            @BindView(R.id.item_menu_name)
            TextView tv_name;
            @BindView(R.id.item_menu_iv)
            View view;
            @BindView(R.id.item_menu_line)
            View view_line;

            Holder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Delegates to the host activity; the cast throws ClassCastException if the host is not a
     * SandMallActivity.
     */
    @Override
    public void back() {
        ((SandMallActivity) getActivity()).back();
    }
}
