package stub.api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stub.api.ApiServer.ApiError;
import stub.api.ApiServer.Reply;
import stub.api.ApiServer.Request;

import static stub.api.ApiServer.map;

/**
 * API stand-in (not the real game server): the endpoints of the user centre's More and Share
 * screens and of the head picture: the about/terms/privacy pages, the version check against the
 * newest release, the invite to share, the head upload and saving it as the user's logo. The
 * release package and the uploaded heads are files it serves at {@code /file/<name>}.
 */
final class UserCentre {

	/** 最新版本; a client older than MIN_VERSION must update (flag 1), others may wait (flag 0). */
	static final String RELEASE_VERSION = "1.1";
	static final String MIN_VERSION = "1.0";
	static final String[] RELEASE_NOTES = { "新增分享二维码保存到相册", "开奖结果页加载更快",
			"修复部分机型头像上传失败的问题" };
	private static final String RELEASE_FILE = "tiantianle-" + RELEASE_VERSION + ".apk";

	/** The files served at /file/<name>: the release package and the uploaded heads. */
	private static final Map<String, byte[]> FILES = new LinkedHashMap<String, byte[]>();

	static {
		FILES.put(RELEASE_FILE, releasePackage());
	}

	/** data {"link": page} */
	static Reply aboutUs(Request request) {
		return Reply.ok(map("link", request.link("/page/aboutus")));
	}

	static Reply terms(Request request) {
		return Reply.ok(map("link", request.link("/page/terms")));
	}

	static Reply privacy(Request request) {
		return Reply.ok(map("link", request.link("/page/privacy")));
	}

	/**
	 * baseData_checkVer(type, ver): a client older than the release gets data {content, flag,
	 * link}; an up-to-date one gets code 302 with the message the app shows.
	 */
	static Reply checkVersion(Request request) {
		String ver = request.required("ver");
		if (compareVersions(ver, RELEASE_VERSION) >= 0) {
			throw new ApiError(Account.CODE_REFUSED, "当前已是最新版本");
		}
		StringBuilder content = new StringBuilder("版本 " + RELEASE_VERSION + " 更新内容:");
		for (int i = 0; i < RELEASE_NOTES.length; i++) {
			content.append('\n').append(i + 1).append(". ").append(RELEASE_NOTES[i]);
		}
		int flag = compareVersions(ver, MIN_VERSION) < 0 ? 1 : 0;
		return Reply.ok("发现新版本 " + RELEASE_VERSION, map("content", content.toString(),
				"flag", flag, "link", request.link("/file/" + RELEASE_FILE)));
	}

	/**
	 * baseData_share(u): the logged-in user's invite: data {title, words, link, img, qrCodeUrl,
	 * uid}, the link and the code picture naming the user's invite code.
	 */
	static Reply share(Request request) {
		Store.User user = request.user();
		Store.Page invite = Store.PAGES.get("invite");
		return Reply.ok(map("title", invite.title,
				"words", "注册时填写推荐人ID " + user.inviteCode + ", 和我一起玩转游戏大厅",
				"link", request.link("/page/invite?inviteCode=" + user.inviteCode),
				"img", request.link("/img/share_logo.png"),
				"qrCodeUrl", request.link("/img/qr_" + user.inviteCode + ".png"),
				"uid", String.valueOf(user.id)));
	}

	/**
	 * user_head (multipart: uid, loginName, the picture file head): keeps the picture and answers
	 * data {"logo": its link}.
	 */
	static Reply uploadHead(Request request) {
		Store.User user = Store.userByLoginName(request.required("loginName"));
		if (user == null || !String.valueOf(user.id).equals(request.required("uid"))) {
			throw new ApiError(ApiServer.CODE_NOT_LOGGED_IN, "请先登录");
		}
		byte[] head = request.files.get("head");
		if (head == null || head.length == 0) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "缺少参数 head");
		}
		boolean jpeg = head.length > 2 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8;
		boolean png = head.length > 4 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G';
		if (!jpeg && !png) {
			throw new ApiError(Account.CODE_REFUSED, "头像须为 JPG 或 PNG 图片");
		}
		String name = "head_" + user.id + "_" + FILES.size() + (jpeg ? ".jpg" : ".png");
		FILES.put(name, head);
		return Reply.ok("上传成功", map("logo", request.link("/file/" + name)));
	}

	/** user_save(logo, u): the user's logo becomes that uploaded head; data.obj is the user. */
	static Reply saveInfo(Request request) {
		Store.User user = request.user();
		String logo = request.required("logo");
		String name = logo.substring(logo.lastIndexOf('/') + 1);
		if (!logo.contains("/file/head_") || !FILES.containsKey(name)) {
			throw new ApiError(Account.CODE_REFUSED, "头像图片不存在, 请重新上传");
		}
		user.logo = logo;
		return Reply.ok("保存成功", map("obj", Account.userObject(request.param("u"), user)));
	}

	/** A served file's bytes, or null. */
	static byte[] file(String name) {
		return FILES.get(name);
	}

	/** Compares dotted versions number by number: "1.10" is newer than "1.9". */
	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		try {
			for (int i = 0; i < Math.max(x.length, y.length); i++) {
				int left = i < x.length ? Integer.parseInt(x[i]) : 0;
				int right = i < y.length ? Integer.parseInt(y[i]) : 0;
				if (left != right) {
					return Integer.compare(left, right);
				}
			}
		} catch (NumberFormatException e) {
			throw new ApiError(ApiServer.CODE_BAD_REQUEST, "版本号格式不正确: " + a);
		}
		return 0;
	}

	/** The release package: a zip (as an apk is) holding the release notes. */
	private static byte[] releasePackage() {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(bytes);
			zip.putNextEntry(new ZipEntry("release.txt"));
			StringBuilder text = new StringBuilder("version=" + RELEASE_VERSION + "\n");
			for (String note : RELEASE_NOTES) {
				text.append(note).append('\n');
			}
			zip.write(text.toString().getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
			zip.close();
			return bytes.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
