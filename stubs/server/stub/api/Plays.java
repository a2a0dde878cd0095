package stub.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;

/**
 * API stand-in (not the real game server): what each kind of game offers, worked out from its
 * balls. The play types of the bet panels (their option groups, option ids, rates and when an
 * option wins), the trend tabs of the left drawer, and the sums and 龙虎 of the draw history. The
 * indexes are the codes the screens send: play type i of the list is playType "i", trend i is
 * type "i". Games of the same kind share them; a kind without rules has none yet.
 */
final class Plays {

	/** Share of the stakes paid back: an option that wins with chance p pays RETURN / p. */
	private static final double RETURN = 0.99;
	private static final String[] BALLS = { "第一球", "第二球", "第三球", "第四球", "第五球" };
	private static final String[] PLACES = { "冠军", "亚军", "第三名", "第四名", "第五名", "第六名",
			"第七名", "第八名", "第九名", "第十名" };

	/** One option of a panel; its id is its place in the kind's options, from 1. */
	static final class Option {
		final int id;
		final String playType;
		final String group;
		final String title;
		final String rate;
		final Predicate<int[]> wins;

		Option(int id, String playType, String group, String title, double chance,
				Predicate<int[]> wins) {
			this.id = id;
			this.playType = playType;
			this.group = group;
			this.title = title;
			this.rate = new BigDecimal(RETURN / chance + 1e-9).setScale(2, RoundingMode.DOWN)
					.toPlainString();
			this.wins = wins;
		}

		/** An option at the given rate, e.g. one combination of 六合彩 picks. */
		Option(int id, String playType, String group, String title, String rate,
				Predicate<int[]> wins) {
			this.id = id;
			this.playType = playType;
			this.group = group;
			this.title = title;
			this.rate = rate;
			this.wins = wins;
		}
	}

	static final class Group {
		final String title;
		final List<Option> options = new ArrayList<Option>();
		private final Rules rules;
		private final String playType;

		Group(Rules rules, String playType, String title) {
			this.rules = rules;
			this.playType = playType;
			this.title = title;
		}

		void option(String title, double chance, Predicate<int[]> wins) {
			Option option = new Option(rules.options.size() + 1, playType, this.title, title,
					chance, wins);
			options.add(option);
			rules.options.add(option);
		}
	}

	/** A play type: one bet panel of the screen (两面盘, 1-5球, ...). */
	static final class PlayType {
		final String title;
		final List<Group> groups = new ArrayList<Group>();
		/**
		 * 六合彩: how many options one bet takes (minBet to maxBet, 0 for all), whether the screen
		 * offers 快捷下注 only, and how the picks of one bet make up its bets (null: each pick is a
		 * bet of its own).
		 */
		int minBet = 1;
		int maxBet;
		boolean quickBet;
		Function<List<Option>, List<Option>> combination;
		private final Rules rules;

		PlayType(Rules rules, String title) {
			this.rules = rules;
			this.title = title;
		}

		Group group(String title) {
			Group group = new Group(rules, this.title, title);
			groups.add(group);
			return group;
		}

		/**
		 * The bets that picks of this combining play type make; refused when a pick is not of it
		 * or the number of picks is outside minBet-maxBet.
		 */
		List<Option> bets(List<Option> picks) {
			for (Option pick : picks) {
				if (rules.playTypeOf(pick) != this) {
					throw new ApiServer.ApiError(Account.CODE_REFUSED, "投注项不属于" + title);
				}
			}
			if (picks.size() < minBet || picks.size() > maxBet) {
				throw new ApiServer.ApiError(Account.CODE_REFUSED,
						title + "须选" + minBet + "到" + maxBet + "项");
			}
			return combination.apply(picks);
		}
	}

	/** A trend tab: its header row and the cells of one drawn session. */
	static final class Trend {
		final List<String> header;
		final Function<int[], List<String>> cells;

		Trend(List<String> header, Function<int[], List<String>> cells) {
			this.header = header;
			this.cells = cells;
		}
	}

