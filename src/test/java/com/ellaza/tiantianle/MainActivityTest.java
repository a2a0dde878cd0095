/*
 * Launches MainActivity under Robolectric and checks start-up: the four tab fragments and their
 * game lists filled from the backend, the settings and city file fetched at start, the saved user
 * restored into MyApp, a failed pull-to-refresh, and tabs surviving an early tap and a recreation.
 * MyApp's static fields carry state between the app and the tests. The settings test blanks them
 * first so that it can wait for the start to fill them again.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stub.host.Host;

/** The start: the main screen's tabs fed by the stand-in, and the rules the start rests on. */
public class MainActivityTest extends AppTest {

	/**
	 * Each game's position here is its position in the home grid, and the game tests open screens
	 * by it: 0 is 北京三分彩 and 12 is 六合彩.
	 */
	private static final String[] GAMES = { "北京三分彩", "北京赛车PK10", "新加坡28", "重庆时时彩",
			"北京幸运28", "广东快乐十分", "天津时时彩", "新疆时时彩", "扑克3", "广东11选5", "江苏快3",
			"广西快乐十分", "六合彩" };

	@Test
	public void eachTabOpensWithTheStandInsGames() {
		final MainActivity main = launch();
		final List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
		final int[] tabIds = { R.id.tab_home, R.id.tab_hall, R.id.tab_open, R.id.tab_user };
		for (int tab = 0; tab < 4; tab++) {
			main.findViewById(tabIds[tab]).performClick();
			Host.settle(100);
			for (int other = 0; other < 4; other++) {
				// The fragment list is in the same order as tabIds, so only the tapped tab's
				// fragment is visible.
				assertEquals(other == tab, tabs.get(other).isVisible());
			}
		}
		// The home grid shows every game; the hall and the results list hold one row a game.
		Host.waitUntil(() -> rows(tabs.get(1)) == GAMES.length && rows(tabs.get(2)) == GAMES.length);
		main.findViewById(R.id.tab_home).performClick();
		// The home grid fills asynchronously, so the test polls until every game name appears.
		Host.waitUntil(() -> {
			String home = texts(main);
			for (String game : GAMES) {
				if (!home.contains(game)) {
					return false;
				}
			}
			return true;
		});
		main.findViewById(R.id.tab_open).performClick();
		Host.settle(100);
		assertTrue(texts(main).contains(GAMES[0]));
	}

	@Test
	public void startFillsTheSettingsAndSavesTheCityList() throws Exception {
		// Blanking these first lets the wait below tell that start-up filled them.
		MyApp.show = null;
		MyApp.unit = "";
		MyApp.tips = "";
		MainActivity main = launch();
		Host.waitUntil(() -> !MyApp.unit.isEmpty() && !MyApp.tips.isEmpty());
		assertEquals("0", MyApp.show);
		assertEquals("积分", MyApp.unit);
		// show "0" came before the home tab was built, so it has the points entry.
		assertTrue(texts(main).contains("积分管理"));
		// The city file is written after an asynchronous fetch.
		Host.waitUntil(() -> main.getFileStreamPath("basecity.txt").exists());
		InputStream in = main.openFileInput("basecity.txt");
		// The \A delimiter makes the whole stream one token, so next() reads the entire file.
		String saved = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(saved.contains("\"items\""));
	}

	@Test
	public void theSavedUserIsRestoredAtStart() {
		UserBean user = new Gson().fromJson("{\"u\":\"tok1\",\"uid\":\"100001\"}", UserBean.class);
		SharedPreferencesUtil.setObjectToShare(RuntimeEnvironment.getApplication(), user, "USER_BEAN");
		// Calling onCreate again makes the application re-read the saved user, as a new start
		// would.
		RuntimeEnvironment.getApplication().onCreate();
		assertEquals("tok1", MyApp.u);
		assertEquals("100001", MyApp.userBean.getUid());
		// After a log-out the app saves an empty user: nobody is logged in at the next start.
		SharedPreferencesUtil.setObjectToShare(RuntimeEnvironment.getApplication(), new UserBean(),
				"USER_BEAN");
		RuntimeEnvironment.getApplication().onCreate();
		assertNull(MyApp.u);
	}

	@Test
	public void aFailedGameListEndsThePullToRefresh() throws Exception {
		MainActivity main = launch();
		Host.settle(500);
		ListView list = (ListView) main.findViewById(R.id.xlistview);
		final TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint);
		// Only the next call to that endpoint fails.
		failNext("baseData_gameColumn");
		pull(list);
		assertEquals("正在刷新...", hint.getText().toString());
		// After the failure, the header returns to its idle hint and shows its time view again.
		Host.waitUntil(() -> "下拉刷新".equals(hint.getText().toString()));
		View time = list.findViewById(R.id.xlistview_header_time);
		assertEquals(View.VISIBLE, time.getVisibility());
		assertFalse(texts(main).contains("正在刷新"));
	}

	@Test
	public void aTabTappedBeforeTheTabsAreBuiltAndATurnedScreenKeepFourTabs() {
		ActivityController<MainActivity> start = Robolectric.buildActivity(MainActivity.class);
		MainActivity main = start.create().get();
		// The tab is tapped after create but before start and resume, when the tab fragments may
		// not exist yet.
		main.findViewById(R.id.tab_user).performClick();
		start.start().resume();
		final FragmentManager tabs = main.getSupportFragmentManager();
		// The result must still be four fragments, with the user tab (index 3) showing.
		Host.waitUntil(() -> tabs.getFragments().size() == 4 && !tabs.getFragments().get(3).isHidden());
		// Turned, the screen builds its tabs again in place of the four it restores.
		start.recreate();
		Host.settle(1000);
		FragmentManager turned = start.get().getSupportFragmentManager();
		assertEquals(4, turned.getFragments().size());
		// Of the four fragments, exactly one is shown after recreation.
		assertEquals(3, turned.getFragments().stream().filter(Fragment::isHidden).count());
	}

	private static int rows(Fragment tab) {
		ListView list = (ListView) tab.getView().findViewById(R.id.xlistview);
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
