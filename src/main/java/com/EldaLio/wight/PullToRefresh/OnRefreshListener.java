/*
 * Contract between the pull-to-refresh list and whatever code supplies its rows.
 */
package com.EldaLio.wight.PullToRefresh;

/**
 * Told by RefreshListView when the header is released to refresh and when the footer starts
 * loading more; each call is answered with resetHeader or resetFooter once the data is in.
 */
public interface OnRefreshListener {

	void onRefresh();

	void onLoadMore();
}
