/*
 * A ListView with a hidden pull-down header for refresh and a hidden footer for loading more at
 * the bottom. Each view is measured once and hidden by a top padding of minus its own height.
 * onTouchEvent moves the header through the pull, release and refreshing states, while onScroll
 * and onScrollStateChanged detect the bottom and start a load. The OnRefreshListener gets
 * onRefresh or onLoadMore, and the caller must then call resetHeader or resetFooter, because the
 * view stays refreshing or loading until it does.
 */
package com.EldaLio.wight.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.EldaLio.e.ResourceUtil;

import java.text.SimpleDateFormat;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
	
	private static final String TAG = "RefreshListView";
	
	private View headerView;
	private View footerView;
	private Context context;
	
	private int headerHeight;
	private int footerHeight;
	
	private int firstVisibleItem;
	
	private boolean isAtBottom;
	
	private ImageView arrowImage;
	private TextView stateText;
	private TextView lastUpdateTimeText;
	
	private TextView footerText;
	private ProgressBar footerProgress;
	
	private OnRefreshListener refreshListener;
	
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;

	// 触摸下的Y坐标
	private int downY;
	// 下拉刷新的状态
	private final int statePull = 0;
	// 松开刷新的状态
	private final int stateRelease = 1;
	// 正在刷新的状态
	private final int stateRefreshing = 2;
	// 此时的状态
	private int state = statePull;

	// 是否正在上拉刷新数据
	private boolean loadingMore = false;

	/**
	 * The header is added before the footer. The view registers itself as its own scroll listener,
	 * so an outside setOnScrollListener call would replace it and stop bottom detection.
	 */
	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initHeader();
		initFooter();
		setOnScrollListener(this);
	}

	// 初始化底部加载视图
	private void initFooter() {
		footerView = View.inflate(getContext(), ResourceUtil.getLayoutId(context,"l_listview_footer"), null);
		footerText = footerView
				.findViewById(ResourceUtil.getId(context, "tv_listview_footer_text"));
		footerProgress = footerView
				.findViewById(ResourceUtil.getId(context, "pb_listview_header"));

		// measure(0, 0) passes UNSPECIFIED specs, so the measured height is the footer's natural
		// height before any layout has run.
		footerView.measure(0, 0);
		footerHeight = footerView.getMeasuredHeight();
		// A top padding of minus the full height pushes the content out of view; onScroll sets it
		// back to 0 at the bottom.
		footerView.setPadding(0, -footerHeight, 0, 0);
		addFooterView(footerView);
	}

	// 初始化刷新头
	private void initHeader() {
		headerView = View.inflate(getContext(), ResourceUtil.getLayoutId(context,"l_listview_header"), null);

		arrowImage = headerView
				.findViewById(ResourceUtil.getId(context, "iv_listview_header_arrow"));
		stateText = headerView
				.findViewById(ResourceUtil.getId(context, "tv_listview_header_state"));

		lastUpdateTimeText = headerView
				.findViewById(ResourceUtil.getId(context, "tv_listview_header_last_update_time"));
		// The first label stamps the time the view was constructed.
		lastUpdateTimeText.setText("首次加载" + getLastUpdateTime());

		headerView.measure(0, 0);
		headerHeight = headerView.getMeasuredHeight();
		// The header is hidden the same way as the footer; onTouchEvent rewrites this padding
		// during a drag.
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView);

		initAnimations();
	}

	private String getLastUpdateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(System.currentTimeMillis());
	}

	private void initAnimations() {
		// The up turn goes from 0 to -180 degrees about the arrow's centre and the down turn from
		// -180 to -360. setFillAfter keeps the end angle after the 1000 ms run, so the arrow stays
		// flipped until the next state change.
		rotateUpAnimation = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateUpAnimation.setDuration(1000);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, -360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateDownAnimation.setDuration(1000);
		rotateDownAnimation.setFillAfter(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = (int) ev.getY();
			break;

		case MotionEvent.ACTION_MOVE:
			int moveY = (int) ev.getY();
			// The drag distance is halved and offset by the header height. With headerHeight 100,
			// a 150 px drag gives 75 - 100 = -25 (partly shown, still pull); a 300 px drag gives
			// 50, which is past the release point.
			int paddingTop = (moveY - downY) / 2 - headerHeight;
			// The drag applies only while the header row is first visible, the header is not fully
			// hidden and no refresh is running. An upward drag falls below -headerHeight and is
			// ignored.
			if (firstVisibleItem == 0 && -headerHeight < paddingTop && state != stateRefreshing) {
				// The state flips only when zero is crossed in the matching direction, so the
				// arrow animation runs once per crossing rather than on every move event.
				if (paddingTop > 0 && state == statePull) {
					// 变成松开刷新的状态
					state = stateRelease;

					// 更新头部的状态
					updateHeaderState();
				} else if (paddingTop < 0 && state == stateRelease) {
					// 变成下拉刷新的状态
					state = statePull;

					// 更新头部的状态
					updateHeaderState();
				}

				// 让头部显示出来
				headerView.setPadding(0, paddingTop, 0, 0);

				// Returning true skips super.onTouchEvent, so the list does not scroll while the
				// header is being dragged.
				return true;
			}

			break;
		case MotionEvent.ACTION_UP:
			// In the refreshing state neither branch runs, and the header stays fully shown until
			// resetHeader.
			if (state == stateRelease) {
				// 让头部完全显示
				headerView.setPadding(0, 0, 0, 0);

				// 变成刷新中的状态
				state = stateRefreshing;

				updateHeaderState();

				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			} else if (state == statePull) {
				headerView.setPadding(0, -headerHeight, 0, 0);
			}
			break;
		}

		return super.onTouchEvent(ev);
	}

	/**
	 * clearAnimation on entering refreshing drops the kept rotation, so the arrow shows unrotated
	 * again after resetHeader makes it visible.
	 */
	private void updateHeaderState() {
		switch (state) {
		case statePull:
			stateText.setText("下拉加载");
			arrowImage.startAnimation(rotateDownAnimation);
			break;
		case stateRelease:
			stateText.setText("松开加载");
			arrowImage.startAnimation(rotateUpAnimation);
			break;
		case stateRefreshing:
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			stateText.setText("加载中...");
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The load starts when scrolling stops or a fling begins at the bottom. loadingMore blocks
		// repeat triggers until resetFooter clears it.
		if (scrollState == SCROLL_STATE_IDLE
				|| scrollState == SCROLL_STATE_FLING) {
			if (isAtBottom && !loadingMore) {
				loadingMore = true;

				footerText.setVisibility(View.VISIBLE);
				footerText.setText("正在加载");

				footerProgress.setVisibility(View.VISIBLE);

				// getCount includes the header and footer, so this jumps to the end and keeps the
				// footer on screen.
				setSelection(getCount());

				if (refreshListener != null) {
					refreshListener.onLoadMore();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Stored for onTouchEvent, which only pulls the header when position 0 is visible.
		this.firstVisibleItem = firstVisibleItem;

		// totalItemCount counts the footer, so the check holds when the footer row is visible.
		// Only resetFooter hides it again.
		if (getLastVisiblePosition() == totalItemCount - 1) {
			isAtBottom = true;

			footerView.setPadding(0, 0, 0, 0);
		} else {
			isAtBottom = false;
		}

	}

	public void setOnRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 更新完毕调用该方法
	 */
	public void resetHeader() {
		headerView.setPadding(0, -headerHeight, 0, 0);

		arrowImage.setVisibility(View.VISIBLE);
		stateText.setText("下拉加载");
		lastUpdateTimeText.setText("上次加载" + getLastUpdateTime());
		state = statePull;
	}

	// 加载更多完毕后隐藏底部视图
	public void resetFooter() {
		footerView.setPadding(0, -footerHeight, 0, 0);

		// Clearing this lets the next time the bottom is reached start another load.
		loadingMore = false;

		footerText.setText("准备加载");
		footerText.setVisibility(View.INVISIBLE);

		footerProgress.setVisibility(View.INVISIBLE);
	}
}
