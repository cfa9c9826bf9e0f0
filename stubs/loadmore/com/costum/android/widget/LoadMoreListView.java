/*
 * Stand-in, not the real library: a ListView that asks for more rows at its end. When it is
 * scrolled so that its last row shows, or rows are added while it shows, and it is not already
 * loading, it shows a loading footer after the rows and calls OnLoadMoreListener.onLoadMore once;
 * onLoadMoreComplete hides the footer and allows the next call.
 */
package com.costum.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final ProgressBar footer;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loading;
    private boolean wasAtEnd;
    private int lastRows;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout footerFrame = new FrameLayout(context);
        footer = new ProgressBar(context);
        footer.setVisibility(GONE);
        footerFrame.addView(footer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addFooterView(footerFrame, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void onLoadMoreComplete() {
        loading = false;
        footer.setVisibility(GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int rows = totalItemCount - getFooterViewsCount();
        boolean atEnd = rows > 0 && firstVisibleItem + visibleItemCount >= rows;
        boolean arrived = atEnd && (!wasAtEnd || rows != lastRows);
        wasAtEnd = atEnd;
        lastRows = rows;
        if (arrived && !loading && onLoadMoreListener != null) {
            loading = true;
            footer.setVisibility(VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
