package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.home.TrendActivity;
import com.ellaza.tiantianle.activity.home.three.bean.BetPanleBean;
import com.ellaza.tiantianle.widget.AutoHaveLineGridView;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import stub.host.Host;

/**
 * What the game tests do on a game screen: open it from the launcher, pick play types, fill the
 * bet panels, read the drawers, the history and the trend charts.
 */
public abstract class GameJobs extends AppTest {

	/** A new user with the points, logged in; returns the phone. */
	protected static String player(int points) throws Exception {
		String phone = newPhone();
		newUser(phone, "game01", "");
		credit(phone, String.valueOf(points));
		logIn(phone, "game01");
		return phone;
	}

	/**
	 * The game's open session at the stand-in (data.obj of *_currentTime); when little time is
	 * left to bet or the last draw is pending, the stand-in's clock moves on to the next session.
	 */
	protected static JSONObject session(String prefix) throws Exception {
		JSONObject now = call(prefix + "_currentTime").getJSONObject("obj");
		if (now.getInt("betTime") < 60 || now.getJSONArray("openResult").length() == 0) {
			moveClock(now.getInt("openTime") + 20);
			now = call(prefix + "_currentTime").getJSONObject("obj");
		}
		return now;
	}

	/** Bets as from another device: points on each of the first options of a panel's group. */
	protected static void betElsewhere(String prefix, JSONObject now, int playType, int group,
			int options, int points) throws Exception {
		JSONArray items = call(prefix + "_betPanel", "playType", "" + playType)
				.getJSONArray("betItems").getJSONObject(group).getJSONArray("optionItems");
		JSONArray picks = new JSONArray();
		for (int i = 0; i < options; i++) {
			picks.put(new JSONObject().put("id", items.getJSONObject(i).getInt("optionId"))
					.put("p", points));
		}
		call(prefix + "_bet", "sessionNo", now.getString("sessionNo"), "room", "1",
				"optionArray", picks.toString(), "u", MyApp.u);
	}

	/** The user's balance at the stand-in. */
	protected static String money() throws Exception {
		return call("baseData_money", "u", MyApp.u).getString("money");
	}

	/**
	 * Opens the game of the type from the home tab's game grid; waits for its session. A test
	 * launches the app once and opens its screens from there: each launch leaves the home tab's
	 * win list redrawing from a thread of its own, and many of them keep the looper from idling.
	 */
	protected static <T extends Activity> T open(MainActivity main, int type, Class<T> game) {
		NoScrollGridView grid = find(main.getWindow().getDecorView(), NoScrollGridView.class);
		Host.waitUntil(() -> grid.getCount() > type);
		grid.performItemClick(null, type, type);
		return opened(game);
	}

	/**
	 * The game screen the app started next, once it shows its session and the bet panel of its
	 * first play type (a user can pick another play type only when the loading dialog is gone).
	 */
	protected static <T extends Activity> T opened(Class<T> game) {
		T screen = next(game);
		Host.waitUntil(() -> text(screen, R.id.tv_date).endsWith(" 期"));
		cells((FragmentActivity) screen, 0, 0);
		return screen;
	}

