/*
 * Builds the swipeable reading pages, one for each item of the list passed in. Each page is
 * inflated, filled with the item's title, provider, date and body, and added to the pager's
 * container. The page view itself serves as the pager's key. The body is wrapped in a small HTML
 * document for a WebView. A header image loads asynchronously only when there is a thumbnail and
 * low-bandwidth mode is off.
 */
package com.drareno;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.koushikdutta.ion.Ion;
import com.syvetor.toast.ToastUtils;
import com.drareno.adapter.RssItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

class NewsPagerAdapter extends PagerAdapter {
	private LayoutInflater inflater;
	final PagerFragment fragment;

	/**
	 * Kept by reference, so getCount follows later additions to the same list.
	 */
	private ArrayList<RssItem> items;

	NewsPagerAdapter(PagerFragment fragment, ArrayList<RssItem> newsItems) {

		this.fragment = fragment;
		this.items = newsItems;

		inflater = fragment.getActivity().getLayoutInflater();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Pauses the page's ad view, if it has one, before the page is detached; a page without
		// one gets null and skips the call.
		AdView adView = (AdView) ((View) object).findViewById(R.id.ad);
		if (adView != null) {
			adView.pause();
		}
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	@SuppressLint("NewApi")
	public Object instantiateItem(ViewGroup container, int position) {

		// Re-read on every page build, so a changed setting applies to pages created afterwards.
		fragment.lowBandwidthMode = fragment.activity.preferences.getBoolean(
				"lowbandwidthmode", false);

		View imageLayout = inflater.inflate(R.layout.readlayout, container,
				false);
		assert imageLayout != null;
		ImageView imageView = (ImageView) imageLayout
				.findViewById(R.id.newsImage);
		FrameLayout imageContainer = (FrameLayout) imageLayout
				.findViewById(R.id.imagecontainer);

		TextView newsTitle = (TextView) imageLayout
				.findViewById(R.id.newsTitle);
		TextView newsDate = (TextView) imageLayout
				.findViewById(R.id.newsDate);

		// This second title, date, provider and logo set is the fallback header, shown only when
		// the page has no image.
		TextView newsTitle2 = (TextView) imageLayout
				.findViewById(R.id.newsTitle2);
		TextView newsDate2 = (TextView) imageLayout.findViewById(R.id.newsDate2);
		TextView newsProvider = (TextView) imageLayout.findViewById(R.id.newsProvider);
		ImageView providerLogo = (ImageView) imageLayout.findViewById(R.id.providerLogo);
		TextView newsProvider2 = (TextView) imageLayout.findViewById(R.id.newsProvider2);
		ImageView providerLogo2 = (ImageView) imageLayout.findViewById(R.id.providerLogo2);
		WebView newsContent = (WebView) imageLayout
				.findViewById(R.id.newsContent);
		View newsPadding2 = imageLayout.findViewById(R.id.newsPadding2);

		newsTitle.setTypeface(fragment.typeface, Typeface.BOLD);
		newsTitle2.setTypeface(fragment.typeface, Typeface.BOLD);
		RssItem news = items.get(position);

		newsTitle.setText(Html.fromHtml(news.getTitle()));
		newsTitle2.setText(Html.fromHtml(news.getTitle()));
		newsProvider.setText(news.getProvider());
		newsProvider2.setText(news.getProvider());
		
		// Logos are set only for four exact provider names; any other provider keeps whatever the
		// layout defines.
		if(news.getProvider().equals("Antara")){
			providerLogo.setImageResource(R.drawable.logo_antara);
			providerLogo2.setImageResource(R.drawable.logo_antara);
		}
		if(news.getProvider().equals("Tempo")){
			providerLogo.setImageResource(R.drawable.logo_tempo);
			providerLogo2.setImageResource(R.drawable.logo_tempo);
		}
		if(news.getProvider().equals("The Jakarta Post")){
			providerLogo.setImageResource(R.drawable.logo_jp);
			providerLogo2.setImageResource(R.drawable.logo_jp);
		}
		if(news.getProvider().equals("The Jakarta Globe")){
			providerLogo.setImageResource(R.drawable.logo_jg);
			providerLogo2.setImageResource(R.drawable.logo_jg);
		}
		
		// Publish time is treated as seconds and scaled to milliseconds for Date, so 60 becomes
		// 60000. A value of zero or less shows the category in place of a date.
		if (news.getPubTime() > 0) {

			SimpleDateFormat sf = new SimpleDateFormat("E dd MMM yyyy HH:mm",
					Locale.US);
			String date = sf.format(new Date(news.getPubTime() * 1000));
			newsDate.setText(date);
			newsDate2.setText(date);
		} else {
			newsDate.setText(news.getCategory());
			newsDate2.setText(news.getCategory());
		}

		// The base URL lets relative links and images in the content resolve; any provider not
		// matched by the first three checks takes the last branch.
		String baseUrl;
		if (news.getProvider().equals("Antara"))
			baseUrl = "http://www.antaranews.com/";
		else if (news.getProvider().equals("Tempo"))
			baseUrl = "http://en.tempo.co/";
		else if (news.getProvider().equals("The Jakarta Post"))
			baseUrl = "http://www.thejakartapost.com/";
		else
			baseUrl = "http://thejakartaglobe.beritasatu.com/";
		
		String img = news.getThumbnail();

		String rssContent = news.getContent();
		ToastUtils.debugLog(rssContent);

		// Wraps the raw content in a page with a fixed 320-wide viewport and the bundled
		// stylesheet from the assets folder.
		String html = "<html>" +
				"<head>" +
				"<meta charset='utf-8'>" +
				"<meta http-equiv='cleartype' content='on'>";
				html = html + "<meta name='viewport' content='width=320; initial-scale=1.0; maximum-scale=1.0; user-scalable=0;'/>";
				html = html + "<link rel=stylesheet href='file:///android_asset/css/style.css'/>";
				html = html + "</head><body><div id='content'>" + rssContent + "</div>";
				html = html + "</body></html>";
		newsContent.loadDataWithBaseURL(baseUrl, html, "text/html", "utf-8", "");

		// With an image, the image container's own header is used and the fallback header is
		// hidden; otherwise the container and image are hidden and the fallback header is shown.
		if (!img.equals("") && !fragment.lowBandwidthMode) {
			imageContainer.setVisibility(View.VISIBLE);
			newsTitle2.setVisibility(View.GONE);
			newsDate2.setVisibility(View.GONE);
			newsPadding2.setVisibility(View.GONE);
			newsProvider2.setVisibility(View.GONE);
			providerLogo2.setVisibility(View.GONE);
			
			// An OutOfMemoryError thrown while starting the image request is swallowed, so the
			// page still shows its text.
			try {
				Ion.with(imageView).placeholder(R.drawable.loading).load(img);
			} catch (OutOfMemoryError error) {
			}
		} else {
			imageContainer.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			newsPadding2.setVisibility(View.VISIBLE);
			newsTitle2.setVisibility(View.VISIBLE);
			newsDate2.setVisibility(View.VISIBLE);
			newsProvider2.setVisibility(View.VISIBLE);
			providerLogo2.setVisibility(View.VISIBLE);
			
		}

		// Tags the page with its position, so position 3 becomes vke3 and the page can be found by
		// tag.
		imageLayout.setTag("vke" + position);
		container.addView(imageLayout, 0);
		return imageLayout;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

}
