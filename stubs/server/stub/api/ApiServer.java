package stub.api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

/**
 * API stand-in: a plain, in-memory stand-in for the app's game server, used by runs and tests. It
 * is not the real server. It listens on 127.0.0.1 and answers
 * <ul>
 * <li>{@code /api/<endpoint>}: the app's API calls (POST, form-encoded, most with the DES-encrypted
 * parameter {@code m}), each answered by the handler in the table {@link #ROUTES} with
 * {@code {"code":200,"msg":"...","data":{...}}} or an error code and a msg telling what was wrong;</li>
 * <li>{@code /page/<name>}: the simple HTML pages its links point at (banners, notices, service,
 * activities, questions);</li>
 * <li>{@code /img/<name>.png}: plain placeholder pictures for banners and game icons;</li>
 * <li>{@code /file/<name>}: the release package and the uploaded head pictures;</li>
 * <li>{@code /stub/sms?phone=<phone>}: the last SMS code sent to that phone, as its owner reads
 * it;</li>
 * <li>{@code /stub/fail?path=<endpoint>}: the next call of that endpoint fails with HTTP 500, so a
 * test can see how the app takes a failed request;</li>
 * <li>{@code /stub/credit?phone=<phone>&amount=<amount>}: adds the amount to that user's balance,
 * so a test user has points to bet and withdraw;</li>
 * <li>{@code /stub/clock?seconds=<n>}: moves the stand-in's clock n seconds forward (sessions
 * close, end and are drawn as in that time), and answers the new local time.</li>
 * </ul>
 * All state lives in memory ({@link Store}, {@link Games}). Tests look at it over HTTP only.
 */
public class ApiServer {

	/** Reply codes besides 200. */
	static final int CODE_BAD_REQUEST = 300;
	static final int CODE_NOT_LOGGED_IN = 301;
	static final int CODE_NOT_FOUND = 404;

	private static final String DES_KEY = "ttl#2017";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	/** 接口表: every path the stand-in answers, with the handler that answers it. */
	private static final Map<String, Handler> ROUTES = new LinkedHashMap<String, Handler>();

	static {
		// 基础数据
		route("/api/baseData_loadConfig", BaseData::loadConfig);
		route("/api/baseData_unit", BaseData::unit);
		route("/api/baseData_tips", BaseData::tips);
		route("/api/baseData_list3", BaseData::regions);
		route("/api/baseData_advert", BaseData::adverts);
		route("/api/baseData_notice", BaseData::notices);
		route("/api/baseData_activitie", BaseData::activities);
		route("/api/baseData_question", BaseData::questions);
		route("/api/baseData_gameColumn", BaseData::gameList);
		route("/api/baseData_winList", BaseData::winList);
		route("/api/baseData_latestList", BaseData::latestList);
		route("/api/baseData_money", BaseData::money);
		// 账户
		route("/api/sms_send", Account::sendSms);
		route("/api/user_reg", Account::register);
		route("/api/user_login", Account::login);
		route("/api/user_logout", Account::logout);
		route("/api/user_retrievePwd", Account::resetPassword);
		route("/api/user_changePwd", Account::changePassword);
		route("/api/user_cashPassword", Account::setCashPassword);
		// 积分: 账户明细, 徒弟, 充值, 提现
		route("/api/recharge_detail", Points::rechargeDetail);
		route("/api/cash_list", Points::cashList);
		route("/api/baseData_apprenticelist", Points::apprentices);
		route("/api/recharge_list", Points::rechargeList);
		route("/api/recharge_submit", Points::rechargeSubmit);
		route("/api/baseData_bankMsg", Points::bankAccounts);
		route("/api/recharge_offlineSubmit", Points::offlineSubmit);
		route("/api/cash_bankList", Points::cashTypes);
		route("/api/cash_submit", Points::cashSubmit);
		route("/api/baseData_betlist", Points::betList);
		route("/api/baseData_winninglist", Points::winningList);
		// 个人中心: 更多, 分享, 头像
		route("/api/baseData_aboutus", UserCentre::aboutUs);
		route("/api/baseData_terms", UserCentre::terms);
		route("/api/baseData_privacy", UserCentre::privacy);
		route("/api/baseData_checkVer", UserCentre::checkVersion);
		route("/api/baseData_share", UserCentre::share);
		route("/api/user_head", UserCentre::uploadHead);
		route("/api/user_save", UserCentre::saveInfo);
		// 各游戏: the same endpoints for every game prefix
		for (Games.Game game : Games.ALL) {
			String api = "/api/" + game.prefix;
			route(api + "_currentTime", request -> GamePlay.currentTime(game, request));
			route(api + "_betPanel", request -> GamePlay.betPanel(game, request));
			route(api + "_bet", request -> GamePlay.bet(game, request));
			route(api + "_trend", request -> GamePlay.trend(game, request));
			route(api + "_hotRanking", request -> GamePlay.hotRanking(game, request));
			route(api + "_openList", request -> GamePlay.openList(game, request));
			route(api + "_rules", request -> GamePlay.rules(game, request));
		}
		route("/api/markSix_combinaInfo", MarkSix::combinaInfo);
	}

