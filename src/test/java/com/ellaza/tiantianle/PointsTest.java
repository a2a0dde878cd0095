/*
 * Walks the points screens end to end: points management, online recharge, recharge by bank
 * transfer, withdrawal, and refused inputs. Each test makes a user with newPhone and newUser, may
 * credit points, logs in, and then navigates with openAccess, openRecharge or openWithdraw, which
 * each launch the main activity afresh. Choices made in dialogs go through pick, which clicks a
 * row of the latest list dialog, and pickArea, which finds three NumberPickers and the confirm
 * button in the latest dialog's view tree. After the UI flow, call checks the stored results
 * through recharge_detail, cash_list and baseData_money. Record rows are matched with the
 * assertRow, row and list helpers of RecordsTest.
 */
package com.ellaza.tiantianle;

import static com.ellaza.tiantianle.RecordsTest.assertRow;
import static com.ellaza.tiantianle.RecordsTest.list;
import static com.ellaza.tiantianle.RecordsTest.row;
import static com.ellaza.tiantianle.RecordsTest.setCashPassword;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.ellaza.tiantianle.activity.home.AccessActivity;
import com.ellaza.tiantianle.activity.user.RechargeRecordActivity;
import com.ellaza.tiantianle.activity.user.WithdrawsActivity;
import com.ellaza.tiantianle.activity.user.fragment.RechargeRecordFragment;
import com.ellaza.tiantianle.activity.user.fragment.WithdrawalsFragment;
import com.ellaza.tiantianle.activity.user.recharge.BottomRechargeActivity;
import com.ellaza.tiantianle.activity.user.recharge.RechargeActivity;
import com.ellaza.tiantianle.activity.user.recharge.RechargeWebActivity;
import com.ellaza.tiantianle.activity.user.recharge.TopRechargeActivity;
import com.ellaza.tiantianle.util.MD5Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The points jobs: points management, recharge online and by transfer, and withdrawal. */
public class PointsTest extends AppTest {

