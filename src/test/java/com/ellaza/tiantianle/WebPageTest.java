/*
 * Drives the home screen under Robolectric. It reads the banner and notice lists with call() and
 * clicks each item once it is on screen. Through assertPage it checks that the web screen loads
 * the item's link, shows the title the WebView reports, and closes on the back button. The grid
 * test clicks the 2nd and 4th entries and checks the loaded page's title. Each web screen is
 * closed before the next click, so every click starts from the home screen.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.widget.AutoHaveLineGridView;
import com.ellaza.tiantianle.widget.imgrollview.ImgRollView;
import com.ellaza.tiantianle.widget.scrolltextview.ScrollTextViewLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/**
 * The home tab's banners and notices open their pages in InnerWebActivity2, its 优惠活动 and 常见问题
 * entries theirs in InnerWebActivity.
 */
public class WebPageTest extends AppTest {

	@Test
	public void bannersOfTypeTwoAndTheNoticesOpenTheirPages() throws Exception {
		MainActivity main = launch();
		JSONArray banners = call("baseData_advert", "adType", "1").getJSONArray("items");
		ImgRollView roll = find(main.getWindow().getDecorView(), ImgRollView.class);
		Host.waitUntil(() -> ((ViewGroup) roll.getChildAt(0)).getChildCount() > 0);
		ViewPager pager = (ViewPager) roll.getChildAt(0);
		// The pager moves on by exactly one after each round, so banners.length() rounds visit
		// each banner once, starting from whichever is shown first.
		for (int i = 0; i < banners.length(); i++) {
			// The banner turns by itself (also while the app starts): the one shown is clicked.
			JSONObject banner = banners.getJSONObject(pager.getCurrentItem() % banners.length());
			shownBanner(roll).performClick();
			if ("2".equals(banner.getString("type"))) {
				assertPage(next(InnerWebActivity2.class), banner.getString("link"));
			} else {
				// Banners of other types open nothing, so 100 ms after the click no activity may
				// have been started.
				Host.settle(100);
				assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
			}
			int shown = pager.getCurrentItem();
			// Steps the main looper up to ten times by 500 ms (5 s in all) until the next
			// automatic turn; the turn must go exactly one page further.
			for (int wait = 0; wait < 10 && pager.getCurrentItem() == shown; wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
			assertEquals(shown + 1, pager.getCurrentItem());
		}

		JSONArray notices = call("baseData_notice").getJSONArray("items");
		ScrollTextViewLayout scroll = find(main.getWindow().getDecorView(),
				ScrollTextViewLayout.class);
		for (int i = 0; i < notices.length(); i++) {
			final String title = notices.getJSONObject(i).getString("title");
			// Gives the notice up to 20 steps of 500 ms (10 s) to come around.
			for (int wait = 0; wait < 20 && !scroll.getText().equals(title); wait++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			}
			assertEquals(title, scroll.getText());
			((View) scroll.getParent()).performClick();
			assertPage(next(InnerWebActivity2.class), notices.getJSONObject(i).getString("link"));
		}

		// A pull loads the notices again; they go on turning one at a time, a new one every 4 s
		// (1 s sliding in, 2 s held, 1 s sliding out).
		final List<Long> turns = new ArrayList<Long>();
		((TextView) scroll.getChildAt(0)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence text, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence text, int start, int before, int count) {
			}

			public void afterTextChanged(Editable text) {
				turns.add(SystemClock.uptimeMillis());
			}
		});
		// The recorded turn times come from SystemClock.uptimeMillis, which advances only as the
		// looper is idled.
		pull((ListView) main.findViewById(R.id.xlistview));
		idle(16);
		// At least three turns after the pull, so at least two gaps are checked.
		assertTrue(turns.toString(), turns.size() >= 3);
		for (int i = 1; i < turns.size(); i++) {
			// Each gap must exceed 3900 ms, leaving 100 ms below the 4 s period for where the
			// looper steps land.
			assertTrue(turns.toString(), turns.get(i) - turns.get(i - 1) > 3900);
		}
	}

	@Test
	public void theActivitiesAndQuestionsEntriesOpenTheirPages() throws Exception {
		MainActivity main = launch();
		AutoHaveLineGridView entries = find(main.getWindow().getDecorView(),
				AutoHaveLineGridView.class);
		// The grid fills asynchronously. The 2nd and 4th of its four entries (positions 1 and 3)
		// are expected to be 优惠活动 and 常见问题.
		Host.waitUntil(() -> entries.getCount() == 4);
		String[] titles = { "优惠活动", "常见问题" };
		for (int i = 0; i < titles.length; i++) {
			// Position and id are both 2*i+1, that is 1 then 3. No item view is passed.
			entries.performItemClick(null, 2 * i + 1, 2 * i + 1);
			InnerWebActivity web = next(InnerWebActivity.class);
			assertEquals(titles[i], text(web, R.id.bar_title));
			// Fetches the page the WebView was last asked to load; it must carry the entry's title
			// in its <title> tag.
			String page = get(shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
			assertTrue(page, page.contains("<title>" + titles[i] + "</title>"));
		}
	}

	/** The screen loads the page and shows its title once the WebView reports it. */
	private static void assertPage(InnerWebActivity2 web, String link) throws Exception {
		WebView view = (WebView) web.findViewById(R.id.webview);
		assertEquals(link, shadowOf(view).getLastLoadedUrl());
		String html = get(link);
		// 7 is the length of "<title>", so the substring is the text between the tags.
		String title = html.substring(html.indexOf("<title>") + 7, html.indexOf("</title>"));
		// Robolectric's WebView loads nothing, so the title report is made by hand through the
		// WebChromeClient the screen installed.
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, title);
		assertEquals(title, text(web, R.id.bar_title));
		// Closing the screen and waiting for it to finish brings the home screen back for the next
		// click.
		tap(web, R.id.bar_left);
		waitForFinish(web);
	}

	/** The banner picture on screen: the pager's current page, laid out at its place. */
	private static View shownBanner(ImgRollView roll) {
		ViewPager pager = (ViewPager) roll.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pages are laid out at position × width, so the child whose left edge matches the
			// current item is the one on screen. For example, position 5 at 1080 px wide sits at
			// 5400.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no banner on screen");
	}
}
