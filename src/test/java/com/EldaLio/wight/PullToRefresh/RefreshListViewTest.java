/*
 * Drives a RefreshListView in a Robolectric activity with raw touch events and direct scroll-state
 * calls, and checks its header and footer views and how often it calls the listener. showList
 * gives the list fifty rows and counts the callbacks in refreshes and loads. Views are found by
 * resource name through ResourceUtil.
 */
package com.EldaLio.wight.PullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.EldaLio.e.ResourceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list on a screen, with rows, driven by touch and scroll events. */
@RunWith(RobolectricTestRunner.class)
public class RefreshListViewTest {
    private RefreshListView list;
    private int refreshes;
    private int loads;

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RefreshListView(activity, null);
        String[] rows = new String[50];
        java.util.Arrays.fill(rows, "row");
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, rows));
        list.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list);
        // Lets layout run before the tests read header padding or scroll.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View find(String name) {
        return list.findViewById(ResourceUtil.getId(list.getContext(), name));
    }

    private void touch(int action, int y) {
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void pullPastTheHeaderRefreshesOnce() {
        View arrow = find("iv_listview_header_arrow");
        View header = (View) arrow.getParent();
        TextView state = (TextView) find("tv_listview_header_state");
        // The header hides behind a negative top padding, and its size sets how far the tests
        // pull.
        int hidden = header.getPaddingTop();
        assertTrue(hidden < 0);

        // A 10-pixel pull is too short: nothing refreshes and the header hides again.
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_UP, 20);
        assertEquals(0, refreshes);
        assertEquals(hidden, header.getPaddingTop());

        touch(MotionEvent.ACTION_DOWN, 10);
        // A pull of four times that size must reach the release label; when hidden is -60, for
        // example, the finger moves from 10 to 250.
        touch(MotionEvent.ACTION_MOVE, 10 - 4 * hidden);
        assertEquals("松开加载", state.getText().toString());
        // Releasing there calls onRefresh once, shows the loading label, hides the arrow and opens
        // the header at padding 0. A later short pull must keep the header open.
        touch(MotionEvent.ACTION_UP, 10 - 4 * hidden);
        assertEquals(1, refreshes);
        assertEquals("加载中...", state.getText().toString());
        assertEquals(View.GONE, arrow.getVisibility());
        assertEquals(0, header.getPaddingTop());
        touch(MotionEvent.ACTION_DOWN, 10);
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_UP, 20);
        assertEquals(0, header.getPaddingTop());

        // resetHeader restores the label, the arrow and the hidden padding, and stamps the
        // last-update text.
        list.resetHeader();
        assertEquals("下拉加载", state.getText().toString());
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(hidden, header.getPaddingTop());
        assertTrue(((TextView) find("tv_listview_header_last_update_time")).getText().toString().startsWith("上次加载"));
    }

    @Test
    public void settlingAtTheBottomLoadsMoreOnce() {
        View text = find("tv_listview_footer_text");
        View progress = find("pb_listview_header");
        // Going idle at the top loads nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        // At the last row, two idle events give only one load while the footer's text and progress
        // bar show.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());

        // resetFooter hides the footer and re-arms loading, so the next idle at the bottom loads
        // again.
        list.resetFooter();
        assertEquals(View.INVISIBLE, text.getVisibility());
        assertEquals(View.INVISIBLE, progress.getVisibility());
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(2, loads);
    }
}