	/** The rules of one kind of game. */
	static final class Rules {
		final List<PlayType> playTypes = new ArrayList<PlayType>();
		final List<Option> options = new ArrayList<Option>();
		final List<Trend> trends = new ArrayList<Trend>();
		/** 历史开奖: the sum and its kinds (at least three), and the 龙虎 of a draw. */
		Function<int[], List<String>> sums;
		Function<int[], String> longhu;

		PlayType playType(String title) {
			PlayType playType = new PlayType(this, title);
			playTypes.add(playType);
			return playType;
		}

		void trend(Function<int[], List<String>> cells, String... header) {
			trends.add(new Trend(Arrays.asList(header), cells));
		}

		/** The play type of the index the screen sends, or null. */
		PlayType playType(int index) {
			return index >= 0 && index < playTypes.size() ? playTypes.get(index) : null;
		}

		Option option(int id) {
			return id >= 1 && id <= options.size() ? options.get(id - 1) : null;
		}

		/** The play type the option belongs to. */
		PlayType playTypeOf(Option option) {
			for (PlayType playType : playTypes) {
				if (playType.title.equals(option.playType)) {
					return playType;
				}
			}
			return null;
		}
	}

	private static final Map<Games.Kind, Rules> RULES = new EnumMap<Games.Kind, Rules>(Games.Kind.class);

	static {
		RULES.put(Games.Kind.DIGITS5, digits5());
		RULES.put(Games.Kind.RACE10, race10());
	}

	/** The rules of the game, or null while its kind has none. */
	static Rules of(Games.Game game) {
		return RULES.get(game.kind);
	}

