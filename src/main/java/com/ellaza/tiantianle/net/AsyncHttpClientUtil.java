/*
 * Builds and sends the app's backend HTTP requests through one shared loopj AsyncHttpClient, with
 * one public method per server action. Most methods collect their fields in a RequestParams, with
 * each value already passed through URLEncoder. They render that object with toString, hand the
 * text to AliChatUtil.encryptDES, URL-encode the result and post it as the single form field m to
 * BASE_URL plus an action name. Some methods post with no parameters, and FixHeadImg posts plain
 * fields plus a file stream. Per-user calls read MyApp.u and several calls read MyApp's version
 * code, so those must be set before such calls if the server is to see them. getInstance must run
 * first because it creates the static client, whose cookie store and timeout every post shares;
 * posts return at once and results arrive later at the DefaultAsyncCallback.
 */
package com.ellaza.tiantianle.net;

import android.content.Context;

import com.ellaza.tiantianle.MyApp;
import com.ellaza.tiantianle.util.AliChatUtil;
import com.ellaza.tiantianle.util.LogUtil;
import com.ellaza.tiantianle.util.TextUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import java.io.InputStream;
import java.net.URLEncoder;

/**
 * 
 * @ClassName: AsyncHttpClientUtil
 * @Description: 网络请求
 */
public class AsyncHttpClientUtil {
	// The API address comes from the system property api.base; the given address is the default.
	private final static String BASE_URL = System.getProperty("api.base", "http://lottery.example/api/");
	/**
	 * Static, so a single client, cookie store and timeout serve every instance this class ever
	 * creates; only the constructor assigns it, and only while it is still null.
	 */
	private static AsyncHttpClient client;
	/**
	 * Cached object handed out by getInstance; it carries no fields of its own, because every
	 * request method works only through the static client.
	 */
	private static AsyncHttpClientUtil instance;

	/**
	 * Returns the cached object, building a new one when either the object or the static client is
	 * null; there is no locking. The Context matters only when the constructor has to create the
	 * client, so the Context given on later calls is ignored.
	 */
	public static AsyncHttpClientUtil getInstance(Context context) {
		// Testing client as well as instance forces reconstruction if the client were ever
		// missing; nothing here resets either field to null, so in practice only the first call
		// constructs.
		if (instance == null || client == null) {
			instance = new AsyncHttpClientUtil(context);
		}
		return instance;
	}

