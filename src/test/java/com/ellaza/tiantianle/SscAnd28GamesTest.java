/*
 * Runs the same jobs for each of five games: opening, betting, refused input, clearing, the trend
 * and ranking drawers, rules, history and the countdown. Each test passes one Game constant to a
 * private job method. A Game holds its list position, the prefix that names its server calls such
 * as prefix_currentTime and prefix_betPanel, its title and its two screens; lucky28 chooses
 * between the three-number and five-number checks. Each job sets up the player and the session
 * through helpers before opening the screen, so the screen reads a known session. Further tests
 * check what a 28 draw pays and the colour codes in the histories.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.InnerWebActivity;
import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.TrendActivity;
import com.ellaza.tiantianle.activity.home.chongqin.ChongqinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.chongqin.HistoryLotteryChongqinActivity;
import com.ellaza.tiantianle.activity.home.pc28.BeijingLuckyActivity;
import com.ellaza.tiantianle.activity.home.pc28.HistoryLotteryPC28Activity;
import com.ellaza.tiantianle.activity.home.singapore28.HistoryLotterySingaporeActivity;
import com.ellaza.tiantianle.activity.home.singapore28.SingaporeLuckyActivity;
import com.ellaza.tiantianle.activity.home.three.bean.RightBean;
import com.ellaza.tiantianle.activity.home.tianjin.HistoryLotteryTianjinActivity;
import com.ellaza.tiantianle.activity.home.tianjin.TianjinLotterDetailActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.HistoryLotteryXinjiangActivity;
import com.ellaza.tiantianle.activity.home.xinjiang.XinjiangLotterDetailActivity;

import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * The game jobs of 重庆, 天津 and 新疆时时彩 and of 北京幸运28 and 新加坡28, each from the launcher
 * against the stand-in: each game runs its jobs through its own screen, panels, drawers and history.
 * Then the rules the 28 games add: what a draw pays, and the colour of a sum.
 */
public class SscAnd28GamesTest extends GameJobs {

	/** One of the five games: its type (place in the lists), prefix, name and screens. */
	private static final class Game {
		/**
		 * Position of the game in the home grid and the hall list; it is also the play type
		 * selected on the trend screen.
		 */
		final int type;
		final String prefix;
		final String name;
		final Class<? extends FragmentActivity> screen;
		final Class<? extends Activity> history;

		Game(int type, String prefix, String name, Class<? extends FragmentActivity> screen,
				Class<? extends Activity> history) {
			this.type = type;
			this.prefix = prefix;
			this.name = name;
			this.screen = screen;
			this.history = history;
		}

		/** 幸运28: three numbers and their sum; else 时时彩, five numbers. */
		boolean lucky28() {
			// Decided by the prefix suffix alone; 28 games show four numbers (three plus their
			// sum), the others five.
			return prefix.endsWith("Lu28");
		}
	}

	private static final Game CHONGQIN = new Game(3, "cqSsc", "重庆时时彩",
			ChongqinLotterDetailActivity.class, HistoryLotteryChongqinActivity.class);
	private static final Game TIANJIN = new Game(6, "tjSsc", "天津时时彩",
			TianjinLotterDetailActivity.class, HistoryLotteryTianjinActivity.class);
	private static final Game XINJIANG = new Game(7, "xjSsc", "新疆时时彩",
			XinjiangLotterDetailActivity.class, HistoryLotteryXinjiangActivity.class);
	private static final Game PC28 = new Game(4, "bjLu28", "北京幸运28", BeijingLuckyActivity.class,
			HistoryLotteryPC28Activity.class);
	private static final Game SINGAPORE = new Game(2, "xjpLu28", "新加坡28",
			SingaporeLuckyActivity.class, HistoryLotterySingaporeActivity.class);

	/**
	 * Indexed by the colour code the server puts at openResult index 4: 0 无色波, 1 绿波, 2 蓝波, 3 红波.
	 */
	private static final String[] COLOURS = { "无色波", "绿波", "蓝波", "红波" };
	/**
	 * Parallel to COLOURS: the background a sum with that colour code gets.
	 */
	private static final int[] COLOUR_DRAWABLES = { R.drawable.bg_round_all_gray_15,
			R.drawable.bg_round_all_green_15, R.drawable.bg_round_all_blue_15,
			R.drawable.bg_round_all_red_15 };

