/*
 * Runs the same game jobs on six more game screens, each opened from one launched MainActivity by
 * its home-grid position, and compares what they show with the backend's answers to calls named by
 * the game's prefix. The Game records hold, for each game, the figures that differ: how many
 * numbers the screen shows, its history screen, its trend tab count and its play types. The
 * balance tests run through every game with one player and keep a running total of points spent.
 * ShadowToast is reset between games, so a wait for a toast cannot be satisfied by the previous
 * game's message. 六合彩 is last in GAMES, so the tests that take Arrays.copyOf(GAMES, 5) leave it
 * out.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.TrendActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.GuangdongHappyActivity;
import com.ellaza.tiantianle.activity.home.guangdong10.HistoryLotteryGD10Activity;
import com.ellaza.tiantianle.activity.home.guangdong11.GuangdongElevenActivity;
import com.ellaza.tiantianle.activity.home.guangdong11.HistoryLotteryGD11Activity;
import com.ellaza.tiantianle.activity.home.guangxi10.GuangxiHappyActivity;
import com.ellaza.tiantianle.activity.home.guangxi10.HistoryLotteryGX10Activity;
import com.ellaza.tiantianle.activity.home.hksix.HistoryLotteryHKSixActivity;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.HistoryLotteryJSQuick3Activity;
import com.ellaza.tiantianle.activity.home.jiangsuquick3.JSQuick3Activity;
import com.ellaza.tiantianle.activity.home.poker3.HistoryLotteryPoker3Activity;
import com.ellaza.tiantianle.activity.home.poker3.Poker3LuckyActivity;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * The game jobs of 扑克3, 江苏快3, 广东11选5, 广东快乐十分, 广西快乐十分 and 六合彩, each from the
 * launcher against the stand-in: every game has its own screen, panels, drawers and history, so
 * each job is run on each of them.
 */
public class MoreGamesTest extends GameJobs {

	/** A game of these tests and what its screens show. */
	private static final class Game {
		/**
		 * The game's position in the home grid, the results list and the trend screen's game list;
		 * open, history and playType all take it as an index.
		 */
		final int type;
		final Class<? extends FragmentActivity> screen;
		/**
		 * Starts the backend call names, such as prefix + "_currentTime" or prefix + "_betPanel".
		 */
		final String prefix;
		/** The numbers the game screen shows of the last draw. */
		final int shown;
		final Class<? extends Activity> history;
		/**
		 * The number of trend tabs; it is compared with tabs_left's count and used as the loop
		 * bound in assertTrends.
		 */
		final int trends;
		/** The play types its title list reaches. */
		final int playTypes;

		Game(int type, Class<? extends FragmentActivity> screen, String prefix, int shown,
				Class<? extends Activity> history, int trends, int playTypes) {
			this.type = type;
			this.screen = screen;
			this.prefix = prefix;
			this.shown = shown;
			this.history = history;
			this.trends = trends;
			this.playTypes = playTypes;
		}
	}

	/**
	 * 六合彩 must stay last, because Arrays.copyOf(GAMES, 5) is used to drop it.
	 */
	private static final Game[] GAMES = {
			new Game(8, Poker3LuckyActivity.class, "poker", 4, HistoryLotteryPoker3Activity.class, 2,
					2),
			new Game(10, JSQuick3Activity.class, "jsK3", 4, HistoryLotteryJSQuick3Activity.class, 2,
					2),
			new Game(9, GuangdongElevenActivity.class, "gdPick11", 6,
					HistoryLotteryGD11Activity.class, 4, 6),
			new Game(5, GuangdongHappyActivity.class, "gdK10", 8, HistoryLotteryGD10Activity.class,
					4, 9),
			new Game(11, GuangxiHappyActivity.class, "gxK10", 5, HistoryLotteryGX10Activity.class,
					4, 6),
			new Game(12, HongKongSixActivity.class, "markSix", 7, HistoryLotteryHKSixActivity.class,
					3, 52) };

