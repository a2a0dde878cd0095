package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.TrendActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.BeijingPkActivity;
import com.ellaza.tiantianle.activity.home.beijingpk10.HistoryLotteryPK10Activity;
import com.ellaza.tiantianle.activity.home.three.HistoryLotteryThreeActivity;
import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.widget.AutoHaveLineGridView;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * The game jobs of 北京三分彩 and 北京赛车PK10, each from the launcher against the stand-in, then the
 * rules betting rests on: the countdown closing it, the balance check, clearing the panels.
 */
public class GameTest extends AppTest {

	@Test
	public void threeOpensFromTheHomeGridWithTheOpenSession() throws Exception {
		player(100);
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		assertEquals(now.getString("sessionNo") + " 期", text(three, R.id.tv_date));
		assertEquals("北京三分彩", text(three, R.id.tv_type));
		assertEquals("1", text(three, R.id.tv_roomNumber));
		assertEquals("0.00", text(three, R.id.tv_shuying));
		assertEquals(now.getJSONArray("openResult").join(",").replace("\"", ""), numbers(three, 5));
		assertFalse(shown(three, R.id.tv_kaijiangzhong));
		int left = 60 * Integer.parseInt(text(three, R.id.tv_time_m))
				+ Integer.parseInt(text(three, R.id.tv_time_s));
		assertTrue(Math.abs(now.getInt("betTime") - left) <= 2);
	}

