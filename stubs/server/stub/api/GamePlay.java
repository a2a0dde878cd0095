package stub.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the per-game endpoints, the same for every game prefix
 * (bj3_currentTime, bjPk10_bet, ...). Sessions and draws come from Games, play types and trends
 * from Plays. A bet is taken for the open session within the user's balance, kept in Store.BETS
 * and settled against the draw once the session is drawn (settle runs before every API call).
 */
final class GamePlay {

	/** 余额不足: the screens open the recharge screen on this code. */
	static final int CODE_NO_MONEY = 201;
	/** Drawn sessions the history lists, newest first, and the rows of a page. */
	private static final int HISTORY = 100;
	private static final int PAGE = 20;
	/** Drawn sessions a trend tab shows, below its header row. */
	private static final int TREND_ROWS = 30;
	private static final int RANKING = 20;

	/**
	 * *_currentTime(u): data.obj = the open session and the last one, the seconds until betting
	 * closes (betTime) and until the session ends (openTime), and the user's balance (money) and
	 * today's gains in this game. openResult is empty while the last session's draw is pending.
	 */
	static Reply currentTime(Games.Game game, Request request) {
		Store.User user = Store.SESSIONS.get(request.param("u"));
		long session = Games.current(game);
		long last = session - 1;
		List<String> result = last <= Games.lastDrawn(game) ? Games.openResult(game, last)
				: new ArrayList<String>();
		return Reply.ok(map("obj", map("gameName", game.name, "room", Games.ROOM,
				"sessionNo", Games.sessionNo(game, session),
				"lastSessionNo", Games.sessionNo(game, last), "openResult", result,
				"openDate", Games.drawTime(game, session),
				"betTime", String.valueOf(Math.max(0, Games.secondsToClose(game, session))),
				"openTime", String.valueOf(Games.secondsToDraw(game, session)),
				"money", user == null ? "0.00" : user.balance.toPlainString(),
				"gains", gains(game, user), "isWeb", "0", "webUrl", "")));
	}