	@Test
	public void chongqinOpensFromTheHomeGridWithTheOpenSession() throws Exception {
		opens(CHONGQIN, false);
	}

	@Test
	public void tianjinOpensFromTheHallList() throws Exception {
		opens(TIANJIN, true);
	}

	@Test
	public void xinjiangOpensFromTheHomeGrid() throws Exception {
		opens(XINJIANG, false);
	}

	@Test
	public void pc28OpensFromTheHallListWithTheSumInItsColour() throws Exception {
		opens(PC28, true);
	}

	@Test
	public void singapore28OpensFromTheHomeGridWithTheSumInItsColour() throws Exception {
		opens(SINGAPORE, false);
	}

	@Test
	public void chongqinBetsOnBothPanelsOfBothPlayTypes() throws Exception {
		bets(CHONGQIN);
	}

	@Test
	public void tianjinBetsOnBothPanelsOfBothPlayTypes() throws Exception {
		bets(TIANJIN);
	}

	@Test
	public void xinjiangBetsOnBothPanelsOfBothPlayTypes() throws Exception {
		bets(XINJIANG);
	}

	@Test
	public void pc28BetsOnBothPanelsOfBothPlayTypes() throws Exception {
		bets(PC28);
	}

	@Test
	public void singapore28BetsOnBothPanelsOfBothPlayTypes() throws Exception {
		bets(SINGAPORE);
	}

	@Test
	public void chongqinStopsMistakesBeforeAnyBet() throws Exception {
		mistakes(CHONGQIN);
	}

	@Test
	public void tianjinStopsMistakesBeforeAnyBet() throws Exception {
		mistakes(TIANJIN);
	}

	@Test
	public void xinjiangStopsMistakesBeforeAnyBet() throws Exception {
		mistakes(XINJIANG);
	}

	@Test
	public void pc28StopsMistakesBeforeAnyBet() throws Exception {
		mistakes(PC28);
	}

	@Test
	public void singapore28StopsMistakesBeforeAnyBet() throws Exception {
		mistakes(SINGAPORE);
	}

	@Test
	public void chongqinClearsBothPanels() throws Exception {
		clears(CHONGQIN);
	}

	@Test
	public void tianjinClearsBothPanels() throws Exception {
		clears(TIANJIN);
	}

	@Test
	public void xinjiangClearsBothPanels() throws Exception {
		clears(XINJIANG);
	}

	@Test
	public void pc28ClearsBothPanels() throws Exception {
		clears(PC28);
	}

	@Test
	public void singapore28ClearsBothPanels() throws Exception {
		clears(SINGAPORE);
	}

	@Test
	public void chongqinsTrendDrawerShowsTheDrawnSessions() throws Exception {
		trendDrawer(CHONGQIN);
	}

	@Test
	public void tianjinsTrendDrawerShowsTheDrawnSessions() throws Exception {
		trendDrawer(TIANJIN);
	}

	@Test
	public void xinjiangsTrendDrawerShowsTheDrawnSessions() throws Exception {
		trendDrawer(XINJIANG);
	}

	@Test
	public void pc28sTrendDrawerShowsTheDrawnSums() throws Exception {
		trendDrawer(PC28);
	}

	@Test
	public void singapore28sTrendDrawerShowsTheDrawnSums() throws Exception {
		trendDrawer(SINGAPORE);
	}

	@Test
	public void chongqinsRankingListsWhoStaked() throws Exception {
		ranking(CHONGQIN);
	}

	@Test
	public void tianjinsRankingUsesChongqinsList() throws Exception {
		ranking(TIANJIN);
	}

	@Test
	public void xinjiangsRankingUsesChongqinsList() throws Exception {
		ranking(XINJIANG);
	}

	@Test
	public void pc28sRankingListsWhoStaked() throws Exception {
		ranking(PC28);
	}

	@Test
	public void singapore28sRankingListsWhoStaked() throws Exception {
		ranking(SINGAPORE);
	}

