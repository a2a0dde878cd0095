package stub.api;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SplittableRandom;

/**
 * API stand-in (not the real game server): the game engine every game endpoint of the stand-in
 * uses. It holds the 13 games with the type codes the app's screens switch on, their sessions and
 * their results.
 * <p>
 * Sessions follow the clock (UTC+8): session n of a game covers [n * period, (n + 1) * period)
 * seconds of local time since 1970-01-01; betting closes CLOSE_BEFORE seconds before its end and
 * its result is published DRAW_DELAY seconds after its end (开奖中 until then). Its number is the
 * local date of its start and its place in that day, e.g. "20240501" + "023". A session's result
 * comes from a random seeded with the game and n, so the history is the same within and across
 * runs. The clock can be moved forward (clockOffset, /stub/clock), so a run can reach a draw.
 */
final class Games {

	/** How a game draws and shows its numbers. */
	enum Kind {
		/** 五个 0-9 (时时彩, 三分彩). */
		DIGITS5,
		/** 1-10 的一个排列 (赛车). */
		RACE10,
		/** 三个 0-9, 显示 a+b+c=和 与和值波色. */
		SUM28,
		/** 八个不重复的 1-20. */
		HAPPY8,
		/** 五个不重复的 1-21. */
		HAPPY5,
		/** 五个不重复的 1-11, 显示和值. */
		PICK11,
		/** 三个骰子, 显示和值与大小. */
		DICE3,
		/** 三张牌, 显示点数和与牌型. */
		POKER3,
		/** 六个正码加一个特码, 不重复的 1-49. */
		MARK6
	}

	static final class Game {
		/** The type code the screens switch on. */
		final String type;
		/** The endpoint prefix, e.g. "bjPk10" for bjPk10_currentTime. */
		final String prefix;
		final String name;
		/** Seconds per session; each divides a day. */
		final int period;
		final Kind kind;

		Game(String type, String prefix, String name, int period, Kind kind) {
			this.type = type;
			this.prefix = prefix;
			this.name = name;
			this.period = period;
			this.kind = kind;
		}

		/** 副标题, e.g. "每3分钟一期". */
		String subtitle() {
			return period % 60 == 0 ? "每" + period / 60 + "分钟一期" : "每" + period + "秒一期";
		}
	}

	static final List<Game> ALL = Arrays.asList(
			new Game("0", "bj3", "北京三分彩", 180, Kind.DIGITS5),
			new Game("1", "bjPk10", "北京赛车PK10", 300, Kind.RACE10),
			new Game("2", "xjpLu28", "新加坡28", 150, Kind.SUM28),
			new Game("3", "cqSsc", "重庆时时彩", 600, Kind.DIGITS5),
			new Game("4", "bjLu28", "北京幸运28", 300, Kind.SUM28),
			new Game("5", "gdK10", "广东快乐十分", 600, Kind.HAPPY8),
			new Game("6", "tjSsc", "天津时时彩", 600, Kind.DIGITS5),
			new Game("7", "xjSsc", "新疆时时彩", 600, Kind.DIGITS5),
			new Game("8", "poker", "扑克3", 180, Kind.POKER3),
			new Game("9", "gdPick11", "广东11选5", 600, Kind.PICK11),
			new Game("10", "jsK3", "江苏快3", 600, Kind.DICE3),
			new Game("11", "gxK10", "广西快乐十分", 600, Kind.HAPPY5),
			new Game("12", "markSix", "六合彩", 3600, Kind.MARK6));

	/** Betting on a session closes this many seconds before its end. */
	static final int CLOSE_BEFORE = 30;
	/** A session's result is published this many seconds after its end. */
	static final int DRAW_DELAY = 10;
	/** The one room each game has. */
	static final String ROOM = "1";
	/** Seconds the stand-in's clock is ahead of the real one. */
	static long clockOffset;

