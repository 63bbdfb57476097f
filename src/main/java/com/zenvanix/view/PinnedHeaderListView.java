/*
 * Registers itself as its own scroll listener and forwards each scroll event to an optional
 * SectionScrollListener. On every scroll it gets the header of the section at the first visible
 * row from the adapter, unwrapped from any header/footer wrapper, and measures and lays it out at
 * full width. dispatchDraw then draws that header over the top of the children, shifted up while
 * the next section's header closes in. A pinnedSection of -1 switches the drawing off.
 */
package com.zenvanix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of a {@link SectionedAdapter} that keeps the header of the section at its top pinned
 * while that section scrolls under it.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private SectionScrollListener sectionScrollListener;
    private View pinnedHeader;
    private int pinnedSection = -1;

    public PinnedHeaderListView(Context context) {
        super(context);
        // Calling setOnScrollListener later would replace this view and stop the pinning; outside
        // listeners go through setSectionScrollListener.
        super.setOnScrollListener(this);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public void setSectionScrollListener(SectionScrollListener listener) {
        sectionScrollListener = listener;
    }

    private SectionedAdapter sectionedAdapter() {
        ListAdapter adapter = getAdapter();
        // addHeaderView and addFooterView wrap the adapter in HeaderViewListAdapter, so it is
        // unwrapped to reach the SectionedAdapter.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof SectionedAdapter ? (SectionedAdapter) adapter : null;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (sectionScrollListener != null) {
            sectionScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (sectionScrollListener != null) {
            sectionScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        SectionedAdapter adapter = sectionedAdapter();
        // List positions count the list's header views first: with one header view and
        // firstVisibleItem 3, the adapter position is 2.
        int position = firstVisibleItem - getHeaderViewsCount();
        // A list header view, a footer or an adapter that is not sectioned at the top clears the
        // pin.
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            pinnedSection = -1;
            return;
        }
        int section = adapter.getSectionForPosition(position);
        // The previous pinned view is passed as convertView so the adapter can reuse it.
        pinnedHeader = adapter.getSectionHeaderView(section, pinnedHeader, this);
        pinnedSection = section;
        // Exact list width and unconstrained height, so the header takes its natural height.
        pinnedHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        pinnedHeader.layout(0, 0, getWidth(), pinnedHeader.getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        SectionedAdapter adapter = sectionedAdapter();
        if (pinnedSection < 0 || pinnedHeader == null || adapter == null || getChildCount() == 0) {
            return;
        }
        // The next section's header pushes the pinned one up as it reaches the top.
        int offset = 0;
        // Adapter position of the row just below the first visible one; getChildAt(1) is that
        // row's view.
        int next = getFirstVisiblePosition() - getHeaderViewsCount() + 1;
        // Only a header row pushes the pin: for a 40px pinned header with the next header's top at
        // 25, the offset is min(0, 25 - 40) = -15, so the pinned header is drawn 15px higher.
        if (next < adapter.getCount() && adapter.getPositionInSection(next) < 0 && getChildCount() > 1) {
            offset = Math.min(0, getChildAt(1).getTop() - pinnedHeader.getHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        pinnedHeader.draw(canvas);
        canvas.restore();
    }
}
