package com.ellaza.tiantianle;

import static com.ellaza.tiantianle.GameJobs.cells;
import static com.ellaza.tiantianle.GameJobs.open;
import static com.ellaza.tiantianle.GameJobs.player;
import static com.ellaza.tiantianle.GameJobs.points;
import static com.ellaza.tiantianle.GameJobs.session;
import static com.ellaza.tiantianle.RecordsTest.assertRow;
import static com.ellaza.tiantianle.RecordsTest.list;
import static com.ellaza.tiantianle.RecordsTest.row;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.user.InvesRecordActivity;
import com.ellaza.tiantianle.activity.user.fragment.InvesRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WinningRecordFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The bet and winning records of the Me tab, listing the bets placed on a game screen. */
public class BetRecordsTest extends AppTest {

	@Test
	public void betRecordsAndWinsListTheBetsPlacedOnAGameScreen() throws Exception {
		player(100);
		// Two points on each option of 总和 and 龙虎: 7 bets, of which 3 win whatever is drawn.
		JSONObject drawn = session("bj3");
		betEachOption(open(launch(), 0, ThreeLotterDetailActivity.class), "2");
		moveClock(drawn.getInt("openTime") + 15);
		// The same on the next session, not drawn yet.
		JSONObject open = session("bj3");
		betEachOption(open(launch(), 0, ThreeLotterDetailActivity.class), "1");

		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_investment_record);
		InvesRecordActivity records = next(InvesRecordActivity.class);
		ListView bets = list(records, InvesRecordFragment.class);
		Host.waitUntil(() -> rows(bets) == 10);
		assertRow("北京三分彩 " + open.getString("sessionNo")
				+ "期 TIME 1 两面盘 龙虎 和 @9\\.90 投注:1 \\(未开奖\\)", row(bets, 0));
		footer(bets).performClick();
		Host.waitUntil(() -> rows(bets) == 14);
		assertEquals(View.GONE, footer(bets).getVisibility());
		assertRow("北京三分彩 " + drawn.getString("sessionNo")
				+ "期 TIME 1 两面盘 总和 大 @1\\.98 投注:2 \\(未?中奖\\)", row(bets, 13));
		List<String[]> won = new ArrayList<String[]>();
		int lost = 0;
		for (int i = 0; i < 14; i++) {
			String[] bet = row(bets, i).split(" ");
			if (i < 7) {
				assertEquals("(未开奖)", bet[10]);
			} else if (bet[10].equals("(中奖)")) {
				won.add(new String[] { bet[6] + " " + bet[7], bet[8].substring(1) });
			}
			lost += bet[10].equals("(未中奖)") ? 1 : 0;
		}
		assertEquals(3, won.size());
		assertEquals(4, lost);
		// Pulled down, the list starts again from the first page.
		idle(1);
		pull(bets);
		Host.waitUntil(() -> rows(bets) == 10);

		tap(backToMain(), R.id.Row_winning_record);
		records = next(InvesRecordActivity.class);
		assertEquals(1, ((ViewPager) records.findViewById(R.id.vp_view)).getCurrentItem());
		ListView wins = list(records, WinningRecordFragment.class);
		Host.waitUntil(() -> rows(wins) == 3);
		for (int i = 0; i < 3; i++) {
			BigDecimal paid = new BigDecimal(won.get(i)[1]).multiply(new BigDecimal(2));
			assertEquals("北京三分彩 第" + drawn.getString("sessionNo") + "期 中奖:" + paid + " 两面盘 "
					+ won.get(i)[0] + " 投注:2  盈亏:" + paid.subtract(new BigDecimal(2)),
					row(wins, i));
		}
	}

	@Test
	public void noWinsShowTheEmptyViewAndAFailedPageIsAskedForAgain() throws Exception {
		player(100);
		// Eleven bets of one point placed elsewhere, none drawn yet.
		JSONArray picks = new JSONArray();
		for (int id = 1; id <= 11; id++) {
			picks.put(new JSONObject().put("id", id).put("p", 1));
		}
		call("bj3_bet", "sessionNo", session("bj3").getString("sessionNo"), "room", "1",
				"optionArray", picks.toString(), "u", MyApp.u);
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_investment_record);
		InvesRecordActivity records = next(InvesRecordActivity.class);
		ListView bets = list(records, InvesRecordFragment.class);
		ListView wins = list(records, WinningRecordFragment.class);
		Host.waitUntil(() -> rows(bets) == 10
				&& ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertEquals(0, rows(wins));
		assertEquals(View.VISIBLE, wins.getEmptyView().getVisibility());
		assertEquals("暂无记录", ((TextView) wins.getEmptyView()).getText().toString());
		assertEquals(View.GONE, footer(wins).getVisibility());

		// A page that fails is asked for again on the next load-more.
		failNext("baseData_betlist");
		footer(bets).performClick();
		Host.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows(bets));
		assertEquals(View.VISIBLE, footer(bets).getVisibility());
		idle(1);
		footer(bets).performClick();
		Host.waitUntil(() -> rows(bets) == 11);
		assertEquals(View.GONE, footer(bets).getVisibility());
	}

	/**
	 * Types the points on each option of 总和 and 龙虎 and bets them through the ShopDialog. (A
	 * later group would reuse 总和's row, whose cells stay bound to 总和 until laid out again.)
	 */
	private static void betEachOption(ThreeLotterDetailActivity three, String points) {
		for (int group = 0; group < 2; group++) {
			GridView options = cells(three, 0, group);
			for (int i = 0; i < options.getChildCount(); i++) {
				points(options, i, points);
			}
		}
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}
}