	private static final ZoneOffset ZONE = ZoneOffset.ofHours(8);
	private static final int DAY = 24 * 3600;
	private static final String[] SUITS = { "♠", "♥", "♣", "♦" };
	private static final String[] RANKS = { "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J",
			"Q", "K" };

	static Game byType(String type) {
		for (Game game : ALL) {
			if (game.type.equals(type)) {
				return game;
			}
		}
		return null;
	}

	/** Local seconds since 1970-01-01 00:00 in UTC+8. */
	private static long localNow() {
		return System.currentTimeMillis() / 1000 + clockOffset + ZONE.getTotalSeconds();
	}

	/** Local date and time now, "yyyy-MM-dd HH:mm:ss". */
	static String localTime() {
		return LocalDateTime.ofEpochSecond(localNow(), 0, ZoneOffset.UTC)
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}

	/** The session open now (the next one to be drawn). */
	static long current(Game game) {
		return localNow() / game.period;
	}

	/** The latest session whose result is published. */
	static long lastDrawn(Game game) {
		return (localNow() - DRAW_DELAY) / game.period - 1;
	}

	/** Seconds from now until session n ends (negative once ended). */
	static long secondsToDraw(Game game, long n) {
		return (n + 1) * game.period - localNow();
	}

	/** Seconds from now until betting on session n closes. */
	static long secondsToClose(Game game, long n) {
		return secondsToDraw(game, n) - CLOSE_BEFORE;
	}

	static String sessionNo(Game game, long n) {
		long start = n * game.period;
		LocalDate day = LocalDate.ofEpochDay(Math.floorDiv(start, DAY));
		long place = Math.floorMod(start, DAY) / game.period + 1;
		return day.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", place);
	}

