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
import com.ellaza.tiantianle.widget.AutoHaveLineGridView;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Locale;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * The game jobs of 重庆, 天津 and 新疆时时彩 and of 北京幸运28 and 新加坡28, each from the launcher
 * against the stand-in: each game runs its jobs through its own screen, panels, drawers and history.
 * Then the rules the 28 games add: what a draw pays, and the colour of a sum.
 */
public class SscAnd28GamesTest extends AppTest {

	/** One of the five games: its type (place in the lists), prefix, name and screens. */
	private static final class Game {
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

	private static final String[] COLOURS = { "无色波", "绿波", "蓝波", "红波" };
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
	public void trendChartsShowEachGamesTrends() throws Exception {
		MainActivity main = launch();
		AutoHaveLineGridView entries = find(main.getWindow().getDecorView(),
				AutoHaveLineGridView.class);
		Host.waitUntil(() -> entries.getCount() == 4);
		entries.performItemClick(null, 2, 2);
		TrendActivity trend = next(TrendActivity.class);
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		Host.waitUntil(() -> tabs.getTabCount() == 4);
		for (Game game : new Game[] { CHONGQIN, PC28, TIANJIN, SINGAPORE, XINJIANG }) {
			JSONObject now = session(game.prefix);
			playType(trend, game.type);
			Host.waitUntil(() -> text(trend, R.id.bar_title).equals(game.name));
			assertEquals(game.lucky28() ? 2 : 4, tabs.getTabCount());
			trendTabs(trend, game, now);
		}
	}

	/** 幸运28 draws pay what their sum wins: 特码, 大小单双 and their pairs, 极值, 波色 and 豹子. */
	@Test
	public void aLucky28DrawPaysWhatItsSumWins() throws Exception {
		String phone = player(1000);
		JSONObject now = session(PC28.prefix);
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
		assertEquals(10 + 3 + 1 + 28, options.length());
		JSONArray picks = new JSONArray();
		for (int i = 0; i < options.length(); i++) {
			picks.put(new JSONObject().put("id", options.getJSONObject(i).getInt("optionId"))
					.put("p", 10));
		}
		call("bjLu28_bet", "sessionNo", now.getString("sessionNo"), "room", "1", "optionArray",
				picks.toString(), "u", MyApp.u);
		moveClock(now.getInt("openTime") + 15);
		JSONArray drawn = call("bjLu28_currentTime").getJSONObject("obj").getJSONArray("openResult");
		int a = drawn.getInt(0), b = drawn.getInt(1), c = drawn.getInt(2), sum = drawn.getInt(3);
		assertEquals(a + b + c, sum);
		int colour = sum == 0 || sum == 13 || sum == 14 || sum == 27 ? 0
				: sum % 3 == 0 ? 3 : sum % 3;
		assertEquals(colour, drawn.getInt(4));
		String size = sum >= 14 ? "大" : "小", parity = sum % 2 == 1 ? "单" : "双";
		double expected = 1000 - 10 * options.length();
		StringBuilder won = new StringBuilder();
		for (int i = 0; i < options.length(); i++) {
			JSONObject option = options.getJSONObject(i);
			String title = option.getString("title");
			boolean wins = option.getString("group").equals("特码") ? title.equals("" + sum)
					: title.equals(size) || title.equals(parity) || title.equals(size + parity)
							|| title.equals("极大") && sum >= 22 || title.equals("极小") && sum <= 5
							|| title.equals(COLOURS[colour]) || title.equals("豹子") && a == b && b == c;
			if (wins) {
				expected += 10 * option.getDouble("rate");
				won.append(title).append(' ');
			}
		}
		assertEquals(won.toString(), expected,
				Double.parseDouble(call("baseData_money", "u", MyApp.u).getString("money")), 0.05);
		assertTrue(call("baseData_winList").getJSONArray("winlist").toString()
				.contains(masked(phone) + "在北京幸运28第" + now.getString("sessionNo") + "期赢得"));
	}

