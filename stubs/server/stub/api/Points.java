package stub.api;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the points endpoints of the user centre. The account
 * details (recharge orders and withdrawals), apprentices, online recharge with its payment page,
 * recharge by bank transfer, and withdrawal. Lists come newest first, ten a page, pageIndex
 * counted from 0, with the total. The payment service is not joined: its page answers unpaid, and
 * nothing here pays an order or reviews a withdrawal, so each stays "0" (处理中 / 审核中).
 * The bet and winning records list the bets the game engine keeps (Store.BETS).
 */
final class Points {

	private static final int PAGE_SIZE = 10;

	/** The app's pay types (recharge_submit payType). */
	private static final Map<String, String> PAY_TYPES = new LinkedHashMap<String, String>();

	static {
		PAY_TYPES.put("5", "微信");
		PAY_TYPES.put("1", "支付宝");
	}

	/** recharge_detail(u, pageIndex): data {total, items: [{money, payType, rechargeTime, status}]}. */
	static Reply rechargeDetail(Request request) {
		Store.User user = request.user();
		List<Object> items = new ArrayList<Object>();
		for (int i = Store.RECHARGES.size() - 1; i >= 0; i--) {
			Store.Recharge recharge = Store.RECHARGES.get(i);
			if (recharge.user == user) {
				items.add(map("money", recharge.money.toPlainString(), "payType", recharge.payType,
						"rechargeTime", recharge.time, "status", "0"));
			}
		}
		return Reply.ok(page(items, request));
	}

	/**
	 * cash_list(u, pageIndex): data {total, items: [{cashMoney, type, bankName, accountNo,
	 * userName, cashTime, status}]}.
	 */
	static Reply cashList(Request request) {
		Store.User user = request.user();
		List<Object> items = new ArrayList<Object>();
		for (int i = Store.WITHDRAWALS.size() - 1; i >= 0; i--) {
			Store.Withdrawal withdrawal = Store.WITHDRAWALS.get(i);
			if (withdrawal.user == user) {
				items.add(map("cashMoney", withdrawal.cashMoney.toPlainString(),
						"type", withdrawal.type, "bankName", withdrawal.bankName,
						"accountNo", withdrawal.accountNo, "userName", withdrawal.userName,
						"cashTime", withdrawal.time, "status", "0"));
			}
		}
		return Reply.ok(page(items, request));
	}

	/** baseData_apprenticelist(u, pageIndex): the users who named this user's invite code. */
	static Reply apprentices(Request request) {
		Store.User user = request.user();
		List<Object> items = new ArrayList<Object>();
		for (int i = Store.USERS.size() - 1; i >= 0; i--) {
			Store.User apprentice = Store.USERS.get(i);
			if (apprentice.invitedBy.equals(user.inviteCode)) {
				items.add(map("uid", String.valueOf(apprentice.id),
						"loginName", Store.masked(apprentice.loginName), "regTime", apprentice.regTime));
			}
		}
		return Reply.ok(page(items, request));
	}

	/**
	 * baseData_betlist(u, pageIndex, status): the user's bets, one an option, with what each
	 * paid: data {total, items: [{gameName, sessionNo, betTime, room, playName, betRate, betName,
	 * winStatus, betPoint}]}. winStatus is "0" not drawn yet, "1" won, "2" lost. status "0" (what
	 * the app sends) lists them all, another status only the bets of that winStatus.
	 */
	static Reply betList(Request request) {
		Store.User user = request.user();
		String status = request.param("status");
		List<Object> items = new ArrayList<Object>();
		for (int i = Store.BETS.size() - 1; i >= 0; i--) {
			Store.Bet bet = Store.BETS.get(i);
			String winStatus = bet.payout == null ? "0" : bet.payout.signum() > 0 ? "1" : "2";
			if (bet.user == user
					&& (status.isEmpty() || status.equals("0") || status.equals(winStatus))) {
				items.add(map("gameName", bet.game.name,
						"sessionNo", Games.sessionNo(bet.game, bet.session), "betTime", bet.time,
						"room", bet.room, "playName", bet.playName, "betRate", bet.rate,
						"betName", bet.betName, "winStatus", winStatus,
						"betPoint", String.valueOf(bet.points)));
			}
		}
		return Reply.ok(page(items, request));
	}

