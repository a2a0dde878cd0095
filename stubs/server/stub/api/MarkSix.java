package stub.api;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntPredicate;
import java.util.function.Predicate;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the rules of 六合彩 (markSix: six numbers, 正码, and a
 * special one, 特码, of 1-49, drawn in that order) and markSix_combinaInfo. Its 52 play types come
 * in the order of the screen's title list. The 过关, 连码 (二全中 … 四全中), 合肖 (二肖 … 十一肖),
 * 连肖, 连尾 and 不中 types are bet on 快捷下注 only: their picks make up one bet or several, one a
 * combination of k picks (过关: one pick a 正码), at one rate; combinaInfo counts those bets first.
 */
final class MarkSix {

	private static final String[] ANIMALS = { "鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡",
			"狗", "猪" };
	private static final List<Integer> RED = Arrays.asList(1, 2, 7, 8, 12, 13, 18, 19, 23, 24, 29,
			30, 34, 35, 40, 45, 46);
	private static final List<Integer> BLUE = Arrays.asList(3, 4, 9, 10, 14, 15, 20, 25, 26, 31,
			36, 37, 41, 42, 47, 48);
	private static final String[] COLOURS = { "红波", "蓝波", "绿波" };
	private static final String[] SIDES = { "大", "小", "单", "双" };
	private static final String[] NUMERALS = { "", "一", "二", "三", "四", "五", "六", "七", "八", "九",
			"十", "十一", "十二" };
	/** 本命: the animal of the year the stand-in started in; number 1 has it, 2 the one before, … */
	private static final int YEAR = Math.floorMod(
			Integer.parseInt(Games.localTime().substring(0, 4)) - 2020, 12);
	/** More picks than a combining play type's k that one bet may take. */
	private static final int EXTRA_PICKS = 4;