	/** The session of a session number, or -1 when it is not one of this game's numbers. */
	static long session(Game game, String sessionNo) {
		try {
			LocalDate day = LocalDate.parse(sessionNo.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE);
			int place = Integer.parseInt(sessionNo.substring(8));
			if (sessionNo.length() != 11 || place < 1 || place > DAY / game.period) {
				return -1;
			}
			return (day.toEpochDay() * DAY) / game.period + place - 1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	/** Local date and time of session n's draw, "yyyy-MM-dd HH:mm". */
	static String drawTime(Game game, long n) {
		return LocalDateTime.ofEpochSecond((n + 1) * game.period, 0, ZoneOffset.UTC)
				.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	/**
	 * The numbers drawn for session n, in draw order. For POKER3 they are cards 0-51: suit * 13 +
	 * rank - 1.
	 */
	static int[] draw(Game game, long n) {
		SplittableRandom random = new SplittableRandom(game.prefix.hashCode() * 1000003L + n);
		switch (game.kind) {
		case DIGITS5:
			return pick(random, 5, 0, 9, false);
		case RACE10:
			return pick(random, 10, 1, 10, true);
		case SUM28:
			return pick(random, 3, 0, 9, false);
		case HAPPY8:
			return pick(random, 8, 1, 20, true);
		case HAPPY5:
			return pick(random, 5, 1, 21, true);
		case PICK11:
			return pick(random, 5, 1, 11, true);
		case DICE3:
			int[] dice = pick(random, 3, 1, 6, false);
			Arrays.sort(dice);
			return dice;
		case POKER3:
			int[] cards = pick(random, 3, 0, 51, true);
			sortByRank(cards);
			return cards;
		default:
			return pick(random, 7, 1, 49, true);
		}
	}

	/**
	 * The result as the screens show it (openResult):
	 * DIGITS5 five digits; RACE10 ten numbers "01".."10"; HAPPY8 / HAPPY5 the numbers "01"..;
	 * MARK6 six numbers and the special one; PICK11 five numbers and their sum;
	 * SUM28 a, b, c, sum, colour code of the sum (0 grey, 1 green, 2 blue, 3 red);
	 * DICE3 three dice, sum, code (0 triple, 1 small, 2 big);
	 * POKER3 three cards, rank sum, hand (0 散牌, 1 对子, 2 同花, 3 顺子, 4 同花顺, 5 豹子).
	 */
	static List<String> openResult(Game game, long n) {
		int[] numbers = draw(game, n);
		List<String> result = new ArrayList<String>();
		int sum = 0;
		switch (game.kind) {
		case SUM28:
		case DICE3:
			for (int number : numbers) {
				result.add(String.valueOf(number));
				sum += number;
			}
			result.add(String.valueOf(sum));
			result.add(game.kind == Kind.SUM28 ? sumColour(sum) : diceCode(numbers, sum));
			return result;
		case POKER3:
			for (int card : numbers) {
				result.add(SUITS[card / 13] + RANKS[card % 13]);
				sum += card % 13 + 1;
			}
			result.add(String.valueOf(sum));
			result.add(String.valueOf(pokerHand(numbers)));
			return result;
		case DIGITS5:
			for (int number : numbers) {
				result.add(String.valueOf(number));
			}
			return result;
		default:
			for (int number : numbers) {
				result.add(String.format("%02d", number));
				sum += number;
			}
			if (game.kind == Kind.PICK11) {
				result.add(String.valueOf(sum));
			}
			return result;
		}
	}

	/** 和值波色: 0, 13, 14, 27 grey "0"; then by sum % 3: 1 green "1", 2 blue "2", 0 red "3". */
	static String sumColour(int sum) {
		if (sum == 0 || sum == 13 || sum == 14 || sum == 27) {
			return "0";
		}
		return sum % 3 == 0 ? "3" : String.valueOf(sum % 3);
	}

	/** 豹子 "0", 小 (sum up to 10) "1", 大 "2". */
	static String diceCode(int[] dice, int sum) {
		if (dice[0] == dice[1] && dice[1] == dice[2]) {
			return "0";
		}
		return sum <= 10 ? "1" : "2";
	}

	/** 牌型 of three cards sorted by rank: 0 散牌, 1 对子, 2 同花, 3 顺子, 4 同花顺, 5 豹子. */
	static int pokerHand(int[] cards) {
		int a = cards[0] % 13, b = cards[1] % 13, c = cards[2] % 13;
		boolean flush = cards[0] / 13 == cards[1] / 13 && cards[1] / 13 == cards[2] / 13;
		boolean straight = (b == a + 1 && c == b + 1) || (a == 0 && b == 11 && c == 12);
		if (a == c) {
			return 5;
		}
		if (straight) {
			return flush ? 4 : 3;
		}
		if (flush) {
			return 2;
		}
		return a == b || b == c ? 1 : 0;
	}

	/** count numbers from..to, all different when distinct (a partial shuffle). */
	private static int[] pick(SplittableRandom random, int count, int from, int to, boolean distinct) {
		int[] result = new int[count];
		if (!distinct) {
			for (int i = 0; i < count; i++) {
				result[i] = from + random.nextInt(to - from + 1);
			}
			return result;
		}
		int[] pool = new int[to - from + 1];
		for (int i = 0; i < pool.length; i++) {
			pool[i] = from + i;
		}
		for (int i = 0; i < count; i++) {
			int j = i + random.nextInt(pool.length - i);
			int swap = pool[i];
			pool[i] = pool[j];
			pool[j] = swap;
			result[i] = pool[i];
		}
		return result;
	}

	/** A card 0-51 as the screens show it, e.g. "♥10". */
	static String card(int card) {
		return SUITS[card / 13] + RANKS[card % 13];
	}

	static void sortByRank(int[] cards) {
		for (int i = 1; i < cards.length; i++) {
			for (int j = i; j > 0 && cards[j] % 13 < cards[j - 1] % 13; j--) {
				int swap = cards[j];
				cards[j] = cards[j - 1];
				cards[j - 1] = swap;
			}
		}
	}
}