	@Test
	public void chongqinsRulesPage() throws Exception {
		rules(CHONGQIN, "两面盘 · 第一球： 大 1.98 小 1.98 单 1.98 双 1.98");
	}

	@Test
	public void tianjinsRulesPage() throws Exception {
		rules(TIANJIN, "1-5球 · 第五球： 0 9.90 1 9.90");
	}

	@Test
	public void xinjiangsRulesPage() throws Exception {
		rules(XINJIANG, "两面盘 · 龙虎： 龙 2.20 虎 2.20 和 9.90");
	}

	@Test
	public void pc28sRulesPage() throws Exception {
		rules(PC28, "特码 · 特码： 0 990.00 1 330.00 2 165.00");
	}

	@Test
	public void singapore28sRulesPage() throws Exception {
		rules(SINGAPORE, "两面盘 · 波色： 红波 2.98 绿波 3.83 蓝波 3.83");
	}

	@Test
	public void chongqinsHistoryPagesFromTheResultsTab() throws Exception {
		history(CHONGQIN);
	}

	@Test
	public void tianjinsHistoryPagesFromTheResultsTab() throws Exception {
		history(TIANJIN);
	}

	@Test
	public void xinjiangsHistoryPagesFromTheResultsTab() throws Exception {
		history(XINJIANG);
	}

	@Test
	public void pc28sHistoryPagesFromTheResultsTab() throws Exception {
		history(PC28);
	}

	@Test
	public void singapore28sHistoryPagesFromTheResultsTab() throws Exception {
		history(SINGAPORE);
	}