	/**
	 * Private so callers go through getInstance; the null check below keeps a second construction
	 * from replacing the client that earlier requests and cookies belong to.
	 */
	private AsyncHttpClientUtil(Context context) {
		if (client == null) {
			client = new AsyncHttpClient();
			// loopj's PersistentCookieStore keeps cookies in the app's SharedPreferences through
			// this Context, so cookies the server sets, for example on user_login, ride along with
			// every later post and survive a process restart.
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					context);
			// The store must be attached before any post so that cookies from the very first
			// response are captured.
			client.setCookieStore(myCookieStore);
			// 1000 * 15 = 15000 milliseconds, so a post that cannot connect or get a response
			// within 15 seconds ends in the callback's failure path instead of hanging.
			client.setTimeout(1000 * 15);
		}
	}

	/************
	 * 公共协议接口
	 ************/
	/**
	 * 
	 * @Title: checkVersion
	 * @Description: 检查版本
	 * @param ver
	 *            当前版本号
	 */
	public void checkVersion(String ver, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// The fixed value "2" is sent under key type; the caller supplies ver, and a null ver
		// makes URLEncoder.encode throw NullPointerException before anything is sent.
		re1.put("type", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		// toString renders re1 as key=value pairs joined by &, e.g. the pairs type=2 and ver=1.0
		// joined by &; that text goes to AliChatUtil.encryptDES and its result is URL-encoded so
		// that any characters unsafe in a form value survive transport.
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		// ret carries only m, so the server sees no plain field names; it must URL-decode,
		// decrypt, then split the pairs and URL-decode each value again.
		ret.put("m", en);
		// The action name is appended directly to BASE_URL, so the base must end with a slash;
		// post queues the request and returns at once, and the reply goes to call.
		client.post(BASE_URL + "baseData_checkVer", ret, call);
	}

	/**
	 * 
	 * @Title: loadAdvert
	 * @Description: 加载广告
	 */
	public void loadAdvert(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// A single fixed pair, adType=1, is all this request carries; nothing user-specific is
		// included, so the result does not depend on MyApp.u.
		re1.put("adType", URLEncoder.encode("1"));
		// Same pipeline as every encrypted call: plain pairs, encryptDES, URL-encode, then wrap in
		// m.
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_advert; only the session cookies from the shared store identify the
		// user here.
		client.post(BASE_URL + "baseData_advert", ret, call);
	}

	/**
	 * 
	 * @Title: loadMsg
	 * @Description: 公告加载
	 */
	public void loadMsg(DefaultAsyncCallback call) {
		// Posts with no RequestParams at all, so the body is empty and only the URL and stored
		// cookies reach the server.
		client.post(BASE_URL + "baseData_notice", call);
	}

	/**
	 * 
	 * @Title: loadGameList
	 * @Description: 加载游戏列表
	 */
	public void loadGameList(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sends the fixed value "2" under key device alongside the app's own version, not a
		// caller-supplied one as in checkVersion.
		re1.put("device", URLEncoder.encode("2"));
		// MyApp.getInstance().getVersionCode() is called outside any try block, so an exception
		// here propagates to the caller and no request is sent; the per-game current-time and bet
		// methods instead catch it and send without ver.
		re1.put("ver",
				URLEncoder.encode(MyApp.getInstance().getVersionCode()));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Result goes to baseData_gameColumn; the same device and ver pair is built by
		// loadOpenLottery for a different action.
		client.post(BASE_URL + "baseData_gameColumn", ret, call);
	}

	/**
	 * 
	 * @Title: loadNewWinner
	 * @Description: 加载最新游戏中奖信息
	 */
	public void loadNewWinner(String ver, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Like loadGameList but with the version supplied by the caller; a null ver throws before
		// the post.
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_winList with the two pairs wrapped in m.
		client.post(BASE_URL + "baseData_winList", ret, call);
	}

	/**
	 * 
	 * @Title: loadQA
	 * @Description: 游戏帮助列表加载
	 */
	public void loadQA(DefaultAsyncCallback call) {
		// Unparameterised post; the reply depends only on the URL and any cookies the store holds.
		client.post(BASE_URL + "baseData_question", call);
	}

	/**
	 * 
	 * @Title: loadActivitise
	 * @Description: 优惠活动加载
	 */
	public void loadActivitise(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_activitie, the action name exactly as the server
		// expects it.
		client.post(BASE_URL + "baseData_activitie", call);
	}

	/**
	 * 
	 * @Title: Share
	 * @Description: 分享文字加载
	 */
	public void Share(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// MyApp.u is tested for null first because URLEncoder.encode throws NullPointerException
		// on null; without a user value an empty u is sent and the request still goes out.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// baseData_share receives only u, so the reply can vary by user.
		client.post(BASE_URL + "baseData_share", ret, call);
	}

	/**
	 * 
	 * @Title: register
	 * @Description: 注册
	 * @param loginName
	 *            用户名
	 * @param password
	 *            密码
	 * @param inpcode
	 *            验证码
	 * @param inviteCode
	 *            邀请码
	 * @param call
	 */
	public void register(String loginName, String password, String inpcode,
			String inviteCode, DefaultAsyncCallback call) {

		// 加密
		RequestParams re1 = new RequestParams();
		// All four arguments pass through URLEncoder.encode, so each must be non-null; a missing
		// invite code must be given as an empty string, otherwise the call throws before posting.
		re1.put("loginName", URLEncoder.encode(loginName));
		re1.put("password",
				URLEncoder.encode(password));
		// The caller's inpcode is sent under the same key name, inpcode, that findPass uses for
		// its code.
		re1.put("inpcode", URLEncoder.encode(inpcode));
		re1.put("inviteCode", URLEncoder.encode(inviteCode));
		// Values are URL-encoded once here, then the whole encrypted text is URL-encoded again,
		// and loopj form-encodes m once more when posting; the server must unwind these layers in
		// reverse order.
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Registration reply arrives asynchronously at call; any cookie it sets is saved by the
		// persistent store.
		client.post(BASE_URL + "user_reg", ret, call);
	}

	/**
	 * 
	 * @Title: findPass
	 * @Description: 找回密码
	 * @param loginName
	 * @param password
	 * @param inpCode
	 * @param call
	 */
	public void findPass(String loginName, String password, String inpCode,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Three caller values, all required non-null because each goes straight into
		// URLEncoder.encode.
		re1.put("loginName", URLEncoder.encode(loginName));
		re1.put("password",
				URLEncoder.encode(password));
		// The parameter inpCode is sent under the lowercase key inpcode, matching register.
		re1.put("inpcode", URLEncoder.encode(inpCode));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to user_retrievePwd; no u is sent, so the account is identified only by
		// loginName.
		client.post(BASE_URL + "user_retrievePwd", ret, call);
	}

	/**
	 * 
	 * @Title: loadCode
	 * @Description: 请求验证码
	 * @param type
	 *            类型
	 * @param mobile
	 *            手机号码
	 * @param call
	 */
	public void loadCode(String type, String mobile, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// mobile and type are both required non-null; type is passed through as given and not
		// checked here.
		re1.put("mobile", URLEncoder.encode(mobile));
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to sms_send; the reply only reports the request, and the code itself is later
		// sent back as inpcode by register or findPass.
		client.post(BASE_URL + "sms_send", ret, call);
	}

	/**
	 * 
	 * @Title: login
	 * @Description: 登录
	 * @param loginName
	 * @param password
	 * @param deviceToken
	 * @param call
	 */
	public void login(String loginName, String password, String deviceToken,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// The password is URL-encoded like every other value and protected only by the encryptDES
		// step that follows.
		re1.put("password",
				URLEncoder.encode(password));
		re1.put("loginName", URLEncoder.encode(loginName));
		// machineType is always the fixed "2", supplied by this method and never by the caller.
		re1.put("machineType", URLEncoder.encode("2"));
		// When TextUtil.isEmpty reports the device token empty, an empty token is sent instead of
		// calling URLEncoder.encode, so login still proceeds without a push token.
		re1.put("token", TextUtil.isEmpty(deviceToken) ? "" : URLEncoder
				.encode(deviceToken));

		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// user_login is where the server can set session cookies; the persistent store keeps them
		// for every later post from the shared client.
		client.post(BASE_URL + "user_login", ret, call);
	}

	/**
	 * 
	 * @Title: logout
	 * @Description: 注销
	 * @param loginName
	 * @param password
	 * @param call
	 */
	public void logout(String loginName, String password,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Logout sends the login name and password again rather than MyApp.u; both must be
		// non-null.
		re1.put("password",
				URLEncoder.encode(password));
		re1.put("loginName", URLEncoder.encode(loginName));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Cookies in the store are not cleared here, so any reset of local session state happens
		// in the caller or callback.
		client.post(BASE_URL + "user_logout", ret, call);
	}

	/**
	 * 
	 * @Title: changepass
	 * @Description: 修改登录密码
	 * @param oldpassword
	 * @param newpassword
	 * @param repassword
	 * @param call
	 */
	public void changepass(String oldpassword, String newpassword,
			String repassword, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// All three password fields are sent as given; this method does not compare newpassword
		// with repassword, leaving that to the caller or the server.
		re1.put("oldpassword",
				URLEncoder.encode(oldpassword));
		re1.put("newpassword",
				URLEncoder.encode(newpassword));
		re1.put("repassword",
				URLEncoder.encode(repassword));
		// u identifies the signed-in user; an empty u is sent when MyApp.u is null.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to user_changePwd with the four pairs wrapped in m.
		client.post(BASE_URL + "user_changePwd", ret, call);
	}

	/**
	 * 
	 * @Title: setWithdrawPass
	 * @Description: 设置提现密码
	 * @param password
	 *            登录密码
	 * @param cashPassword
	 *            提现密码
	 * @param recashPassword
	 *            确认提现密码
	 * @param call
	 */
	public void setWithdrawPass(String password, String cashPassword,
			String recashPassword, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// The login password accompanies the new withdrawal password and its confirmation; none
		// may be null.
		re1.put("password",
				URLEncoder.encode(password));
		re1.put("cashPassword",
				URLEncoder.encode(cashPassword));
		re1.put("recashPassword",
				URLEncoder.encode(recashPassword));
		// As with other per-user calls, MyApp.u null becomes an empty u rather than an exception.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to user_cashPassword; submitWithdraws later sends the chosen withdrawal password
		// under the key cashPassword.
		client.post(BASE_URL + "user_cashPassword", ret, call);
	}

	/**
	 * 
	 * @Title: loadMoney
	 * @Description: 获取余额
	 */
	public void loadMoney(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Balance lookup sends only u, so with MyApp.u null the server receives an empty user
		// value.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_money; the balance arrives later in the callback, never as a return
		// value.
		client.post(BASE_URL + "baseData_money", ret, call);
	}

	/**
	 * 
	 * @Title: aboutUs
	 * @Description: 关于我们
	 */
	public void aboutUs(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_aboutus.
		client.post(BASE_URL + "baseData_aboutus", call);
	}

	/**
	 * 
	 * @Title: privateService
	 * @Description: 隐私保护
	 */
	public void privateService(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_privacy.
		client.post(BASE_URL + "baseData_privacy", call);
	}

	/**
	 * 
	 * @Title: serviceAgreement
	 * @Description: 服务协议
	 */
	public void serviceAgreement(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_terms.
		client.post(BASE_URL + "baseData_terms", call);
	}

	/**
	 * 
	 * @Title: loadOpenLottery
	 * @Description: 加载首页最新开奖列表
	 * 
	 */
	public void loadOpenLottery(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Same device and app version pair as loadGameList, with the same uncaught getVersionCode
		// call.
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver",
				URLEncoder.encode(MyApp.getInstance().getVersionCode()));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_latestList for the home page list of latest draws.
		client.post(BASE_URL + "baseData_latestList", ret, call);
	}

	/**
	 * 
	 * @Title: loadInvesRecord
	 * @Description: 投註记录
	 * @param pageIndex
	 *            页码
	 * @param status
	 *            状态
	 * @param call
	 */
	public void loadInvesRecord(int pageIndex, String status,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// u goes in first, but the server sees the pairs only after decryption, as one string.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		// pageIndex is turned into text by string concatenation, e.g. 3 becomes "3"; the method
		// applies no lower or upper bound.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		// status is passed through unchanged and must be non-null.
		re1.put("status", URLEncoder.encode(status));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_betlist; paging is driven wholly by the caller's pageIndex.
		client.post(BASE_URL + "baseData_betlist", ret, call);
	}

	/**
	 * 
	 * @Title: loadRechargeRecord
	 * @Description: 个人中心-充值明细数据请求
	 * @param pageIndex
	 *            页码
	 * @param call
	 */
	public void loadRechargeRecord(int pageIndex, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		// Same int-to-text conversion as the bet record call, e.g. page 1 becomes "1".
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to recharge_detail with u and pageIndex inside m.
		client.post(BASE_URL + "recharge_detail", ret, call);
	}

	/**
	 * 
	 * @Title: loadWithdrawalsRecord
	 * @Description: 提现记录数据请求
	 * @param pageIndex
	 *            页码
	 * @param call
	 */
	public void loadWithdrawalsRecord(int pageIndex, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Same pair of u and page number as the recharge record call, sent to a different action.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cash_list for the withdrawal history page.
		client.post(BASE_URL + "cash_list", ret, call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 北京快三 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForThree
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForThree(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Every game's current-time call sends u, the fixed device value and the app version; only
		// the action prefix differs, here bj3.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// The version lookup is wrapped so that a failure, for example MyApp.instance being null,
		// does not stop the request.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			// After printing the stack trace the method continues, so the post goes out with no
			// ver pair at all instead of an empty one.
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bj3_currentTime; callers that poll the current draw repeat this whole
		// build-and-encrypt sequence on each call.
		client.post(BASE_URL + "bj3_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForThree
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForThree(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// playType is the only field; a null value throws NullPointerException from
		// URLEncoder.encode before posting.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bj3_betPanel; no u is sent, so the panel does not depend on the user.
		client.post(BASE_URL + "bj3_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForThree
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForThree(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type selects the trend view and is passed through unchecked.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bj3_trend with type inside m.
		client.post(BASE_URL + "bj3_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForThree
	 * @Description: 加载右侧实时投注排行
	 */
	public void RightRankForThree(DefaultAsyncCallback call) {
		// Unparameterised post to bj3_hotRanking; no user or version is sent.
		client.post(BASE_URL + "bj3_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForThree
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForThree(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// sessionNo, room and optionArray are sent exactly as the caller formats them, after
		// URL-encoding; this method neither parses nor validates optionArray.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Same guarded version lookup as the current-time call: on failure the bet is still
		// posted, just without ver.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The bet pairs, user, device and optional version travel together in the single encrypted
		// m value.
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bj3_bet; success or rejection of the bet is known only in the callback.
		client.post(BASE_URL + "bj3_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForThree
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForThree(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text, e.g. 2 becomes "2"; no user field, so history is the same for every
		// user.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bj3_openList.
		client.post(BASE_URL + "bj3_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForThree
	 * @Description: 加载规则
	 * @param call
	 */
	public void loadRuleForThree(DefaultAsyncCallback call) {
		// Unparameterised post to bj3_rules.
		client.post(BASE_URL + "bj3_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 北京赛车 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForRacing
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForRacing(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Same three-field build as the bj3 current-time call, here for the bjPk10 action prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		try {
			// A failing version lookup is caught; the request then carries u and device only.
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjPk10_currentTime.
		client.post(BASE_URL + "bjPk10_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForRacing
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForRacing(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// playType must be non-null; it is the only field sent.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjPk10_betPanel.
		client.post(BASE_URL + "bjPk10_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForRacing
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForRacing(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type is passed through unchecked to the trend action.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjPk10_trend.
		client.post(BASE_URL + "bjPk10_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForRacing
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForRacing(DefaultAsyncCallback call) {
		// Unparameterised post to bjPk10_hotRanking.
		client.post(BASE_URL + "bjPk10_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForRacing
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForRacing(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// The three bet arguments are all required non-null; a null room, for example, throws
		// before any encryption or posting happens.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure is tolerated here, as in every per-game bet method.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjPk10_bet.
		client.post(BASE_URL + "bjPk10_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForRacing
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForRacing(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text, unbounded by this method.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjPk10_openList.
		client.post(BASE_URL + "bjPk10_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForRacing
	 * @Description: 加载规则
	 * @param call
	 */
	public void loadRuleForRacing(DefaultAsyncCallback call) {
		// Unparameterised post to bjPk10_rules.
		client.post(BASE_URL + "bjPk10_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 北京28 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForLucky28
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForLucky28(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the bjLu28 prefix, matching the other games field for field.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup: on exception the stack trace is printed and the ver pair is
		// simply absent.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjLu28_currentTime.
		client.post(BASE_URL + "bjLu28_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForLucky28
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForLucky28(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType; null throws before the post.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjLu28_betPanel.
		client.post(BASE_URL + "bjLu28_betPanel", ret, call);

	}

	/**
	 * 
	 * @Title: loadTrendForLucky28
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForLucky28(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through to the bjLu28 trend action.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjLu28_trend.
		client.post(BASE_URL + "bjLu28_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForLucky28
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForLucky28(DefaultAsyncCallback call) {
		// Unparameterised post to bjLu28_hotRanking.
		client.post(BASE_URL + "bjLu28_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForLucky28
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForLucky28(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// sessionNo, room and optionArray are URL-encoded before encryption, so characters such as
		// & or = inside optionArray do not split the rendered pair string.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		try {
			// Bet still goes out if the version cannot be read.
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjLu28_bet.
		client.post(BASE_URL + "bjLu28_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForLucky28
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForLucky28(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text, e.g. 5 becomes "5".
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to bjLu28_openList.
		client.post(BASE_URL + "bjLu28_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleLucky28
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleLucky28(DefaultAsyncCallback call) {
		// Unparameterised post to bjLu28_rules.
		client.post(BASE_URL + "bjLu28_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 新加坡28 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForSingapore28
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForSingapore28(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the xjpLu28 prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Same guarded version lookup; failure omits ver instead of aborting.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjpLu28_currentTime.
		client.post(BASE_URL + "xjpLu28_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForSingapore28
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForSingapore28(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjpLu28_betPanel.
		client.post(BASE_URL + "xjpLu28_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForSingapore28
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForSingapore28(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through to the xjpLu28 trend action.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjpLu28_trend.
		client.post(BASE_URL + "xjpLu28_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForSingapore28
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForSingapore28(DefaultAsyncCallback call) {
		// Unparameterised post to xjpLu28_hotRanking.
		client.post(BASE_URL + "xjpLu28_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForSingapore28
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForSingapore28(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for the xjpLu28 game; same non-null requirement as every bet method.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated; bet posted without ver.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjpLu28_bet.
		client.post(BASE_URL + "xjpLu28_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForSingapore28
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForSingapore28(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjpLu28_openList.
		client.post(BASE_URL + "xjpLu28_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForSingapore28
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForSingapore28(DefaultAsyncCallback call) {
		// Unparameterised post to xjpLu28_rules.
		client.post(BASE_URL + "xjpLu28_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 广东十分快乐 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForGD10
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForGD10(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the gdK10 prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup, same fallback as the other games.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdK10_currentTime.
		client.post(BASE_URL + "gdK10_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForGD10
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForGD10(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType; null throws.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdK10_betPanel.
		client.post(BASE_URL + "gdK10_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForGD10
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForGD10(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdK10_trend.
		client.post(BASE_URL + "gdK10_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForGD10
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForGD10(DefaultAsyncCallback call) {
		// Unparameterised post to gdK10_hotRanking.
		client.post(BASE_URL + "gdK10_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForGD10
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForGD10(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for gdK10, encoded then wrapped with u, device and version.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdK10_bet.
		client.post(BASE_URL + "gdK10_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForGD10
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForGD10(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdK10_openList.
		client.post(BASE_URL + "gdK10_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForGD10
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForGD10(DefaultAsyncCallback call) {
		// Unparameterised post to gdK10_rules.
		client.post(BASE_URL + "gdK10_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 广西十分快乐 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForGX10
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForGX10(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the gxK10 prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gxK10_currentTime.
		client.post(BASE_URL + "gxK10_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForGX10
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForGX10(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gxK10_betPanel.
		client.post(BASE_URL + "gxK10_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForGX10
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForGX10(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gxK10_trend.
		client.post(BASE_URL + "gxK10_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForGX10
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForGX10(DefaultAsyncCallback call) {
		// Unparameterised post to gxK10_hotRanking.
		client.post(BASE_URL + "gxK10_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForGX10
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForGX10(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for gxK10; all three required non-null.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gxK10_bet.
		client.post(BASE_URL + "gxK10_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForGX10
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForGX10(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gxK10_openList.
		client.post(BASE_URL + "gxK10_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForGX10
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForGX10(DefaultAsyncCallback call) {
		// Unparameterised post to gxK10_rules.
		client.post(BASE_URL + "gxK10_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 重庆时时彩 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForChongqin
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForChongqin(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the cqSsc prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cqSsc_currentTime.
		client.post(BASE_URL + "cqSsc_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForChongqin
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForChongqin(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cqSsc_betPanel.
		client.post(BASE_URL + "cqSsc_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForChongqin
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForChongqin(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cqSsc_trend.
		client.post(BASE_URL + "cqSsc_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForChongqin
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForChongqin(DefaultAsyncCallback call) {
		// Unparameterised post to cqSsc_hotRanking.
		client.post(BASE_URL + "cqSsc_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForChongqin
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForChongqin(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for cqSsc.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cqSsc_bet.
		client.post(BASE_URL + "cqSsc_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForChongqin
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForChongqin(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cqSsc_openList.
		client.post(BASE_URL + "cqSsc_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForChongqin
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForChongqin(DefaultAsyncCallback call) {
		// Unparameterised post to cqSsc_rules.
		client.post(BASE_URL + "cqSsc_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 新疆时时彩 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForXinjiang
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForXinjiang(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the xjSsc prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjSsc_currentTime.
		client.post(BASE_URL + "xjSsc_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForXinjiang
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForXinjiang(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjSsc_betPanel.
		client.post(BASE_URL + "xjSsc_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForXinjiang
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForXinjiang(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjSsc_trend.
		client.post(BASE_URL + "xjSsc_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForXinjiang
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForXinjiang(DefaultAsyncCallback call) {
		// Unparameterised post to xjSsc_hotRanking.
		client.post(BASE_URL + "xjSsc_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForXinjiang
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForXinjiang(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for xjSsc.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjSsc_bet.
		client.post(BASE_URL + "xjSsc_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForXinjiang
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForXinjiang(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to xjSsc_openList.
		client.post(BASE_URL + "xjSsc_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForXinjiang
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForXinjiang(DefaultAsyncCallback call) {
		// Unparameterised post to xjSsc_rules.
		client.post(BASE_URL + "xjSsc_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 天津时时彩 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForTianjin
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForTianjin(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the tjSsc prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to tjSsc_currentTime.
		client.post(BASE_URL + "tjSsc_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForTianjin
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForTianjin(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to tjSsc_betPanel.
		client.post(BASE_URL + "tjSsc_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForTianjin
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForTianjin(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to tjSsc_trend.
		client.post(BASE_URL + "tjSsc_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForTianjin
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForTianjin(DefaultAsyncCallback call) {
		// Unparameterised post to tjSsc_hotRanking.
		client.post(BASE_URL + "tjSsc_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForTianjin
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForTianjin(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for tjSsc.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to tjSsc_bet.
		client.post(BASE_URL + "tjSsc_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForTianjin
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForTianjin(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to tjSsc_openList.
		client.post(BASE_URL + "tjSsc_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForTianjin
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForTianjin(DefaultAsyncCallback call) {
		// Unparameterised post to tjSsc_rules.
		client.post(BASE_URL + "tjSsc_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 推广中心 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadApprentice
	 * @Description: 徒弟数据请求
	 * @param pageIndex
	 *            页码
	 */
	public void loadApprentice(int pageIndex, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Unlike the record calls above, pageIndex is added before u here; the server receives
		// both pairs together inside m.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_apprenticelist.
		client.post(BASE_URL + "baseData_apprenticelist", ret, call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 用户提现 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadWithdrawsType
	 * @Description: 加载提现方式
	 * 
	 */
	public void loadWithdrawsType(DefaultAsyncCallback call) {
		// Unparameterised post; the list of withdrawal methods does not depend on the user fields.
		client.post(BASE_URL + "cash_bankList", call);
	}

	/**
	 * 
	 * @Title: loadBaseCity
	 * @Description: 加载支行
	 */
	public void loadBaseCity(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_list3.
		client.post(BASE_URL + "baseData_list3", call);
	}

	/**
	 * 
	 * @Title: submitWithdraws
	 * @Description: 提交提现申请
	 * @param type
	 * @param bankName
	 *            银行名称
	 * @param cid
	 * @param accountNo
	 *            账号
	 * @param userName
	 *            持卡人姓名
	 * @param cashPassword
	 *            提现密码
	 * @param cashMoney
	 *            提现金额
	 * @param call
	 */
	public void submitWithdraws(String type, String bankName, String cid,
			String accountNo, String userName, String cashPassword,
			String cashMoney, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Every one of the seven caller strings goes through URLEncoder.encode, so an absent value
		// such as cid must be an empty string, not null.
		re1.put("type", URLEncoder.encode(type));
		re1.put("bankName", URLEncoder.encode(bankName));
		re1.put("cid", URLEncoder.encode(cid));
		re1.put("accountNo", URLEncoder.encode(accountNo));
		re1.put("userName", URLEncoder.encode(userName));
		re1.put("cashPassword",
				URLEncoder.encode(cashPassword));
		// cashMoney is sent as text exactly as the caller formats it; no numeric check or rounding
		// is done here.
		re1.put("cashMoney", URLEncoder.encode(cashMoney));
		// u is appended last; an empty u is sent when MyApp.u is null.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to cash_submit; the outcome is known only in the callback.
		client.post(BASE_URL + "cash_submit", ret, call);
	}

	/**
	 * @Title: FixHeadImg
	 * @Description: 修改头像
	 * @param is
	 *            头像数据
	 * @param call
	 */
	public void FixHeadImg(InputStream is, DefaultAsyncCallback call) {
		// The only request built without the encryption step: its fields travel as plain form
		// parts.
		RequestParams ret = new RequestParams();
		// MyApp.userBean must be set, otherwise reading uid throws NullPointerException before
		// posting.
		ret.put("uid", MyApp.userBean.getUid());
		ret.put("loginName", MyApp.userBean.getLoginName());
		// Putting an InputStream makes loopj send a multipart upload; the file name is the current
		// time in milliseconds plus .jpg, e.g. 1234567.jpg, so repeated uploads get different
		// names.
		ret.put("head", is, System.currentTimeMillis() + ".jpg");
		// Logs the rendered params at warning level before the post.
		LogUtil.w("修改头像params" + ret);
		// The reply to user_head is expected to carry the stored image reference, which SaveInfo
		// then submits as logo.
		client.post(BASE_URL + "user_head", ret, call);
	}

	/**
	 * @Title: SaveInfo
	 * @Description: 修改头像保存
	 * @param logo
	 * @param call
	 */
	public void SaveInfo(String logo, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// logo is required non-null; it is encrypted together with u like the other per-user
		// calls.
		re1.put("logo", URLEncoder.encode(logo));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to user_save.
		client.post(BASE_URL + "user_save", ret, call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 用户充值 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadRechargeMoneyList
	 * @Description: 加载充值金额列表
	 * 
	 */
	public void loadRechargeMoneyList(DefaultAsyncCallback call) {
		// Unparameterised post; returns the selectable recharge amounts, whose id is later passed
		// to recharge as Rid.
		client.post(BASE_URL + "recharge_list", call);
	}

	/**
	 * 
	 * @Title: recharge
	 * @Description: 充值申请
	 * @param Rid
	 * @param payType
	 *            支付方式
	 * @param call
	 */
	public void recharge(int Rid, int payType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Rid and payType are ints turned into text by concatenation, e.g. 12 becomes "12"; Rid is
		// sent under the lowercase key rid.
		re1.put("rid", URLEncoder.encode(Rid + ""));
		re1.put("payType", URLEncoder.encode(payType + ""));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to recharge_submit.
		client.post(BASE_URL + "recharge_submit", ret, call);
	}

	/**
	 * 
	 * @Title: loadBankMsg
	 * @Description: 银行卡信息加载
	 * 
	 */
	public void loadBankMsg(DefaultAsyncCallback call) {
		// Unparameterised post to baseData_bankMsg.
		client.post(BASE_URL + "baseData_bankMsg", call);
	}

	/**
	 * 
	 * @Title: submitRechargeBottom
	 * @Description: 提交汇款底层接口
	 * @param depositorBankName
	 *            存款的银行
	 * @param depositorUserName
	 *            存款人姓名
	 * @param depositorBankAccount
	 *            存款银行账号
	 * @param money
	 *            存款金额
	 * @param depositType
	 * @param receiveBankName
	 *            收款银行
	 * @param receiveBankAccount
	 *            收款银行账号
	 * @param receiveUserName
	 *            收款人姓名
	 * @param receiveCountry
	 */
	public void submitRechargeBottom(String depositorBankName,
			String depositorUserName, String depositorBankAccount,
			String money, String depositType, String receiveBankName,
			String receiveBankAccount, String receiveUserName,
			String receiveCountry, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// u first, then nine caller strings; each must be non-null, since a single null argument
		// throws before any of the request is sent.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("depositorBankName", URLEncoder.encode(depositorBankName));
		re1.put("depositorUserName", URLEncoder.encode(depositorUserName));
		re1.put("depositorBankAccount",
				URLEncoder.encode(depositorBankAccount));
		// money is passed as the caller's text without parsing.
		re1.put("money", URLEncoder.encode(money));
		re1.put("depositType", URLEncoder.encode(depositType));
		re1.put("receiveBankName", URLEncoder.encode(receiveBankName));
		re1.put("receiveBankAccount",
				URLEncoder.encode(receiveBankAccount));
		re1.put("receiveUserName", URLEncoder.encode(receiveUserName));
		// receiveCountry completes the set of receiving details.
		re1.put("receiveCountry", URLEncoder.encode(receiveCountry));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to recharge_offlineSubmit.
		client.post(BASE_URL + "recharge_offlineSubmit", ret, call);
	}

	// ////////////app必要配置///////////
	public void AppConfig(String ver, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Configuration call: device, the caller's ver and u.
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		// The only configuration variant that includes u, so its reply can differ per user.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_loadConfig.
		client.post(BASE_URL + "baseData_loadConfig", ret, call);
	}

	// ////////////app必要配置///////////
	public void AppConfig_unit(String ver, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Same device and ver as AppConfig but without u.
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_unit.
		client.post(BASE_URL + "baseData_unit", ret, call);
	}

	// ////////////app必要配置///////////
	public void AppConfig_tips(String ver, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Same two fields as AppConfig_unit, sent to a different action.
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_tips.
		client.post(BASE_URL + "baseData_tips", ret, call);
	}

	// ////////////app中奖记录///////////
	public void loadWinningRecord(int pgnm, String ver,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Winning record page combines u with paging, device and the caller's version.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		// The pgnm argument is sent under the key pageIndex, e.g. 4 becomes "4".
		re1.put("pageIndex", URLEncoder.encode(pgnm + ""));
		re1.put("device", URLEncoder.encode("2"));
		re1.put("ver", URLEncoder.encode(ver));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to baseData_winninglist.
		client.post(BASE_URL + "baseData_winninglist", ret, call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** PK 3 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForPoker3
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForPoker3(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the poker prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup; failure leaves out ver.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to poker_currentTime.
		client.post(BASE_URL + "poker_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForPoker3
	 * @Description: 加载投注面板
	 * @param playType
	 * @param call
	 */
	public void loadBetPanleForPoker3(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to poker_betPanel.
		client.post(BASE_URL + "poker_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForPoker3
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForPoker3(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to poker_trend.
		client.post(BASE_URL + "poker_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForPoker3
	 * @Description: 加载右侧实时投注排行
	 */
	public void RightRankForPoker3(DefaultAsyncCallback call) {
		// Unparameterised post to poker_hotRanking.
		client.post(BASE_URL + "poker_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForPoker3
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForPoker3(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for poker; same encoding and non-null rules as the other games.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to poker_bet.
		client.post(BASE_URL + "poker_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForPoker3
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForPoker3(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to poker_openList.
		client.post(BASE_URL + "poker_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForPoker3
	 * @Description: 加载规则
	 * @param call
	 */
	public void loadRuleForPoker3(DefaultAsyncCallback call) {
		// Unparameterised post to poker_rules.
		client.post(BASE_URL + "poker_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 极速快三 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForJSQuick3
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForJSQuick3(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the jsK3 prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to jsK3_currentTime.
		client.post(BASE_URL + "jsK3_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForJSQuick3
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForJSQuick3(String playType,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to jsK3_betPanel.
		client.post(BASE_URL + "jsK3_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForJSQuick3
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForJSQuick3(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to jsK3_trend.
		client.post(BASE_URL + "jsK3_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForJSQuick3
	 * @Description: 加载右侧实时投注排行
	 */
	public void RightRankForJSQuick3(DefaultAsyncCallback call) {
		// Unparameterised post to jsK3_hotRanking.
		client.post(BASE_URL + "jsK3_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForJSQuick3
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForJSQuick3(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for jsK3.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));

		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to jsK3_bet.
		client.post(BASE_URL + "jsK3_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForJSQuick3
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForJSQuick3(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to jsK3_openList.
		client.post(BASE_URL + "jsK3_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForJSQuick3
	 * @Description: 加载规则
	 * @param call
	 */
	public void loadRuleForJSQuick3(DefaultAsyncCallback call) {
		// Unparameterised post to jsK3_rules.
		client.post(BASE_URL + "jsK3_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 广东快乐十一选五 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForGD11
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForGD11(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the gdPick11 prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdPick11_currentTime.
		client.post(BASE_URL + "gdPick11_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForGD11
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForGD11(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdPick11_betPanel.
		client.post(BASE_URL + "gdPick11_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForGD11
	 * @Description: 加载历史开奖走势
	 * @param type
	 */
	public void loadTrendForGD11(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type passed through.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdPick11_trend.
		client.post(BASE_URL + "gdPick11_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForGD11
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForGD11(DefaultAsyncCallback call) {
		// Unparameterised post to gdPick11_hotRanking.
		client.post(BASE_URL + "gdPick11_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForGD11
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForGD11(String sessionNo, String room,
			String optionArray, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for gdPick11.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdPick11_bet.
		client.post(BASE_URL + "gdPick11_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForGD11
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForGD11(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to gdPick11_openList.
		client.post(BASE_URL + "gdPick11_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForGD11
	 * @Description: 投注规则
	 * @param call
	 */
	public void loadRuleForGD11(DefaultAsyncCallback call) {
		// Unparameterised post to gdPick11_rules.
		client.post(BASE_URL + "gdPick11_rules", call);
	}

	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**************** 六合彩 ********************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/********************************************************/
	/**
	 * 
	 * @Title: loadNowDateInfoForSix
	 * @Description: 加载当前期出号时间,奖期，当前中奖号码
	 * 
	 */
	public void loadNowDateInfoForSix(DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Current-time build for the markSix prefix.
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Guarded version lookup.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_currentTime.
		client.post(BASE_URL + "markSix_currentTime", ret, call);
	}

	/**
	 * 
	 * @Title: loadBetPanleForSix
	 * @Description: 加载投注面板
	 * @param playType
	 *            玩法类型
	 * @param call
	 */
	public void loadBetPanleForSix(String playType, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Sole field playType.
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_betPanel.
		client.post(BASE_URL + "markSix_betPanel", ret, call);
	}

	/**
	 * 
	 * @Title: loadTrendForSix
	 * @Description: 加载历史开奖走势
	 * @param type
	 *            开奖记录类别
	 * @param call
	 */
	public void loadTrendForSix(String type, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// type selects which draw-record category the trend action returns; passed through
		// unchecked.
		re1.put("type", URLEncoder.encode(type));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_trend.
		client.post(BASE_URL + "markSix_trend", ret, call);
	}

	/**
	 * 
	 * @Title: RightRankForSix
	 * @Description: 加载右侧实时投注
	 */
	public void RightRankForSix(DefaultAsyncCallback call) {
		// Unparameterised post to markSix_hotRanking.
		client.post(BASE_URL + "markSix_hotRanking", call);
	}

	/**
	 * 
	 * @Title: investForSix
	 * @Description: 投注
	 * @param sessionNo
	 *            期号
	 * @param room
	 *            房间
	 * @param optionArray
	 *            投注信息
	 * @param call
	 */
	public void investForSix(String sessionNo, String room, String optionArray,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Bet fields for markSix; all three required non-null.
		re1.put("sessionNo", URLEncoder.encode(sessionNo));
		re1.put("room", URLEncoder.encode(room));
		re1.put("optionArray", URLEncoder.encode(optionArray));
		re1.put("u",
				MyApp.u == null ? "" : URLEncoder.encode(MyApp.u));
		re1.put("device", URLEncoder.encode("2"));
		// Version failure tolerated.
		try {
			re1.put("ver",
					URLEncoder.encode(MyApp.instance.getVersionCode()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_bet.
		client.post(BASE_URL + "markSix_bet", ret, call);
	}

	/**
	 * 
	 * @Title: loadHistoryLotteryForSix
	 * @Description: 加载历史开奖列表
	 * @param pageIndex
	 *            页码
	 */
	public void loadHistoryLotteryForSix(int pageIndex,
			DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// Page number as text.
		re1.put("pageIndex", URLEncoder.encode(pageIndex + ""));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_openList.
		client.post(BASE_URL + "markSix_openList", ret, call);
	}

	/**
	 * 
	 * @Title: loadRuleForSix
	 * @Description: 规则加载
	 * @param call
	 */
	public void loadRuleForSix(DefaultAsyncCallback call) {
		// Unparameterised post to markSix_rules.
		client.post(BASE_URL + "markSix_rules", call);
	}

	/**
	 * 
	 * @Title: loadMultiCountsForSix
	 * @Description: 加载过关多少注
	 * @param type
	 * @param playType
	 * @param options
	 * @param call
	 */
	public void loadMultiCountsForSix(String type, String playType,
			String options, DefaultAsyncCallback call) {
		// 加密
		RequestParams re1 = new RequestParams();
		// The parameters are renamed on the wire: options is sent as optionId and type as
		// gameType, while playType keeps its name.
		re1.put("optionId", URLEncoder.encode(options));
		re1.put("gameType", URLEncoder.encode(type));
		re1.put("playType", URLEncoder.encode(playType));
		String en = URLEncoder.encode(AliChatUtil.encryptDES(re1.toString()));
		RequestParams ret = new RequestParams();
		ret.put("m", en);
		// Posted to markSix_combinaInfo; the count comes back through the callback, and no u or
		// version is sent.
		client.post(BASE_URL + "markSix_combinaInfo", ret, call);
	}
}