	@Test
	public void eachGameOpensWithItsSessionAndCountdown() throws Exception {
		MainActivity main = launch();
		for (Game game : GAMES) {
			JSONObject now = session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			assertEquals(now.getString("sessionNo") + " 期", text(screen, R.id.tv_date));
			assertEquals(now.getString("gameName"), text(screen, R.id.tv_type));
			assertEquals(first(now.getJSONArray("openResult"), game.shown),
					numbers(screen, game.shown));
			int left = 60 * Integer.parseInt(text(screen, R.id.tv_time_m))
					+ Integer.parseInt(text(screen, R.id.tv_time_s));
			// Between what the stand-in said before the screen asked and what it says now.
			int later = call(game.prefix + "_currentTime").getJSONObject("obj").getInt("betTime");
			// The screen fetched its time between the two calls, so its seconds left lie between
			// the later betTime (less 1 second) and the earlier one.
			assertTrue(game.prefix, left >= later - 1 && left <= now.getInt("betTime"));
		}
	}

	@Test
	public void aBetOnEachGamesOwnPanelTakesItsPoints() throws Exception {
		player(500);
		MainActivity main = launch();
		// Each game adds 15, so after three games money() reads 455.00.
		int spent = 0;
		for (Game game : GAMES) {
			session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			GridView own = cells(screen, 0, 0);
			points(own, 0, "10");
			points(own, 1, "5");
			tap(screen, R.id.tv_invest);
			assertTrue(game.prefix, dialogTexts().contains("2注共15.0积分"));
			tapInDialog(R.id.tv_true);
			Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
			spent += 15;
			assertEquals(game.prefix, (500 - spent) + ".00", money());
			assertEquals("", points(own, 0));
			// Without this reset, the next game's wait for 下注成功 would pass on this game's toast.
			ShadowToast.reset();
		}
	}

	@Test
	public void aBetOnEachGamesFastPanelOfItsSecondPlayType() throws Exception {
		player(500);
		MainActivity main = launch();
		int spent = 0;
		for (Game game : GAMES) {
			session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			playType(screen, 1);
			// The first group of play type 1 gives the title to find on screen and the option id
			// passed to cells.
			JSONObject group = call(game.prefix + "_betPanel", "playType", "1")
					.getJSONArray("betItems").getJSONObject(0);
			GridView fast = cells(screen, 1, 0,
					group.getJSONArray("optionItems").getJSONObject(0).getInt("optionId"));
			assertTrue(game.prefix, texts(screen).contains(group.getString("optionTitle")));
			fast.getChildAt(0).performClick();
			// Two cells at 3 points each come to 2 bets totalling 6.
			fast.getChildAt(2).performClick();
			tap(screen, R.id.tv_invest);
			dialogPoints("3");
			assertTrue(game.prefix, dialogTexts().contains("2注共6.0积分"));
			tapInDialog(R.id.tv_true);
			Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
			spent += 6;
			assertEquals(game.prefix, (500 - spent) + ".00", money());
			Host.waitUntil(() -> !fast.getChildAt(0).isSelected());
			// Both selections are cleared, not only the one waited on.
			assertFalse(fast.getChildAt(2).isSelected());
			ShadowToast.reset();
		}
	}

