/*
 * Drives the Me tab's record screens end to end: each test sets up users and transactions through
 * call, opens the screens from the launched main activity, and compares what the list adapters
 * draw with the expected rows. row and collect turn one adapter row into a space-joined string,
 * and assertRow matches that string against a regex in which TIME stands for a timestamp. The
 * lists load asynchronously, so every read first waits with Host.waitUntil for the expected row
 * count. assertBackToTheMeTab checks that leaving a record screen restarts the main activity.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.user.ApprenticeActivity;
import com.ellaza.tiantianle.activity.user.RechargeRecordActivity;
import com.ellaza.tiantianle.activity.user.fragment.RechargeRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WithdrawalsFragment;
import com.ellaza.tiantianle.util.MD5Util;

import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.host.Host;

/** The record jobs of the Me tab: account details and apprentices, against the stand-in. */
public class RecordsTest extends AppTest {

	@Test
	public void accountDetailsListRechargesAndWithdrawalsPageByPage() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass21", "");
		credit(phone, "100");
		logIn(phone, "pass21");
		// The cash password is set before any withdrawal because each cash_submit below sends it
		// MD5-hashed.
		setCashPassword("pass21", "246810");
		call("recharge_submit", "u", MyApp.u, "rid", "3", "payType", "1");
		call("recharge_submit", "u", MyApp.u, "rid", "5", "payType", "5");
		// Twelve withdrawals of 1 to 12 points fill more than one page: the list first shows 10
		// rows, and the footer fetches the remaining 2.
		for (int i = 1; i <= 12; i++) {
			call("cash_submit", "u", MyApp.u, "cid", "440305", "cashPassword",
					MD5Util.toMD5("246810"), "cashMoney", String.valueOf(i), "bankName", "招商银行",
					"accountNo", "6225880012345678");
		}
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_recharge_record);
		RechargeRecordActivity records = next(RechargeRecordActivity.class);
		final ListView recharges = list(records, RechargeRecordFragment.class);
		// Waits for both rows because the recharges arrive after the fragment has loaded.
		Host.waitUntil(() -> rows(recharges) == 2);
		assertRow("微信 \\+500\\.00 TIME 处理中", row(recharges, 0));
		assertRow("支付宝 \\+100\\.00 TIME 处理中", row(recharges, 1));
		tap(records, R.id.bar_left);
		assertTrue(records.isFinishing());
		assertBackToTheMeTab();

		tap(backToMain(), R.id.Row_withdrawals_record);
		records = next(RechargeRecordActivity.class);
		final ListView withdrawals = list(records, WithdrawalsFragment.class);
		// Rows come newest first: row 0 holds the last withdrawal, 12.00, and after paging row 11
		// holds the first, 1.00.
		Host.waitUntil(() -> rows(withdrawals) == 10);
		assertRow("招商银行\\(尾号5678\\) -12\\.00 TIME 审核中", row(withdrawals, 0));
		// The footer loads the next page, which holds the last two; then there is no more.
		View footer = footer(withdrawals);
		assertEquals(View.VISIBLE, footer.getVisibility());
		footer.performClick();
		Host.waitUntil(() -> rows(withdrawals) == 12);
		assertRow("招商银行\\(尾号5678\\) -1\\.00 TIME 审核中", row(withdrawals, 11));
		assertEquals(View.GONE, footer.getVisibility());
		// Back through the key handler must finish the screen and restart the main activity, just
		// as the bar button did.
		records.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(records.isFinishing());
		assertBackToTheMeTab();
	}

	/**
	 * Only users registered with the master's uid as invite code count. Two of the three new users
	 * use it and the third uses another code, so exactly two rows and a count of 2 must appear.
	 */
	@Test
	public void apprenticesAreTheUsersRegisteredWithTheInviteCode() throws Exception {
		String master = newPhone();
		newUser(master, "pass31", "");
		logIn(master, "pass31");
		String first = newPhone();
		String second = newPhone();
		newUser(first, "app111", MyApp.userBean.getUid());
		newUser(second, "app222", MyApp.userBean.getUid());
		newUser(newPhone(), "app333", "100001");
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_apprentice_record);
		final ApprenticeActivity apprentices = next(ApprenticeActivity.class);
		final ListView list = (ListView) apprentices.findViewById(R.id.xlistview);
		Host.waitUntil(() -> rows(list) == 2);
		assertEquals("2", text(apprentices, R.id.tv_apprentice_num));
		// The second apprentice is row 0, so newest comes first. Pattern.quote keeps the masked
		// phone's characters literal inside the regex.
		assertRow(Pattern.quote(masked(second)) + " ID:\\d+ 注册时间:TIME", row(list, 0));
		assertRow(Pattern.quote(masked(first)) + " ID:\\d+ 注册时间:TIME", row(list, 1));
	}

	private static void assertBackToTheMeTab() {
		// Reads the next activity the application started.
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// KEY_ACTION must be 3, and the default of 0 makes a missing extra fail.
		assertEquals(3, home.getIntExtra("KEY_ACTION", 0));
	}

	static void setCashPassword(String password, String cashPassword) throws Exception {
		call("user_cashPassword", "u", MyApp.u, "password", MD5Util.toMD5(password),
				"cashPassword", MD5Util.toMD5(cashPassword), "recashPassword",
				MD5Util.toMD5(cashPassword));
	}

	/** The row matches the pattern, TIME standing for a time such as 2024-05-01 12:30:00. */
	static void assertRow(String pattern, String row) {
		// Callers pass a regex, so they must escape literal characters such as +, . and
		// parentheses. The row itself becomes the failure message.
		String time = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";
		assertTrue(row, row.matches(pattern.replace("TIME", time)));
	}

	/** The record list of the tab that shows the fragment of this class. */
	static ListView list(FragmentActivity activity, Class<? extends Fragment> type) {
		// Returns the list of the first attached fragment of the given type, and fails the test
		// when none is attached.
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return (ListView) fragment.getView().findViewById(R.id.xlistview);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The texts of a data row as the list's adapter draws it, joined by spaces. */
	static String row(ListView list, int index) {
		ListAdapter adapter = list.getAdapter();
		StringBuilder texts = new StringBuilder();
		// Adapter positions include header views, so the header count is added to reach data row
		// index. A null convert view makes the adapter build a fresh view.
		collect(adapter.getView(list.getHeaderViewsCount() + index, null, list), texts);
		// trim drops the space appended after the last text.
		return texts.toString().trim();
	}

	private static void collect(View view, StringBuilder texts) {
		// A hidden view is skipped together with all its children, so texts the row hides never
		// reach the string.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.append(((TextView) view).getText()).append(' ');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
