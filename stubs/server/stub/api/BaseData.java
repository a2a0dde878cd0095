package stub.api;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the baseData_* endpoints that the main screen, the
 * home (its 优惠活动 and 常见问题 pages too), lobby, results and user tabs and the withdraw screen
 * load. Each answers from the stand-in's state (Store, Games) in the shape its callers parse.
 */
final class BaseData {

	/** How many winners the home screen scrolls through. */
	private static final int WIN_LIST_SIZE = 20;

	/** App settings: data {"show": "0", "serviceUrl": page link}. */
	static Reply loadConfig(Request request) {
		return Reply.ok(map("show", Store.show, "serviceUrl", request.link("/page/service")));
	}

	/** data {"unit": "积分"} */
	static Reply unit(Request request) {
		return Reply.ok(map("unit", Store.unit));
	}

	/** The hint of the points field: data {"tips": "请输入投注积分"}. */
	static Reply tips(Request request) {
		return Reply.ok(map("tips", "请输入投注" + Store.unit));
	}

	/** data {"items": [{"title", "cid", "list": [cities {"title", "cid", "list": [areas]}]}]} */
	static Reply regions(Request request) {
		return Reply.ok(map("items", Store.REGIONS));
	}

	/** Banners of the placement adType (default "1"): data {"items": [{type, title, link, thumb}]}. */
	static Reply adverts(Request request) {
		String adType = request.param("adType").isEmpty() ? "1" : request.param("adType");
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		if ("1".equals(adType)) {
			for (Store.Item banner : Store.BANNERS) {
				items.add(map("type", banner.type, "title", banner.title,
						"link", request.link("/page/" + banner.page),
						"thumb", request.link("/img/banner_" + banner.page + ".png")));
			}
		}
		return Reply.ok(map("items", items));
	}

	/** data {"items": [{type, title, link}]} */
	static Reply notices(Request request) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Store.Item notice : Store.NOTICES) {
			items.add(map("type", notice.type, "title", notice.title,
					"link", request.link("/page/" + notice.page)));
		}
		return Reply.ok(map("items", items));
	}

	/** The home tab's 优惠活动: data {"link": page}. */
	static Reply activities(Request request) {
		return Reply.ok(map("link", request.link("/page/activities")));
	}

	/** The home tab's 常见问题: data {"link": page}. */
	static Reply questions(Request request) {
		return Reply.ok(map("link", request.link("/page/questions")));
	}

	/** The games: data {"gamelist": [{type, title, subtitle, thumb}]}. */
	static Reply gameList(Request request) {
		List<Map<String, Object>> games = new ArrayList<Map<String, Object>>();
		for (Games.Game game : Games.ALL) {
			games.add(map("type", game.type, "title", game.name, "subtitle", game.subtitle(),
					"thumb", request.link("/img/game_" + game.prefix + ".png")));
		}
		return Reply.ok(map("gamelist", games));
	}

	/** The latest wins, newest first: data {"winlist": ["恭喜138****0001在...赢得980.00积分"]}. */
	static Reply winList(Request request) {
		List<String> lines = new ArrayList<String>();
		for (int i = Store.WINS.size() - 1; i >= 0 && lines.size() < WIN_LIST_SIZE; i--) {
			Store.Win win = Store.WINS.get(i);
			lines.add("恭喜" + Store.masked(win.user.loginName) + "在" + win.game.name + "第"
					+ win.sessionNo + "期赢得" + win.payout.toPlainString() + Store.unit);
		}
		return Reply.ok(map("winlist", lines));
	}

	/**
	 * Each game's latest drawn session: data {"items": [{type, gameName, openSessionNo,
	 * openResult, time}]}, openResult as Games.openResult shows it.
	 */
	static Reply latestList(Request request) {
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (Games.Game game : Games.ALL) {
			long session = Games.lastDrawn(game);
			items.add(map("type", game.type, "gameName", game.name,
					"openSessionNo", Games.sessionNo(game, session),
					"openResult", Games.openResult(game, session),
					"time", Games.drawTime(game, session)));
		}
		return Reply.ok(map("items", items));
	}

	/** The logged-in user's money: data {"money": 余额, "drawMoney": 已提现, "userBalance": 输赢}. */
	static Reply money(Request request) {
		Store.User user = request.user();
		return Reply.ok(map("money", user.balance.toPlainString(),
				"drawMoney", user.withdrawn.toPlainString(),
				"userBalance", user.winLoss.toPlainString()));
	}
}