	@Test
	public void pointsManagementOpensFromTheHomeAndMeTabs() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass41", "");
		logIn(phone, "pass41");
		MainActivity main = launch();
		// The home tab's first entry (开户, shown as show is "0").
		Host.waitUntil(() -> texts(main).contains("积分管理"));
		AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.gridview);
		// Clicks grid position 0 with its child view, which opens points management.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		AccessActivity access = next(AccessActivity.class);
		tap(access, R.id.tv_recharge);
		next(RechargeActivity.class);
		// The second tap goes to the same access screen, so it must still be open after starting
		// RechargeActivity.
		tap(access, R.id.tv_withdraws);
		next(WithdrawsActivity.class);

		// Back on the main activity, the Me tab's row has to open the same screen.
		tap(backToMain(), R.id.tab_user);
		tap(main, R.id.Row_accessed);
		next(AccessActivity.class);
	}

	@Test
	public void anOnlineRechargeOpensItsPayPageAndStaysUnpaid() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass51", "");
		logIn(phone, "pass51");
		final RechargeActivity recharge = openRecharge();
		// The amounts arrive with a reply, so the wait is for tv3 to read 100 before the amounts
		// are checked.
		Host.waitUntil(() -> "100积分".equals(text(recharge, R.id.tv3)));
		assertEquals("5000积分", text(recharge, R.id.tv8));
		final ListView payTypes = (ListView) recharge.findViewById(R.id.listview);
		Host.waitUntil(() -> payTypes.getChildCount() == 2);
		// The second of the two pay types is chosen, then the 100 amount on tv3.
		payTypes.getChildAt(1).performClick();
		tap(recharge, R.id.tv3);
		tap(recharge, R.id.tv_recharge);
		RechargeWebActivity pay = next(RechargeWebActivity.class);
		assertTrue(recharge.isFinishing());
		String payUrl = pay.getIntent().getStringExtra(RechargeWebActivity.KEY_URL);
		// The pay page is served from the loopback host with the order number in its path.
		assertTrue(payUrl, payUrl.matches("http://127\\.0\\.0\\.1:\\d+/page/pay_CZ\\d+"));

		// Leaving the pay page shows the account details: the order waits, unpaid.
		tap(pay, R.id.bar_left);
		RechargeRecordActivity records = next(RechargeRecordActivity.class);
		final ListView orders = list(records, RechargeRecordFragment.class);
		Host.waitUntil(() -> rows(orders) == 1);
		assertRow("支付宝 \\+100\\.00 TIME 处理中", row(orders, 0));
		// Balance is still 0.00, because the order was never paid.
		assertEquals("0.00", call("baseData_money", "u", MyApp.u).getString("money"));
	}

	@Test
	public void aBankTransferIsRecordedUnpaidAndReturnsToPointsManagement() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass61", "");
		logIn(phone, "pass61");
		RechargeActivity recharge = openRecharge();
		final ListView banks = (ListView) recharge.findViewById(R.id.listview_bottom);
		Host.waitUntil(() -> banks.getChildCount() == 2);
		assertTrue(texts(recharge).contains("中国工商银行"));
		// Child 1 is the second account; the transfer screen must show its bank and number.
		banks.getChildAt(1).performClick();
		BottomRechargeActivity transfer = next(BottomRechargeActivity.class);
		assertEquals("中国建设银行", text(transfer, R.id.tv_get_bank));
		assertEquals("6217000010098765432", text(transfer, R.id.tv_get_bank_number));
		type(transfer, R.id.et_bank, "招商银行");
		type(transfer, R.id.et_name, "张三");
		type(transfer, R.id.et_bank_number, "6225880011112222");
		type(transfer, R.id.et_money, "300");
		tap(transfer, R.id.et_save_type);
		// Third row of the deposit-method list.
		pick(2);
		assertEquals("网银转账", text(transfer, R.id.et_save_type));
		tap(transfer, R.id.tv_submit);
		next(AccessActivity.class);
		assertTrue(transfer.isFinishing());
		assertTrue(recharge.isFinishing());
		assertEquals("转账信息已提交, 到账后为您充值", ShadowToast.getTextOfLatestToast());

		JSONObject order = call("recharge_detail", "u", MyApp.u, "pageIndex", "0")
				.getJSONArray("items").getJSONObject(0);
		// The newest order lists first; status 0 with the 300.00 amount means recorded but not
		// credited, which the unchanged balance confirms.
		assertEquals("线下充值(网银转账) 300.00 0", order.getString("payType") + " "
				+ order.getString("money") + " " + order.getString("status"));
		assertEquals("0.00", call("baseData_money", "u", MyApp.u).getString("money"));
	}

	@Test
	public void topRechargeIsRegisteredAndShowsItsEightAmounts() throws Exception {
		// getActivityInfo throws if the activity is not in the manifest, which is the registration
		// check.
		RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
				new ComponentName(RuntimeEnvironment.getApplication(), TopRechargeActivity.class), 0);
		TopRechargeActivity top = Robolectric.buildActivity(TopRechargeActivity.class).setup().get();
		int[] ids = { R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4, R.id.tv5, R.id.tv6, R.id.tv7, R.id.tv8 };
		String[] amounts = { "20", "50", "100", "200", "500", "1000", "2000", "5000" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(amounts[i], text(top, ids[i]));
		}
		assertTrue(top.findViewById(R.id.tv1).isSelected());
	}

	@Test
	public void aWithdrawalLeavesTheBalanceAndShowsInTheRecords() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass81", "");
		// Credits 500 points; a 50-point withdrawal made directly by request, with the MD5 of the
		// password, leaves 450 to show.
		credit(phone, "500");
		logIn(phone, "pass81");
		setCashPassword("pass81", "135790");
		call("cash_submit", "u", MyApp.u, "cid", "110101", "cashPassword",
				MD5Util.toMD5("135790"), "cashMoney", "50");
		final WithdrawsActivity withdraw = openWithdraw();
		Host.waitUntil(() -> "450.00".equals(text(withdraw, R.id.tv_can_money)));
		tap(withdraw, R.id.llayout_withdraw_type);
		// Withdrawal type row 0, then bank row 4.
		pick(0);
		tap(withdraw, R.id.llayout_bank_type);
		pick(4);
		assertEquals("银行卡 招商银行", text(withdraw, R.id.tv_withdraw_type) + " "
				+ text(withdraw, R.id.tv_bank_type));
		tap(withdraw, R.id.llayout_address);
		// Indices into the province, city and district wheels.
		pickArea(1, 1, 2);
		assertEquals("广东省-深圳市-南山区", text(withdraw, R.id.tv_address));
		type(withdraw, R.id.et_bank_number, "6225880011112222");
		type(withdraw, R.id.et_name, "李四");
		type(withdraw, R.id.et_withdraw_number, "120");
		type(withdraw, R.id.et_pass, "135790");
		tap(withdraw, R.id.tv_withdraws);
		// Submitting asks for confirmation before any request is sent.
		assertEquals("您确定兑换120积分？", dialogText());
		tapInDialog(R.id.dialog_phone_confirm);
		Host.waitUntil(() -> "兑换申请已提交, 请等待审核".equals(dialogText()));
		tapInDialog(R.id.dialog_phone_confirm);
		RechargeRecordActivity records = next(RechargeRecordActivity.class);
		assertTrue(withdraw.isFinishing());
		final ListView withdrawals = list(records, WithdrawalsFragment.class);
		// Two rows: the new 120 first, then the 50 made by request.
		Host.waitUntil(() -> rows(withdrawals) == 2);
		assertRow("招商银行\\(尾号2222\\) -120\\.00 TIME 审核中", row(withdrawals, 0));
		assertRow("-50\\.00 TIME 审核中", row(withdrawals, 1));
		JSONObject kept = call("cash_list", "u", MyApp.u, "pageIndex", "0").getJSONArray("items")
				.getJSONObject(0);
		assertEquals("银行卡 招商银行 6225880011112222 李四", kept.getString("type") + " "
				+ kept.getString("bankName") + " " + kept.getString("accountNo") + " "
				+ kept.getString("userName"));
		JSONObject money = call("baseData_money", "u", MyApp.u);
		// 500 − 50 − 120 = 330 left, and 50 + 120 = 170 under review as drawMoney.
		assertEquals("330.00 170.00", money.getString("money") + " " + money.getString("drawMoney"));
	}

	@Test
	public void pointsMistakesAreRefusedWithTheirMessage() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass91", "");
		credit(phone, "100");
		logIn(phone, "pass91");
		setCashPassword("pass91", "112233");
		// No amount chosen: refused before any request.
		final RechargeActivity recharge = openRecharge();
		// Waiting for the amounts shows the refusal comes from nothing being selected, not from
		// data still loading.
		Host.waitUntil(() -> "20积分".equals(text(recharge, R.id.tv1)));
		tap(recharge, R.id.tv_recharge);
		assertEquals("请选择充值方式和金额", ShadowToast.getTextOfLatestToast());
		assertFalse(recharge.isFinishing());
		// A transfer without its amount.
		final ListView banks = (ListView) recharge.findViewById(R.id.listview_bottom);
		Host.waitUntil(() -> banks.getChildCount() == 2);
		banks.getChildAt(0).performClick();
		BottomRechargeActivity transfer = next(BottomRechargeActivity.class);
		type(transfer, R.id.et_bank, "招商银行");
		type(transfer, R.id.et_name, "张三");
		type(transfer, R.id.et_bank_number, "6225880011112222");
		tap(transfer, R.id.tv_submit);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		// Every field but the deposit method.
		type(transfer, R.id.et_money, "300");
		// Reset so that the next assertion needs a new toast, not the one left from the previous
		// tap.
		ShadowToast.reset();
		tap(transfer, R.id.tv_submit);
		assertEquals("请完善信息", ShadowToast.getTextOfLatestToast());
		// A total of 0 proves that neither refused submit created an order.
		assertEquals(0, call("recharge_detail", "u", MyApp.u, "pageIndex", "0").getInt("total"));

		final WithdrawsActivity withdraw = openWithdraw();
		Host.waitUntil(() -> "100.00".equals(text(withdraw, R.id.tv_can_money)));
		tap(withdraw, R.id.llayout_address);
		// Sets an area so that the refusals below come from other fields.
		pickArea(0, 0, 3);
		// An empty field: refused before any request.
		type(withdraw, R.id.et_withdraw_number, "30");
		tap(withdraw, R.id.tv_withdraws);
		assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
		// A wrong withdrawal password, then more than the balance.
		type(withdraw, R.id.et_pass, "999999");
		tap(withdraw, R.id.tv_withdraws);
		tapInDialog(R.id.dialog_phone_confirm);
		Host.waitUntil(() -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(withdraw, R.id.et_pass, "112233");
		// 101 is one more than the 100 credited.
		type(withdraw, R.id.et_withdraw_number, "101");
		tap(withdraw, R.id.tv_withdraws);
		tapInDialog(R.id.dialog_phone_confirm);
		Host.waitUntil(() -> "可兑换积分不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(withdraw.isFinishing());
		// Both refusals leave the balance and the withdrawal list unchanged.
		assertEquals("100.00", call("baseData_money", "u", MyApp.u).getString("money"));
		assertEquals(0, call("cash_list", "u", MyApp.u, "pageIndex", "0").getInt("total"));
	}

	/** Me tab -> 积分管理 -> 充值. */
	private static RechargeActivity openRecharge() {
		tap(openAccess(), R.id.tv_recharge);
		return next(RechargeActivity.class);
	}

	/** Me tab -> 积分管理 -> 兑换. */
	private static WithdrawsActivity openWithdraw() {
		tap(openAccess(), R.id.tv_withdraws);
		return next(WithdrawsActivity.class);
	}

	private static AccessActivity openAccess() {
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.Row_accessed);
		return next(AccessActivity.class);
	}

	/** The message of the dialog shown last. */
	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_phone)).getText()
				.toString();
	}

	/** Taps the row of the list dialog shown last. */
	private static void pick(int position) {
		final ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list);
		// The list may fill after the dialog appears, so the wait is for the adapter to hold the
		// row; the click passes no view, with position and id both set to position.
		Host.waitUntil(() -> list.getAdapter().getCount() > position);
		list.performItemClick(null, position, position);
	}

	/** Turns the three wheels of the area picker shown last to these places and confirms. */
	private static void pickArea(int province, int city, int area) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<View> views = new ArrayList<View>();
		// Collects the dialog's whole view tree, so wheels and the confirm button are found
		// wherever they sit in the layout.
		all(dialog.getWindow().getDecorView(), views);
		List<NumberPicker> wheels = new ArrayList<NumberPicker>();
		Button confirm = null;
		for (View view : views) {
			if (view instanceof NumberPicker) {
				wheels.add((NumberPicker) view);
			} else if (view instanceof Button && "确定".equals(((Button) view).getText().toString())) {
				confirm = (Button) view;
			}
		}
		int[] places = { province, city, area };
		// Wheels are taken in tree order as province, city and district, and at least three must
		// exist.
		for (int i = 0; i < 3; i++) {
			NumberPicker wheel = wheels.get(i);
			int old = wheel.getValue();
			// setValue alone does not notify the change listener, so the listener is called by
			// hand with the old and new values, as a user's scroll would; province goes first,
			// then city, then district.
			wheel.setValue(places[i]);
			if (shadowOf(wheel).getOnValueChangeListener() != null) {
				shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, places[i]);
			}
		}
		confirm.performClick();
	}

	private static void all(View view, List<View> into) {
		into.add(view);
		// NumberPicker is not descended into, so its own inner views never enter the list.
		if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all(((ViewGroup) view).getChildAt(i), into);
			}
		}
	}
}
