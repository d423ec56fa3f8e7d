/*
 * Shows one news channel, or the bookmarks, as a grid of cards with pull-to-refresh, a load-more
 * footer and a full-screen progress and retry view. loadNews takes the channel from the activity
 * and uses the store's cached items if they are fresh; otherwise it calls fetchNews. The response
 * callbacks fill the static newsItems list, then call showNews or notify the adapter. newsItems is
 * shared by the listeners, the pager and both callbacks. A null list adapter marks that no list is
 * shown yet.
 */
package com.drareno;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.ion.Ion;
import com.google.gson.JsonObject;
import com.syvetor.toast.ToastUtils;
import com.drareno.adapter.RecyclerItemClickListener;
import com.drareno.adapter.RssItem;

import java.util.ArrayList;

public class RssFragment extends BaseFragment {
	/** Default shared preference with the feed address; the decrypted address is its fallback. */
	public static final String FEED_URL_SETTING = "feed_url";

	private boolean loading = false;
	SwipeRefreshLayout refreshLayout;
	LinearLayout footer, footerButtons;
	private LinearLayout progressContainer, contentLayout;
	TextView progressText, loadMoreText;
	private TextView gotoTopText;
	Button retryButton;
	ProgressBar progressBar, progressMore;
	RecyclerView recyclerView;
	GridLayoutManager layoutManager;
	/**
	 * Counts successful load-more batches from 0; 99 marks the bookmark view and keeps the
	 * load-more link off.
	 */
	int pageIndex = 0;

	com.drareno.adapter.RssItemAdapter newsAdapter;
	private RecyclerItemClickListener itemTouchListener;
	/**
	 * Pending feed requests, kept so cancelLoads can stop them; each callback sets its own back to
	 * null when done.
	 */
	Future<JsonObject> loadCall, loadMoreCall;

	static ArrayList<RssItem> newsItems = new ArrayList<RssItem>();

	public static RssFragment newInstance() {
		return new RssFragment();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		refreshLayout = (SwipeRefreshLayout) rootView
				.findViewById(R.id.swipe_container);
		refreshLayout.setOnRefreshListener(new RefreshListener(this));

		recyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);

		footer = (LinearLayout) rootView.findViewById(R.id.footer);
		footerButtons = (LinearLayout) rootView
				.findViewById(R.id.footer_buttons);
		loadMoreText = (TextView) rootView.findViewById(R.id.loadmore);
		gotoTopText = (TextView) rootView.findViewById(R.id.gotop);
		progressMore = (ProgressBar) rootView.findViewById(R.id.progressmore);

		contentLayout = (LinearLayout) rootView.findViewById(R.id.content);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
		progressContainer = (LinearLayout) rootView
				.findViewById(R.id.progresscontainer);
		progressText = (TextView) rootView.findViewById(R.id.progresstext);
		retryButton = (Button) rootView.findViewById(R.id.btnretry);
		retryButton.setOnClickListener(new RetryClickListener(this));
		loadMoreText.setOnClickListener(new LoadMoreClickListener(this));

		gotoTopText.setOnClickListener(new GoTopClickListener(this));

		int numOfRows = getResources().getInteger(R.integer.grid_rows);

		layoutManager = new GridLayoutManager(activity, numOfRows);
		recyclerView.setLayoutManager(layoutManager);
		int horizontalSpacing = getResources().getDimensionPixelSize(
				R.dimen.horizontal_spacing);
		recyclerView.addItemDecoration(new ItemSpacingDecoration(this,
				horizontalSpacing));

