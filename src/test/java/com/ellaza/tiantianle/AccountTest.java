/*
 * Robolectric tests drive the account screens through taps and typing, using AppTest helpers and
 * Host.waitUntil to wait for asynchronous results. Each test takes a phone number from newPhone(),
 * and most register it with newUser and log in before driving the screens. Checks look at MyApp's
 * static login fields, the UserBean saved under USER_BEAN in shared preferences, the latest toast,
 * and which activities finish or start.
 */
package com.ellaza.tiantianle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ellaza.tiantianle.activity.LoginActivity;
import com.ellaza.tiantianle.activity.account.FindPwFirstActivity;
import com.ellaza.tiantianle.activity.account.FindPwSecondActivity;
import com.ellaza.tiantianle.activity.account.FindPwThirdActivity;
import com.ellaza.tiantianle.activity.account.RegisterActivity;
import com.ellaza.tiantianle.activity.user.ChangePassActivity;
import com.ellaza.tiantianle.activity.user.ForgetPassActivity;
import com.ellaza.tiantianle.activity.user.SetWithdrawPassActivity;
import com.ellaza.tiantianle.activity.user.SettingActivity;
import com.ellaza.tiantianle.bean.UserBean;
import com.ellaza.tiantianle.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.host.Host;

/** The account jobs, each from the main screen's Me tab, against the stand-in. */
public class AccountTest extends AppTest {