	@Test
	public void aBetOnBothPanelsOfGuangdongElevensFifthBall() throws Exception {
		player(100);
		session("gdPick11");
		FragmentActivity screen = open(launch(), 9, GuangdongElevenActivity.class);
		// Play type 5 is the 第5球 panel on both pages.
		playType(screen, 5);
		JSONArray options = call("gdPick11_betPanel", "playType", "5").getJSONArray("betItems")
				.getJSONObject(0).getJSONArray("optionItems");
		GridView own = cells(screen, 0, 0, options.getJSONObject(0).getInt("optionId"));
		points(own, 0, "10");
		points(own, 1, "5");
		tap(screen, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		GridView fast = cells(screen, 1, 0);
		fast.getChildAt(2).performClick();
		fast.getChildAt(3).performClick();
		tap(screen, R.id.tv_invest);
		dialogPoints("3");
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		// 100 less 15 on the own panel and 6 on the fast panel comes to 79.00.
		assertEquals("79.00", money());
		JSONArray bets = call("baseData_betlist", "u", MyApp.u).getJSONArray("items");
		// Two own-panel bets and two fast-panel bets, all recorded under 第5球.
		assertEquals(4, bets.length());
		for (int i = 0; i < bets.length(); i++) {
			assertEquals("第5球", bets.getJSONObject(i).getString("playName"));
		}
	}

	/** 六合彩 counts the picks first (MarkSixTest). */
	@Test
	public void eachGameStopsMistakesBeforeAnyBet() throws Exception {
		MainActivity main = launch();
		for (Game game : Arrays.copyOf(GAMES, 5)) {
			tap(open(main, game.type, game.screen), R.id.tv_invest);
			// Logged out, each game's bet button leads to the login screen.
			next(LoginActivity.class);
		}
		player(100);
		for (Game game : Arrays.copyOf(GAMES, 5)) {
			FragmentActivity screen = open(main, game.type, game.screen);
			GridView own = cells(screen, 0, 0);
			tap(screen, R.id.tv_invest);
			assertEquals(game.prefix, "请先选择并填写数量", ShadowToast.getTextOfLatestToast());
			// Moving to the fast panel with nothing selected gives a different toast from the own
			// panel's.
			cells(screen, 1, 0);
			tap(screen, R.id.tv_invest);
			assertEquals(game.prefix, "请先选择下注类型", ShadowToast.getTextOfLatestToast());
			// One option is selected but no points are typed, which yields the toast text
			// MyApp.tips.
			cells(screen, 1, 0).getChildAt(0).performClick();
			tap(screen, R.id.tv_invest);
			tapInDialog(R.id.tv_true);
			assertEquals(game.prefix, MyApp.tips, ShadowToast.getTextOfLatestToast());
			// Back on the own panel, 101 points exceed the balance of 100.
			cells(screen, 0, 0);
			points(own, 0, "101");
			tap(screen, R.id.tv_invest);
			tapInDialog(R.id.tv_true);
			assertEquals(game.prefix, "积分不足", ShadowToast.getTextOfLatestToast());
			next(InnerWebActivity2.class);
		}
		// None of the refused attempts changed the balance.
		assertEquals("100.00", money());
	}

	@Test
	public void clearEmptiesEachGamesPanels() throws Exception {
		player(100);
		MainActivity main = launch();
		for (Game game : GAMES) {
			FragmentActivity screen = open(main, game.type, game.screen);
			GridView own = cells(screen, 0, 0);
			points(own, 1, "10");
			tap(screen, R.id.tv_clear);
			// Cell 1 is used, since clearing is checked by waiting for that field to empty.
			Host.waitUntil(() -> points(own, 1).isEmpty());
			GridView fast = cells(screen, 1, 0);
			fast.getChildAt(1).performClick();
			assertTrue(game.prefix, fast.getChildAt(1).isSelected());
			tap(screen, R.id.tv_clear);
			Host.waitUntil(() -> !fast.getChildAt(1).isSelected());
		}
	}

	@Test
	public void eachGamesTrendDrawerShowsItsTabs() throws Exception {
		MainActivity main = launch();
		for (Game game : GAMES) {
			session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			assertTrue(game.prefix, slide(screen, R.id.tv_zoushi).isDrawerOpen(GravityCompat.START));
			assertTrends(game, screen);
		}
	}

	@Test
	public void eachGamesRankingDrawerListsWhoStaked() throws Exception {
		String phone = player(100);
		MainActivity main = launch();
		for (Game game : GAMES) {
			betElsewhere(game.prefix, session(game.prefix), 0, 0, 1, 2);
			FragmentActivity screen = open(main, game.type, game.screen);
			assertTrue(game.prefix, slide(screen, R.id.tv_rank).isDrawerOpen(GravityCompat.END));
			ListView ranking = (ListView) screen.findViewById(R.id.right)
					.findViewById(R.id.listview);
			Host.waitUntil(() -> ranking.getCount() > 0);
			// The ranking shows the masked phone and 0.00 on separate lines.
			assertTrue(game.prefix, Host.texts(ranking).contains(masked(phone) + "\n0.00\n"));
		}
	}

	@Test
	public void eachGamesRulesPageOpens() throws Exception {
		MainActivity main = launch();
		for (Game game : GAMES) {
			FragmentActivity screen = open(main, game.type, game.screen);
			tap(screen, R.id.bar_right);
			InnerWebActivity rules = next(InnerWebActivity.class);
			String page = loadedPage(rules);
			JSONObject now = call(game.prefix + "_currentTime").getJSONObject("obj");
			assertTrue(game.prefix, page.contains(now.getString("gameName") + "规则"));
			String group = call(game.prefix + "_betPanel", "playType", "0").getJSONArray("betItems")
					.getJSONObject(0).getString("optionTitle");
			// The rules page names each group as the play type's title, a middle dot, then the
			// group's optionTitle.
			assertTrue(game.prefix, page.contains(text(screen, R.id.bar_title) + " · " + group));
		}
	}

	@Test
	public void eachGamesHistoryPagesFromTheResultsTab() throws Exception {
		ListView results = resultsTab(launch());
		for (Game game : GAMES) {
			JSONObject drawn = call(game.prefix + "_openList", "pageIndex", "0").getJSONArray("items")
					.getJSONObject(0);
			ListView list = history(results, game.type, game.history);
			// The first child after the list headers is the newest draw.
			String row = Host.texts(list.getChildAt(list.getHeaderViewsCount()));
			assertTrue(row, row.contains("第" + drawn.getString("sessionNo") + "期"));
			// The row shows the second sum item and the first drawn number, each ending a line.
			assertTrue(row, row.contains(drawn.getJSONArray("sumItems").getString(1) + "\n"));
			assertTrue(row, row.contains(drawn.getString("longhu")));
			assertTrue(row, row.contains(drawn.getJSONArray("resultItems").getString(0) + "\n"));
			moreThenRefresh(list, game.prefix);
		}
	}

	@Test
	public void trendChartsShowEachGamesTrends() throws Exception {
		TrendActivity trend = trendCharts(launch());
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		for (Game game : GAMES) {
			// On the trend screen, playType picks the game by the same index as the home grid.
			playType(trend, game.type);
			// Switching games reloads the title, so the test waits until it matches the game's
			// name.
			Host.waitUntil(() -> text(trend, R.id.bar_title).equals(
					call(game.prefix + "_currentTime").getJSONObject("obj").getString("gameName")));
			assertEquals(game.prefix, game.trends, tabs.getTabCount());
			assertTrends(game, trend);
		}
	}

	@Test
	public void eachGamesCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		player(100);
		MainActivity main = launch();
		for (Game game : GAMES) {
			JSONObject now = session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			GridView own = cells(screen, 0, 0);
			idle(now.getInt("betTime") + 1);
			// Past betTime, the own panel shows 封盘 and the bet button refuses with a toast.
			assertTrue(game.prefix, Host.texts(own.getChildAt(0)).contains("封盘"));
			tap(screen, R.id.tv_invest);
			assertEquals(game.prefix, "已封盘", ShadowToast.getTextOfLatestToast());
			endSession(screen, game.prefix, now);
			assertTrue(game.prefix, shown(screen, R.id.tv_kaijiangzhong));
			assertFalse(game.prefix, Host.texts(own.getChildAt(0)).contains("封盘"));
			publishDraw(screen);
		}
	}

