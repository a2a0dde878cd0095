package stub.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * API stand-in (not the real game server): all of its state, in memory. Users and their login
 * sessions, bets, recorded wins, the app settings, banners, notices, the HTML pages its links
 * point at, and the regions of the bank branch picker. A couple of demo users are seeded at start.
 */
final class Store {

	static final class User {
		final int id;
		/** 登录名, a phone number. */
		final String loginName;
		String passwordMd5;
		/** 推荐人ID: a new user names the one who invited them by this user's id. */
		final String inviteCode;
		/** The invite code of the user who invited this one, or "". */
		final String invitedBy;
		/** 头像 URL, null until one is uploaded. */
		String logo;
		/** 提现密码 (MD5), "" until set. */
		String cashPasswordMd5 = "";
		/** 余额 */
		BigDecimal balance = money("0");
		/** 已提现 */
		BigDecimal withdrawn = money("0");
		/** 输赢: winnings less stakes. */
		BigDecimal winLoss = money("0");
		/** 注册时间 */
		final String regTime = now();

		User(int id, String loginName, String passwordMd5, String invitedBy) {
			this.id = id;
			this.loginName = loginName;
			this.passwordMd5 = passwordMd5;
			this.invitedBy = invitedBy;
			this.inviteCode = String.valueOf(id);
		}
	}

	/** A win: what a settled bet paid out. */
	static final class Win {
		final User user;
		final Games.Game game;
		final String sessionNo;
		final BigDecimal payout;

		Win(User user, Games.Game game, String sessionNo, BigDecimal payout) {
			this.user = user;
			this.game = game;
			this.sessionNo = sessionNo;
			this.payout = payout;
		}
	}

	/**
	 * A bet on one option of a game's session, as a bet record shows it. payout stays null until
	 * the session is drawn and the bet settled.
	 */
	static final class Bet {
		final User user;
		final Games.Game game;
		final long session;
		final String room;
		/** 下注时间, "yyyy-MM-dd HH:mm:ss". */
		final String time;
		final int optionId;
		/** What was bet on: the option of the panel, or a combination of options (六合彩). */
		final Plays.Option option;
		/** 玩法, e.g. "两面盘". */
		final String playName;
		/** 投注项, e.g. "第一球 大". */
		final String betName;
		final String rate;
		final int points;
		BigDecimal payout;

		Bet(User user, Games.Game game, long session, Plays.Option option, int points) {
			this.user = user;
			this.game = game;
			this.session = session;
			this.room = Games.ROOM;
			this.time = Games.localTime();
			this.optionId = option.id;
			this.option = option;
			this.playName = option.playType;
			this.betName = option.group + " " + option.title;
			this.rate = option.rate;
			this.points = points;
		}
	}

	/** A banner (type "2" opens its page) or a notice. */
	static final class Item {
		final String type;
		final String title;
		final String page;

		Item(String type, String title, String page) {
			this.type = type;
			this.title = title;
			this.page = page;
		}
	}

	static final class Page {
		final String title;
		final String[] paragraphs;

		Page(String title, String... paragraphs) {
			this.title = title;
			this.paragraphs = paragraphs;
		}
	}

	/** A province, city or area of the branch picker, with its 行政区划代码. */
	static final class Region {
		final String title;
		final int cid;
		final List<Region> list;

		Region(String title, int cid, Region... list) {
			this.title = title;
			this.cid = cid;
			this.list = Arrays.asList(list);
		}
	}

	/** A recharge order, online or by bank transfer. Nothing here pays one: each stays 处理中. */
	static final class Recharge {
		final User user;
		final String orderNo;
		final BigDecimal money;
		/** 充值方式 as the account details show it, e.g. 支付宝 or 线下充值(网银转账). */
		final String payType;
		final String time = now();

		Recharge(User user, String orderNo, BigDecimal money, String payType) {
			this.user = user;
			this.orderNo = orderNo;
			this.money = money;
			this.payType = payType;
		}
	}

	/** A withdrawal (积分兑换): its amount left the balance; it waits for review (审核中). */
	static final class Withdrawal {
		final User user;
		final BigDecimal cashMoney;
		/** 兑换方式, e.g. 银行卡. */
		final String type;
		final String bankName;
		final String accountNo;
		/** 开户姓名. */
		final String userName;
		final String time = now();

