/*
 * Handles the reply to a load-more request. The feeds array is parsed into items, and those the
 * adapter does not already hold are appended to the shared list. When new items arrive, the
 * adapter is notified, the batch is counted in pageIndex and the list scrolls to the first added
 * item. Every path ends by hiding the footer and its spinner and showing the footer buttons again.
 */
package com.drareno;

import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.drareno.adapter.RssItem;

import java.util.ArrayList;

class RssMoreCallback implements FutureCallback<JsonObject> {
	final RssFragment fragment;

	RssMoreCallback(RssFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCompleted(Exception e, JsonObject result) {
		if (e != null) {
			fragment.loadMoreCall = null;
			fragment.footer.setVisibility(View.GONE);
			fragment.progressMore.setVisibility(View.GONE);
			fragment.footerButtons.setVisibility(View.VISIBLE);
			return;
		}

		String success = result.get("success").getAsString();

		if (success != null && success.equalsIgnoreCase("true")) {
			String rssTitle, rssUrl, rssImage, rssDescription, rssContent, providerName, rssGuid;

			int rssCategory;
			Long rssId, rssPubTime;

			JsonArray feeds = result.get("feeds").getAsJsonArray();
			JsonObject feed;

			ArrayList<RssItem> items = new ArrayList<RssItem>();
			for (int i = 0; i < feeds.size(); i++) {
				feed = feeds.get(i).getAsJsonObject();

				rssCategory = feed.get("rss_category").getAsInt();
				rssTitle = feed.get("rss_title").getAsString().replace("&nbsp;", " ")
						.replace("&#8220;", "\u201C")
						.replace("&#8221;", "\u201D");
				rssUrl = feed.get("rss_url").getAsString();
				rssImage = feed.get("rss_image").getAsString();
				rssDescription = feed.get("rss_description").getAsString();
				rssContent = feed.get("rss_content").getAsString()
						.replace("</div> \t\t\t</ul>", "");
				rssPubTime = feed.get("rss_date").getAsLong();
				rssGuid = feed.get("rss_guid").getAsString();
				providerName = feed.get("provider_name").getAsString();
				rssId = feed.get("rss_id").getAsLong();

				RssItem newsItem = new RssItem(rssId, providerName, rssCategory,
						rssTitle, rssUrl, rssImage, rssDescription, rssContent,
						rssPubTime, "", rssGuid, false);

				// Unlike the full fetch, these items are not written to the store.
				if (!fragment.newsAdapter.containsItem(newsItem)) {
					items.add(newsItem);
				}
			}

			// loc is the old size, which becomes the index of the first appended item. With 20
			// items shown and 10 new ones, the list scrolls to index 20.
			int loc = RssFragment.newsItems.size();
			if (items.size() > 0) {
				RssFragment.newsItems.addAll(items);
				fragment.newsAdapter.notifyDataSetChanged();

				// Counts only batches that added something, toward the load-more limit checked
				// while scrolling.
				fragment.pageIndex++;

				fragment.recyclerView.smoothScrollToPosition(loc);
			}
		}

		fragment.footer.setVisibility(View.GONE);
		fragment.progressMore.setVisibility(View.GONE);
		fragment.footerButtons.setVisibility(View.VISIBLE);
		fragment.loadMoreCall = null;
	}
}