	/**
	 * baseData_winninglist(u, pageIndex, device, ver): the user's bets that won, newest first:
	 * data {total, items: [{sessionTitle, playContens, betName, betPoint, winCash, payoff}]},
	 * payoff being what the bet paid less its points.
	 */
	static Reply winningList(Request request) {
		Store.User user = request.user();
		List<Object> items = new ArrayList<Object>();
		for (int i = Store.BETS.size() - 1; i >= 0; i--) {
			Store.Bet bet = Store.BETS.get(i);
			if (bet.user == user && bet.payout != null && bet.payout.signum() > 0) {
				items.add(map("sessionTitle",
						bet.game.name + " 第" + Games.sessionNo(bet.game, bet.session) + "期",
						"playContens", bet.playName, "betName", bet.betName,
						"betPoint", String.valueOf(bet.points),
						"winCash", bet.payout.toPlainString(),
						"payoff", bet.payout.subtract(new BigDecimal(bet.points)).toPlainString()));
			}
		}
		return Reply.ok(page(items, request));
	}

	/** recharge_list: data {items: [{rid, price (元), parValue (what the user gets)}]}. */
	static Reply rechargeList(Request request) {
		List<Object> items = new ArrayList<Object>();
		for (int i = 0; i < Store.RECHARGE_AMOUNTS.size(); i++) {
			BigDecimal amount = Store.RECHARGE_AMOUNTS.get(i);
			items.add(map("rid", i + 1, "price", amount.toPlainString(),
					"parValue", amount.stripTrailingZeros().toPlainString() + Store.unit));
		}
		return Reply.ok(map("items", items));
	}

	/**
	 * recharge_submit(rid, payType, u): an unpaid order; data {bxsPayObj: {payUrl}} links to its
	 * payment page.
	 */
	static Reply rechargeSubmit(Request request) {
		Store.User user = request.user();
		int rid = number(request.param("rid"), "请选择充值金额");
		if (rid < 1 || rid > Store.RECHARGE_AMOUNTS.size()) {
			throw new ApiError(Account.CODE_REFUSED, "请选择充值金额");
		}
		String payType = PAY_TYPES.get(request.param("payType"));
		if (payType == null) {
			throw new ApiError(Account.CODE_REFUSED, "不支持的支付方式");
		}
		Store.Recharge order = addRecharge(user, Store.RECHARGE_AMOUNTS.get(rid - 1), payType);
		Store.PAGES.put("pay_" + order.orderNo, new Store.Page("收银台",
				"订单号: " + order.orderNo, "金额: " + order.money.toPlainString() + " 元 (" + payType + ")",
				"支付服务未接通, 本订单未支付。"));
		return Reply.ok("订单已生成, 请完成支付",
				map("bxsPayObj", map("payUrl", request.link("/page/pay_" + order.orderNo))));
	}

	/** baseData_bankMsg: data {items: [{bankName, bankAccount, userName, country}]}. */
	static Reply bankAccounts(Request request) {
		return Reply.ok(map("items", Store.BANK_ACCOUNTS));
	}

	/** recharge_offlineSubmit: records a bank transfer to one of the house accounts, unpaid. */
	static Reply offlineSubmit(Request request) {
		Store.User user = request.user();
		request.required("depositorBankName");
		request.required("depositorUserName");
		request.required("depositorBankAccount");
		String depositType = request.required("depositType");
		boolean known = false;
		for (Store.BankAccount account : Store.BANK_ACCOUNTS) {
			known |= account.bankAccount.equals(request.param("receiveBankAccount"))
					&& account.bankName.equals(request.param("receiveBankName"));
		}
		if (!known) {
			throw new ApiError(Account.CODE_REFUSED, "收款账户不存在");
		}
		addRecharge(user, amount(request.param("money"), "存款金额不正确"), "线下充值(" + depositType + ")");
		return Reply.ok("转账信息已提交, 到账后为您充值", map());
	}

