/*
 * Wraps its one XML child between an inflated header, hidden by a negative top margin, and a
 * footer added below it, and shows every pull by changing only that header margin. A move past the
 * touch slop starts a pull through startPull, either intercepted from the child or seen directly;
 * onTouchEvent then feeds half the travel to pull, and release starts a refresh, a load or a
 * reset. mRefreshing keeps new pulls from starting until a complete method restores the margin and
 * labels.
 */
package com.evreto.comp.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;

/**
 * 下拉刷新、上拉加载：布局里包一个内容View(列表、ScrollView等)。
 * 头部藏在顶部之上，内容在顶端时下拉拉出头部，松手超过头部高度就刷新(OnHeaderRefreshListener)；
 * 底部是内容下方的一条"加载更多"，内容在底端时上拉超过底部高度松手就加载(OnFooterRefreshListener)，
 * 也可以点击(setOnFootClickLitener)。数据回来后调用onHeaderRefreshComplete/onFooterRefreshComplete。
 */
public class PullToRefreshView extends LinearLayout {
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private View mHeaderView;
    private View mFooterView;
    private View mContentView;
    private TextView mHeaderTextView;
    private TextView mFooterTextView;
    private ProgressBar mHeaderProgressBar;
    private ProgressBar mFooterProgressBar;
    private int mHeaderHeight;
    private int mFooterHeight;
    private int mTouchSlop;
    private int mLastY;
    private int mPullState = PULL_NONE;
    /**
     * Set when a release starts a refresh or load and cleared by onHeaderRefreshComplete;
     * startPull refuses to begin while it is true.
     */
    private boolean mRefreshing;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the only XML child: the header is inserted before it and the footer
        // after it.
        mContentView = getChildAt(0);
        // 内容占去头部、底部之外的全部高度
        LayoutParams contentParams = (LayoutParams) mContentView.getLayoutParams();
        contentParams.height = 0;
        contentParams.weight = 1;

        LayoutInflater inflater = LayoutInflater.from(getContext());
        mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
        mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mHeaderProgressBar = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        // Measuring with unspecified specs gives the natural heights before any layout, needed for
        // the margin and the load threshold.
        mHeaderView.measure(0, 0);
        mHeaderHeight = mHeaderView.getMeasuredHeight();
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
        // This resting margin is the base from which pull and release measure every threshold.
        headerParams.topMargin = -mHeaderHeight;
        addView(mHeaderView, 0, headerParams);

        mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
        mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
        mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
        mFooterView.measure(0, 0);
        mFooterHeight = mFooterView.getMeasuredHeight();
        addView(mFooterView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = (int) e.getRawY();
        }
        // Only a MOVE that starts a pull is taken from the child; the DOWN is recorded here
        // because it goes on to the child.
        return e.getAction() == MotionEvent.ACTION_MOVE && startPull((int) e.getRawY() - mLastY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullState == PULL_NONE && !startPull(y - mLastY)) {
                    break;
                }
                // The margin moves by half the finger's travel, so a 120 px drag shifts the header
                // about 60 px.
                pull((y - mLastY) / 2);
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    /** 手势是否开始下拉(内容在顶端)或上拉(内容在底端且底部显示着)，正在刷新时不再开始 */
    private boolean startPull(int deltaY) {
        if (mRefreshing || Math.abs(deltaY) < mTouchSlop) {
            return false;
        }
        // canScrollVertically(-1) false means the content is at its top; the up case also needs a
        // visible footer, so hiding the footer turns loading off.
        if (deltaY > 0 && !mContentView.canScrollVertically(-1)) {
            mPullState = PULL_DOWN;
        } else if (deltaY < 0 && mFooterView.getVisibility() == VISIBLE && !mContentView.canScrollVertically(1)) {
            mPullState = PULL_UP;
        }
        return mPullState != PULL_NONE;
    }

    private void pull(int deltaY) {
        // Example with header 60: the margin rests at -60, a pull adding 70 gives 10 and shows the
        // release label, one adding 30 gives -30 and the pull label.
        int topMargin = getHeaderTopMargin() + deltaY;
        if (mPullState == PULL_DOWN) {
            // Clamped so a pull down never goes above rest; the up branch clamps the other way.
            setHeaderTopMargin(Math.max(topMargin, -mHeaderHeight));
            mHeaderTextView.setText(topMargin >= 0 ? R.string.pull_to_refresh_release_label
                    : R.string.pull_to_refresh_pull_label);
        } else if (mPullState == PULL_UP) {
            setHeaderTopMargin(Math.min(topMargin, -mHeaderHeight));
            // A load needs the margin a full footer height below rest, e.g. header 60 and footer
            // 50 need -110 or lower.
            mFooterTextView.setText(topMargin <= -mHeaderHeight - mFooterHeight
                    ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
        }
    }

    private void release() {
        int topMargin = getHeaderTopMargin();
        // Past the threshold the header is pinned fully open and the listener runs; with no
        // listener set the view stays refreshing until a complete method is called.
        if (mPullState == PULL_DOWN && topMargin >= 0) {
            mRefreshing = true;
            setHeaderTopMargin(0);
            mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
            mHeaderProgressBar.setVisibility(VISIBLE);
            if (mOnHeaderRefreshListener != null) {
                mOnHeaderRefreshListener.onHeaderRefresh(this);
            }
        } else if (mPullState == PULL_UP && topMargin <= -mHeaderHeight - mFooterHeight) {
            mRefreshing = true;
            // The margin goes back to rest during a load, so only the footer text and progress bar
            // show it.
            setHeaderTopMargin(-mHeaderHeight);
            mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
            mFooterProgressBar.setVisibility(VISIBLE);
            if (mOnFooterRefreshListener != null) {
                mOnFooterRefreshListener.onFooterRefresh(this);
            }
        } else {
            // Short of both thresholds, or with no pull running, the same reset as a finished
            // refresh runs.
            onHeaderRefreshComplete();
        }
        mPullState = PULL_NONE;
    }

    private int getHeaderTopMargin() {
        return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
    }

    private void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
        params.topMargin = topMargin;
        mHeaderView.setLayoutParams(params);
    }

    /** 刷新或加载的数据回来后调用：收起头部，底部恢复"加载更多"。两个方法做的一样，只调一个也能收起 */
    public void onHeaderRefreshComplete() {
        mRefreshing = false;
        setHeaderTopMargin(-mHeaderHeight);
        mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
        mHeaderProgressBar.setVisibility(GONE);
        mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
        mFooterProgressBar.setVisibility(GONE);
    }

    public void onFooterRefreshComplete() {
        onHeaderRefreshComplete();
    }

    /** 没有更多数据时传View.GONE，隐藏底部并停止上拉加载 */
    public void setFooterVisility(int visibility) {
        mFooterView.setVisibility(visibility);
    }

    public void setOnFootClickLitener(OnClickListener listener) {
        mFooterView.setOnClickListener(listener);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