	/** Paths whose next request fails with HTTP 500 (set over /stub/fail?path=...). */
	private static final Set<String> FAIL_NEXT = new HashSet<String>();

	private static HttpServer server;

	private static void route(String path, Handler handler) {
		ROUTES.put(path, handler);
	}

	/**
	 * Starts the stand-in on 127.0.0.1:port. Does nothing when it already runs in this JVM, or when
	 * the port is already bound (by a copy of this class in another class loader).
	 */
	public static synchronized void start(int port) {
		if (server != null) {
			return;
		}
		HttpServer created;
		try {
			created = HttpServer.create(
					new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		} catch (BindException e) {
			return;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		// No executor: every exchange is handled on the server's one thread, so the state needs no
		// locking.
		created.createContext("/", ApiServer::serve);
		created.start();
		server = created;
	}

	public static void main(String[] args) throws InterruptedException {
		int port = Integer.getInteger("api.port", 18080);
		start(port);
		if (server == null) {
			System.err.println("API stand-in: port " + port + " is already in use");
			System.exit(1);
		}
		System.out.println("API stand-in on http://127.0.0.1:" + port + "/api/");
		Thread.currentThread().join();
	}

	private static void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/page/")) {
				Store.Page page = Store.PAGES.get(path.substring("/page/".length()));
				if (page == null) {
					send(exchange, 404, "text/html; charset=UTF-8", html("没有这个页面", "没有页面 " + path));
				} else {
					send(exchange, 200, "text/html; charset=UTF-8", html(page.title, page.paragraphs));
				}
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png",
						png(path.substring("/img/".length(), path.length() - ".png".length())));
			} else if (path.startsWith("/file/")) {
				byte[] file = UserCentre.file(path.substring("/file/".length()));
				String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
						: path.endsWith(".png") ? "image/png" : "image/jpeg";
				if (file == null) {
					send(exchange, 404, "text/plain; charset=UTF-8", new byte[0]);
				} else {
					send(exchange, 200, type, file);
				}
			} else if (path.equals("/stub/sms")) {
				send(exchange, 200, "text/plain; charset=UTF-8", Account
						.lastSms(Request.read(exchange).param("phone")).getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/stub/fail")) {
				FAIL_NEXT.add("/api/" + Request.read(exchange).required("path"));
				send(exchange, 200, "text/plain; charset=UTF-8", new byte[0]);
			} else if (path.equals("/stub/credit")) {
				Request request = Request.read(exchange);
				Points.credit(request.required("phone"), request.required("amount"));
				send(exchange, 200, "text/plain; charset=UTF-8", new byte[0]);
			} else if (path.equals("/stub/clock")) {
				Games.clockOffset += Long.parseLong(Request.read(exchange).required("seconds"));
				send(exchange, 200, "text/plain; charset=UTF-8",
						Games.localTime().getBytes(StandardCharsets.UTF_8));
			} else if (FAIL_NEXT.remove(path)) {
				send(exchange, 500, "text/plain; charset=UTF-8", new byte[0]);
			} else {
				Handler handler = ROUTES.get(path);
				Reply reply;
				int status = 200;
				if (handler == null) {
					reply = Reply.error(CODE_NOT_FOUND, "没有这个接口: " + path);
					status = 404;
				} else {
					try {
						GamePlay.settle();
						reply = handler.handle(Request.read(exchange));
					} catch (ApiError e) {
						reply = Reply.error(e.code, e.getMessage());
					}
				}
				send(exchange, status, "application/json; charset=UTF-8",
						GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8",
					String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body)
			throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	/** Builds a JSON object from key, value, key, value... in that order. */
	static Map<String, Object> map(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	private static byte[] html(String title, String... paragraphs) {
		StringBuilder body = new StringBuilder();
		body.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\">")
				.append("<meta name=\"viewport\" content=\"width=device-width\"><title>")
				.append(title).append("</title></head><body><h2>").append(title).append("</h2>");
		for (String paragraph : paragraphs) {
			body.append("<p>").append(paragraph).append("</p>");
		}
		body.append("</body></html>");
		return body.toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * A placeholder picture: one colour picked from the name, with a lighter disc in the middle.
	 * Names starting with "banner" are 720x360, the others (game icons) 160x160.
	 */
	private static byte[] png(String name) throws IOException {
		int width = name.startsWith("banner") ? 720 : 160;
		int height = name.startsWith("banner") ? 360 : 160;
		int[] palette = { 0xD9534F, 0x2F77DA, 0x5CB85C, 0xF0AD4E, 0x8E44AD, 0x16A085, 0xE67E22 };
		int color = palette[Math.abs(name.hashCode() % palette.length)];
		int light = (color & 0xFEFEFE) / 2 + 0x7F7F7F;
		int radius = height / 3;
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int dx = x - width / 2, dy = y - height / 2;
				image.setRGB(x, y, dx * dx + dy * dy < radius * radius ? light : color);
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	/** A handler answers one path from the request and the stand-in's state. */
	interface Handler {
		Reply handle(Request request);
	}

	/** An error reply: the handler stops and the client gets this code and msg. */
	static class ApiError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		ApiError(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** The reply body, serialised as {"code":...,"msg":...,"data":{...}}. */
	static class Reply {
		final int code;
		final String msg;
		final Object data;

		Reply(int code, String msg, Object data) {
			this.code = code;
			this.msg = msg;
			this.data = data;
		}

		static Reply ok(Object data) {
			return new Reply(200, "成功", data);
		}

		static Reply ok(String msg, Object data) {
			return new Reply(200, msg, data);
		}

		static Reply error(int code, String msg) {
			return new Reply(code, msg, map());
		}
	}

	/**
	 * One request: its parameters (form fields and query, with the encrypted {@code m} opened and
	 * merged in), the files of a multipart body, and the address the client used, for links back
	 * to the stand-in.
	 */
	static class Request {
		final Map<String, String> params = new LinkedHashMap<String, String>();
		final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		private String host;

		static Request read(HttpExchange exchange) throws IOException {
			Request request = new Request();
			request.host = exchange.getRequestHeaders().getFirst("Host");
			if (request.host == null) {
				request.host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
			}
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				parseForm(query, request.params);
			}
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = exchange.getRequestBody().readAllBytes();
			if (type != null && type.startsWith("multipart/")) {
				parseMultipart(type, body, request);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), request.params);
			}
			String m = request.params.remove("m");
			if (m != null) {
				parseForm(decrypt(m), request.params);
			}
			return request;
		}

		/** The parameter, or "" when it was not sent. */
		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** The parameter; a missing or empty one is an error reply. */
		String required(String name) {
			String value = param(name);
			if (value.isEmpty()) {
				throw new ApiError(CODE_BAD_REQUEST, "缺少参数 " + name);
			}
			return value;
		}

		/** The logged-in user named by the token {@code u}. */
		Store.User user() {
			String token = param("u");
			if (token.isEmpty()) {
				throw new ApiError(CODE_NOT_LOGGED_IN, "请先登录");
			}
			Store.User user = Store.SESSIONS.get(token);
			if (user == null) {
				throw new ApiError(CODE_NOT_LOGGED_IN, "登录已失效，请重新登录");
			}
			return user;
		}

		/** An absolute link to a path of the stand-in, at the address the client used. */
		String link(String path) {
			return "http://" + host + path;
		}

		private static void parseForm(String form, Map<String, String> into) {
			for (String pair : form.split("&")) {
				if (pair.isEmpty()) {
					continue;
				}
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				into.put(urlDecode(key), urlDecode(value));
			}
		}

		/**
		 * Reads the parts of a multipart/form-data body: a part with a filename goes to files,
		 * the others to params. The body is read as ISO-8859-1, one char a byte, so a file's
		 * bytes come back unchanged.
		 */
		private static void parseMultipart(String type, byte[] body, Request request) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length())
					.replace("\"", "");
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split(Pattern.quote(boundary))) {
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd < 0) {
					continue; // the part before the first boundary and the closing "--"
				}
				String headers = part.substring(0, headerEnd);
				int nameStart = headers.indexOf("; name=\"") + "; name=\"".length();
				String name = headers.substring(nameStart, headers.indexOf('"', nameStart));
				byte[] content = part.substring(headerEnd + 4, part.length() - 2)
						.getBytes(StandardCharsets.ISO_8859_1);
				if (headers.contains("filename=\"")) {
					request.files.put(name, content);
				} else {
					request.params.put(name, new String(content, StandardCharsets.UTF_8));
				}
			}
		}

		/**
		 * Opens {@code m}: the client URL-encoded the Base64 of the DES-encrypted query string
		 * before the form encoding, so after the form decoding it is URL-decoded once more.
		 */
		private static String decrypt(String m) {
			try {
				String base64 = urlDecode(m).replace(' ', '+');
				Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
				cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
						.generateSecret(new DESKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8))));
				return new String(cipher.doFinal(Base64.getDecoder().decode(base64)),
						StandardCharsets.UTF_8);
			} catch (ApiError e) {
				throw e;
			} catch (Exception e) {
				throw new ApiError(CODE_BAD_REQUEST, "参数 m 无法解密: " + e.getMessage());
			}
		}

		private static String urlDecode(String text) {
			try {
				return URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
				throw new ApiError(CODE_BAD_REQUEST, "参数编码错误: " + text);
			}
		}
	}
}