	static Plays.Rules rules() {
		Plays.Rules rules = new Plays.Rules();
		special(rules.playType("特码A"));
		special(rules.playType("特码B"));
		numbers(rules.playType("正码").group("正码"), 6 / 49.0, (d, n) -> drawn(d, n, 6));
		for (int i = 0; i < 6; i++) {
			final int place = i;
			numbers(rules.playType("正" + (i + 1) + "特").group("正码" + NUMERALS[i + 1]), 1 / 49.0,
					(d, n) -> d[place] == n);
		}
		Plays.PlayType normals = rules.playType("正码1-6");
		for (int i = 0; i < 6; i++) {
			sides(normals.group("正码" + NUMERALS[i + 1]), i);
		}
		Plays.PlayType parlay = rules.playType("过关");
		for (int i = 0; i < 6; i++) {
			sides(parlay.group("正码" + NUMERALS[i + 1]), i);
		}
		combining(parlay, 2, 6, MarkSix::parlays);
		double pairs = choose(49, 2), threes = choose(49, 3);
		// 连码: the picks' numbers among the 正码 (二中特: among all seven)
		numbers(rules, "二全中", 2, 15 / pairs, 6, all());
		numbers(rules, "二中特", 2, 21 / pairs, 7, all());
		numbers(rules, "特串", 2, 6 / pairs, 7,
				picks -> d -> all().apply(picks).test(d) && picked(picks, d[6]));
		numbers(rules, "三全中", 3, 20 / threes, 6, all());
		numbers(rules, "三中二", 3, 665 / threes, 6, atLeast(2));
		numbers(rules, "四全中", 4, 15 / choose(49, 4), 6, all());
		Plays.Group half = rules.playType("半波").group("半波");
		for (String colour : COLOURS) {
			for (String side : SIDES) {
				IntPredicate rule = n -> colour(n).equals(colour) && side(n, side);
				half.option(colour.substring(0, 1) + side, share(rule), d -> rule.test(d[6]));
			}
		}
		Plays.Group one = rules.playType("一肖").group("一肖");
		for (String animal : ANIMALS) {
			IntPredicate rule = n -> animal(n).equals(animal);
			one.option(animal, 1 - noneDrawn(count(rule)), d -> anyDrawn(d, rule));
		}
		Plays.Group tails = rules.playType("尾数").group("尾数");
		for (int t = 0; t <= 9; t++) {
			final int tail = t;
			IntPredicate rule = n -> n % 10 == tail;
			tails.option(t + "尾", 1 - noneDrawn(count(rule)), d -> anyDrawn(d, rule));
		}
		Plays.Group animals = rules.playType("特码生肖").group("特码生肖");
		for (String animal : ANIMALS) {
			IntPredicate rule = n -> animal(n).equals(animal);
			animals.option(animal, share(rule), d -> rule.test(d[6]));
		}
		// 合肖: k animals, one of them the special number's
		for (int k = 2; k <= 11; k++) {
			Plays.PlayType playType = picks(rules, NUMERALS[k] + "肖", ANIMALS, 4 * k / 49.0,
					animal -> d -> animal(d[6]).equals(animal));
			combining(playType, k, k, subsets(k, atLeast(1)));
		}
		for (int k = 2; k <= 5; k++) {
			combining(picks(rules, NUMERALS[k] + "肖连中", ANIMALS, allDrawn(k, 4),
					animal -> d -> anyDrawn(d, n -> animal(n).equals(animal))), k, all());
		}
		for (int k = 2; k <= 4; k++) {
			combining(picks(rules, NUMERALS[k] + "肖连不中", ANIMALS, noneDrawn(4 * k),
					animal -> d -> !anyDrawn(d, n -> animal(n).equals(animal))), k, all());
		}
		String[] tailTitles = new String[10];
		for (int t = 0; t <= 9; t++) {
			tailTitles[t] = t + "尾";
		}
		for (int k = 2; k <= 4; k++) {
			combining(picks(rules, NUMERALS[k] + "尾连中", tailTitles, allDrawn(k, 5),
					tail -> d -> anyDrawn(d, n -> n % 10 == tail.charAt(0) - '0')), k, all());
		}
		for (int k = 2; k <= 4; k++) {
			combining(picks(rules, NUMERALS[k] + "尾连不中", tailTitles, noneDrawn(5 * k),
					tail -> d -> !anyDrawn(d, n -> n % 10 == tail.charAt(0) - '0')), k, all());
		}
		for (int k = 5; k <= 12; k++) {
			Plays.PlayType playType = rules.playType(NUMERALS[k] + "不中");
			numbers(playType.group(playType.title), noneDrawn(k), (d, n) -> !drawn(d, n, 7));
			combining(playType, k, all());
		}
		String[] places = { "期号", "正一", "正二", "正三", "正四", "正五", "正六", "特码" };
		rules.trend(d -> texts(d), places);
		rules.trend(d -> Arrays.asList(two(d[6]), Plays.size(d[6], 25), Plays.parity(d[6]),
				colour(d[6]), animal(d[6])), "期号", "特码", "大小", "单双", "波色", "生肖");
		rules.trend(d -> Arrays.asList(String.valueOf(Plays.sum(d)), Plays.size(Plays.sum(d), 176),
				Plays.parity(Plays.sum(d))), "期号", "总和", "大小", "单双");
		rules.sums = d -> Arrays.asList(String.valueOf(Plays.sum(d)), Plays.size(Plays.sum(d), 176),
				Plays.parity(Plays.sum(d)), "特" + Plays.size(d[6], 25), "特" + Plays.parity(d[6]),
				animal(d[6]));
		rules.longhu = d -> colour(d[6]);
		return rules;
	}