	/** The list of the 开奖 tab, once its rows are shown. */
	protected static ListView resultsTab(MainActivity main) {
		tap(main, R.id.tab_open);
		ListView results = (ListView) main.getSupportFragmentManager().getFragments().get(2)
				.getView().findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(results) == 13);
		return results;
	}

	/** Opens the draw history of the game of the type from the 开奖 list; waits for its first page. */
	protected static <T extends Activity> ListView history(ListView results, int type,
			Class<T> screen) {
		row(results, type).performClick();
		ListView list = (ListView) next(screen).findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(list) == 20);
		return list;
	}

	/** The game's row of a list of the games (one row a game), scrolled into view. */
	protected static View row(ListView games, int type) {
		int position = games.getHeaderViewsCount() + type;
		games.setSelection(position);
		Host.waitUntil(() -> games.getFirstVisiblePosition() <= position
				&& games.getLastVisiblePosition() >= position);
		return games.getChildAt(position - games.getFirstVisiblePosition());
	}

	/** Opens TrendActivity from the home tab's entries. */
	protected static TrendActivity trendCharts(MainActivity main) {
		AutoHaveLineGridView entries = find(main.getWindow().getDecorView(),
				AutoHaveLineGridView.class);
		Host.waitUntil(() -> entries.getCount() == 4);
		entries.performItemClick(null, 2, 2);
		TrendActivity trend = next(TrendActivity.class);
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		Host.waitUntil(() -> tabs.getTabCount() == 4);
		return trend;
	}

	/**
	 * Picks the entry of the title's list (the play types, or the games of TrendActivity); waits
	 * until the loading dialog the pick shows is gone, as a user does.
	 */
	protected static void playType(Activity activity, int position) {
		tap(activity, R.id.llayout_title);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, position, position);
		Dialog loading = ShadowDialog.getLatestDialog();
		Host.waitUntil(() -> !loading.isShowing());
	}

	/** The option cells of a group row on the bet panel page (0 自选下注, 1 快捷下注). */
	protected static GridView cells(FragmentActivity game, int page, int group) {
		TabLayout tabs = (TabLayout) game.findViewById(R.id.tabs);
		Host.waitUntil(() -> tabs.getTabAt(page) != null);
		tabs.getTabAt(page).select();
		ListView list = page(game, R.id.vp_view, page).findViewById(R.id.xlistview);
		Host.waitUntil(() -> {
			GridView cells = cells(list, group);
			if (cells == null && rows(list) > group) {
				list.setSelection(list.getHeaderViewsCount() + group);
			}
			return cells != null && cells.getChildCount() > 0;
		});
		return cells(list, group);
	}

	/** The cells of a group row once they hold the option of the id (its play type loaded). */
	protected static GridView cells(FragmentActivity game, int page, int group, int optionId) {
		Host.waitUntil(() -> ((BetPanleBean.OptionItems) cells(game, page, group)
				.getItemAtPosition(0)).getOptionId() == optionId);
		return cells(game, page, group);
	}

	/** The cells of the group's row, when the row is laid out. */
	private static GridView cells(ListView list, int group) {
		View row = list.getChildAt(list.getHeaderViewsCount() + group - list.getFirstVisiblePosition());
		return row == null ? null : find(row, GridView.class);
	}

	/** The rows of a trend tab, once loaded. */
	protected static ListView trend(FragmentActivity activity, int tab) {
		((TabLayout) activity.findViewById(R.id.tabs_left)).getTabAt(tab).select();
		ListView list = page(activity, R.id.vp_left, tab).findViewById(R.id.listview);
		Host.waitUntil(() -> list.getChildCount() > 1);
		return list;
	}

	/** The view of the pager's page, once its fragment has one. */
	protected static View page(FragmentActivity activity, int pager, int page) {
		PagerAdapter adapter = ((ViewPager) activity.findViewById(pager)).getAdapter();
		Fragment fragment = adapter instanceof FragmentPagerAdapter
				? ((FragmentPagerAdapter) adapter).getItem(page)
				: ((FragmentStatePagerAdapter) adapter).getItem(page);
		Host.waitUntil(() -> fragment.getView() != null);
		return fragment.getView();
	}

	protected static void points(GridView cells, int cell, String points) {
		((EditText) cells.getChildAt(cell).findViewById(R.id.et_bet_points)).setText(points);
	}

	protected static String points(GridView cells, int cell) {
		return ((EditText) cells.getChildAt(cell).findViewById(R.id.et_bet_points)).getText()
				.toString();
	}

	/** Types the points into the dialog of the 快捷下注 panel. */
	protected static void dialogPoints(String points) {
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText(points);
	}

	/** The drawn numbers shown in tv_number1..n, comma separated. */
	protected static String numbers(Activity game, int count) {
		StringBuilder shown = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			int id = game.getResources().getIdentifier("tv_number" + i, "id", game.getPackageName());
			shown.append(i == 1 ? "" : ",").append(text(game, id));
		}
		return shown.toString();
	}

	/** The first n entries of a JSON array of texts, comma separated. */
	protected static String first(JSONArray texts, int n) throws Exception {
		StringBuilder joined = new StringBuilder();
		for (int i = 0; i < n; i++) {
			joined.append(i == 0 ? "" : ",").append(texts.getString(i));
		}
		return joined.toString();
	}

	protected static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		return Host.texts(dialog.getWindow().getDecorView());
	}

	/**
	 * Loads the next page of a history list; after a pull that fails, the next load-more brings the
	 * page after the last one shown, not the first again; then pulls the list down from its top.
	 */
	protected static void moreThenRefresh(ListView list, String prefix) throws Exception {
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 40);
		idle(1);
		failNext(prefix + "_openList");
		pull(list);
		TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint);
		Host.waitUntil(() -> "下拉刷新".equals(hint.getText().toString()));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 60);
		assertNotEquals(RecordsTest.row(list, 0), RecordsTest.row(list, 40));
		idle(1);
		pull(list);
		Host.waitUntil(() -> rows(list) == 20);
	}

	/** Opens a drawer and draws frames for half a second, as the screen does while it slides. */
	protected static DrawerLayout slide(Activity game, int button) {
		tap(game, button);
		DrawerLayout drawer = (DrawerLayout) game.findViewById(R.id.drawerlayout);
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		return drawer;
	}

	/**
	 * The session ends: the stand-in's clock passes its end and the app's clock runs on as far; waits
	 * until the screen asks for the next session (its draw pending).
	 */
	protected static void endSession(Activity game, String prefix, JSONObject now)
			throws Exception {
		int toEnd = call(prefix + "_currentTime").getJSONObject("obj").getInt("openTime");
		moveClock(toEnd + 1);
		idle(now.getInt("openTime") - now.getInt("betTime"));
		Host.waitUntil(() -> !text(game, R.id.tv_date).startsWith(now.getString("sessionNo")));
	}

	/** Both clocks run on until the ended session's draw is out and the screen shows it. */
	protected static void publishDraw(Activity game) throws Exception {
		moveClock(15);
		idle(3);
		Host.waitUntil(() -> !shown(game, R.id.tv_kaijiangzhong));
	}

	/** The page a web screen shows: the link its WebView loaded, read from the stand-in. */
	protected static String loadedPage(Activity web) throws Exception {
		String link = web.getIntent().getStringExtra("KEY_URL");
		assertEquals(link, shadowOf(find(web.getWindow().getDecorView(), WebView.class))
				.getLastLoadedUrl());
		return get(link);
	}
}
