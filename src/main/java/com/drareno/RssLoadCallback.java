package com.drareno;

import android.view.View;

import com.syvetor.util.Utils;
import com.drareno.adapter.RssItem;

import java.util.ArrayList;

class RssLoadCallback implements com.a.a.b.g<com.google.b.w> {
	final RssFragment fragment;
	private final Boolean refresh;

	RssLoadCallback(RssFragment f, Boolean keepOldItems) {
		this.fragment = f;
		this.refresh = keepOldItems;
	}

	@Override
	public void a(Exception e, com.google.b.w result) {
		if (e != null) {
			Utils.log("getRss error=" + e.getMessage());

			fragment.refreshLayout.setRefreshing(false);

			if (!refresh) {
				fragment.progressText.setText("Error Loading News Channel");
				fragment.retryButton.setVisibility(View.VISIBLE);
				fragment.progressBar.setVisibility(View.GONE);
			}

			fragment.loadCall = null;
			return;
		}

		String success = result.a("success").c();

		if (success != null && success.equalsIgnoreCase("true")) {
			String rssTitle, rssUrl, rssImage, rssDescription, rssContent, providerName, rssGuid;

			int rssCategory;
			Long rssId, rssPubTime;

			if (RssFragment.newsItems == null) {
				RssFragment.newsItems = new ArrayList<RssItem>();
			}

			com.google.b.r feeds = result.a("feeds").m();
			com.google.b.w feed;

			ArrayList<RssItem> items = new ArrayList<RssItem>();
			for (int i = 0; i < feeds.a(); i++) {
				feed = feeds.a(i).l();

				rssCategory = feed.a("rss_category").f();
				rssTitle = feed.a("rss_title").c().replace("&nbsp;", " ")
						.replace("&#8220;", "\u201C")
						.replace("&#8221;", "\u201D");
				rssUrl = feed.a("rss_url").c();
				rssImage = feed.a("rss_image").c();
				rssDescription = feed.a("rss_description").c();
				rssContent = feed.a("rss_content").c()
						.replace("</div> \t\t\t</ul>", "");
				providerName = feed.a("provider_name").c();
				rssId = feed.a("rss_id").e();
				rssPubTime = feed.a("rss_date").e();
				rssGuid = feed.a("rss_guid").c();

				RssItem newsItem = new RssItem(rssId, providerName, rssCategory,
						rssTitle, rssUrl, rssImage, rssDescription, rssContent,
						rssPubTime, "", rssGuid, false);		
				fragment.newsStore.saveItem(newsItem); // cache ke database

				if (refresh) {
					if (!fragment.newsAdapter.containsItem(newsItem)) {
						items.add(0, newsItem);
					}
				} else {
						items.add(newsItem);
				}
			}

			if (items.size() > 0) {
				Long now = (long) (System.currentTimeMillis() / 1000);
				fragment.newsStore.setLastUpdate(fragment.channel.getId(),
						now);

				if (refresh) {
					RssFragment.newsItems.addAll(0, items);
					fragment.newsAdapter.notifyDataSetChanged();
				} else {
					RssFragment.newsItems.addAll(items);
					fragment.showNews();
				}
			} else {
				if (refresh) {
					Utils.showToast(fragment.getActivity(),
							"No new item", true);
				} else {
					fragment.progressText
							.setText("Error Loading News Channel");
					fragment.retryButton.setVisibility(View.VISIBLE);
					fragment.progressBar.setVisibility(View.GONE);
				}
			}
		}

		fragment.refreshLayout.setRefreshing(false);
		fragment.loadCall = null;
	}
}
