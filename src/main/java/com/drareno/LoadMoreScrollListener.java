/*
 * Shows the list footer once the last item is visible while scrolling down, and hides it again on
 * any upward scroll.
 */
package com.drareno;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
	final RssFragment fragment;

	LoadMoreScrollListener(RssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		if (fragment.layoutManager.findLastVisibleItemPosition() == RssFragment.newsItems.size() - 1
				&& dy > 0) {
			fragment.footer.setVisibility(View.VISIBLE);
			// The load-more link shows only for channel ids below 1000000 with pageIndex at most
			// 4. Each successful batch raises pageIndex from 0, so the link hides after five, and
			// the bookmarks value 99 always hides it.
			if (fragment.channelId < 1000000) {
				if (fragment.pageIndex > 4) {
					fragment.loadMoreText
							.setVisibility(View.GONE);
				} else {
					fragment.loadMoreText
							.setVisibility(View.VISIBLE);
				}
			} else {
				fragment.loadMoreText
						.setVisibility(View.GONE);
			}
		} else if (fragment.footer
				.getVisibility() == View.VISIBLE && dy < 0) {
			fragment.footer.setVisibility(View.GONE);
		}
	}
}