		Withdrawal(User user, BigDecimal cashMoney, String type, String bankName, String accountNo,
				String userName) {
			this.user = user;
			this.cashMoney = cashMoney;
			this.type = type;
			this.bankName = bankName;
			this.accountNo = accountNo;
			this.userName = userName;
		}
	}

	/** A house account that takes bank transfers (线下充值). */
	static final class BankAccount {
		final String bankName;
		final String bankAccount;
		final String userName;
		final String country;

		BankAccount(String bankName, String bankAccount, String userName, String country) {
			this.bankName = bankName;
			this.bankAccount = bankAccount;
			this.userName = userName;
			this.country = country;
		}
	}

	/** 积分单位; "0" shows the points entries of the app (MyApp.show). */
	static String unit = "积分";
	static String show = "0";

	static final List<User> USERS = new ArrayList<User>();
	/** The last SMS code sent to each phone, with the purpose (type) it was sent for. */
	static final Map<String, String[]> SMS = new LinkedHashMap<String, String[]>();
	/** Login token (the app's u) to user. */
	static final Map<String, User> SESSIONS = new LinkedHashMap<String, User>();
	/** Oldest first. */
	static final List<Win> WINS = new ArrayList<Win>();
	/** Oldest first. */
	static final List<Bet> BETS = new ArrayList<Bet>();
	static final List<Item> BANNERS = new ArrayList<Item>();
	static final List<Item> NOTICES = new ArrayList<Item>();
	static final Map<String, Page> PAGES = new LinkedHashMap<String, Page>();
	static final List<Region> REGIONS = Arrays.asList(
			new Region("北京市", 110000,
					new Region("北京市", 110100,
							new Region("东城区", 110101), new Region("西城区", 110102),
							new Region("朝阳区", 110105), new Region("海淀区", 110108))),
			new Region("广东省", 440000,
					new Region("广州市", 440100,
							new Region("越秀区", 440104), new Region("海珠区", 440105),
							new Region("天河区", 440106)),
					new Region("深圳市", 440300,
							new Region("罗湖区", 440303), new Region("福田区", 440304),
							new Region("南山区", 440305))),
			new Region("浙江省", 330000,
					new Region("杭州市", 330100,
							new Region("上城区", 330102), new Region("西湖区", 330106)),
					new Region("宁波市", 330200,
							new Region("海曙区", 330203), new Region("江北区", 330205))),
			new Region("四川省", 510000,
					new Region("成都市", 510100,
							new Region("锦江区", 510104), new Region("武侯区", 510107))));
	/** The online recharge amounts (元, one point a yuan); an amount's rid is its place + 1. */
	static final List<BigDecimal> RECHARGE_AMOUNTS = Arrays.asList(money("20"), money("50"),
			money("100"), money("200"), money("500"), money("1000"), money("2000"), money("5000"));
	/** Oldest first. */
	static final List<Recharge> RECHARGES = new ArrayList<Recharge>();
	/** Oldest first. */
	static final List<Withdrawal> WITHDRAWALS = new ArrayList<Withdrawal>();
	static final List<BankAccount> BANK_ACCOUNTS = Arrays.asList(
			new BankAccount("中国工商银行", "6222020200112233445", "演示科技有限公司", "广东省深圳市南山支行"),
			new BankAccount("中国建设银行", "6217000010098765432", "演示科技有限公司", "北京市海淀支行"));
	/** 提现方式 and the banks it pays to. */
	static final String CASH_TYPE = "银行卡";
	static final List<String> CASH_BANKS = Arrays.asList("中国工商银行", "中国建设银行", "中国农业银行",
			"中国银行", "招商银行");