	@Test
	public void logInFromTheMeTabShowsTheUser() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass01", "");
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.tv_login);
		LoginActivity login = next(LoginActivity.class);
		type(login, R.id.et_phone, phone);
		type(login, R.id.et_pass, "pass01");
		tap(login, R.id.tv_login);
		waitForFinish(login);
		// Login must both set MyApp.u and persist the same token in the saved UserBean.
		UserBean saved = SharedPreferencesUtil.getObjectFromShare(login, "USER_BEAN");
		assertEquals(MyApp.u, saved.getU());
		assertEquals(phone, MyApp.userBean.getLoginName());

		main = backToMain();
		final MainActivity shown = main;
		// The Me tab fills in asynchronously, so the test waits for the user's ID text before
		// checking the masked phone. For example, 12345678901 is shown as 123****8901.
		Host.waitUntil(() -> texts(shown).contains("ID " + MyApp.userBean.getUid()));
		assertTrue(texts(main).contains(phone.substring(0, 3) + "****" + phone.substring(7)));
		// When logged in, the user block is shown and the login button is hidden.
		assertTrue(shown(main, R.id.llayout_login));
		assertFalse(shown(main, R.id.tv_login));
	}

	@Test
	public void registerWithTheCodeSentLogsIn() throws Exception {
		String phone = newPhone();
		launch();
		LoginActivity login = openLogin();
		tap(login, R.id.tv_register);
		RegisterActivity register = next(RegisterActivity.class);
		type(register, R.id.et_phone, phone);
		tap(register, R.id.count_down);
		// The code can only be read once the count-down tap has produced an SMS for this phone.
		Host.waitUntil(() -> !sms(phone).isEmpty());
		type(register, R.id.et_pw, "reg123");
		type(register, R.id.et_code, sms(phone));
		type(register, R.id.et_ID, "100001");
		tap(register, R.id.tv_register);
		waitForFinish(register);
		assertEquals(phone, MyApp.userBean.getLoginName());
		// Registration ends on the main screen.
		next(MainActivity.class);
	}

	@Test
	public void findThePasswordInThreeSteps() throws Exception {
		String phone = newPhone();
		newUser(phone, "old111", "");
		launch();
		LoginActivity login = openLogin();
		tap(login, R.id.tv_forget);
		FindPwFirstActivity first = next(FindPwFirstActivity.class);
		type(first, R.id.et_phone, phone);
		tap(first, R.id.tv_next);
		FindPwSecondActivity second = next(FindPwSecondActivity.class);
		type(second, R.id.et_code, sms(phone));
		tap(second, R.id.tv_next);
		FindPwThirdActivity third = next(FindPwThirdActivity.class);
		type(third, R.id.et_pass, "new222");
		tap(third, R.id.tv_next);
		waitForFinish(third);
		// Finishing the third step must close the first two steps as well.
		assertTrue(first.isFinishing() && second.isFinishing());
		// Logging in with the new password shows that it is now the one accepted.
		logIn(phone, "new222");
		assertEquals(phone, MyApp.userBean.getLoginName());
	}

	@Test
	public void forgottenPasswordFromChangePassword() throws Exception {
		String phone = newPhone();
		newUser(phone, "old333", "");
		logIn(phone, "old333");
		ChangePassActivity change = openChangePass();
		tap(change, R.id.tv_forget);
		ForgetPassActivity forget = next(ForgetPassActivity.class);
		type(forget, R.id.et_login_name, phone);
		tap(forget, R.id.count_down);
		Host.waitUntil(() -> !sms(phone).isEmpty());
		type(forget, R.id.et_code, sms(phone));
		type(forget, R.id.et_pw, "new444");
		tap(forget, R.id.tv_set);
		waitForFinish(forget);
		logIn(phone, "new444");
		assertEquals(phone, MyApp.userBean.getLoginName());
	}

	@Test
	public void changeTheLoginPassword() throws Exception {
		String phone = newPhone();
		newUser(phone, "old555", "");
		logIn(phone, "old555");
		ChangePassActivity change = openChangePass();
		type(change, R.id.et_login_pass, "old555");
		type(change, R.id.et_new_pass, "new666");
		type(change, R.id.et_new_pass_again, "new666");
		tapGuarded(change, R.id.tv_set);
		waitForFinish(change);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		logIn(phone, "new666");
		assertEquals(phone, MyApp.userBean.getLoginName());
	}

	@Test
	public void setTheWithdrawalPassword() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass77", "");
		logIn(phone, "pass77");
		SettingActivity setting = openSetting();
		tap(setting, R.id.tv_setwithdraws);
		SetWithdrawPassActivity withdraw = next(SetWithdrawPassActivity.class);
		type(withdraw, R.id.et_login_pass, "pass77");
		type(withdraw, R.id.et_withdraw_pass, "888888");
		type(withdraw, R.id.et_withdraw_pass_again, "888888");
		tapGuarded(withdraw, R.id.tv_set);
		waitForFinish(withdraw);
		assertEquals("提现密码设置成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void logOutReturnsToTheMeTabLoggedOut() throws Exception {
		String phone = newPhone();
		newUser(phone, "pass88", "");
		logIn(phone, "pass88");
		// Kept before logout, which clears MyApp.u, so that the old token can be checked
		// afterwards.
		String token = MyApp.u;
		SettingActivity setting = openSetting();
		tap(setting, R.id.tv_logout);
		tapInDialog(R.id.tv_true);
		waitForFinish(setting);
		assertNull(MyApp.u);
		assertNull(SharedPreferencesUtil.getObjectFromShare(setting, "USER_BEAN").getU());
		// Logout starts the main screen with KEY_ACTION 3; the test hands that intent to the
		// existing MainActivity through onNewIntent.
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(3, home.getIntExtra("KEY_ACTION", 0));
		// The stand-in ended the session: the old token no longer names a user.
		assertEquals(301, callCode("baseData_money", "u", token));

		MainActivity main = backToMain();
		main.onNewIntent(home);
		Host.settle(300);
		assertTrue(shown(main, R.id.tv_login));
		// When logged out, the balance shows 0.00.
		assertEquals("0.00", ((android.widget.TextView) main.findViewById(R.id.tv_yue)).getText()
				.toString());
		// Nobody is logged in now: 退出登录 goes home with no call.
		tap(main, R.id.llayout_set);
		SettingActivity again = next(SettingActivity.class);
		tap(again, R.id.tv_logout);
		tapInDialog(R.id.tv_true);
		waitForFinish(again);
		home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(3, home.getIntExtra("KEY_ACTION", 0));
	}

	@Test
	public void mistakesAreRefusedWithTheirMessage() throws Exception {
		String phone = newPhone();
		newUser(phone, "right9", "");
		launch();
		LoginActivity login = openLogin();
		// An empty field is refused before any request.
		type(login, R.id.et_phone, phone);
		tap(login, R.id.tv_login);
		assertEquals("请将信息填写完整", ShadowToast.getTextOfLatestToast());
		// The same login screen is used again after the refusal, and a wrong password must leave
		// it open.
		type(login, R.id.et_pass, "wrong9");
		tap(login, R.id.tv_login);
		Host.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());

		// A code that was not sent to this phone.
		tap(login, R.id.tv_register);
		RegisterActivity register = next(RegisterActivity.class);
		String other = newPhone();
		type(register, R.id.et_phone, other);
		type(register, R.id.et_pw, "abc123");
		// This code was never sent to the other phone, which has no account.
		type(register, R.id.et_code, "000000");
		tap(register, R.id.tv_register);
		Host.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A phone that has an account already gets no code.
		type(register, R.id.et_phone, phone);
		tap(register, R.id.count_down);
		Host.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

		logIn(phone, "right9");
		ChangePassActivity change = openChangePass();
		type(change, R.id.et_login_pass, "nope00");
		type(change, R.id.et_new_pass, "new000");
		type(change, R.id.et_new_pass_again, "new000");
		tapGuarded(change, R.id.tv_set);
		Host.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A wrong old password keeps the change-password screen open.
		assertFalse(change.isFinishing());
	}

	/**
	 * Callers launch the app first; this goes back to that main screen and opens login from the Me
	 * tab.
	 */
	private static LoginActivity openLogin() {
		MainActivity main = backToMain();
		tap(main, R.id.tab_user);
		tap(main, R.id.tv_login);
		return next(LoginActivity.class);
	}

	/**
	 * Opens settings from the Me tab of a newly launched main screen.
	 */
	private static SettingActivity openSetting() {
		MainActivity main = launch();
		tap(main, R.id.tab_user);
		tap(main, R.id.llayout_set);
		return next(SettingActivity.class);
	}

	private static ChangePassActivity openChangePass() {
		tap(openSetting(), R.id.tv_changePass);
		return next(ChangePassActivity.class);
	}
}