	/**
	 * markSix_combinaInfo(gameType, playType, optionId "id,id,…"): data.betNumber, the bets the
	 * picks make in a play type that combines them (0 when they make none).
	 */
	static Reply combinaInfo(Request request) {
		Games.Game game = Games.byType(request.required("gameType"));
		Plays.Rules rules = game == null ? null : Plays.of(game);
		Plays.PlayType playType = rules == null ? null
				: rules.playType(GamePlay.number(request.required("playType")));
		if (playType == null || playType.combination == null) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "这个玩法没有组合");
		}
		List<Plays.Option> picks = new ArrayList<Plays.Option>();
		for (String id : request.required("optionId").split(",")) {
			Plays.Option pick = rules.option(GamePlay.number(id));
			if (pick == null) {
				throw new ApiError(ApiServer.CODE_BAD_REQUEST, "没有这个投注项: " + id);
			}
			picks.add(pick);
		}
		return Reply.ok(map("betNumber", playType.bets(picks).size()));
	}

	static String animal(int number) {
		return ANIMALS[Math.floorMod(YEAR - (number - 1), 12)];
	}

	static String colour(int number) {
		return RED.contains(number) ? COLOURS[0] : BLUE.contains(number) ? COLOURS[1] : COLOURS[2];
	}

	/** 特码A, 特码B: the special number, and its 大小单双 and 波色. */
	private static void special(Plays.PlayType playType) {
		numbers(playType.group("特码"), 1 / 49.0, (d, n) -> d[6] == n);
		sides(playType.group("特码两面"), 6);
	}

	/** 大 (25-49) 小 单 双 and 波色 of the number drawn at the place (0-5 正码, 6 特码). */
	private static void sides(Plays.Group group, int place) {
		for (String side : SIDES) {
			group.option(side, share(n -> side(n, side)), d -> side(d[place], side));
		}
		for (String colour : COLOURS) {
			group.option(colour, share(n -> colour(n).equals(colour)),
					d -> colour(d[place]).equals(colour));
		}
	}

	/** One option a number 01-49, winning by the rule on the draw and the number. */
	private static void numbers(Plays.Group group, double chance, NumberRule rule) {
		for (int n = 1; n <= 49; n++) {
			final int number = n;
			group.option(two(n), chance, d -> rule.test(d, number));
		}
	}

	/**
	 * 连码: a play type of the numbers 01-49, k of them a bet; a pick holds when its number is among
	 * the first `among` numbers drawn, and a bet wins by the rule on its picks.
	 */
	private static void numbers(Plays.Rules rules, String title, int k, double chance, int among,
			Function<List<Plays.Option>, Predicate<int[]>> rule) {
		Plays.PlayType playType = rules.playType(title);
		numbers(playType.group(title), chance, (d, n) -> drawn(d, n, among));
		combining(playType, k, rule);
	}

	/** A play type of one group whose options are the titles, each holding by its own rule. */
	private static Plays.PlayType picks(Plays.Rules rules, String title, String[] titles,
			double chance, Function<String, Predicate<int[]>> holds) {
		Plays.PlayType playType = rules.playType(title);
		Plays.Group group = playType.group(title);
		for (String option : titles) {
			group.option(option, chance, holds.apply(option));
		}
		return playType;
	}

	/** Every k of k to k + EXTRA_PICKS picks (at most all options) are a bet. */
	private static void combining(Plays.PlayType playType, int k,
			Function<List<Plays.Option>, Predicate<int[]>> rule) {
		int options = playType.groups.get(0).options.size();
		combining(playType, k, Math.min(options, k + EXTRA_PICKS), subsets(k, rule));
	}

	private static void combining(Plays.PlayType playType, int minBet, int maxBet,
			Function<List<Plays.Option>, List<Plays.Option>> combination) {
		playType.quickBet = true;
		playType.minBet = minBet;
		playType.maxBet = maxBet;
		playType.combination = combination;
	}

	/** Every k of the picks make one bet at the picks' rate, winning by the rule on them. */
	private static Function<List<Plays.Option>, List<Plays.Option>> subsets(int k,
			Function<List<Plays.Option>, Predicate<int[]>> rule) {
		return picks -> {
			List<Plays.Option> bets = new ArrayList<Plays.Option>();
			subsets(picks, k, 0, new ArrayList<Plays.Option>(),
					chosen -> bets.add(bet(chosen, chosen.get(0).rate, rule.apply(chosen))));
			return bets;
		};
	}

	private static void subsets(List<Plays.Option> picks, int k, int from,
			List<Plays.Option> chosen, Consumer<List<Plays.Option>> each) {
		if (chosen.size() == k) {
			each.accept(new ArrayList<Plays.Option>(chosen));
			return;
		}
		for (int i = from; i < picks.size(); i++) {
			chosen.add(picks.get(i));
			subsets(picks, k, i + 1, chosen, each);
			chosen.remove(chosen.size() - 1);
		}
	}

	/**
	 * 过关: picks of two 正码 or more; a bet for each way to take one pick of each of those 正码, all
	 * to win, at the product of their rates.
	 */
	private static List<Plays.Option> parlays(List<Plays.Option> picks) {
		Map<String, List<Plays.Option>> byPlace = new LinkedHashMap<String, List<Plays.Option>>();
		for (Plays.Option pick : picks) {
			byPlace.computeIfAbsent(pick.group, place -> new ArrayList<Plays.Option>()).add(pick);
		}
		List<Plays.Option> bets = new ArrayList<Plays.Option>();
		if (byPlace.size() < 2) {
			return bets;
		}
		List<List<Plays.Option>> ways = new ArrayList<List<Plays.Option>>();
		ways.add(new ArrayList<Plays.Option>());
		for (List<Plays.Option> place : byPlace.values()) {
			List<List<Plays.Option>> longer = new ArrayList<List<Plays.Option>>();
			for (List<Plays.Option> way : ways) {
				for (Plays.Option pick : place) {
					List<Plays.Option> next = new ArrayList<Plays.Option>(way);
					next.add(pick);
					longer.add(next);
				}
			}
			ways = longer;
		}
		for (List<Plays.Option> way : ways) {
			BigDecimal rate = BigDecimal.ONE;
			for (Plays.Option pick : way) {
				rate = rate.multiply(new BigDecimal(pick.rate));
			}
			bets.add(bet(way, rate.setScale(2, RoundingMode.DOWN).toPlainString(),
					all().apply(way)));
		}
		return bets;
	}

	/** One bet of the picks, under the first pick's id and named by all of them. */
	private static Plays.Option bet(List<Plays.Option> picks, String rate, Predicate<int[]> wins) {
		StringBuilder title = new StringBuilder();
		for (Plays.Option pick : picks) {
			title.append(title.length() == 0 ? "" : ",")
					.append(pick.group.equals(pick.playType) ? "" : pick.group + " ")
					.append(pick.title);
		}
		Plays.Option first = picks.get(0);
		return new Plays.Option(first.id, first.playType, first.playType, title.toString(), rate,
				wins);
	}

	private static Function<List<Plays.Option>, Predicate<int[]>> all() {
		return picks -> d -> picks.stream().allMatch(pick -> pick.wins.test(d));
	}

	private static Function<List<Plays.Option>, Predicate<int[]>> atLeast(int holding) {
		return picks -> d -> picks.stream().filter(pick -> pick.wins.test(d)).count() >= holding;
	}

	private static boolean picked(List<Plays.Option> picks, int number) {
		return picks.stream().anyMatch(pick -> pick.title.equals(two(number)));
	}

	/** Whether the number is among the first `among` numbers drawn. */
	private static boolean drawn(int[] d, int number, int among) {
		for (int i = 0; i < among; i++) {
			if (d[i] == number) {
				return true;
			}
		}
		return false;
	}

	private static boolean anyDrawn(int[] d, IntPredicate rule) {
		return Arrays.stream(d).anyMatch(rule);
	}

	private static boolean side(int number, String side) {
		switch (side) {
		case "大":
			return number >= 25;
		case "小":
			return number < 25;
		case "单":
			return number % 2 == 1;
		default:
			return number % 2 == 0;
		}
	}

	/** How many of the numbers 1-49 pass. */
	private static int count(IntPredicate rule) {
		int count = 0;
		for (int n = 1; n <= 49; n++) {
			count += rule.test(n) ? 1 : 0;
		}
		return count;
	}

	/** The chance that the special number (or one 正码) passes. */
	private static double share(IntPredicate rule) {
		return count(rule) / 49.0;
	}

	/** The chance that none of the seven numbers drawn is one of the given many. */
	private static double noneDrawn(int many) {
		return choose(49 - many, 7) / choose(49, 7);
	}

	/** The chance that each of k sets of the given size has a number among the seven drawn. */
	private static double allDrawn(int k, int size) {
		double chance = 0;
		for (int j = 0; j <= k; j++) {
			chance += (j % 2 == 0 ? 1 : -1) * choose(k, j) * noneDrawn(size * j);
		}
		return chance;
	}

	private static double choose(int n, int k) {
		double ways = 1;
		for (int i = 0; i < k; i++) {
			ways = ways * (n - i) / (i + 1);
		}
		return ways;
	}

	private static String two(int number) {
		return String.format("%02d", number);
	}

	private static List<String> texts(int[] d) {
		List<String> cells = new ArrayList<String>();
		for (int number : d) {
			cells.add(two(number));
		}
		return cells;
	}

	/** When a number wins, given the draw. */
	private interface NumberRule {
		boolean test(int[] drawn, int number);
	}
}