	static {
		// 演示用户: 13800000001 / 123456 and 13800000002 / 654321.
		User first = addUser("13800000001", md5("123456"), "");
		first.balance = money("1000.00");
		User second = addUser("13800000002", md5("654321"), first.inviteCode);
		// Their past wins, in sessions drawn before the stand-in started.
		Games.Game pk10 = Games.byType("1");
		Games.Game ssc = Games.byType("3");
		Games.Game lucky28 = Games.byType("4");
		recordWin(first, pk10, Games.lastDrawn(pk10) - 2, money("100.00"), money("980.00"));
		recordWin(second, lucky28, Games.lastDrawn(lucky28) - 1, money("20.00"), money("39.00"));
		recordWin(first, ssc, Games.lastDrawn(ssc), money("50.00"), money("97.50"));

		PAGES.put("service", new Page("客服中心",
				"客服在线时间: 每天 09:00 - 24:00。",
				"充值、提现、账户问题请联系在线客服, 提供您的用户 ID 以便查询。"));
		PAGES.put("firstRecharge", new Page("首充有礼",
				"新用户首次充值即可参与本活动。",
				"活动" + unit + "在充值成功后发放到账户余额。"));
		PAGES.put("invite", new Page("邀请好友",
				"在个人中心找到您的邀请码, 好友注册时填写即可成为您的徒弟。",
				"徒弟记录可在个人中心查看。"));
		PAGES.put("activities", new Page("优惠活动",
				"首充有礼: 新用户首次充值即可参与, 活动" + unit + "在充值成功后发放。",
				"邀请好友: 好友注册时填写您的推荐人ID, 即成为您的徒弟。"));
		PAGES.put("questions", new Page("常见问题",
				"怎样下注? 在游戏中选择玩法, 填写" + unit + "后点击下注; 封盘后不能下注。",
				"怎样兑换? 在积分管理中设置提现密码后, 填写银行卡信息申请兑换, 审核后到账。"));
		PAGES.put("maintenance", new Page("系统维护公告",
				"每天 05:00 - 05:10 系统例行维护, 期间暂停投注, 已投注的注单不受影响。"));
		PAGES.put("aboutus", new Page("关于我们",
				"天天乐是一个休闲竞猜游戏大厅, 提供 " + Games.ALL.size() + " 款游戏。",
				"投注与中奖均以" + unit + "计。"));
		PAGES.put("terms", new Page("服务协议",
				"注册即表示您同意遵守本协议与各游戏的规则。",
				"每位用户只能注册一个账户, 账户与提现密码请妥善保管。"));
		PAGES.put("privacy", new Page("隐私政策",
				"我们只收集提供服务所需的信息: 手机号、头像和游戏记录。",
				"这些信息不会提供给第三方。"));
		StringBuilder games = new StringBuilder();
		for (Games.Game game : Games.ALL) {
			games.append(games.length() == 0 ? "" : "、").append(game.name)
					.append("(").append(game.subtitle()).append(")");
		}
		PAGES.put("games", new Page("游戏大厅", "大厅现有 " + Games.ALL.size() + " 款游戏: " + games + "。"));

		BANNERS.add(new Item("2", "首充有礼", "firstRecharge"));
		BANNERS.add(new Item("2", "邀请好友", "invite"));
		BANNERS.add(new Item("1", "游戏大厅", "games"));
		NOTICES.add(new Item("2", PAGES.get("maintenance").title, "maintenance"));
		NOTICES.add(new Item("2", "游戏大厅现有 " + Games.ALL.size() + " 款游戏", "games"));
	}

	static User addUser(String loginName, String passwordMd5, String invitedBy) {
		User user = new User(100001 + USERS.size(), loginName, passwordMd5, invitedBy);
		USERS.add(user);
		return user;
	}

	static User userByLoginName(String loginName) {
		for (User user : USERS) {
			if (user.loginName.equals(loginName)) {
				return user;
			}
		}
		return null;
	}

	/** Logs the user in: a new token for the app's u. */
	static String openSession(User user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		SESSIONS.put(token, user);
		return token;
	}

	/** Records what a settled bet paid out and books the user's win or loss. */
	static void recordWin(User user, Games.Game game, long session, BigDecimal stake,
			BigDecimal payout) {
		WINS.add(new Win(user, game, Games.sessionNo(game, session), payout));
		user.winLoss = user.winLoss.add(payout).subtract(stake);
	}

	/** 手机号打码, e.g. 138****0001. */
	static String masked(String loginName) {
		if (loginName.length() >= 11) {
			return loginName.substring(0, 3) + "****" + loginName.substring(loginName.length() - 4);
		}
		return loginName.substring(0, 1) + "***";
	}

	/** The time now in China, e.g. 2024-05-01 12:30:00. */
	static String now() {
		return LocalDateTime.now(ZoneOffset.ofHours(8))
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	static BigDecimal money(String amount) {
		return new BigDecimal(amount).setScale(2, RoundingMode.DOWN);
	}

	/** Lower-case hex MD5 of the UTF-8 text. */
	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
