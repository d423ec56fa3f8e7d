package com.drareno;

import android.view.View;

import com.drareno.adapter.RssItem;

import java.util.ArrayList;

class RssMoreCallback implements com.a.a.b.g<com.google.b.w> {
	final RssFragment fragment;

	RssMoreCallback(RssFragment f) {
		this.fragment = f;
	}

	@Override
	public void a(Exception e, com.google.b.w result) {
		if (e != null) {
			fragment.loadMoreCall = null;
			fragment.footer.setVisibility(View.GONE);
			fragment.progressMore.setVisibility(View.GONE);
			fragment.footerButtons.setVisibility(View.VISIBLE);
			return;
		}

		String success = result.a("success").c();

		if (success != null && success.equalsIgnoreCase("true")) {
			String rssTitle, rssUrl, rssImage, rssDescription, rssContent, providerName, rssGuid;

			int rssCategory;
			Long rssId, rssPubTime;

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
				rssPubTime = feed.a("rss_date").e();
				rssGuid = feed.a("rss_guid").c();
				providerName = feed.a("provider_name").c();
				rssId = feed.a("rss_id").e();

				RssItem newsItem = new RssItem(rssId, providerName, rssCategory,
						rssTitle, rssUrl, rssImage, rssDescription, rssContent,
						rssPubTime, "", rssGuid, false);

				if (!fragment.newsAdapter.containsItem(newsItem)) {
					items.add(newsItem);
				}
			}

			int loc = RssFragment.newsItems.size();
			if (items.size() > 0) {
				RssFragment.newsItems.addAll(items);
				fragment.newsAdapter.notifyDataSetChanged();

				fragment.pageIndex++;

				fragment.recyclerView.smoothScrollToPosition(loc);
			}

			fragment.footer.setVisibility(View.GONE);
			fragment.progressMore.setVisibility(View.GONE);
			fragment.footerButtons.setVisibility(View.VISIBLE);
			fragment.loadMoreCall = null;
		}
	}
}