	@Test
	public void chongqinsCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		countdown(CHONGQIN);
	}

	@Test
	public void tianjinsCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		countdown(TIANJIN);
	}

	@Test
	public void xinjiangsCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		countdown(XINJIANG);
	}

	@Test
	public void pc28sCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		countdown(PC28);
	}

	@Test
	public void singapore28sCountdownClosesBettingThenTheNextSessionOpens() throws Exception {
		countdown(SINGAPORE);
	}

	@Test
	public void tianjinsCellsFollowItsOwnSessionAfterChongqinsClose() throws Exception {
		// Idling past Chongqin's betTime closes its betting; then a fresh Tianjin session is
		// fetched. Tianjin's first cell must stay open, so each game keeps its own countdown.
		JSONObject now = session(CHONGQIN.prefix);
		MainActivity main = launch();
		GridView chongqin = cells(open(main, CHONGQIN.type, CHONGQIN.screen), 0, 0);
		idle(now.getInt("betTime") + 1);
		assertTrue(Host.texts(chongqin.getChildAt(0)).contains("封盘"));
		session(TIANJIN.prefix);
		GridView tianjin = cells(open(main, TIANJIN.type, TIANJIN.screen), 0, 0);
		assertFalse(Host.texts(tianjin.getChildAt(0)).contains("封盘"));
	}

	@Test
	public void trendChartsShowEachGamesTrends() throws Exception {
		TrendActivity trend = trendCharts(launch());
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		// For each game, its session is fetched, then it is selected by its type on the trend
		// screen, and the test waits until the title shows its name.
		for (Game game : new Game[] { CHONGQIN, PC28, TIANJIN, SINGAPORE, XINJIANG }) {
			JSONObject now = session(game.prefix);
			playType(trend, game.type);
			Host.waitUntil(() -> text(trend, R.id.bar_title).equals(game.name));
			// 28 games have two left tabs, 时时彩 games four.
			assertEquals(game.lucky28() ? 2 : 4, tabs.getTabCount());
			trendTabs(trend, game, now);
		}
	}

	/** 幸运28 draws pay what their sum wins: 特码, 大小单双 and their pairs, 极值, 波色 and 豹子. */
	@Test
	public void aLucky28DrawPaysWhatItsSumWins() throws Exception {
		String phone = player(1000);
		JSONObject now = session(PC28.prefix);
		// Gathers every option of both play types, tagging each with its group title so 特码 options
		// can be told apart from the rest.
		JSONArray options = new JSONArray();
		for (int playType = 0; playType < 2; playType++) {
			JSONArray groups = call("bjLu28_betPanel", "playType", "" + playType)
					.getJSONArray("betItems");
			for (int g = 0; g < groups.length(); g++) {
				JSONArray items = groups.getJSONObject(g).getJSONArray("optionItems");
				for (int i = 0; i < items.length(); i++) {
					options.put(items.getJSONObject(i).put("group",
							groups.getJSONObject(g).getString("optionTitle")));
				}
			}
		}
		// 42 options in all; 10 points on each costs 420, which leaves 580 of the 1000.
		assertEquals(10 + 3 + 1 + 28, options.length());
		JSONArray picks = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			picks.put(new JSONObject().put("id", options.getJSONObject(i).getInt("optionId"))
					.put("p", 10));
		}
		call("bjLu28_bet", "sessionNo", now.getString("sessionNo"), "room", "1", "optionArray",
				picks.toString(), "u", MyApp.u);
		// Moving the clock 15 seconds past openTime lets the draw be published before it is read.
		moveClock(now.getInt("openTime") + 15);
		JSONArray drawn = call("bjLu28_currentTime").getJSONObject("obj").getJSONArray("openResult");
		int a = drawn.getInt(0), b = drawn.getInt(1), c = drawn.getInt(2), sum = drawn.getInt(3);
		assertEquals(a + b + c, sum);
		// Sums 0, 13, 14 and 27 get no colour. Otherwise a multiple of 3 maps to 3 (red), and
		// other sums keep sum % 3: 15 gives 3, 16 gives 1, 17 gives 2.
		int colour = sum == 0 || sum == 13 || sum == 14 || sum == 27 ? 0
				: sum % 3 == 0 ? 3 : sum % 3;
		assertEquals(colour, drawn.getInt(4));
		// 14 and above is 大; pair titles such as 大单 join size and parity.
		String size = sum >= 14 ? "大" : "小", parity = sum % 2 == 1 ? "单" : "双";
		double expected = 1000 - 10 * options.length();
		StringBuilder won = new StringBuilder();
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = options.getJSONObject(i);
			String title = option.getString("title");
			// A 特码 option wins only on the exact sum. The others win on size, parity, their pair,
			// 极大 from 22, 极小 up to 5, the colour, or three equal numbers. For example, 5, 5, 5
			// gives 15, so 大, 单, 大单, 红波, 豹子 and 特码 15 all win.
			boolean wins = option.getString("group").equals("特码") ? title.equals("" + sum)
					: title.equals(size) || title.equals(parity) || title.equals(size + parity)
							|| title.equals("极大") && sum >= 22 || title.equals("极小") && sum <= 5
							|| title.equals(COLOURS[colour]) || title.equals("豹子") && a == b && b == c;
			if (wins) {
				expected += 10 * option.getDouble("rate");
				won.append(title).append(' ');
			}
		}
		// The won titles serve as the failure message; 0.05 allows for the balance being shown
		// with two decimals.
		assertEquals(won.toString(), expected,
				Double.parseDouble(money()), 0.05);
		// The win list must name the masked phone together with this game and session.
		assertTrue(call("baseData_winList").getJSONArray("winlist").toString()
				.contains(masked(phone) + "在北京幸运28第" + now.getString("sessionNo") + "期赢得"));
	}

	/** The colour code of a sum: 0 grey 无色波, 1 green, 2 blue, else red, in both 28 histories. */
	@Test
	public void lucky28HistoriesShowEachSumInItsColour() throws Exception {
		for (Game game : new Game[] { PC28, SINGAPORE }) {
			JSONArray items = call(game.prefix + "_openList", "pageIndex", "0").getJSONArray("items");
			ListView list = history(resultsTab(launch()), game.type, game.history);
			// Only laid-out child views can be read, and the bound leaves out the last visible
			// position.
			for (int row = 0; row < list.getLastVisiblePosition() - 1; row++) {
				JSONArray drawn = items.getJSONObject(row).getJSONArray("resultItems");
				// Child indexes skip the header views to reach data row row.
				View shown = list.getChildAt(list.getHeaderViewsCount() + row);
				int colour = drawn.getInt(4);
				assertEquals(COLOURS[colour], text(shown, R.id.tv_type5));
				// The fourth ball in the row's number layout shows the sum.
				TextView sum = (TextView) ((ViewGroup) shown.findViewById(R.id.llayout)).getChildAt(3)
						.findViewById(R.id.tv_number);
				assertEquals(drawn.getString(3), sum.getText().toString());
				assertEquals(COLOUR_DRAWABLES[colour], shadowOf(sum.getBackground())
						.getCreatedFromResId());
			}
		}
	}

	// The jobs, for any of the five games.

	private static void opens(Game game, boolean fromHall) throws Exception {
		player(100);
		JSONObject now = session(game.prefix);
		FragmentActivity screen = fromHall ? openFromHall(game) : openFromHome(game);
		assertEquals(now.getString("sessionNo") + " 期", text(screen, R.id.tv_date));
		assertEquals(game.name, text(screen, R.id.tv_type));
		assertEquals("1", text(screen, R.id.tv_roomNumber));
		assertEquals("0.00", text(screen, R.id.tv_shuying));
		assertEquals(now.getString("lastSessionNo") + " 期开奖", text(screen, R.id.tv_lasttime));
		JSONArray drawn = now.getJSONArray("openResult");
		int shown = game.lucky28() ? 4 : 5;
		assertEquals(first(drawn, shown), numbers(screen, shown));
		if (game.lucky28()) {
			assertEquals(COLOUR_DRAWABLES[drawn.getInt(4)], shadowOf(screen.findViewById(
					R.id.tv_number4).getBackground()).getCreatedFromResId());
		}
		assertFalse(shown(screen, R.id.tv_kaijiangzhong));
		// The count-down started between the two asks of the stand-in.
		int left = 60 * Integer.parseInt(text(screen, R.id.tv_time_m))
				+ Integer.parseInt(text(screen, R.id.tv_time_s));
		int later = call(game.prefix + "_currentTime").getJSONObject("obj").getInt("betTime");
		// For example, a session read at betTime 120 and asked again at 118 allows 117 to 120. The
		// -1 lets one second pass between reading the screen and asking again.
		assertTrue(left + " of " + now.getInt("betTime"), later - 1 <= left
				&& left <= now.getInt("betTime"));
	}

	/** 10 and 5 points on the own panel of 两面盘, then 2 points each on two fast options of play type 1. */
	private static void bets(Game game) throws Exception {
		player(100);
		session(game.prefix);
		FragmentActivity screen = openFromHome(game);
		// The group title of the two-sided panel differs: 混合 for 28 games, 总和 for 时时彩.
		String group = game.lucky28() ? "混合" : "总和";
		GridView own = cells(screen, 0, 0);
		// Cells 0 and 3 of the own panel are 大 and 双, as the dialog text shows; 15 points in total
		// take the balance from 100 to 85.
		points(own, 0, "10");
		points(own, 3, "5");
		tap(screen, R.id.tv_invest);
		String dialog = dialogTexts();
		assertTrue(dialog, dialog.contains(group + " 大\n" + group + " 双\n"));
		assertTrue(dialog, dialog.contains("2注共15.0积分,若中奖,获29.69积分\n余额：\n100.00"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("85.00", money());
		// A successful bet empties the points typed on the panel.
		Host.waitUntil(() -> points(own, 0).isEmpty() && points(own, 3).isEmpty());

		playType(screen, 1);
		assertEquals(game.lucky28() ? "特码" : "1-5球", text(screen, R.id.bar_title));
		GridView fast = cells(screen, 1, 0);
		assertEquals(game.lucky28() ? 28 : 10, fast.getCount());
		fast.getChildAt(0).performClick();
		fast.getChildAt(9).performClick();
		tap(screen, R.id.tv_invest);
		// Types 2 points for each of the two chosen cells, 4 in all, which takes the balance from
		// 85 to 81.
		dialogPoints("2");
		dialog = dialogTexts();
		assertTrue(dialog, dialog.contains(game.lucky28() ? "特码 0\n特码 9\n2\n"
				: "第一球 0\n第一球 9\n2\n"));
		assertTrue(dialog, dialog.contains(game.lucky28() ? "2注共4.0积分,若中奖,获2016.0积分"
				: "2注共4.0积分,若中奖,获39.6积分"));
		assertTrue(dialog, dialog.contains("余额：\n85.0\n"));
		// Clears the earlier 下注成功 toast so the next wait needs a new one.
		ShadowToast.reset();
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("81.00", money());
		Host.waitUntil(() -> !fast.getChildAt(0).isSelected() && !fast.getChildAt(9).isSelected());
	}

	/** Not logged in, nothing chosen on either panel, no points typed, points over the balance. */
	private static void mistakes(Game game) throws Exception {
		// No player exists yet, so tapping bet leads to the login screen.
		session(game.prefix);
		FragmentActivity screen = openFromHome(game);
		cells(screen, 0, 0);
		tap(screen, R.id.tv_invest);
		next(LoginActivity.class);

		player(10);
		screen = openFromHome(game);
		GridView own = cells(screen, 0, 0);
		tap(screen, R.id.tv_invest);
		assertEquals("请先选择并填写数量", ShadowToast.getTextOfLatestToast());
		GridView fast = cells(screen, 1, 0);
		tap(screen, R.id.tv_invest);
		// In 28 games, the fast panel with nothing chosen gives a different toast.
		assertEquals(game.lucky28() ? "请先选择下注类型" : "请先选择并填写数量",
				ShadowToast.getTextOfLatestToast());
		// A chosen option with no points typed reaches the dialog, but confirming is refused with
		// MyApp.tips.
		fast.getChildAt(1).performClick();
		tap(screen, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals(MyApp.tips, ShadowToast.getTextOfLatestToast());
		((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).select();
		// 20 points against a balance of 10 is refused with 积分不足, a web screen opens, and the
		// balance stays at 10.00.
		points(own, 2, "20");
		tap(screen, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		next(InnerWebActivity2.class);
		assertEquals("10.00", money());
	}

	/** 清空 on the panels of play type 1 (号码 or 特码). */
	private static void clears(Game game) throws Exception {
		player(100);
		session(game.prefix);
		FragmentActivity screen = openFromHome(game);
		playType(screen, 1);
		GridView own = cells(screen, 0, 0);
		points(own, 4, "10");
		points(own, 7, "3");
		tap(screen, R.id.tv_clear);
		Host.waitUntil(() -> points(own, 4).isEmpty() && points(own, 7).isEmpty());
		// A bet tapped right after clearing must be refused, which proves nothing chosen is left.
		tap(screen, R.id.tv_invest);
		assertEquals("请先选择并填写数量", ShadowToast.getTextOfLatestToast());
		GridView fast = cells(screen, 1, 0);
		fast.getChildAt(5).performClick();
		assertTrue(fast.getChildAt(5).isSelected());
		tap(screen, R.id.tv_clear);
		Host.waitUntil(() -> !fast.getChildAt(5).isSelected());
	}

	private static void trendDrawer(Game game) throws Exception {
		JSONObject now = session(game.prefix);
		FragmentActivity screen = openFromHome(game);
		// The trend drawer opens at the start edge; the ranking drawer opens at the end edge.
		assertTrue(slide(screen, R.id.tv_zoushi).isDrawerOpen(GravityCompat.START));
		trendTabs(screen, game, now);
	}

	/** The first and the last tab of the left tabs: their header and the last drawn session. */
	private static void trendTabs(FragmentActivity screen, Game game, JSONObject now)
			throws Exception {
		JSONArray drawn = now.getJSONArray("openResult");
		// Session labels in the trend rows show the last session number from index 8 on.
		String place = now.getString("lastSessionNo").substring(8) + "\n";
		ListView numbers = trend(screen, 0);
		// Row 0 is the header and row 1 the latest drawn session; only these two are compared.
		assertEquals(31, numbers.getCount());
		// The summary tab is the last one: index 1 for 28 games, 3 for 时时彩.
		ListView last = trend(screen, game.lucky28() ? 1 : 3);
		if (game.lucky28()) {
			int sum = drawn.getInt(3);
			assertEquals("期号\n一\n二\n三\n和值\n", Host.texts(numbers.getChildAt(0)));
			assertEquals(place + drawn.getInt(0) + "\n" + drawn.getInt(1) + "\n" + drawn.getInt(2)
					+ "\n" + sum + "\n", Host.texts(numbers.getChildAt(1)));
			assertEquals("期号\n和值\n大小\n单双\n波色\n", Host.texts(last.getChildAt(0)));
			assertEquals(place + sum + "\n" + (sum >= 14 ? "大" : "小") + "\n"
					+ (sum % 2 == 1 ? "单" : "双") + "\n" + COLOURS[drawn.getInt(4)] + "\n",
					Host.texts(last.getChildAt(1)));
		} else {
			int sum = 0;
			for (int i = 0; i < 5; i++) {
				sum += drawn.getInt(i);
			}
			int first = drawn.getInt(0), fifth = drawn.getInt(4);
			assertEquals("期号\n一\n二\n三\n四\n五\n", Host.texts(numbers.getChildAt(0)));
			// join quotes string elements, so the quotes are removed to compare the bare numbers.
			assertEquals(place + drawn.join("\n").replace("\"", "") + "\n",
					Host.texts(numbers.getChildAt(1)));
			assertEquals("期号\n总和\n大小\n单双\n龙虎\n", Host.texts(last.getChildAt(0)));
			// For 时时彩, 大 starts at 23, and the first ball against the fifth gives 龙 when higher, 虎
			// when lower and 和 when equal. For example, 3, 8, 1, 0, 9 sums to 21, giving 小, 单 and
			// 虎.
			assertEquals(place + sum + "\n" + (sum >= 23 ? "大" : "小") + "\n"
					+ (sum % 2 == 1 ? "单" : "双") + "\n"
					+ (first > fifth ? "龙" : first < fifth ? "虎" : "和") + "\n",
					Host.texts(last.getChildAt(1)));
		}
	}

	private static void ranking(Game game) throws Exception {
		String phone = player(100);
		// The bet is placed through call before the screen opens, so the ranking already holds the
		// player.
		betElsewhere(game.prefix, session(game.prefix), 0, 0, 2, 5);
		FragmentActivity screen = openFromHome(game);
		assertTrue(slide(screen, R.id.tv_rank).isDrawerOpen(GravityCompat.END));
		ListView ranking = (ListView) screen.findViewById(R.id.right).findViewById(R.id.listview);
		Host.waitUntil(() -> ranking.getCount() > 0);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranking.getCount(); i++) {
			// Reads the adapter's beans rather than views, so rows that are not laid out count
			// too.
			RightBean row = (RightBean) ranking.getItemAtPosition(i);
			rows.append(row.getTitle()).append(' ').append(row.getCount()).append('\n');
		}
		assertTrue(rows.toString(), rows.toString().contains(masked(phone) + " 0.00\n"));
		assertTrue(Host.texts(ranking).contains(masked(phone)));
	}

	private static void rules(Game game, String line) throws Exception {
		FragmentActivity screen = openFromHome(game);
		tap(screen, R.id.bar_right);
		InnerWebActivity rules = next(InnerWebActivity.class);
		assertEquals("规则", text(rules, R.id.bar_title));
		String page = loadedPage(rules);
		assertTrue(page.contains(game.name + "规则"));
		assertTrue(page, page.contains(line));
	}

	private static void history(Game game) throws Exception {
		JSONObject now = session(game.prefix);
		ListView list = history(resultsTab(launch()), game.type, game.history);
		// Child 1 is the first data row; it starts with the game name and the last session number.
		String first = Host.texts(list.getChildAt(1));
		assertTrue(first, first.startsWith(game.name + "\n第" + now.getString("lastSessionNo") + "期"));
		JSONArray drawn = now.getJSONArray("openResult");
		// 28 rows show a + b + c = sum with one token per line; 时时彩 rows show the five numbers.
		String numbers = game.lucky28() ? drawn.getString(0) + "\n+\n" + drawn.getString(1)
				+ "\n+\n" + drawn.getString(2) + "\n=\n" + drawn.getString(3)
				: drawn.join("\n").replace("\"", "");
		assertTrue(first, first.contains(numbers));
		moreThenRefresh(list, game.prefix);
	}

	/**
	 * Waits until betting closes on the screen, then moves the stand-in's clock to the draw. One
	 * point on each number of 第一球 (时时彩) or on each sum (幸运28), bet elsewhere, wins one rate.
	 */
	private static void countdown(Game game) throws Exception {
		player(100);
		JSONObject now = session(game.prefix);
		// One option per number of 第一球, or one per sum in 28 games.
		int options = game.lucky28() ? 28 : 10;
		betElsewhere(game.prefix, now, 1, 0, options, 1);
		FragmentActivity screen = openFromHome(game);
		GridView own = cells(screen, 0, 0);
		// Idling past betTime closes betting: a tap on bet gives 已封盘, and the cells show 封盘.
		idle(now.getInt("betTime") + 1);
		tap(screen, R.id.tv_invest);
		assertEquals("已封盘", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.texts(own.getChildAt(0)).contains("封盘"));
		endSession(screen, game.prefix, now);
		// After endSession, the screen shows 开奖中 for the closed session while the next session's
		// cells reopen.
		assertTrue(shown(screen, R.id.tv_kaijiangzhong));
		assertEquals(now.getString("sessionNo") + " 期", text(screen, R.id.tv_lasttime));
		assertFalse(Host.texts(own.getChildAt(0)).contains("封盘"));
		publishDraw(screen);
		JSONArray drawn = call(game.prefix + "_currentTime").getJSONObject("obj")
				.getJSONArray("openResult");
		// The sum in 28 games, or the first ball in 时时彩, is used directly as the index of the
		// winning option.
		int winner = drawn.getInt(game.lucky28() ? 3 : 0);
		double rate = call(game.prefix + "_betPanel", "playType", "1").getJSONArray("betItems")
				.getJSONObject(0).getJSONArray("optionItems").getJSONObject(winner).getDouble("rate");
		// One point on each option, of which one wins at its rate; for example, a rate of 9.90
		// over 10 options gives -0.10. Locale.ROOT keeps the decimal point.
		assertEquals(String.format(Locale.ROOT, "%.2f", rate - options),
				text(screen, R.id.tv_shuying));
	}

	// Helpers of these tests alone; the others are in GameJobs.

	/** Opens the game from the home tab's game grid; waits for its session. */
	@Test
	public void aFailedSessionIsAskedForAgainAndABetTappedMeanwhileWaits() throws Exception {
		player(100);
		JSONObject now = session(TIANJIN.prefix);
		// The next currentTime ask fails, so the screen opens without its session.
		failNext(TIANJIN.prefix + "_currentTime");
		NoScrollGridView grid = find(launch().getWindow().getDecorView(), NoScrollGridView.class);
		// Waits until the grid holds the game's position before clicking it.
		Host.waitUntil(() -> grid.getCount() > TIANJIN.type);
		grid.performItemClick(null, TIANJIN.type, TIANJIN.type);
		FragmentActivity tianjin = next(TIANJIN.screen);
		points(cells(tianjin, 0, 0), 0, "1");
		tap(tianjin, R.id.tv_invest);
		// After three idle seconds the screen must show the session, so the failed ask has been
		// made again.
		idle(3);
		Host.waitUntil(() -> text(tianjin, R.id.tv_date).equals(now.getString("sessionNo") + " 期"));
	}

	private static FragmentActivity openFromHome(Game game) {
		return open(launch(), game.type, game.screen);
	}

	/** Opens the game from its row of the 娱乐大厅 tab; waits for its session. */
	private static FragmentActivity openFromHall(Game game) {
		MainActivity main = launch();
		tap(main, R.id.tab_hall);
		// The hall is the second fragment; its rows load asynchronously, hence the wait for more
		// than two children.
		ListView hall = (ListView) main.getSupportFragmentManager().getFragments().get(1)
				.getView().findViewById(R.id.xlistview);
		Host.waitUntil(() -> hall.getChildCount() > 2);
		// Clicks the row at the game's type position.
		row(hall, game.type).performClick();
		return opened(game.screen);
	}

	/**
	 * Overload taking a view rather than an activity, used on history rows and screens alike.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