	/**
	 * *_betPanel(playType): data.betItems = the play type's groups {optionTitle, optionType,
	 * isshow 0 (open), optionItems [{optionId, title, rate, bettitle}]}; minBet and maxBet, the
	 * options one bet takes; quickBet 1 when only 快捷下注 is offered; combination 1 when the
	 * picks make up bets of combinations (六合彩, counted by markSix_combinaInfo).
	 */
	static Reply betPanel(Games.Game game, Request request) {
		Plays.PlayType playType = rules(game).playType(number(request.required("playType")));
		if (playType == null) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "没有这个玩法");
		}
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		int count = 0;
		for (Plays.Group group : playType.groups) {
			List<Map<String, Object>> options = new ArrayList<Map<String, Object>>();
			for (Plays.Option option : group.options) {
				options.add(map("optionId", option.id, "title", option.title, "rate", option.rate,
						"bettitle", group.title));
			}
			groups.add(map("optionTitle", group.title, "optionType", request.param("playType"),
					"isshow", 0, "optionItems", options));
			count += options.size();
		}
		return Reply.ok(map("betItems", groups, "minBet", playType.minBet,
				"maxBet", playType.maxBet > 0 ? playType.maxBet : count,
				"quickBet", playType.quickBet ? 1 : 0,
				"combination", playType.combination != null ? 1 : 0));
	}

	/**
	 * *_bet(sessionNo, room, optionArray [{"id": optionId, "p": points}], u): takes the points
	 * from the balance and keeps one bet a option (or a combination, see bets). Refused when the
	 * session is not the open one or betting on it has closed, for an unknown option or no points,
	 * and (CODE_NO_MONEY) over the balance.
	 */
	static Reply bet(Games.Game game, Request request) {
		Store.User user = request.user();
		Plays.Rules rules = rules(game);
		String sessionNo = request.required("sessionNo");
		long session = Games.session(game, sessionNo);
		if (session != Games.current(game) || Games.secondsToClose(game, session) <= 0) {
			throw new ApiError(Account.CODE_REFUSED, "第" + sessionNo + "期已封盘");
		}
		if (!Games.ROOM.equals(request.required("room"))) {
			throw new ApiError(Account.CODE_REFUSED, "没有这个房间");
		}
		List<int[]> picks = new ArrayList<int[]>();
		try {
			for (JsonElement element : JsonParser.parseString(request.required("optionArray"))
					.getAsJsonArray()) {
				JsonObject pick = element.getAsJsonObject();
				picks.add(new int[] { pick.get("id").getAsInt(), pick.get("p").getAsInt() });
			}
		} catch (RuntimeException e) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "optionArray 格式错误");
		}
		for (int[] pick : picks) {
			if (rules.option(pick[0]) == null || pick[1] <= 0) {
				throw new ApiError(Account.CODE_REFUSED, "投注项或" + Store.unit + "无效");
			}
		}
		List<Store.Bet> bets = picks.isEmpty() ? new ArrayList<Store.Bet>()
				: bets(rules, user, game, session, picks);
		if (bets.isEmpty()) {
			throw new ApiError(Account.CODE_REFUSED, "请选择投注项");
		}
		int total = 0;
		for (Store.Bet each : bets) {
			total += each.points;
		}
		BigDecimal stake = new BigDecimal(total);
		if (stake.compareTo(user.balance) > 0) {
			throw new ApiError(CODE_NO_MONEY, "余额不足，请先充值");
		}
		user.balance = user.balance.subtract(stake);
		Store.BETS.addAll(bets);
		return Reply.ok("下注成功", map("money", user.balance.toPlainString()));
	}

	/**
	 * The bets the picks make: one a pick, or, when they are of a play type that combines its
	 * picks (六合彩), one a combination of them, each at the first pick's points.
	 */
	private static List<Store.Bet> bets(Plays.Rules rules, Store.User user, Games.Game game,
			long session, List<int[]> picks) {
		List<Plays.Option> options = new ArrayList<Plays.Option>();
		for (int[] pick : picks) {
			options.add(rules.option(pick[0]));
		}
		Plays.PlayType playType = rules.playTypeOf(options.get(0));
		List<Store.Bet> bets = new ArrayList<Store.Bet>();
		if (playType.combination != null) {
			for (Plays.Option combination : playType.bets(options)) {
				bets.add(new Store.Bet(user, game, session, combination, picks.get(0)[1]));
			}
			return bets;
		}
		for (int i = 0; i < picks.size(); i++) {
			if (rules.playTypeOf(options.get(i)).combination != null) {
				throw new ApiError(Account.CODE_REFUSED, "组合玩法须单独下注");
			}
			bets.add(new Store.Bet(user, game, session, options.get(i), picks.get(i)[1]));
		}
		return bets;
	}

	/** Settles every bet whose session is drawn: a winning option pays points times its rate. */
	static void settle() {
		for (Store.Bet bet : Store.BETS) {
			if (bet.payout != null || bet.session > Games.lastDrawn(bet.game)) {
				continue;
			}
			Plays.Option option = bet.option;
			BigDecimal stake = new BigDecimal(bet.points);
			if (option.wins.test(Games.draw(bet.game, bet.session))) {
				bet.payout = stake.multiply(new BigDecimal(bet.rate)).setScale(2, RoundingMode.DOWN);
				Store.recordWin(bet.user, bet.game, bet.session, stake, bet.payout);
			} else {
				bet.payout = Store.money("0");
				bet.user.winLoss = bet.user.winLoss.subtract(stake);
			}
			bet.user.balance = bet.user.balance.add(bet.payout);
		}
	}

	/**
	 * *_trend(type): data.items = the trend tab's header row, then one row a drawn session, newest
	 * first: the session's place in its day and the tab's cells.
	 */
	static Reply trend(Games.Game game, Request request) {
		List<Plays.Trend> trends = rules(game).trends;
		int type = number(request.required("type"));
		if (type < 0 || type >= trends.size()) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "没有这个走势");
		}
		List<List<String>> items = new ArrayList<List<String>>();
		items.add(trends.get(type).header);
		long last = Games.lastDrawn(game);
		for (long n = last; n > last - TREND_ROWS; n--) {
			List<String> row = new ArrayList<String>();
			row.add(Games.sessionNo(game, n).substring(8));
			row.addAll(trends.get(type).cells.apply(Games.draw(game, n)));
			items.add(row);
		}
		return Reply.ok(map("items", items));
	}

	/**
	 * *_hotRanking: data.items = the users who won or staked in this game, by what they won (then
	 * by what they staked): [{title: masked phone, count: won}].
	 */
	static Reply hotRanking(Games.Game game, Request request) {
		final Map<Store.User, BigDecimal[]> totals = new LinkedHashMap<Store.User, BigDecimal[]>();
		for (Store.Win win : Store.WINS) {
			if (win.game == game) {
				totals(totals, win.user)[0] = totals(totals, win.user)[0].add(win.payout);
			}
		}
		for (Store.Bet bet : Store.BETS) {
			if (bet.game == game) {
				totals(totals, bet.user)[1] = totals(totals, bet.user)[1].add(new BigDecimal(bet.points));
			}
		}
		List<Store.User> users = new ArrayList<Store.User>(totals.keySet());
		users.sort((a, b) -> {
			int won = totals.get(b)[0].compareTo(totals.get(a)[0]);
			return won != 0 ? won : totals.get(b)[1].compareTo(totals.get(a)[1]);
		});
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Store.User user : users.subList(0, Math.min(RANKING, users.size()))) {
			items.add(map("title", Store.masked(user.loginName),
					"count", totals.get(user)[0].toPlainString()));
		}
		return Reply.ok(map("items", items));
	}

	/**
	 * *_openList(pageIndex from 0): data {total, items [{gameName, sessionNo, openTime,
	 * resultItems, sumItems, longhu}]}, the drawn sessions newest first.
	 */
	static Reply openList(Games.Game game, Request request) {
		Plays.Rules rules = rules(game);
		int page = request.param("pageIndex").isEmpty() ? 0 : number(request.param("pageIndex"));
		long last = Games.lastDrawn(game);
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int i = Math.max(0, page * PAGE); i < Math.min(HISTORY, (page + 1) * PAGE); i++) {
			int[] drawn = Games.draw(game, last - i);
			items.add(map("gameName", game.name, "sessionNo", Games.sessionNo(game, last - i),
					"openTime", Games.drawTime(game, last - i),
					"resultItems", Games.openResult(game, last - i),
					"sumItems", rules.sums.apply(drawn), "longhu", rules.longhu.apply(drawn)));
		}
		return Reply.ok(map("total", HISTORY, "items", items));
	}

	/** *_rules: data.link = the game's rules page, written from its play types and rates. */
	static Reply rules(Games.Game game, Request request) {
		List<String> paragraphs = new ArrayList<String>();
		paragraphs.add(game.subtitle() + "，每天" + 24 * 3600 / game.period + "期；开奖前"
				+ Games.CLOSE_BEFORE + "秒封盘。开奖后按下注时的赔率派奖：赢得" + Store.unit
				+ " = 投注" + Store.unit + " × 赔率。");
		for (Plays.PlayType playType : rules(game).playTypes) {
			for (Plays.Group group : playType.groups) {
				StringBuilder line = new StringBuilder(playType.title + " · " + group.title + "：");
				for (Plays.Option option : group.options) {
					line.append(' ').append(option.title).append(' ').append(option.rate);
				}
				paragraphs.add(line.toString());
			}
		}
		Store.PAGES.put("rules_" + game.prefix,
				new Store.Page(game.name + "规则", paragraphs.toArray(new String[0])));
		return Reply.ok(map("link", request.link("/page/rules_" + game.prefix)));
	}

	private static Plays.Rules rules(Games.Game game) {
		Plays.Rules rules = Plays.of(game);
		if (rules == null) {
			throw new ApiError(ApiServer.CODE_NOT_FOUND, game.name + "暂未开放");
		}
		return rules;
	}

	/** The user's winnings less stakes in this game, over today's settled bets. */
	private static String gains(Games.Game game, Store.User user) {
		BigDecimal gains = Store.money("0");
		String today = Games.localTime().substring(0, 10);
		for (Store.Bet bet : Store.BETS) {
			if (bet.user == user && bet.game == game && bet.payout != null
					&& Games.drawTime(game, bet.session).startsWith(today)) {
				gains = gains.add(bet.payout).subtract(new BigDecimal(bet.points));
			}
		}
		return gains.toPlainString();
	}

	private static BigDecimal[] totals(Map<Store.User, BigDecimal[]> totals, Store.User user) {
		if (!totals.containsKey(user)) {
			totals.put(user, new BigDecimal[] { Store.money("0"), Store.money("0") });
		}
		return totals.get(user);
	}

	/** The number the parameter holds; any other text is an error reply. */
	static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "参数不是数字: " + text);
		}
	}
}
