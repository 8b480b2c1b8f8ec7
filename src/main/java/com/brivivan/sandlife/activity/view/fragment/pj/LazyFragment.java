package com.brivivan.sandlife.activity.view.fragment.pj;

import com.brivivan.sandlife.activity.view.base.BaseFragment;

/**
 * Base of the order-list pages kept in a ViewPager: a page loads its data only when it is the one
 * the user sees. isVisible follows the pager's visible hint; subclasses load in lazyLoad once their
 * views are ready and isVisible is true.
 */
public abstract class LazyFragment extends BaseFragment {

    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        // isVisible is stored before lazyLoad runs, so lazyLoad can read it. The hint can come
        // before the views exist, so lazyLoad must check them itself.
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
