package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.widget.GridView;

import com.ellaza.tiantianle.activity.InnerWebActivity2;
import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.home.hksix.HongKongSixActivity;
import com.ellaza.tiantianle.dialog.ShopDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/**
 * 六合彩's own way to bet: the play types whose picks make up several bets (连码, 过关, …) are bet
 * on 快捷下注 alone, and the screen asks the stand-in how many bets the picks make first; then the
 * rules of those bets: how they are counted, staked and paid.
 */
public class MarkSixTest extends GameJobs {

	private static final int TWO_IN_NORMALS = 11;
	private static final int PARLAY = 10;

	@Test
	public void aCombinationBetAsksHowManyBetsThePicksMake() throws Exception {
		player(100);
		session("markSix");
		HongKongSixActivity six = open(launch(), 12, HongKongSixActivity.class);
		playType(six, TWO_IN_NORMALS);
		GridView numbers = cells(six, 0, 0, id(TWO_IN_NORMALS, 0, 0));
		assertEquals("二全中", text(six, R.id.bar_title));
		TabLayout tabs = (TabLayout) six.findViewById(R.id.tabs);
		assertEquals(1, tabs.getTabCount());
		assertEquals("快捷下注", tabs.getTabAt(0).getText().toString());
		for (int cell = 0; cell < 4; cell++) {
			numbers.getChildAt(cell).performClick();
		}
		tap(six, R.id.tv_invest);
		Host.waitUntil(() -> shopDialogShown());
		dialogPoints("5");
		assertTrue(dialogTexts(), dialogTexts().contains("6注共30.0积分"));
		tapInDialog(R.id.tv_true);
		Host.waitUntil(() -> "下注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("70.00", money());
		// The screen's balance is less the 6 bets, not the points of the 4 picks.
		Host.waitUntil(() -> !numbers.getChildAt(0).isSelected());
		for (int cell = 0; cell < 4; cell++) {
			numbers.getChildAt(cell).performClick();
		}
		tap(six, R.id.tv_invest);
		Host.waitUntil(() -> shopDialogShown());
		assertTrue(dialogTexts(), dialogTexts().contains("余额：\n70.0"));
	}

	@Test
	public void sixStopsMistakesBeforeAnyBet() throws Exception {
		MainActivity main = launch();
		tap(open(main, 12, HongKongSixActivity.class), R.id.tv_invest);
		next(LoginActivity.class);
		player(100);
		HongKongSixActivity six = open(main, 12, HongKongSixActivity.class);
		GridView own = cells(six, 0, 0);
		tap(six, R.id.tv_invest);
		assertEquals("最少必须投注1.0项", ShadowToast.getTextOfLatestToast());
		points(own, 0, "101");
		tap(six, R.id.tv_invest);
		tapInDialog(R.id.tv_true);
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		next(InnerWebActivity2.class);
		playType(six, TWO_IN_NORMALS);
		GridView numbers = cells(six, 0, 0, id(TWO_IN_NORMALS, 0, 0));
		numbers.getChildAt(0).performClick();
		tap(six, R.id.tv_invest);
		assertEquals("最少必须投注2项", ShadowToast.getTextOfLatestToast());
		for (int cell = 1; cell < 7; cell++) {
			numbers.getChildAt(cell).performClick();
		}
		tap(six, R.id.tv_invest);
		assertEquals("最多投注6项", ShadowToast.getTextOfLatestToast());
		numbers.getChildAt(6).performClick();
		tap(six, R.id.tv_invest);
		Host.waitUntil(() -> shopDialogShown());
		tapInDialog(R.id.tv_true);
		assertEquals(MyApp.tips, ShadowToast.getTextOfLatestToast());
		assertEquals("100.00", money());
	}

	@Test
	public void combinationsAreCountedByThePlayTypesRule() throws Exception {
		assertEquals(10, count(TWO_IN_NORMALS, ids(TWO_IN_NORMALS, 0, 0, 1, 2, 3, 4)));
		assertEquals(4, count(15, ids(15, 0, 0, 1, 2, 3)));
		assertEquals(1, count(21, ids(21, 0, 3, 7)));
		assertEquals(1, count(44, ids(44, 0, 0, 1, 2, 3, 4)));
		// 过关: one pick of each 正码 chosen; 大 and 小 of 正码一 alone make no bet
		assertEquals(0, count(PARLAY, ids(PARLAY, 0, 0, 1)));
		assertEquals(2, count(PARLAY, ids(PARLAY, 0, 0, 1) + "," + ids(PARLAY, 2, 2)));
		// too few or too many picks, a pick of another play type, a play type of single picks
		assertEquals(302, countCode(TWO_IN_NORMALS, ids(TWO_IN_NORMALS, 0, 0)));
		assertEquals(302, countCode(TWO_IN_NORMALS, ids(TWO_IN_NORMALS, 0, 0, 1, 2, 3, 4, 5, 6)));
		assertEquals(302, countCode(TWO_IN_NORMALS, ids(TWO_IN_NORMALS, 0, 0) + "," + ids(0, 0, 1)));
		assertEquals(300, countCode(0, ids(0, 0, 0, 1)));
	}

	@Test
	public void aParlayStakesEachWayAndPaysTheOneThatWins() throws Exception {
		player(100);
		JSONObject now = session("markSix");
		// 大 小 of 正码一 and 单 双 of 正码二: four parlays, one of which wins
		String picks = ids(PARLAY, 0, 0, 1) + "," + ids(PARLAY, 1, 2, 3);
		JSONArray optionArray = new JSONArray();
		for (String id : picks.split(",")) {
			optionArray.put(new JSONObject().put("id", Integer.parseInt(id)).put("p", 10));
		}
		call("markSix_bet", "sessionNo", now.getString("sessionNo"), "room", "1",
				"optionArray", optionArray.toString(), "u", MyApp.u);
		assertEquals("60.00", money());
		// Mixed with a pick of another play type, the picks make no bet.
		optionArray.put(new JSONObject().put("id", id(0, 0, 0)).put("p", 10));
		assertEquals(302, callCode("markSix_bet", "sessionNo", now.getString("sessionNo"), "room",
				"1", "optionArray", optionArray.toString(), "u", MyApp.u));
		moveClock(now.getInt("openTime") + 11);
		JSONArray drawn = call("markSix_openList", "pageIndex", "0").getJSONArray("items")
				.getJSONObject(0).getJSONArray("resultItems");
		BigDecimal rate = new BigDecimal(rate(PARLAY, 0, drawn.getInt(0) >= 25 ? 0 : 1))
				.multiply(new BigDecimal(rate(PARLAY, 1, drawn.getInt(1) % 2 == 1 ? 2 : 3)))
				.setScale(2, RoundingMode.DOWN);
		assertEquals(new BigDecimal("60.00").add(rate.multiply(BigDecimal.TEN)).setScale(2)
				.toPlainString(), money());
	}

	/** Whether the bet dialog shows (after the stand-in counted the picks). */
	private static boolean shopDialogShown() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog instanceof ShopDialog && dialog.isShowing();
	}

	/** The option of the play type's panel: group, place in the group. */
	private static JSONObject option(int playType, int group, int place) throws Exception {
		return call("markSix_betPanel", "playType", "" + playType).getJSONArray("betItems")
				.getJSONObject(group).getJSONArray("optionItems").getJSONObject(place);
	}

	private static int id(int playType, int group, int place) throws Exception {
		return option(playType, group, place).getInt("optionId");
	}

	private static String rate(int playType, int group, int place) throws Exception {
		return option(playType, group, place).getString("rate");
	}

	/** The ids of options of one group, "id,id,…". */
	private static String ids(int playType, int group, int... places) throws Exception {
		StringBuilder ids = new StringBuilder();
		for (int place : places) {
			ids.append(ids.length() == 0 ? "" : ",").append(id(playType, group, place));
		}
		return ids.toString();
	}

	private static int count(int playType, String ids) throws Exception {
		return call("markSix_combinaInfo", "gameType", "12", "playType", "" + playType,
				"optionId", ids).getInt("betNumber");
	}

	private static int countCode(int playType, String ids) throws Exception {
		return callCode("markSix_combinaInfo", "gameType", "12", "playType", "" + playType,
				"optionId", ids);
	}
}