	/** The colour code of a sum: 0 grey 无色波, 1 green, 2 blue, else red, in both 28 histories. */
	@Test
	public void lucky28HistoriesShowEachSumInItsColour() throws Exception {
		for (Game game : new Game[] { PC28, SINGAPORE }) {
			JSONArray items = call(game.prefix + "_openList", "pageIndex", "0").getJSONArray("items");
			ListView list = historyList(game);
			for (int row = 0; row < list.getLastVisiblePosition() - 1; row++) {
				JSONArray drawn = items.getJSONObject(row).getJSONArray("resultItems");
				View shown = list.getChildAt(list.getHeaderViewsCount() + row);
				int colour = drawn.getInt(4);
				assertEquals(COLOURS[colour], text(shown, R.id.tv_type5));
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
		StringBuilder numbers = new StringBuilder();
		for (int i = 0; i < shown; i++) {
			numbers.append(drawn.getString(i)).append(i < shown - 1 ? "," : "");
		}
		assertEquals(numbers.toString(), numbers(screen, shown));
		if (game.lucky28()) {
			assertEquals(COLOUR_DRAWABLES[drawn.getInt(4)], shadowOf(screen.findViewById(
					R.id.tv_number4).getBackground()).getCreatedFromResId());
		}
		assertFalse(shown(screen, R.id.tv_kaijiangzhong));
		// The count-down started between the two asks of the stand-in.
		int left = 60 * Integer.parseInt(text(screen, R.id.tv_time_m))
				+ Integer.parseInt(text(screen, R.id.tv_time_s));
		int later = call(game.prefix + "_currentTime").getJSONObject("obj").getInt("betTime");
		assertTrue(left + " of " + now.getInt("betTime"), later - 1 <= left
				&& left <= now.getInt("betTime"));
	}

	/** 10 and 5 points on the own panel of 两面盘, then 2 points each on two fast options of play type 1. */
	private static void bets(Game game) throws Exception {
		player(100);
		session(game.prefix);
		FragmentActivity screen = openFromHome(game);
		String group = game.lucky28() ? "混合" : "总和";
		GridView own = cells(screen, 0, 0);
		points(own, 0, "10");
		points(own, 3, "5");
		tap(screen, R.id.tv_invest);
		String dialog = dialogTexts();
		assertTrue(dialog, dialog.contains(group + " 大\n" + group + " 双\n"));
		assertTrue(dialog, dialog.contains("2注共15.0积分,若中奖,获29.69积分\n余额：\n100.00"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("85.00", call("baseData_money", "u", MyApp.u).getString("money"));
		Host.waitUntil(() -> points(own, 0).isEmpty() && points(own, 3).isEmpty());

		playType(screen, 1);
		assertEquals(game.lucky28() ? "特码" : "1-5球", text(screen, R.id.bar_title));
		GridView fast = cells(screen, 1, 0);
		assertEquals(game.lucky28() ? 28 : 10, fast.getCount());
		fast.getChildAt(0).performClick();
		fast.getChildAt(9).performClick();
		tap(screen, R.id.tv_invest);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_msg)).setText("2");
		dialog = dialogTexts();
		assertTrue(dialog, dialog.contains(game.lucky28() ? "特码 0\n特码 9\n2\n"
				: "第一球 0\n第一球 9\n2\n"));
		assertTrue(dialog, dialog.contains(game.lucky28() ? "2注共4.0积分,若中奖,获2016.0积分"
				: "2注共4.0积分,若中奖,获39.59积分"));
		assertTrue(dialog, dialog.contains("余额：\n85.0\n"));
		ShadowToast.reset();
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("81.00", call("baseData_money", "u", MyApp.u).getString("money"));
		Host.waitUntil(() -> !fast.getChildAt(0).isSelected() && !fast.getChildAt(9).isSelected());
	}

	/** Not logged in, nothing chosen on either panel, no points typed, points over the balance. */
	private static void mistakes(Game game) throws Exception {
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
		assertEquals(game.lucky28() ? "请先选择下注类型" : "请先选择并填写数量",
				ShadowToast.getTextOfLatestToast());
		fast.getChildAt(1).performClick();
		tap(screen, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals(MyApp.tips, ShadowToast.getTextOfLatestToast());
		((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(0).select();
		points(own, 2, "20");
		tap(screen, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		next(InnerWebActivity2.class);
		assertEquals("10.00", call("baseData_money", "u", MyApp.u).getString("money"));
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
		tap(screen, R.id.tv_zoushi);
		assertTrue(slide(screen).isDrawerOpen(GravityCompat.START));
		trendTabs(screen, game, now);
	}

	/** The first and the last tab of the left tabs: their header and the last drawn session. */
	private static void trendTabs(FragmentActivity screen, Game game, JSONObject now)
			throws Exception {
		JSONArray drawn = now.getJSONArray("openResult");
		String place = now.getString("lastSessionNo").substring(8) + "\n";
		ListView numbers = trend(screen, 0);
		assertEquals(31, numbers.getCount());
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
			assertEquals(place + drawn.join("\n").replace("\"", "") + "\n",
					Host.texts(numbers.getChildAt(1)));
			assertEquals("期号\n总和\n大小\n单双\n龙虎\n", Host.texts(last.getChildAt(0)));
			assertEquals(place + sum + "\n" + (sum >= 23 ? "大" : "小") + "\n"
					+ (sum % 2 == 1 ? "单" : "双") + "\n"
					+ (first > fifth ? "龙" : first < fifth ? "虎" : "和") + "\n",
					Host.texts(last.getChildAt(1)));
		}
	}

	private static void ranking(Game game) throws Exception {
		String phone = player(100);
		betElsewhere(game.prefix, session(game.prefix), 0, 0, 2, 5);
		FragmentActivity screen = openFromHome(game);
		tap(screen, R.id.tv_rank);
		assertTrue(slide(screen).isDrawerOpen(GravityCompat.END));
		ListView ranking = (ListView) screen.findViewById(R.id.right).findViewById(R.id.listview);
		Host.waitUntil(() -> ranking.getCount() > 0);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranking.getCount(); i++) {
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
		String link = rules.getIntent().getStringExtra("KEY_URL");
		assertEquals(link, shadowOf(find(rules.getWindow().getDecorView(), WebView.class))
				.getLastLoadedUrl());
		InputStream in = new URL(link).openStream();
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page.contains(game.name + "规则"));
		assertTrue(page, page.contains(line));
	}

	private static void history(Game game) throws Exception {
		JSONObject now = session(game.prefix);
		ListView list = historyList(game);
		String first = Host.texts(list.getChildAt(1));
		assertTrue(first, first.startsWith(game.name + "\n第" + now.getString("lastSessionNo") + "期"));
		JSONArray drawn = now.getJSONArray("openResult");
		String numbers = game.lucky28() ? drawn.getString(0) + "\n+\n" + drawn.getString(1)
				+ "\n+\n" + drawn.getString(2) + "\n=\n" + drawn.getString(3)
				: drawn.join("\n").replace("\"", "");
		assertTrue(first, first.contains(numbers));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 40);
		idle(1);
		pull(list);
		Host.waitUntil(() -> rows(list) == 20);
	}

	/**
	 * Waits until betting closes on the screen, then moves the stand-in's clock to the draw. One
	 * point on each number of 第一球 (时时彩) or on each sum (幸运28), bet elsewhere, wins one rate.
	 */
	private static void countdown(Game game) throws Exception {
		player(100);
		JSONObject now = session(game.prefix);
		int options = game.lucky28() ? 28 : 10;
		betElsewhere(game.prefix, now, 1, 0, options, 1);
		FragmentActivity screen = openFromHome(game);
		GridView own = cells(screen, 0, 0);
		idle(now.getInt("betTime") + 1);
		tap(screen, R.id.tv_invest);
		assertEquals("已封盘", ShadowToast.getTextOfLatestToast());
		if (screen instanceof ChongqinLotterDetailActivity || game.lucky28()) {
			assertTrue(Host.texts(own.getChildAt(0)).contains("封盘"));
		}
		int toEnd = call(game.prefix + "_currentTime").getJSONObject("obj").getInt("openTime");
		moveClock(toEnd + 1);
		idle(now.getInt("openTime") - now.getInt("betTime"));
		Host.waitUntil(() -> !text(screen, R.id.tv_date).startsWith(now.getString("sessionNo")));
		assertTrue(shown(screen, R.id.tv_kaijiangzhong));
		assertEquals(now.getString("sessionNo") + " 期", text(screen, R.id.tv_lasttime));
		assertFalse(Host.texts(own.getChildAt(0)).contains("封盘"));
		moveClock(15);
		idle(3);
		Host.waitUntil(() -> !shown(screen, R.id.tv_kaijiangzhong));
		JSONArray drawn = call(game.prefix + "_currentTime").getJSONObject("obj")
				.getJSONArray("openResult");
		int winner = drawn.getInt(game.lucky28() ? 3 : 0);
		double rate = call(game.prefix + "_betPanel", "playType", "1").getJSONArray("betItems")
				.getJSONObject(0).getJSONArray("optionItems").getJSONObject(winner).getDouble("rate");
		assertEquals(String.format(Locale.ROOT, "%.2f", rate - options),
				text(screen, R.id.tv_shuying));
	}

	// Helpers.

	/** A new user with the points, logged in; returns the phone. */
	private static String player(int points) throws Exception {
		String phone = newPhone();
		newUser(phone, "game02", "");
		credit(phone, String.valueOf(points));
		logIn(phone, "game02");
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

	/** Opens the game from the home tab's game grid; waits for its session. */
	private static FragmentActivity openFromHome(Game game) {
		MainActivity main = launch();
		NoScrollGridView grid = find(main.getWindow().getDecorView(), NoScrollGridView.class);
		Host.waitUntil(() -> grid.getCount() > game.type);
		grid.performItemClick(null, game.type, game.type);
		return opened(game);
	}

	/** Opens the game from its row of the 娱乐大厅 tab; waits for its session. */
	private static FragmentActivity openFromHall(Game game) {
		MainActivity main = launch();
		tap(main, R.id.tab_hall);
		row(main, 1, game.type).performClick();
		return opened(game);
	}

	private static FragmentActivity opened(Game game) {
		FragmentActivity screen = next(game.screen);
		Host.waitUntil(() -> text(screen, R.id.tv_date).endsWith(" 期"));
		return screen;
	}

	/** The game's draw history, opened from the 开奖 tab, once its first page is shown. */
	private static ListView historyList(Game game) {
		MainActivity main = launch();
		tap(main, R.id.tab_open);
		row(main, 2, game.type).performClick();
		ListView list = (ListView) next(game.history).findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(list) == 20);
		return list;
	}

	/** The row of a tab's list (one row a game), scrolled into view. */
	private static View row(MainActivity main, int tab, int row) {
		ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(tab)
				.getView().findViewById(R.id.xlistview);
		Host.waitUntil(() -> list.getChildCount() > 2);
		list.setSelection(list.getHeaderViewsCount() + row);
		Host.waitUntil(() -> list.getFirstVisiblePosition() == list.getHeaderViewsCount() + row);
		return list.getChildAt(0);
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

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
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