	@Test
	public void pk10OpensFromTheHallList() throws Exception {
		JSONObject now = session("bjPk10");
		MainActivity main = launch();
		tap(main, R.id.tab_hall);
		ListView hall = (ListView) main.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.xlistview);
		Host.waitUntil(() -> hall.getChildCount() > 2);
		hall.getChildAt(hall.getHeaderViewsCount() + 1).performClick();
		BeijingPkActivity pk = next(BeijingPkActivity.class);
		Host.waitUntil(() -> text(pk, R.id.tv_date).equals(now.getString("sessionNo") + " 期"));
		assertEquals("北京赛车PK10", text(pk, R.id.tv_type));
		assertEquals(now.getJSONArray("openResult").join(",").replace("\"", ""), numbers(pk, 10));
	}

	@Test
	public void aBetOnTheOwnPanelTakesItsPoints() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		GridView total = cells(three, 0, 0);
		points(total, 0, "10");
		points(total, 2, "5");
		tap(three, R.id.tv_invest);
		String dialog = dialogTexts();
		assertTrue(dialog, dialog.contains("总和 大\n总和 单\n"));
		assertTrue(dialog, dialog.contains("2注共15.0积分,若中奖,获29.69积分\n余额：\n100.00"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("85.00", call("baseData_money", "u", MyApp.u).getString("money"));
		assertEquals("", points(total, 0));
		// The next bet shows the balance less the points bet.
		points(total, 1, "1");
		tap(three, R.id.tv_invest);
		assertTrue(dialogTexts().contains("余额：\n85.0\n"));
	}

	@Test
	public void aPanelRowReusedOnScrollTakesThePointsForItsOwnGroup() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		ListView groups = page(three, R.id.vp_view, 0).findViewById(R.id.xlistview);
		// 第二球 comes into a row that showed 龙虎's three cells before.
		groups.setSelection(groups.getHeaderViewsCount() + 1);
		Host.settle(100);
		groups.setSelection(groups.getHeaderViewsCount() + 3);
		Host.settle(100);
		View row = groups.getChildAt(0);
		assertEquals("第二球", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		points(find(row, GridView.class), 0, "3");
		tap(three, R.id.tv_invest);
		assertTrue(dialogTexts(), dialogTexts().contains("第二球 大\n"));
	}

	@Test
	public void aBetOnTheFastPanelTakesThePointsTypedInTheDialog() throws Exception {
		player(100);
		session("bjPk10");
		BeijingPkActivity pk = openFromHome(1, BeijingPkActivity.class);
		playType(pk, 2);
		assertEquals("冠亚军和", text(pk, R.id.bar_title));
		GridView sums = cells(pk, 1, 0);
		assertEquals(17, sums.getCount());
		sums.getChildAt(0).performClick();
		sums.getChildAt(8).performClick();
		tap(pk, R.id.tv_invest);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("2");
		assertTrue(dialogTexts(), dialogTexts().contains("2注共4.0积分,若中奖,获106.91积分"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("96.00", call("baseData_money", "u", MyApp.u).getString("money"));
		Host.waitUntil(() -> !sums.getChildAt(0).isSelected() && !sums.getChildAt(8).isSelected());
	}

	@Test
	public void mistakesAreStoppedBeforeAnyBet() throws Exception {
		session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		tap(three, R.id.tv_invest);
		next(LoginActivity.class);

		player(100);
		three = openFromHome(0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		tap(three, R.id.tv_invest);
		assertEquals("请先选择并填写数量", ShadowToast.getTextOfLatestToast());
		cells(three, 1, 0).getChildAt(0).performClick();
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals(MyApp.tips, ShadowToast.getTextOfLatestToast());
		assertEquals("100.00", call("baseData_money", "u", MyApp.u).getString("money"));
	}

	@Test
	public void clearEmptiesTheChosenOptions() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		points(own, 0, "10");
		tap(three, R.id.tv_clear);
		Host.waitUntil(() -> points(own, 0).isEmpty());
		tap(three, R.id.tv_invest);
		assertEquals("请先选择并填写数量", ShadowToast.getTextOfLatestToast());
		GridView fast = cells(three, 1, 0);
		fast.getChildAt(1).performClick();
		assertTrue(fast.getChildAt(1).isSelected());
		tap(three, R.id.tv_clear);
		Host.waitUntil(() -> !fast.getChildAt(1).isSelected());
	}

	@Test
	public void theTrendDrawerShowsTheDrawnSessions() throws Exception {
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		tap(three, R.id.tv_zoushi);
		assertTrue(slide(three).isDrawerOpen(GravityCompat.START));
		JSONArray drawn = now.getJSONArray("openResult");
		String place = now.getString("lastSessionNo").substring(8);
		ListView numbers = trend(three, 0);
		assertEquals(Host.texts(numbers), 31, numbers.getCount());
		assertEquals("期号\n一\n二\n三\n四\n五\n", Host.texts(numbers.getChildAt(0)));
		assertEquals(place + "\n" + drawn.join("\n").replace("\"", "") + "\n",
				Host.texts(numbers.getChildAt(1)));
		((TabLayout) three.findViewById(R.id.tabs_left)).getTabAt(3).select();
		int sum = 0;
		for (int i = 0; i < 5; i++) {
			sum += drawn.getInt(i);
		}
		int first = drawn.getInt(0), last = drawn.getInt(4);
		assertEquals(place + "\n" + sum + "\n" + (sum >= 23 ? "大" : "小") + "\n"
				+ (sum % 2 == 1 ? "单" : "双") + "\n" + (first > last ? "龙" : first < last ? "虎" : "和")
				+ "\n", Host.texts(trend(three, 3).getChildAt(1)));
	}

	@Test
	public void theRankingDrawerListsWhoWonAndWhoStaked() throws Exception {
		String phone = player(100);
		betElsewhere("bjPk10", session("bjPk10"), 0, 0, 1, 5);
		BeijingPkActivity pk = openFromHome(1, BeijingPkActivity.class);
		tap(pk, R.id.tv_rank);
		assertTrue(slide(pk).isDrawerOpen(GravityCompat.END));
		ListView ranking = (ListView) pk.findViewById(R.id.right).findViewById(R.id.listview);
		Host.waitUntil(() -> ranking.getCount() > 1);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranking.getCount(); i++) {
			RightBean row = (RightBean) ranking.getItemAtPosition(i);
			rows.append(row.getTitle()).append(' ').append(row.getCount()).append('\n');
		}
		assertTrue(rows.toString(), rows.toString().startsWith("138****0001 980.00\n"));
		assertTrue(rows.toString().contains(masked(phone) + " 0.00\n"));
	}

	@Test
	public void rulesOpenTheGamesRulesPage() throws Exception {
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		tap(three, R.id.bar_right);
		InnerWebActivity rules = next(InnerWebActivity.class);
		assertEquals("规则", text(rules, R.id.bar_title));
		String link = rules.getIntent().getStringExtra("KEY_URL");
		assertEquals(link, shadowOf(find(rules.getWindow().getDecorView(), WebView.class))
				.getLastLoadedUrl());
		InputStream in = new URL(link).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page.contains("北京三分彩规则"));
		assertTrue(page.contains("两面盘 · 第一球： 大 1.98 小 1.98 单 1.98 双 1.98"));
	}

	@Test
	public void threesHistoryPagesFromTheResultsTab() throws Exception {
		JSONObject now = session("bj3");
		ListView results = resultsTab();
		results.getChildAt(results.getHeaderViewsCount()).performClick();
		HistoryLotteryThreeActivity history = next(HistoryLotteryThreeActivity.class);
		ListView list = (ListView) history.findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(list) == 20);
		assertTrue(Host.texts(list.getChildAt(1)).contains("第" + now.getString("lastSessionNo")
				+ "期"));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 40);
		idle(1);
		pull(list);
		Host.waitUntil(() -> rows(list) == 20);
	}

	@Test
	public void pk10sHistoryShowsTenNumbersADraw() throws Exception {
		JSONObject now = session("bjPk10");
		ListView results = resultsTab();
		results.getChildAt(results.getHeaderViewsCount() + 1).performClick();
		HistoryLotteryPK10Activity history = next(HistoryLotteryPK10Activity.class);
		ListView list = (ListView) history.findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(list) == 20);
		String first = Host.texts(list.getChildAt(1));
		assertTrue(first, first.contains(now.getJSONArray("openResult").join("\n")
				.replace("\"", "")));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 40);
	}

	@Test
	public void trendChartsShowTheChosenGamesTrends() throws Exception {
		MainActivity main = launch();
		AutoHaveLineGridView entries = find(main.getWindow().getDecorView(),
				AutoHaveLineGridView.class);
		Host.waitUntil(() -> entries.getCount() == 4);
		entries.performItemClick(null, 2, 2);
		TrendActivity trend = next(TrendActivity.class);
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		Host.waitUntil(() -> tabs.getTabCount() == 4);
		assertEquals("北京三分彩", text(trend, R.id.bar_title));
		assertEquals(31, trend(trend, 0).getCount());
		playType(trend, 1);
		Host.waitUntil(() -> tabs.getTabCount() == 5);
		assertEquals("北京赛车PK10", text(trend, R.id.bar_title));
		assertEquals("期号\n1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n",
				Host.texts(trend(trend, 0).getChildAt(0)));
		assertEquals("期号\n冠军\n亚军\n第三名\n第四名\n第五名\n",
				Host.texts(trend(trend, 4).getChildAt(0)));
	}

	@Test
	public void theCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		String phone = player(100);
		JSONObject now = session("bj3");
		// One point on each number of 第一球, bet elsewhere: one of them wins 9.90.
		betElsewhere("bj3", now, 1, 0, 10, 1);
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		idle(now.getInt("betTime") + 1);
		assertTrue(Host.texts(own.getChildAt(0)), Host.texts(own.getChildAt(0)).contains("封盘"));
		tap(three, R.id.tv_invest);
		assertEquals("已封盘", ShadowToast.getTextOfLatestToast());
		// The session ends: the screen asks for the next one while the draw is pending.
		int toEnd = call("bj3_currentTime").getJSONObject("obj").getInt("openTime");
		moveClock(toEnd + 1);
		idle(now.getInt("openTime") - now.getInt("betTime"));
		Host.waitUntil(() -> !text(three, R.id.tv_date).startsWith(now.getString("sessionNo")));
		assertTrue(shown(three, R.id.tv_kaijiangzhong));
		assertEquals(now.getString("sessionNo") + " 期开奖", text(three, R.id.tv_lasttime));
		assertFalse(Host.texts(own.getChildAt(0)).contains("封盘"));
		// It asks again until the draw is out; the winning number's payout is in today's gains.
		moveClock(15);
		idle(3);
		Host.waitUntil(() -> !shown(three, R.id.tv_kaijiangzhong));
		assertEquals("-0.10", text(three, R.id.tv_shuying));
		assertTrue(call("baseData_winList").getJSONArray("winlist").toString().contains(
				masked(phone) + "在北京三分彩第" + now.getString("sessionNo") + "期赢得9.90"));
	}

	@Test
	public void aBetReachingTheStandInAfterItsCloseIsRefused() throws Exception {
		player(100);
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		points(cells(three, 0, 0), 0, "10");
		// The stand-in's clock passes the close while the screen's count-down still runs.
		moveClock(now.getInt("betTime") + 1);
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> ("第" + now.getString("sessionNo") + "期已封盘")
				.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("100.00", call("baseData_money", "u", MyApp.u).getString("money"));
	}

	@Test
	public void aBetOverTheBalanceIsRefused() throws Exception {
		player(10);
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = openFromHome(0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		points(own, 0, "20");
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		next(InnerWebActivity2.class);
		// Spent elsewhere after the screen loaded: the stand-in refuses, the screen opens recharge.
		betElsewhere("bj3", now, 0, 0, 1, 8);
		points(own, 0, "5");
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(RechargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(three.isFinishing());
		assertEquals("2.00", call("baseData_money", "u", MyApp.u).getString("money"));
	}

	/** A new user with the points, logged in; returns the phone. */
	private static String player(int points) throws Exception {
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
	private static JSONObject session(String prefix) throws Exception {
		JSONObject now = call(prefix + "_currentTime").getJSONObject("obj");
		if (now.getInt("betTime") < 60 || now.getJSONArray("openResult").length() == 0) {
			moveClock(now.getInt("openTime") + 20);
			now = call(prefix + "_currentTime").getJSONObject("obj");
		}
		return now;
	}

	/** Bets as from another device: points on each of the first options of a panel's group. */
	private static void betElsewhere(String prefix, JSONObject now, int playType, int group,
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

	/** Opens the game at the position of the home tab's game grid; waits for its session. */
	private static <T extends Activity> T openFromHome(int position, Class<T> type) {
		MainActivity main = launch();
		NoScrollGridView grid = find(main.getWindow().getDecorView(), NoScrollGridView.class);
		Host.waitUntil(() -> grid.getCount() > position);
		grid.performItemClick(null, position, position);
		T game = next(type);
		Host.waitUntil(() -> text(game, R.id.tv_date).endsWith(" 期"));
		return game;
	}

	/** The list of the 开奖 tab, once its rows are shown. */
	private static ListView resultsTab() {
		MainActivity main = launch();
		tap(main, R.id.tab_open);
		ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(2).getView()
				.findViewById(R.id.xlistview);
		Host.waitUntil(() -> list.getChildCount() > 2);
		return list;
	}

	/** Picks the entry of the title's list (the play types, or the games of TrendActivity). */
	private static void playType(Activity activity, int position) {
		tap(activity, R.id.llayout_title);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		list.performItemClick(null, position, position);
	}

	/** The option cells of a group row on the bet panel page (0 自选下注, 1 快捷下注). */
	private static GridView cells(FragmentActivity game, int page, int group) {
		((TabLayout) game.findViewById(R.id.tabs)).getTabAt(page).select();
		ListView list = page(game, R.id.vp_view, page).findViewById(R.id.xlistview);
		Host.waitUntil(() -> cells(list, group) != null && cells(list, group).getChildCount() > 0);
		return cells(list, group);
	}

	private static GridView cells(ListView list, int group) {
		View row = list.getChildAt(list.getHeaderViewsCount() + group);
		return row == null ? null : find(row, GridView.class);
	}

	/** The rows of a trend tab, once loaded. */
	private static ListView trend(FragmentActivity activity, int tab) {
		((TabLayout) activity.findViewById(R.id.tabs_left)).getTabAt(tab).select();
		ListView list = page(activity, R.id.vp_left, tab).findViewById(R.id.listview);
		Host.waitUntil(() -> list.getChildCount() > 1);
		return list;
	}

	private static View page(FragmentActivity activity, int pager, int page) {
		PagerAdapter adapter = ((ViewPager) activity.findViewById(pager)).getAdapter();
		Fragment fragment = adapter instanceof FragmentPagerAdapter
				? ((FragmentPagerAdapter) adapter).getItem(page)
				: ((FragmentStatePagerAdapter) adapter).getItem(page);
		Host.waitUntil(() -> fragment.getView() != null);
		return fragment.getView();
	}

	private static void points(GridView cells, int cell, String points) {
		((EditText) cells.getChildAt(cell).findViewById(R.id.et_bet_points)).setText(points);
	}

	private static String points(GridView cells, int cell) {
		return ((EditText) cells.getChildAt(cell).findViewById(R.id.et_bet_points)).getText()
				.toString();
	}

	/** The drawn numbers shown in tv_number1..n, comma separated. */
	private static String numbers(Activity game, int count) {
		StringBuilder shown = new StringBuilder();
		for (int i = 1; i <= count; i++) {
			int id = game.getResources().getIdentifier("tv_number" + i, "id", game.getPackageName());
			shown.append(i == 1 ? "" : ",").append(text(game, id));
		}
		return shown.toString();
	}

	private static String dialogTexts() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		return Host.texts(dialog.getWindow().getDecorView());
	}

	/** Data rows of an XListView (without its header and footer). */
	private static int rows(ListView list) {
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Pulls the list down from its top, as a finger does. */
	private static void pull(ListView list) {
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
				android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 600; y += 100) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
					android.view.MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now,
				android.view.MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Draws frames for half a second, as the screen does while a drawer slides. */
	private static DrawerLayout slide(Activity game) {
		DrawerLayout drawer = (DrawerLayout) game.findViewById(R.id.drawerlayout);
		for (int frame = 0; frame < 30; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		return drawer;
	}

	/** Lets the app's clock run on (its count-down timers and delayed asks). */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String masked(String phone) {
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	private static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
