/*
 * Drives the two Beijing game screens through the app under Robolectric, starting from
 * MainActivity, and checks what they show against the session JSON that session(prefix) fetches
 * from the backend. Each test first sets up a player with a starting balance through player(n) and
 * the current session, then launches, because the screens load that data when they open. A bet
 * goes through the bet button, a confirmation dialog and a toast. The backend answers
 * asynchronously, so the tests wait with Host.waitUntil before they read money(). The time rules
 * use idle(), which runs the screen's own countdown out, and moveClock(), which moves only the
 * backend's clock, so the screen and the backend can disagree.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * The game jobs of 北京三分彩 and 北京赛车PK10, each from the launcher against the stand-in, then the
 * rules betting rests on: the countdown closing it, the balance check, clearing the panels.
 */
public class GameTest extends GameJobs {

	@Test
	public void threeOpensFromTheHomeGridWithTheOpenSession() throws Exception {
		player(100);
		// The returned JSON holds sessionNo, openResult and betTime for the session the screen
		// should show.
		JSONObject now = session("bj3");
		// The second argument is the cell's position in the home grid: 0 is 北京三分彩 and 1 is
		// 北京赛车PK10, matching the GAMES order in MainActivityTest.
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		assertEquals(now.getString("sessionNo") + " 期", text(three, R.id.tv_date));
		assertEquals("北京三分彩", text(three, R.id.tv_type));
		assertEquals("1", text(three, R.id.tv_roomNumber));
		assertEquals("0.00", text(three, R.id.tv_shuying));
		// join(",") quotes string elements, so the quotes are stripped to compare with the
		// comma-joined numbers the screen shows.
		assertEquals(now.getJSONArray("openResult").join(",").replace("\"", ""), numbers(three, 5));
		assertFalse(shown(three, R.id.tv_kaijiangzhong));
		// The countdown is shown as minutes and seconds, so 02 and 15 come to 135 seconds. The
		// 2-second margin covers the time between the test's fetch and the screen's own fetch.
		int left = 60 * Integer.parseInt(text(three, R.id.tv_time_m))
				+ Integer.parseInt(text(three, R.id.tv_time_s));
		assertTrue(Math.abs(now.getInt("betTime") - left) <= 2);
	}

