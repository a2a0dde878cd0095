package stub.api;

import java.util.Random;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the account endpoints. SMS codes are the stand-in's
 * own: each code sent is kept per phone (readable at /stub/sms?phone=..., as a user reads the
 * SMS), and registering or resetting a password needs the code sent to that phone for that
 * purpose. Passwords arrive as MD5 and are compared as such.
 */
final class Account {

	/** A request the account's state refuses (wrong password, wrong code, ...). */
	static final int CODE_REFUSED = 302;

	/** sms_send type: 1 注册, 2 找回密码. */
	private static final String SMS_REGISTER = "1";
	private static final String SMS_RESET = "2";

	private static final Random RANDOM = new Random();

	/** sms_send(mobile, type): sends a six-digit code to the phone. */
	static Reply sendSms(Request request) {
		String mobile = request.required("mobile");
		String type = request.required("type");
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError(CODE_REFUSED, "手机号码格式不正确");
		}
		boolean known = Store.userByLoginName(mobile) != null;
		if (SMS_REGISTER.equals(type) && known) {
			throw new ApiError(CODE_REFUSED, "该手机号已注册");
		}
		if (SMS_RESET.equals(type) && !known) {
			throw new ApiError(CODE_REFUSED, "该手机号未注册");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		Store.SMS.put(mobile, new String[] { type, code });
		return Reply.ok("验证码已发送", map());
	}

	/** The last code sent to the phone, as the user reads it in the SMS. */
	static String lastSms(String phone) {
		String[] sms = Store.SMS.get(phone);
		return sms == null ? "" : sms[1];
	}

	/** user_reg(loginName, password, inpcode, inviteCode): a new user, logged in. */
	static Reply register(Request request) {
		String loginName = request.required("loginName");
		String password = request.required("password");
		if (Store.userByLoginName(loginName) != null) {
			throw new ApiError(CODE_REFUSED, "该手机号已注册");
		}
		String inviteCode = request.param("inviteCode");
		if (!inviteCode.isEmpty() && userByInviteCode(inviteCode) == null) {
			throw new ApiError(CODE_REFUSED, "推荐人ID不存在");
		}
		useCode(loginName, SMS_REGISTER, request.required("inpcode"));
		Store.User user = Store.addUser(loginName, password, inviteCode);
		return Reply.ok("注册成功", map("obj", userObject(Store.openSession(user), user)));
	}

	/** user_login(loginName, password, machineType, token) */
	static Reply login(Request request) {
		Store.User user = checkPassword(request.required("loginName"), request.required("password"));
		return Reply.ok("登录成功", map("obj", userObject(Store.openSession(user), user)));
	}

	/** user_logout(loginName, password): ends every session of the user. */
	static Reply logout(Request request) {
		Store.User user = checkPassword(request.required("loginName"), request.required("password"));
		Store.SESSIONS.values().removeIf(sessionUser -> sessionUser == user);
		return Reply.ok("已退出登录", map());
	}

	/** user_retrievePwd(loginName, password, inpcode): a new password with the code sent. */
	static Reply resetPassword(Request request) {
		String loginName = request.required("loginName");
		Store.User user = Store.userByLoginName(loginName);
		if (user == null) {
			throw new ApiError(CODE_REFUSED, "该手机号未注册");
		}
		useCode(loginName, SMS_RESET, request.required("inpcode"));
		user.passwordMd5 = request.required("password");
		return Reply.ok("密码已重置，请使用新密码登录", map());
	}

	/** user_changePwd(oldpassword, newpassword, repassword, u): data.obj is the user. */
	static Reply changePassword(Request request) {
		Store.User user = request.user();
		if (!user.passwordMd5.equals(request.required("oldpassword"))) {
			throw new ApiError(CODE_REFUSED, "原密码错误");
		}
		String password = request.required("newpassword");
		if (!password.equals(request.required("repassword"))) {
			throw new ApiError(CODE_REFUSED, "两次输入的新密码不一致");
		}
		user.passwordMd5 = password;
		return Reply.ok("密码修改成功", map("obj", userObject(request.param("u"), user)));
	}

	/** user_cashPassword(password, cashPassword, recashPassword, u): the withdrawal password. */
	static Reply setCashPassword(Request request) {
		Store.User user = request.user();
		if (!user.passwordMd5.equals(request.required("password"))) {
			throw new ApiError(CODE_REFUSED, "登录密码错误");
		}
		String cashPassword = request.required("cashPassword");
		if (!cashPassword.equals(request.required("recashPassword"))) {
			throw new ApiError(CODE_REFUSED, "两次输入的提现密码不一致");
		}
		user.cashPasswordMd5 = cashPassword;
		return Reply.ok("提现密码设置成功", map());
	}

	private static Store.User checkPassword(String loginName, String passwordMd5) {
		Store.User user = Store.userByLoginName(loginName);
		if (user == null || !user.passwordMd5.equals(passwordMd5)) {
			throw new ApiError(CODE_REFUSED, "手机号或密码错误");
		}
		return user;
	}

	/** The code must be the one last sent to the phone for this purpose; it is used up. */
	private static void useCode(String phone, String type, String code) {
		String[] sms = Store.SMS.get(phone);
		if (sms == null || !sms[0].equals(type) || !sms[1].equals(code)) {
			throw new ApiError(CODE_REFUSED, "验证码错误");
		}
		Store.SMS.remove(phone);
	}

	private static Store.User userByInviteCode(String inviteCode) {
		for (Store.User user : Store.USERS) {
			if (user.inviteCode.equals(inviteCode)) {
				return user;
			}
		}
		return null;
	}

	/** The user as the app's UserBean reads it. */
	static Object userObject(String token, Store.User user) {
		return map("u", token, "uid", String.valueOf(user.id), "loginName", user.loginName,
				"password", user.passwordMd5, "cellPhone", user.loginName, "logo", user.logo);
	}
}