	/** 五个 0-9 (三分彩, 时时彩): 两面盘 and 1-5球; trends 号码, 大小, 单双, 总和/龙虎. */
	private static Rules digits5() {
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		sides(sides.group("总和"), Plays::sum, 23, 0.5, 0.5);
		Group dragon = sides.group("龙虎");
		dragon.option("龙", 0.45, d -> d[0] > d[4]);
		dragon.option("虎", 0.45, d -> d[0] < d[4]);
		dragon.option("和", 0.1, d -> d[0] == d[4]);
		for (int i = 0; i < 5; i++) {
			final int ball = i;
			sides(sides.group(BALLS[i]), d -> d[ball], 5, 0.5, 0.5);
		}
		PlayType numbers = rules.playType("1-5球");
		for (int i = 0; i < 5; i++) {
			numbers(numbers.group(BALLS[i]), i, 0, 9, 0.1);
		}
		rules.trend(d -> texts(d, 0, 5, v -> String.valueOf(v)), "期号", "一", "二", "三", "四", "五");
		rules.trend(d -> texts(d, 0, 5, v -> size(v, 5)), "期号", "一", "二", "三", "四", "五");
		rules.trend(d -> texts(d, 0, 5, v -> parity(v)), "期号", "一", "二", "三", "四", "五");
		rules.trend(d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), 23), parity(sum(d)),
				dragon(d[0], d[4])), "期号", "总和", "大小", "单双", "龙虎");
		rules.sums = d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), 23), parity(sum(d)));
		rules.longhu = d -> dragon(d[0], d[4]);
		return rules;
	}

	/**
	 * 1-10 的排列 (赛车): 两面盘 (冠亚和 and each place, 冠军-第五名 with 龙虎 against the place
	 * counted from the end), 1-10球 and 冠亚军和; trends 号码, 大小, 单双, 冠亚军和, 1-5龙虎.
	 */
	private static Rules race10() {
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		sides(sides.group("冠亚和"), Plays::firstTwo, 12, 40 / 90.0, 50 / 90.0);
		for (int i = 0; i < 10; i++) {
			final int place = i;
			Group group = sides.group(PLACES[i]);
			sides(group, d -> d[place], 6, 0.5, 0.5);
			if (i < 5) {
				group.option("龙", 0.5, d -> d[place] > d[9 - place]);
				group.option("虎", 0.5, d -> d[place] < d[9 - place]);
			}
		}
		PlayType numbers = rules.playType("1-10球");
		for (int i = 0; i < 10; i++) {
			numbers(numbers.group(PLACES[i]), i, 1, 10, 0.1);
		}
		Group sum = rules.playType("冠亚军和").group("冠亚军和");
		for (int s = 3; s <= 19; s++) {
			final int value = s;
			// Ordered pairs of two different numbers 1-10 with this sum, of 90.
			int pairs = Math.min(s, 22 - s) - 1 - ((s % 2 == 0) ? 1 : 0);
			sum.option(String.valueOf(s), pairs / 90.0, d -> firstTwo(d) == value);
		}
		String[] header = { "期号", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
		rules.trend(d -> texts(d, 0, 10, v -> String.valueOf(v)), header);
		rules.trend(d -> texts(d, 0, 10, v -> size(v, 6)), header);
		rules.trend(d -> texts(d, 0, 10, v -> parity(v)), header);
		rules.trend(d -> Arrays.asList(String.valueOf(firstTwo(d)), size(firstTwo(d), 12),
				parity(firstTwo(d))), "期号", "冠亚和", "大小", "单双");
		rules.trend(d -> dragons(d), "期号", "冠军", "亚军", "第三名", "第四名", "第五名");
		rules.sums = d -> Arrays.asList(String.valueOf(firstTwo(d)), size(firstTwo(d), 12),
				parity(firstTwo(d)));
		rules.longhu = d -> String.join("", dragons(d));
		return rules;
	}

	/** 波色 of a sum by its colour code (Games.sumColour). */
	private static final String[] COLOURS = { "无色波", "绿波", "蓝波", "红波" };

	static {
		RULES.put(Games.Kind.SUM28, sum28());
	}

	/**
	 * 三个 0-9 之和 0-27 (幸运28): 两面盘 (混合, 波色, 豹子) and 特码 (each sum); trends 号码 and
	 * 混合; history 和值, 大小, 单双 and their pair, the 波色 in the 龙虎 cell. 大 from 14, 极大 from
	 * 22, 极小 up to 5; the colour of a sum is Games.sumColour.
	 */
	private static Rules sum28() {
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		Group mixed = sides.group("混合");
		onSum(mixed, "大", s -> s >= 14);
		onSum(mixed, "小", s -> s < 14);
		onSum(mixed, "单", s -> s % 2 == 1);
		onSum(mixed, "双", s -> s % 2 == 0);
		onSum(mixed, "大单", s -> s >= 14 && s % 2 == 1);
		onSum(mixed, "小单", s -> s < 14 && s % 2 == 1);
		onSum(mixed, "大双", s -> s >= 14 && s % 2 == 0);
		onSum(mixed, "小双", s -> s < 14 && s % 2 == 0);
		onSum(mixed, "极大", s -> s >= 22);
		onSum(mixed, "极小", s -> s <= 5);
		Group colours = sides.group("波色");
		for (int c : new int[] { 3, 1, 2 }) {
			final String code = String.valueOf(c);
			onSum(colours, COLOURS[c], s -> Games.sumColour(s).equals(code));
		}
		sides.group("豹子").option("豹子", 0.01, d -> d[0] == d[1] && d[1] == d[2]);
		Group sums = rules.playType("特码").group("特码");
		for (int s = 0; s <= 27; s++) {
			final int value = s;
			onSum(sums, String.valueOf(s), n -> n == value);
		}
		rules.trend(d -> Arrays.asList(String.valueOf(d[0]), String.valueOf(d[1]),
				String.valueOf(d[2]), String.valueOf(sum(d))), "期号", "一", "二", "三", "和值");
		rules.trend(d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), 14), parity(sum(d)),
				colour(sum(d))), "期号", "和值", "大小", "单双", "波色");
		rules.sums = d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), 14), parity(sum(d)),
				size(sum(d), 14) + parity(sum(d)));
		rules.longhu = d -> colour(sum(d));
		return rules;
	}

	/** An option on the sum of three 0-9; its chance counted over the 1000 draws. */
	private static void onSum(Group group, String title, IntPredicate wins) {
		int count = 0;
		for (int n = 0; n < 1000; n++) {
			count += wins.test(n / 100 + n / 10 % 10 + n % 10) ? 1 : 0;
		}
		group.option(title, count / 1000.0, d -> wins.test(sum(d)));
	}

	private static String colour(int sum) {
		return COLOURS[Integer.parseInt(Games.sumColour(sum))];
	}

	/** 大 小 单 双 of one value of the draw; 大 from bigFrom up. */
	private static void sides(Group group, ToIntFunction<int[]> value, int bigFrom,
			double bigChance, double oddChance) {
		group.option("大", bigChance, d -> value.applyAsInt(d) >= bigFrom);
		group.option("小", 1 - bigChance, d -> value.applyAsInt(d) < bigFrom);
		group.option("单", oddChance, d -> value.applyAsInt(d) % 2 == 1);
		group.option("双", 1 - oddChance, d -> value.applyAsInt(d) % 2 == 0);
	}

	/** One option for each number from..to that ball i can show. */
	private static void numbers(Group group, int ball, int from, int to, double chance) {
		for (int n = from; n <= to; n++) {
			final int number = n;
			group.option(String.valueOf(n), chance, d -> d[ball] == number);
		}
	}

	private static List<String> texts(int[] drawn, int from, int to, Function<Integer, String> text) {
		List<String> cells = new ArrayList<String>();
		for (int i = from; i < to; i++) {
			cells.add(text.apply(drawn[i]));
		}
		return cells;
	}

	/** 1-5龙虎 of a race: each of the first five places against the place counted from the end. */
	private static List<String> dragons(int[] d) {
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < 5; i++) {
			cells.add(dragon(d[i], d[9 - i]));
		}
		return cells;
	}

	static int sum(int[] d) {
		int sum = 0;
		for (int n : d) {
			sum += n;
		}
		return sum;
	}

	private static int firstTwo(int[] d) {
		return d[0] + d[1];
	}

	static String size(int value, int bigFrom) {
		return value >= bigFrom ? "大" : "小";
	}

	static String parity(int value) {
		return value % 2 == 1 ? "单" : "双";
	}

	static String dragon(int first, int last) {
		return first > last ? "龙" : first < last ? "虎" : "和";
	}

	/** 牌型 by the code of Games.pokerHand. */
	private static final String[] HANDS = { "散牌", "对子", "同花", "顺子", "同花顺", "豹子" };
	private static final String CHINESE = "一二三四五六七八";

	static {
		RULES.put(Games.Kind.POKER3, poker3());
		RULES.put(Games.Kind.DICE3, dice3());
		RULES.put(Games.Kind.PICK11, balls(5, 11, 6));
		RULES.put(Games.Kind.HAPPY8, balls(8, 20, 11));
		RULES.put(Games.Kind.HAPPY5, balls(5, 21, 11));
		RULES.put(Games.Kind.MARK6, MarkSix.rules());
	}

	/**
	 * 三张牌 (扑克3): 两面盘 (和值 of the ranks 大小单双, 大 from 21; 牌型) and 特码 (each 和值 3-39);
	 * trends 号码 (the cards) and 混合 (和值, 大小, 单双, 牌型). Chances are counted over all hands.
	 */
	private static Rules poker3() {
		List<int[]> hands = new ArrayList<int[]>();
		for (int a = 0; a < 52; a++) {
			for (int b = a + 1; b < 52; b++) {
				for (int c = b + 1; c < 52; c++) {
					int[] hand = { a, b, c };
					Games.sortByRank(hand);
					hands.add(hand);
				}
			}
		}
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		sides(sides.group("和值"), Plays::rankSum, 21, chance(hands, d -> rankSum(d) >= 21),
				chance(hands, d -> rankSum(d) % 2 == 1));
		Group hand = sides.group("牌型");
		for (int i = 0; i < HANDS.length; i++) {
			final int code = i;
			hand.option(HANDS[i], chance(hands, d -> Games.pokerHand(d) == code),
					d -> Games.pokerHand(d) == code);
		}
		Group sum = rules.playType("特码").group("和值");
		for (int s = 3; s <= 39; s++) {
			final int value = s;
			sum.option(String.valueOf(s), chance(hands, d -> rankSum(d) == value),
					d -> rankSum(d) == value);
		}
		rules.trend(d -> texts(d, 0, 3, Games::card), "期号", "一", "二", "三");
		rules.trend(d -> Arrays.asList(String.valueOf(rankSum(d)), size(rankSum(d), 21),
				parity(rankSum(d)), HANDS[Games.pokerHand(d)]), "期号", "和值", "大小", "单双", "牌型");
		rules.sums = d -> Arrays.asList(size(rankSum(d), 21), parity(rankSum(d)));
		rules.longhu = d -> HANDS[Games.pokerHand(d)];
		return rules;
	}

	/**
	 * 三个骰子 (快3): 两面盘 (和值 大小单双: 大 11-18, 小 3-10, a triple is neither; 三军, a point
	 * on any die; 围骰, a triple) and 两连 (两连, two points both shown; 对子, a point on two dice);
	 * trends 号码 and 混合 (和值, 大小, 单双, 形态). Chances are counted over all 216 throws.
	 */
	private static Rules dice3() {
		List<int[]> throwsOf3 = new ArrayList<int[]>();
		for (int i = 0; i < 216; i++) {
			int[] dice = { i / 36 + 1, i / 6 % 6 + 1, i % 6 + 1 };
			Arrays.sort(dice);
			throwsOf3.add(dice);
		}
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		Group sum = sides.group("和值");
		for (String side : new String[] { "大", "小" }) {
			sum.option(side, chance(throwsOf3, d -> side.equals(diceSize(d))),
					d -> side.equals(diceSize(d)));
		}
		sum.option("单", 0.5, d -> sum(d) % 2 == 1);
		sum.option("双", 0.5, d -> sum(d) % 2 == 0);
		Group army = sides.group("三军");
		Group triple = sides.group("围骰");
		for (int n = 1; n <= 6; n++) {
			final int point = n;
			army.option(String.valueOf(n), chance(throwsOf3, d -> count(d, point) > 0),
					d -> count(d, point) > 0);
			triple.option(n + "" + n + n, 1 / 216.0, d -> count(d, point) == 3);
		}
		triple.option("全骰", 6 / 216.0, d -> d[0] == d[2]);
		PlayType pairs = rules.playType("两连");
		Group two = pairs.group("两连");
		for (int a = 1; a <= 6; a++) {
			for (int b = a + 1; b <= 6; b++) {
				final int first = a, second = b;
				two.option(a + "" + b, 30 / 216.0, d -> count(d, first) > 0 && count(d, second) > 0);
			}
		}
		Group pair = pairs.group("对子");
		for (int n = 1; n <= 6; n++) {
			final int point = n;
			pair.option(n + "" + n, 16 / 216.0, d -> count(d, point) >= 2);
		}
		rules.trend(d -> texts(d, 0, 3, v -> String.valueOf(v)), "期号", "一", "二", "三");
		rules.trend(d -> Arrays.asList(String.valueOf(sum(d)), diceSize(d), parity(sum(d)),
				diceForm(d)), "期号", "和值", "大小", "单双", "形态");
		rules.sums = d -> Arrays.asList(diceSize(d), parity(sum(d)));
		rules.longhu = d -> diceForm(d);
		return rules;
	}

	/**
	 * count different numbers of 1-max in draw order (广东11选5, 广东快乐十分, 广西快乐十分): 两面盘
	 * (总和 大小单双 尾大尾小, 大 above the middle sum; 龙虎 of the first and the last ball; each
	 * ball 大小单双, 大 from bigFrom) and one panel a ball (第1球 …) with its numbers; trends 号码,
	 * 大小, 单双, 总和/龙虎. The chances of the sum are counted over all draws.
	 */
	private static Rules balls(int count, int max, int bigFrom) {
		long[] ways = sumWays(count, max);
		int sumBigFrom = count * (max + 1) / 2 + 1;
		Rules rules = new Rules();
		PlayType sides = rules.playType("两面盘");
		Group total = sides.group("总和");
		sides(total, Plays::sum, sumBigFrom, chance(ways, s -> s >= sumBigFrom),
				chance(ways, s -> s % 2 == 1));
		total.option("尾大", chance(ways, s -> s % 10 >= 5), d -> sum(d) % 10 >= 5);
		total.option("尾小", chance(ways, s -> s % 10 < 5), d -> sum(d) % 10 < 5);
		Group dragon = sides.group("龙虎");
		dragon.option("龙", 0.5, d -> d[0] > d[count - 1]);
		dragon.option("虎", 0.5, d -> d[0] < d[count - 1]);
		String[] header = new String[count + 1];
		header[0] = "期号";
		for (int i = 0; i < count; i++) {
			final int ball = i;
			header[i + 1] = CHINESE.substring(i, i + 1);
			sides(sides.group("第" + header[i + 1] + "球"), d -> d[ball], bigFrom,
					(max - bigFrom + 1.0) / max, (max + 1) / 2 / (double) max);
		}
		for (int i = 0; i < count; i++) {
			numbers(rules.playType("第" + (i + 1) + "球").group("第" + header[i + 1] + "球"), i, 1,
					max, 1.0 / max);
		}
		rules.trend(d -> texts(d, 0, count, v -> String.format("%02d", v)), header);
		rules.trend(d -> texts(d, 0, count, v -> size(v, bigFrom)), header);
		rules.trend(d -> texts(d, 0, count, v -> parity(v)), header);
		rules.trend(d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), sumBigFrom),
				parity(sum(d)), dragon(d[0], d[count - 1])), "期号", "总和", "大小", "单双", "龙虎");
		rules.sums = d -> Arrays.asList(String.valueOf(sum(d)), size(sum(d), sumBigFrom),
				parity(sum(d)), sum(d) % 10 >= 5 ? "尾大" : "尾小");
		rules.longhu = d -> dragon(d[0], d[count - 1]);
		return rules;
	}

	/** The share of the draws (all equally likely) for which the rule holds. */
	private static double chance(List<int[]> draws, Predicate<int[]> rule) {
		return draws.stream().filter(rule).count() / (double) draws.size();
	}

	/** The share of the draws whose sum passes, from the ways to reach each sum. */
	private static double chance(long[] ways, IntPredicate sum) {
		long passing = 0, all = 0;
		for (int s = 0; s < ways.length; s++) {
			passing += sum.test(s) ? ways[s] : 0;
			all += ways[s];
		}
		return passing / (double) all;
	}

	/** The ways to draw count different numbers of 1-max, by their sum. */
	static long[] sumWays(int count, int max) {
		long[][] ways = new long[count + 1][count * max + 1];
		ways[0][0] = 1;
		for (int n = 1; n <= max; n++) {
			for (int k = count; k >= 1; k--) {
				for (int s = ways[k].length - 1; s >= n; s--) {
					ways[k][s] += ways[k - 1][s - n];
				}
			}
		}
		return ways[count];
	}

	private static int rankSum(int[] cards) {
		int sum = 0;
		for (int card : cards) {
			sum += card % 13 + 1;
		}
		return sum;
	}

	private static int count(int[] dice, int point) {
		int count = 0;
		for (int die : dice) {
			count += die == point ? 1 : 0;
		}
		return count;
	}

	/** 大 (11-18) or 小 (3-10) of three dice sorted; 豹子 for a triple. */
	private static String diceSize(int[] d) {
		return d[0] == d[2] ? "豹子" : size(sum(d), 11);
	}

	/** 形态 of three dice sorted: 豹子, 顺子 (three in a row), 对子 or 散号. */
	private static String diceForm(int[] d) {
		if (d[0] == d[2]) {
			return "豹子";
		}
		if (d[1] == d[0] + 1 && d[2] == d[1] + 1) {
			return "顺子";
		}
		return d[0] == d[1] || d[1] == d[2] ? "对子" : "散号";
	}
}