	@Test
	public void pk10OpensFromTheHallList() throws Exception {
		JSONObject now = session("bjPk10");
		MainActivity main = launch();
		tap(main, R.id.tab_hall);
		// The hall is the second fragment of the main activity's fragment manager.
		ListView hall = (ListView) main.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.xlistview);
		// The hall fills asynchronously, so the test waits until the row it clicks exists.
		Host.waitUntil(() -> hall.getChildCount() > 2);
		// Child positions count the list headers first, so this is the second game row, PK10.
		hall.getChildAt(hall.getHeaderViewsCount() + 1).performClick();
		BeijingPkActivity pk = next(BeijingPkActivity.class);
		// The PK screen loads its session after it opens, so the test waits for the date instead
		// of asserting at once.
		Host.waitUntil(() -> text(pk, R.id.tv_date).equals(now.getString("sessionNo") + " 期"));
		assertEquals("北京赛车PK10", text(pk, R.id.tv_type));
		assertEquals(now.getJSONArray("openResult").join(",").replace("\"", ""), numbers(pk, 10));
	}

	@Test
	public void aBetOnTheOwnPanelTakesItsPoints() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		GridView total = cells(three, 0, 0);
		// Cells 0 and 2 of the first group are 总和 大 and 总和 单. With 10 and 5 points that makes 2
		// bets totalling 15.
		points(total, 0, "10");
		points(total, 2, "5");
		tap(three, R.id.tv_invest);
		String dialog = dialogTexts();
		assertTrue(dialog, dialog.contains("总和 大\n总和 单\n"));
		assertTrue(dialog, dialog.contains("2注共15.0积分,若中奖,获29.69积分\n余额：\n100.00"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		// 100 less the 15 points bet comes to 85.00.
		assertEquals("85.00", money());
		// A successful bet empties the typed points.
		assertEquals("", points(total, 0));
		// The next bet shows the balance less the points bet.
		points(total, 1, "1");
		tap(three, R.id.tv_invest);
		assertTrue(dialogTexts().contains("余额：\n85.0\n"));
		// 10 points at 1.98 win 19.8, not the 19.79 that the float's binary value comes to.
		tapInDialog(R.id.tv_false);
		points(total, 1, "10");
		tap(three, R.id.tv_invest);
		assertTrue(dialogTexts(), dialogTexts().contains("1注共10.0积分,若中奖,获19.8积分"));
	}

	@Test
	public void aPanelRowReusedOnScrollTakesThePointsForItsOwnGroup() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		// The group list on the first page of the vp_view pager.
		ListView groups = page(three, R.id.vp_view, 0).findViewById(R.id.xlistview);
		// 第二球 comes into a row that showed 龙虎's three cells before.
		groups.setSelection(groups.getHeaderViewsCount() + 1);
		// settle lets the list lay out after each setSelection. Without it, getChildAt(0) could
		// still be the row from before the scroll.
		Host.settle(100);
		groups.setSelection(groups.getHeaderViewsCount() + 3);
		Host.settle(100);
		View row = groups.getChildAt(0);
		// Confirms the reused row now shows 第二球 before points are typed, so a scroll that lands
		// elsewhere fails here.
		assertEquals("第二球", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
		points(find(row, GridView.class), 0, "3");
		tap(three, R.id.tv_invest);
		assertTrue(dialogTexts(), dialogTexts().contains("第二球 大\n"));
	}

	@Test
	public void aBetOnTheFastPanelTakesThePointsTypedInTheDialog() throws Exception {
		player(100);
		session("bjPk10");
		BeijingPkActivity pk = open(launch(), 1, BeijingPkActivity.class);
		// Play type 2 is the third entry of the title list.
		playType(pk, 2);
		assertEquals("冠亚军和", text(pk, R.id.bar_title));
		// Page 1 is the fast panel. Here the options are selected, and the points are typed once
		// in the dialog.
		GridView sums = cells(pk, 1, 0);
		assertEquals(17, sums.getCount());
		sums.getChildAt(0).performClick();
		sums.getChildAt(8).performClick();
		tap(pk, R.id.tv_invest);
		// 2 points on each of the two selected cells makes 2 bets totalling 4.
		dialogPoints("2");
		assertTrue(dialogTexts(), dialogTexts().contains("2注共4.0积分,若中奖,获106.92积分"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		// 100 less the 4 points bet comes to 96.00.
		assertEquals("96.00", money());
		// The selections are cleared after the success answer arrives, so the test waits for it.
		Host.waitUntil(() -> !sums.getChildAt(0).isSelected() && !sums.getChildAt(8).isSelected());
	}

	@Test
	public void pk10sBallsFastPanelClosesOnItsOwnCountdown() throws Exception {
		JSONObject now = session("bjPk10");
		BeijingPkActivity pk = open(launch(), 1, BeijingPkActivity.class);
		playType(pk, 1);
		GridView balls = cells(pk, 1, 0);
		assertFalse(Host.texts(balls.getChildAt(0)).contains("封盘"));
		// One second past betTime, the screen's own countdown has closed betting.
		idle(now.getInt("betTime") + 1);
		assertTrue(Host.texts(balls.getChildAt(0)).contains("封盘"));
	}

	@Test
	public void mistakesAreStoppedBeforeAnyBet() throws Exception {
		session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		// With no player logged in, the bet button leads to the login screen instead of a dialog.
		tap(three, R.id.tv_invest);
		next(LoginActivity.class);

		player(100);
		// A new screen is opened once the player exists.
		three = open(launch(), 0, ThreeLotterDetailActivity.class);
		cells(three, 0, 0);
		tap(three, R.id.tv_invest);
		// Nothing was typed on the own panel.
		assertEquals("请先选择并填写数量", ShadowToast.getTextOfLatestToast());
		// One fast-panel option is selected but no points are typed. The confirmation then yields
		// the toast text MyApp.tips, and the balance stays at 100.00.
		cells(three, 1, 0).getChildAt(0).performClick();
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals(MyApp.tips, ShadowToast.getTextOfLatestToast());
		assertEquals("100.00", money());
	}

	@Test
	public void clearEmptiesTheChosenOptions() throws Exception {
		player(100);
		session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		points(own, 0, "10");
		tap(three, R.id.tv_clear);
		// Clearing is checked by waiting, not at once.
		Host.waitUntil(() -> points(own, 0).isEmpty());
		tap(three, R.id.tv_invest);
		// The bet button also finds nothing chosen, so the clear empties the screen's selection
		// and not only the visible field.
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
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		// slide taps the button and returns the drawer layout; the trend drawer opens on the START
		// side.
		assertTrue(slide(three, R.id.tv_zoushi).isDrawerOpen(GravityCompat.START));
		JSONArray drawn = now.getJSONArray("openResult");
		// The trend rows label a session by lastSessionNo without its first eight characters.
		String place = now.getString("lastSessionNo").substring(8);
		ListView numbers = trend(three, 0);
		assertEquals(Host.texts(numbers), 31, numbers.getCount());
		// Row 0 is the column header, and row 1 is the newest drawn session.
		assertEquals("期号\n一\n二\n三\n四\n五\n", Host.texts(numbers.getChildAt(0)));
		assertEquals(place + "\n" + drawn.join("\n").replace("\"", "") + "\n",
				Host.texts(numbers.getChildAt(1)));
		((TabLayout) three.findViewById(R.id.tabs_left)).getTabAt(3).select();
		int sum = 0;
		for (int i = 0; i < 5; i++) {
			sum += drawn.getInt(i);
		}
		int first = drawn.getInt(0), last = drawn.getInt(4);
		// For a draw of 3,8,1,9,4, the sum 25 gives 大 (at least 23) and 单 (odd). The first number
		// 3 is below the last number 4, giving 虎.
		assertEquals(place + "\n" + sum + "\n" + (sum >= 23 ? "大" : "小") + "\n"
				+ (sum % 2 == 1 ? "单" : "双") + "\n" + (first > last ? "龙" : first < last ? "虎" : "和")
				+ "\n", Host.texts(trend(three, 3).getChildAt(1)));
	}

	@Test
	public void theRankingDrawerListsWhoWonAndWhoStaked() throws Exception {
		String phone = player(100);
		// The player's bet is placed through the backend rather than the screen, so the player has
		// a row in the ranking.
		betElsewhere("bjPk10", session("bjPk10"), 0, 0, 1, 5);
		BeijingPkActivity pk = open(launch(), 1, BeijingPkActivity.class);
		// The ranking drawer opens on the END side.
		assertTrue(slide(pk, R.id.tv_rank).isDrawerOpen(GravityCompat.END));
		ListView ranking = (ListView) pk.findViewById(R.id.right).findViewById(R.id.listview);
		Host.waitUntil(() -> ranking.getCount() > 1);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < ranking.getCount(); i++) {
			RightBean row = (RightBean) ranking.getItemAtPosition(i);
			rows.append(row.getTitle()).append(' ').append(row.getCount()).append('\n');
		}
		// The backend's winner row comes first. The player, who staked but won nothing, shows 0.00
		// under the masked phone.
		assertTrue(rows.toString(), rows.toString().startsWith("138****0001 980.00\n"));
		assertTrue(rows.toString().contains(masked(phone) + " 0.00\n"));
	}

	@Test
	public void rulesOpenTheGamesRulesPage() throws Exception {
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		tap(three, R.id.bar_right);
		// The rules open in InnerWebActivity. loadedPage returns the HTML it loaded.
		InnerWebActivity rules = next(InnerWebActivity.class);
		assertEquals("规则", text(rules, R.id.bar_title));
		String page = loadedPage(rules);
		assertTrue(page.contains("北京三分彩规则"));
		assertTrue(page.contains("两面盘 · 第一球： 大 1.98 小 1.98 单 1.98 双 1.98"));
	}

	@Test
	public void threesHistoryPagesFromTheResultsTab() throws Exception {
		JSONObject now = session("bj3");
		ListView list = history(resultsTab(launch()), 0, HistoryLotteryThreeActivity.class);
		// Child 1, after the header, is the newest draw, labelled with lastSessionNo.
		assertTrue(Host.texts(list.getChildAt(1)).contains("第" + now.getString("lastSessionNo")
				+ "期"));
		moreThenRefresh(list, "bj3");
	}

	@Test
	public void pk10sHistoryShowsTenNumbersADraw() throws Exception {
		JSONObject now = session("bjPk10");
		ListView list = history(resultsTab(launch()), 1, HistoryLotteryPK10Activity.class);
		String first = Host.texts(list.getChildAt(1));
		// The history row shows the ten drawn numbers one per line.
		assertTrue(first, first.contains(now.getJSONArray("openResult").join("\n")
				.replace("\"", "")));
		// Tapping the footer loads the next page, and rows() then reaches 40.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitUntil(() -> rows(list) == 40);
	}

	@Test
	public void trendChartsShowTheChosenGamesTrends() throws Exception {
		// The trend charts open on 北京三分彩.
		TrendActivity trend = trendCharts(launch());
		TabLayout tabs = (TabLayout) trend.findViewById(R.id.tabs_left);
		assertEquals("北京三分彩", text(trend, R.id.bar_title));
		assertEquals(31, trend(trend, 0).getCount());
		// Another game, picked on the third tab, shows its first page.
		trend(trend, 2);
		playType(trend, 1);
		// The PK10 trend tabs are built after its data loads, so the test waits for the count to
		// reach 5.
		Host.waitUntil(() -> tabs.getTabCount() == 5);
		assertEquals("北京赛车PK10", text(trend, R.id.bar_title));
		assertEquals(0, ((ViewPager) trend.findViewById(R.id.vp_left)).getCurrentItem());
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
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		idle(now.getInt("betTime") + 1);
		// The own-panel cells show 封盘 once the countdown has passed betTime.
		assertTrue(Host.texts(own.getChildAt(0)), Host.texts(own.getChildAt(0)).contains("封盘"));
		tap(three, R.id.tv_invest);
		assertEquals("已封盘", ShadowToast.getTextOfLatestToast());
		// The session ends: the screen asks for the next one while the draw is pending.
		endSession(three, "bj3", now);
		assertTrue(shown(three, R.id.tv_kaijiangzhong));
		// While the draw is pending, the screen names the session that just ended.
		assertEquals(now.getString("sessionNo") + " 期开奖", text(three, R.id.tv_lasttime));
		// The next session reopens the cells for betting.
		assertFalse(Host.texts(own.getChildAt(0)).contains("封盘"));
		// It asks again until the draw is out; the winning number's payout is in today's gains.
		publishDraw(three);
		// The player staked 10 points and won 9.90, so today's result is 9.90 − 10 = −0.10.
		assertEquals("-0.10", text(three, R.id.tv_shuying));
		assertTrue(call("baseData_winList").getJSONArray("winlist").toString().contains(
				masked(phone) + "在北京三分彩第" + now.getString("sessionNo") + "期赢得9.90"));
	}

	@Test
	public void aBetReachingTheStandInAfterItsCloseIsRefused() throws Exception {
		player(100);
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		points(cells(three, 0, 0), 0, "10");
		// The stand-in's clock passes the close while the screen's count-down still runs.
		moveClock(now.getInt("betTime") + 1);
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> ("第" + now.getString("sessionNo") + "期已封盘")
				.equals(ShadowToast.getTextOfLatestToast()));
		// The refused bet leaves the balance unchanged.
		assertEquals("100.00", money());
	}

	@Test
	public void aBetOverTheBalanceIsRefused() throws Exception {
		player(10);
		JSONObject now = session("bj3");
		ThreeLotterDetailActivity three = open(launch(), 0, ThreeLotterDetailActivity.class);
		GridView own = cells(three, 0, 0);
		// 20 points is over the balance of 10. The screen refuses without the backend and opens
		// InnerWebActivity2.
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
		// On that refusal, the screen starts RechargeActivity and finishes itself.
		assertTrue(three.isFinishing());
		assertEquals("2.00", money());
	}
}