		// The list starts with no adapter, and the load callback reads a missing adapter as "no
		// list shown yet".
		recyclerView.setAdapter(null);
	}

	@Override
	protected int layoutId() {
		return R.layout.fragment_rss;
	}

	@Override
	protected int menuId() {
		return R.menu.rss;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Runs loadNews on every start, so returning to the fragment re-reads the activity's current
	 * channel.
	 */
	public void onStart() {
		super.onStart();

		loadNews();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cleared first so repeated calls do not stack menu items.
		menu.clear();
		inflater.inflate(menuId(), menu);

		Boolean isSmallCard = activity.preferences.getBoolean("isSmallCard",
				false);
		menu.findItem(R.id.action_mini).setChecked(isSmallCard);
		menu.findItem(R.id.action_test).setVisible(false);
				
		if (channelId == -1) {
			menu.findItem(R.id.action_clearbookmark).setVisible(true);
			menu.findItem(R.id.action_reload).setVisible(false);
		} else {
			menu.findItem(R.id.action_clearbookmark).setVisible(false);
			menu.findItem(R.id.action_reload).setVisible(true);
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		int numOfRows = getResources().getInteger(R.integer.grid_rows);

		// Guards a configuration change that arrives before onViewCreated has found the list.
		if (recyclerView != null) {
			layoutManager.setSpanCount(numOfRows);
			int padding = getResources().getDimensionPixelSize(
					R.dimen.activity_horizontal_margin);
			recyclerView.setPadding(padding, recyclerView.getPaddingTop(),
					padding, recyclerView.getPaddingBottom());
		}

	}

	public void loadNews() {
		// Stops any in-flight request before switching to the activity's channel.
		cancelLoads();

		channelId = activity.channelId;
		progressMore.setVisibility(View.GONE);
		loading = false;
		recyclerView.setAdapter(null);
		refreshLayout.setEnabled(false);
		activity.invalidateOptionsMenu();

		channel = newsStore.getChannelById(channelId);

		// channel id -1 shows the bookmarks
		if (channelId == -1) {
			// 99 is above the load-more limit of 4, so the footer never offers more bookmarks.
			pageIndex = 99;
			progressContainer.setVisibility(View.GONE);
			toolbar.setSubtitle("Bookmark");
			newsItems = newsStore.getFavorites();
			if (newsItems == null) {
				ToastUtils.showToast(getActivity(), "No Bookmark found");
			} else {
				showNews();
			}
		} else {
			if (channel == null) {
				// An unknown channel id falls back to the first active channel, and channelId
				// follows it.
				channel = newsStore.getFirstActiveChannel();
				channelId = channel.getChannelId();
			}

			toolbar.setSubtitle(channel.getTitle());
			pageIndex = 0;
			Long cachedAt = channel.getLastUpdated();
			// Both times are in seconds. With lastUpdated 1000 and now 12000 the difference is
			// -11000, below -10800, so newsItems becomes null.
			Long now = System.currentTimeMillis() / 1000;
			// cached news older than three hours is fetched again
			if (cachedAt - now < -3 * 60 * 60) {
				newsItems = null;
			} else {
				newsItems = newsStore.getRssByChannel(channelId);
			}

			// A null list, from a stale cache or the store, triggers a fetch behind the progress
			// view.
			if (newsItems == null) {
				progressContainer.setVisibility(View.VISIBLE);
				fetchNews(false);
			} else {
				showNews();
			}
		}

	}

	public void cancelLoads() {
		if (loadCall != null)
			loadCall.cancel(true);

		if (loadMoreCall != null)
			loadMoreCall.cancel(true);

		refreshLayout.setRefreshing(false);
	}

	/**
	 * Builds a fresh adapter over newsItems, using the small or big card layout chosen by the
	 * isSmallCard preference. It does nothing while newsItems is null.
	 */
	public void showNews() {
		if (newsItems != null) {
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(this.getActivity());

			Boolean isSmallCard = prefs.getBoolean("isSmallCard", false);
			lowBandwidthMode = prefs.getBoolean("lowbandwidthmode", false);

			if (isSmallCard) {
				newsAdapter = new com.drareno.adapter.RssItemAdapter(
						newsItems, R.layout.card_small, lowBandwidthMode);
			} else {
				newsAdapter = new com.drareno.adapter.RssItemAdapter(
						newsItems, R.layout.card_big, lowBandwidthMode);
			}

			// The previous touch listener is removed and the scroll listeners are cleared, so
			// repeated calls do not stack listeners.
			recyclerView.removeOnItemTouchListener(itemTouchListener);
			itemTouchListener = new RecyclerItemClickListener(
					activity, new ItemClickListener(this));
			recyclerView.addOnItemTouchListener(itemTouchListener);

			recyclerView.clearOnScrollListeners();
			recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));

			recyclerView.setAdapter(newsAdapter);

			contentLayout.setVisibility(View.VISIBLE);
			progressContainer.setVisibility(View.GONE);

			// Bookmarks never get pull-to-refresh.
			if (channelId != -1)
				refreshLayout.setEnabled(true);
		}
	}

	/**
	 * With keepOldItems false, the list is swapped for the progress view; with true, the list
	 * stays and only the swipe spinner runs. The request URL is the feed address with the channel
	 * id appended, so channel 12 adds 12 to its end.
	 */
	public void fetchNews(final Boolean keepOldItems) {
		if (!keepOldItems) {
			contentLayout.setVisibility(View.GONE);
			progressContainer.setVisibility(View.VISIBLE);
			progressText.setText("Loading News");
			retryButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			refreshLayout.setRefreshing(true);
		}

		String feedUrl = activity.preferences.getString(FEED_URL_SETTING, helper.decrypt(
				"YOUR_DECRYPTION_KEY",
				"p3mBH3//XTHiS6f1uYwlX/RJRKHXphDI4t1FQUd+YgXgQC0eQx7JV8K9atp1I65p"
		));

		String rssUrl = feedUrl + channel.getChannelId();

		ToastUtils.debugLog("getRss param1=" + rssUrl);
		// The JSON reply goes to RssLoadCallback, which receives keepOldItems as its refresh flag.
		loadCall = Ion
				.with(this)
				.load(rssUrl)
				.userAgent("Mozilla/5.0 (Windows NT 6.2; WOW64; rv:19.0) Gecko/20100101 Firefox/19.0")
				.setHeader("UAC", "YOUR_UAC_TOKEN").asJsonObject()
				.setCallback(new RssLoadCallback(this, keepOldItems));
	}

	/**
	 * Requests the batch before the last shown item, sending its publish time in the date header
	 * with a limit of 10. RssMoreCallback appends the reply. newsItems must be non-empty, because
	 * its last element is read.
	 */
	public void loadMore() {
		progressMore.setVisibility(View.VISIBLE);
		footerButtons.setVisibility(View.GONE);

		String date = String.valueOf(newsItems.get(newsItems.size() - 1)
				.getPubTime());
		String feedUrl = activity.preferences.getString(FEED_URL_SETTING, helper.decrypt(
				"YOUR_DECRYPTION_KEY",
				"p3mBH3//XTHiS6f1uYwlX/RJRKHXphDI4t1FQUd+YgXgQC0eQx7JV8K9atp1I65p"
		));

		String rssUrl = feedUrl + channel.getChannelId();

		loadMoreCall = Ion
				.with(this)
				.load(rssUrl)
				.userAgent("Mozilla/5.0 (Windows NT 6.2; WOW64; rv:19.0) Gecko/20100101 Firefox/19.0")
				.setHeader("UAC", "YOUR_UAC_TOKEN").setHeader("date", date).setHeader("limit", "10")
				.asJsonObject().setCallback(new RssMoreCallback(this));
	}

}