	/** cash_bankList: data {items: [{cashType, subitems: [banks]}]}. */
	static Reply cashTypes(Request request) {
		return Reply.ok(map("items", new Object[] {
				map("cashType", Store.CASH_TYPE, "subitems", Store.CASH_BANKS) }));
	}

	/**
	 * cash_submit(type, bankName, cid, accountNo, userName, cashPassword, cashMoney, u): with the
	 * right withdrawal password and enough balance, the amount leaves the balance and the
	 * withdrawal waits for review.
	 */
	static Reply cashSubmit(Request request) {
		Store.User user = request.user();
		if (user.cashPasswordMd5.isEmpty()) {
			throw new ApiError(Account.CODE_REFUSED, "请先设置提现密码");
		}
		if (!user.cashPasswordMd5.equals(request.param("cashPassword"))) {
			throw new ApiError(Account.CODE_REFUSED, "提现密码错误");
		}
		BigDecimal amount = amount(request.param("cashMoney"), "请输入正确的兑换" + Store.unit);
		if (amount.compareTo(user.balance) > 0) {
			throw new ApiError(Account.CODE_REFUSED, "可兑换" + Store.unit + "不足");
		}
		if (!isArea(number(request.param("cid"), "请选择开户地区"))) {
			throw new ApiError(Account.CODE_REFUSED, "请选择开户地区");
		}
		user.balance = user.balance.subtract(amount);
		user.withdrawn = user.withdrawn.add(amount);
		Store.WITHDRAWALS.add(new Store.Withdrawal(user, amount, request.param("type"),
				request.param("bankName"), request.param("accountNo"), request.param("userName")));
		return Reply.ok("兑换申请已提交, 请等待审核", map());
	}

	/** The test page /stub/credit?phone=&amount=: adds the amount to the user's balance. */
	static void credit(String phone, String amount) {
		Store.User user = Store.userByLoginName(phone);
		if (user == null) {
			throw new ApiError(ApiServer.CODE_NOT_FOUND, "没有这个用户: " + phone);
		}
		user.balance = user.balance.add(amount(amount, "金额不正确"));
	}

	private static Store.Recharge addRecharge(Store.User user, BigDecimal money, String payType) {
		Store.Recharge order = new Store.Recharge(user,
				String.format("CZ%08d", Store.RECHARGES.size() + 1), money, payType);
		Store.RECHARGES.add(order);
		return order;
	}

	/** The page pageIndex of the list: data {total, items}. */
	private static Map<String, Object> page(List<Object> items, Request request) {
		String index = request.param("pageIndex");
		int from = (index.isEmpty() ? 0 : number(index, "页码不正确")) * PAGE_SIZE;
		if (from < 0) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "页码不正确");
		}
		return map("total", items.size(), "items",
				items.subList(Math.min(from, items.size()), Math.min(from + PAGE_SIZE, items.size())));
	}

	private static boolean isArea(int cid) {
		for (Store.Region province : Store.REGIONS) {
			for (Store.Region city : province.list) {
				for (Store.Region area : city.list) {
					if (area.cid == cid) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private static int number(String text, String refusal) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new ApiError(Account.CODE_REFUSED, refusal);
		}
	}

	/** A positive amount of money, else the refusal. */
	private static BigDecimal amount(String text, String refusal) {
		try {
			BigDecimal amount = Store.money(text);
			if (amount.signum() > 0) {
				return amount;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new ApiError(Account.CODE_REFUSED, refusal);
	}
}
