package com.zenvanix.view;

import android.widget.AbsListView;

/**
 * Told of the scrolling of a {@link PinnedHeaderListView}; override what is needed.
 */
public class SectionScrollListener implements AbsListView.OnScrollListener {

    /**
     * Forwarded to from the list's own scroll callbacks. onScroll runs before the pinned header is
     * updated.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
