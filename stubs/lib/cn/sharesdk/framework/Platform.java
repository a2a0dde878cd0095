/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk.framework). No package registry serves that
 * SDK, so this is our own small replacement with only the members the app calls: share() keeps
 * the last ShareParams, so what was shared can be seen, and writes it to the log.
 */
package cn.sharesdk.framework;

import android.util.Log;

public class Platform {

	private final String name;
	private ShareParams lastShare;

	Platform(String name) {
		this.name = name;
	}

	public void share(ShareParams params) {
		lastShare = params;
		Log.i("ShareSDK", name + " share: " + params);
	}

	/**
	 * The params of the last share() call, or null before the first one.
	 */
	public ShareParams getLastShare() {
		return lastShare;
	}

	/**
	 * What one share carries: a title linking to titleUrl, the text, a picture and the site.
	 */
	public static class ShareParams {
		private String title;
		private String titleUrl;
		private String text;
		private String imageUrl;
		private String site;
		private String siteUrl;

		public void setTitle(String title) {
			this.title = title;
		}

		public String getTitle() {
			return title;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public String getTitleUrl() {
			return titleUrl;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public String getImageUrl() {
			return imageUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public String getSite() {
			return site;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public String getSiteUrl() {
			return siteUrl;
		}

		@Override
		public String toString() {
			return "title=" + title + ", titleUrl=" + titleUrl + ", text=" + text + ", imageUrl="
					+ imageUrl + ", site=" + site + ", siteUrl=" + siteUrl;
		}
	}
}
