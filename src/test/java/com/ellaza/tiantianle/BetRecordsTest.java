package com.ellaza.tiantianle;

import static com.ellaza.tiantianle.RecordsTest.assertRow;
import static com.ellaza.tiantianle.RecordsTest.list;
import static com.ellaza.tiantianle.RecordsTest.row;
import static com.ellaza.tiantianle.RecordsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.home.three.ThreeLotterDetailActivity;
import com.ellaza.tiantianle.activity.user.InvesRecordActivity;
import com.ellaza.tiantianle.activity.user.fragment.InvesRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WinningRecordFragment;
import com.ellaza.tiantianle.widget.noscrollgridview.NoScrollGridView;

import java.math.BigDecimal;
import java.time.Duration;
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
		player();
		// Two points on each option of 总和 and 龙虎: 7 bets, of which 3 win whatever is drawn.
		JSONObject drawn = session();
		betEachOption(openThree(), "2");
		moveClock(drawn.getInt("openTime") + 15);
		// The same on the next session, not drawn yet.
		JSONObject open = session();
		betEachOption(openThree(), "1");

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
		player();
		// Eleven bets of one point placed elsewhere, none drawn yet.
		JSONArray picks = new JSONArray();
		for (int id = 1; id <= 11; id++) {
			picks.put(new JSONObject().put("id", id).put("p", 1));
		}
		call("bj3_bet", "sessionNo", session().getString("sessionNo"), "room", "1",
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
		Host.failNext("baseData_betlist");
		footer(bets).performClick();
		Host.waitUntil(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(10, rows(bets));
		assertEquals(View.VISIBLE, footer(bets).getVisibility());
		idle(1);
		footer(bets).performClick();
		Host.waitUntil(() -> rows(bets) == 11);
		assertEquals(View.GONE, footer(bets).getVisibility());
	}

	/** A new user with 100 points, logged in. */
	private static void player() throws Exception {
		String phone = newPhone();
		newUser(phone, "bet001", "");
		credit(phone, "100");
		logIn(phone, "bet001");
	}

	/**
	 * 北京三分彩's open session at the stand-in (data.obj of bj3_currentTime); when little time is
	 * left to bet, the stand-in's clock moves on to the next session.
	 */
	private static JSONObject session() throws Exception {
		JSONObject now = call("bj3_currentTime").getJSONObject("obj");
		if (now.getInt("betTime") < 60) {
			moveClock(now.getInt("openTime") + 15);
			now = call("bj3_currentTime").getJSONObject("obj");
		}
		return now;
	}

	/** Opens 北京三分彩 from the home tab's game grid and waits for its session. */
	private static ThreeLotterDetailActivity openThree() {
		MainActivity main = launch();
		NoScrollGridView grid = find(main.getWindow().getDecorView(), NoScrollGridView.class);
		Host.waitUntil(() -> grid.getCount() > 0);
		grid.performItemClick(null, 0, 0);
		ThreeLotterDetailActivity three = next(ThreeLotterDetailActivity.class);
		Host.waitUntil(() -> ((TextView) three.findViewById(R.id.tv_date)).getText().toString()
				.endsWith(" 期"));
		return three;
	}

	/** The option cells of a group row of the 自选下注 page, once shown. */
	private static GridView cells(ThreeLotterDetailActivity three, int group) {
		((TabLayout) three.findViewById(R.id.tabs)).getTabAt(0).select();
		Fragment page = ((FragmentStatePagerAdapter) ((ViewPager) three.findViewById(R.id.vp_view))
				.getAdapter()).getItem(0);
		Host.waitUntil(() -> page.getView() != null);
		ListView list = (ListView) page.getView().findViewById(R.id.xlistview);
		// The panel shows about one group row: scroll the group into view.
		Host.waitUntil(() -> list.getCount() > list.getHeaderViewsCount() + group);
		list.setSelection(list.getHeaderViewsCount() + group);
		Host.waitUntil(() -> cells(list, group) != null && cells(list, group).getChildCount() > 0);
		return cells(list, group);
	}

	private static GridView cells(ListView list, int group) {
		View row = list.getChildAt(
				list.getHeaderViewsCount() + group - list.getFirstVisiblePosition());
		return row == null ? null : find(row, GridView.class);
	}

	/**
	 * Types the points on each option of 总和 and 龙虎 and bets them through the ShopDialog. (A
	 * later group would reuse 总和's row, whose cells stay bound to 总和 until laid out again.)
	 */
	private static void betEachOption(ThreeLotterDetailActivity three, String points) {
		for (int group = 0; group < 2; group++) {
			GridView options = cells(three, group);
			for (int i = 0; i < options.getChildCount(); i++) {
				((EditText) options.getChildAt(i).findViewById(R.id.et_bet_points)).setText(points);
			}
		}
		tap(three, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	/** The load-more part of the list's footer, as the user taps it. */
	private static View footer(ListView list) {
		return list.getAdapter().getView(list.getCount() - 1, null, list)
				.findViewById(R.id.xlistview_footer_content);
	}

	/** Pulls the list down from its top, as a finger does. */
	private static void pull(ListView list) {
		long now = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 50, 0));
		for (int y = 100; y <= 600; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 600, 0));
	}

	/** Lets the app's clock run on (the load-more footer closes a second after a page). */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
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
