/*
 * Stand-in for the zrc.widget pull-to-refresh library (ZrcListView; not published to a served
 * repository). A ListView with pull-down refresh and load-more:
 * - with a refresh listener set, pulling down at the top past the header's height and letting
 *   go (or calling refresh()) starts a refresh; setRefreshSuccess() ends it;
 * - startLoadMore() switches load-more on: once the last row shows, the load-more listener is
 *   called, and not again until setLoadMoreSuccess(); stopLoadMore() switches it off.
 * The header and footer are drawn in the list's own padding, so rows keep their positions and
 * the item click listener gets the row's adapter position.
 */
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class ZrcListView extends ListView {

    public interface OnStartListener {
        void onStart();
    }

    public interface OnItemClickListener {
        void onItemClick(ZrcListView parent, View view, int position, long id);
    }

    private static final int STATE_NONE = 0;

    private SimpleHeader mHeader;
    private SimpleFooter mFooter;
    private OnStartListener mRefreshListener;
    private OnStartListener mLoadMoreListener;
    private int mState = STATE_NONE;
    private float mPull;
    private float mLastY = -1;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private int mBasePaddingTop;
    private int mBasePaddingBottom;

    private final Runnable mCollapse = new Runnable() {
        @Override
        public void run() {
            mState = STATE_NONE;
            setPull(0);
        }
    };

    private final Runnable mCallLoadMore = new Runnable() {
        @Override
        public void run() {
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onStart();
            }
        }
    };

    public ZrcListView(Context context) {
        this(context, null);
    }

    public ZrcListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBasePaddingTop = getPaddingTop();
        mBasePaddingBottom = getPaddingBottom();
    }

    public void setHeadable(SimpleHeader header) {
        mHeader = header;
    }

    public SimpleHeader getHeadable() {
        return mHeader;
    }

    public void setFootable(SimpleFooter footer) {
        mFooter = footer;
        applyPadding();
    }

    public void setOnRefreshStartListener(OnStartListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreStartListener(OnStartListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(ZrcListView.this, view, position, id);
            }
        });
    }

    /**
     * Shows the refreshing header and calls the refresh listener.
     */
    public void refresh() {
        if (mState == SimpleHeader.STATE_REFRESHING) {
            return;
        }
        removeCallbacks(mCollapse);
        mState = SimpleHeader.STATE_REFRESHING;
        setPull(mHeader != null ? mHeader.getHeight() : 0);
        if (mRefreshListener != null) {
            mRefreshListener.onStart();
        }
    }

    public void setRefreshSuccess() {
        if (mState != SimpleHeader.STATE_REFRESHING) {
            return;
        }
        mState = SimpleHeader.STATE_SUCCESS;
        invalidate();
        postDelayed(mCollapse, 400);
    }

    public void startLoadMore() {
        mLoadMoreEnabled = true;
        mLoadingMore = false;
        applyPadding();
    }

    public void stopLoadMore() {
        mLoadMoreEnabled = false;
        mLoadingMore = false;
        removeCallbacks(mCallLoadMore);
        applyPadding();
    }

    public void setLoadMoreSuccess() {
        mLoadingMore = false;
        invalidate();
    }

    private void setPull(float pull) {
        mPull = pull;
        applyPadding();
    }

    private void applyPadding() {
        int footer = mLoadMoreEnabled && mFooter != null ? mFooter.getHeight() : 0;
        setPadding(getPaddingLeft(), mBasePaddingTop + (int) mPull, getPaddingRight(), mBasePaddingBottom + footer);
        invalidate();
    }

    private boolean atTop() {
        return getFirstVisiblePosition() == 0
                && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    private void checkLoadMore() {
        if (mLoadMoreEnabled && !mLoadingMore && mLoadMoreListener != null
                && mState == STATE_NONE && getCount() > 0 && getLastVisiblePosition() == getCount() - 1) {
            mLoadingMore = true;
            post(mCallLoadMore);
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        checkLoadMore();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        checkLoadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean canPull = mHeader != null && mRefreshListener != null
                && mState != SimpleHeader.STATE_REFRESHING && mState != SimpleHeader.STATE_SUCCESS;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mLastY < 0) {
                    mLastY = ev.getY();
                }
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                if (canPull && atTop() && (dy > 0 || mPull > 0)) {
                    float pull = Math.max(0, mPull + dy / 2);
                    mState = pull == 0 ? STATE_NONE
                            : pull >= mHeader.getHeight() ? SimpleHeader.STATE_RELEASE : SimpleHeader.STATE_PULL;
                    setPull(pull);
                    if (pull > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mState == SimpleHeader.STATE_RELEASE) {
                    mState = STATE_NONE;
                    refresh();
                    return true;
                } else if (mState == SimpleHeader.STATE_PULL) {
                    mState = STATE_NONE;
                    setPull(0);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeader != null && mPull > 0) {
            mHeader.draw(canvas, 0, mBasePaddingTop, getWidth(), mBasePaddingTop + (int) mPull, mState);
        }
        boolean footerShown = mLoadMoreEnabled && mFooter != null && getChildCount() > 0
                && getLastVisiblePosition() == getCount() - 1;
        if (footerShown) {
            mFooter.draw(canvas, 0, getChildAt(getChildCount() - 1).getBottom(), getWidth(), mLoadingMore);
        }
        if (mState == SimpleHeader.STATE_REFRESHING || (footerShown && mLoadingMore)) {
            postInvalidateOnAnimation();
        }
    }
}
