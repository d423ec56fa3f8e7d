/*
 * Handles the reply to a full channel fetch. Each entry of the feeds array becomes an item, and
 * each item is cached in the store. On a refresh, only items the adapter lacks are prepended. On a
 * first load, all items are appended and the list is built. An error, a success field other than
 * true or an empty result shows the retry view on a first load. On a refresh, these only stop the
 * spinner, with a toast when nothing new arrived.
 */
package com.drareno;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.syvetor.toast.ToastUtils;
import com.drareno.adapter.RssItem;

import java.util.ArrayList;

class RssLoadCallback implements FutureCallback<JsonObject> {
	final RssFragment fragment;
	private Boolean refresh;

	RssLoadCallback(RssFragment fragment, Boolean keepOldItems) {
		this.fragment = fragment;
		this.refresh = keepOldItems;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		// A reload while no list is shown, as after a failed first load, fills the list as that load does.
		refresh = refresh && fragment.recyclerView.getAdapter() != null;
		if (e != null) {
			ToastUtils.debugLog("getRss error=" + e.getMessage());

			fragment.refreshLayout.setRefreshing(false);

			if (!refresh) {
				fragment.progressText.setText("Error Loading News Channel");
				fragment.retryButton.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.GONE);
			}

			fragment.loadCall = null;
			return;
		}

		// The success field is compared as text ignoring case, so true and TRUE both pass.
		String success = result.get("success").getAsString();

		if (success != null && success.equalsIgnoreCase("true")) {
			String rssTitle, rssUrl, rssImage, rssDescription, rssContent, providerName, rssGuid;

			int rssCategory;
			Long rssId, rssPubTime;

			// loadNews may set newsItems to null before fetching, so a list is created here.
			if (RssFragment.newsItems == null) {
				RssFragment.newsItems = new ArrayList<RssItem>();
			}

			JsonArray feeds = result.get("feeds").getAsJsonArray();
			JsonObject feed;

			ArrayList<RssItem> items = new ArrayList<RssItem>();
			for (int i = 0; i < feeds.size(); i++) {
				feed = feeds.get(i).getAsJsonObject();

				rssCategory = feed.get("rss_category").getAsInt();
				// Only three HTML entities are replaced here; the title is rendered as HTML later
				// in the pager.
				rssTitle = feed.get("rss_title").getAsString().replace("&nbsp;", " ")
						.replace("&#8220;", "\u201C")
						.replace("&#8221;", "\u201D");
				rssUrl = feed.get("rss_url").getAsString();
				rssImage = feed.get("rss_image").getAsString();
				rssDescription = feed.get("rss_description").getAsString();
				rssContent = feed.get("rss_content").getAsString()
						.replace("</div> \t\t\t</ul>", "");
				providerName = feed.get("provider_name").getAsString();
				rssId = feed.get("rss_id").getAsLong();
				rssPubTime = feed.get("rss_date").getAsLong();
				rssGuid = feed.get("rss_guid").getAsString();

				RssItem newsItem = new RssItem(rssId, providerName, rssCategory,
						rssTitle, rssUrl, rssImage, rssDescription, rssContent,
						rssPubTime, "", rssGuid, false);		
				// Every parsed item is stored, even one already shown and left out of the list.
				fragment.newsStore.insertRssItem(newsItem); // cache ke database

				if (refresh) {
					if (!fragment.newsAdapter.containsItem(newsItem)) {
						items.add(newsItem);
					}
				} else {
						items.add(newsItem);
				}
			}

			// The channel's update time is stamped only when at least one item is collected, so an
			// empty reply keeps the cache age.
			if (items.size() > 0) {
				Long now = System.currentTimeMillis() / 1000;
				fragment.newsStore.updateChannelLastUpdate(fragment.channel.getChannelId(),
						now);

				// A refresh inserts at index 0 and only notifies the adapter; a first load appends
				// and builds the whole list through showNews.
				if (refresh) {
					RssFragment.newsItems.addAll(0, items);
					fragment.newsAdapter.notifyDataSetChanged();
				} else {
					RssFragment.newsItems.addAll(items);
					fragment.showNews();
				}
			} else {
				if (refresh) {
					ToastUtils.showToastWithDuration(fragment.getActivity(),
							"No new item", true);
				} else {
					fragment.progressText
							.setText("Error Loading News Channel");
					fragment.retryButton.setVisibility(View.VISIBLE);
					fragment.progressBar.setVisibility(View.GONE);
				}
			}
		} else if (!refresh) {
			fragment.progressText.setText("Error Loading News Channel");
			fragment.retryButton.setVisibility(View.VISIBLE);
			fragment.progressBar.setVisibility(View.GONE);
		}

		// Reached on every path except an error, which returns early after doing the same.
		fragment.refreshLayout.setRefreshing(false);
		fragment.loadCall = null;
	}
}