	/** The play types after the first, each on the game's own pair of panels. */
	@Test
	public void eachPlayTypeOfEachGameHasItsOwnPanels() throws Exception {
		MainActivity main = launch();
		for (Game game : Arrays.copyOf(GAMES, 5)) {
			session(game.prefix);
			FragmentActivity screen = open(main, game.type, game.screen);
			// Play type 0 is left out here; the loop runs up to the game's count of play types.
			for (int playType = 1; playType < game.playTypes; playType++) {
				playType(screen, playType);
				JSONObject first = call(game.prefix + "_betPanel", "playType", "" + playType)
						.getJSONArray("betItems").getJSONObject(0);
				for (int page = 0; page < 2; page++) {
					GridView cells = cells(screen, page, 0);
					// The group's name sits in the grid's parent view.
					TextView group = (TextView) ((View) cells.getParent()).findViewById(R.id.tv_name);
					// Both pages show the same first group, with the same title and option count
					// as the backend's panel.
					assertEquals(game.prefix + " " + playType, first.getString("optionTitle") + " "
							+ first.getJSONArray("optionItems").length(),
							group.getText() + " " + cells.getCount());
				}
			}
		}
	}

	/** Each trend tab shows the stand-in's header and its newest drawn session. */
	private static void assertTrends(Game game, FragmentActivity screen) throws Exception {
		// Each tab asks the backend for its items, selecting the tab by its index through the type
		// parameter.
		for (int tab = 0; tab < game.trends; tab++) {
			JSONArray items = call(game.prefix + "_trend", "type", "" + tab).getJSONArray("items");
			ListView rows = trend(screen, tab);
			// Every tab holds 31 rows, header included.
			assertEquals(game.prefix, 31, rows.getCount());
			// join("\n") quotes string elements, so the quotes are stripped before comparing. Row
			// 0 is the header from items[0], and row 1 is the newest session from items[1].
			assertEquals(items.getJSONArray(0).join("\n").replace("\"", "") + "\n",
					Host.texts(rows.getChildAt(0)));
			assertEquals(items.getJSONArray(1).join("\n").replace("\"", "") + "\n",
					Host.texts(rows.getChildAt(1)));
		}
	}
}
