/*
 * Stand-in shop server: the shop's state (stands in for the shop's database), held in memory and
 * seeded at start from the data file; and the endpoints' replies, computed from that state and
 * the request.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopState {

	static final class User {
		final int id;
		/** The user's mobile number. */
		String userName;
		String password;
		String nickname;
		final String regDate;
		/** A new account holds nothing. */
		String cardBalance = "0.00";
		String balance = "0.00";
		/** 1 male, 0 female, -1 not told. */
		String sex = "-1";
		/** The path of the uploaded picture; empty: none. */
		String photoUrl = "";
		/** Made at each login; later endpoints check user_id and token against it. */
		String token;

		User(String[] fields) {
			id = Integer.parseInt(fields[0]);
			userName = fields[1];
			password = fields[2];
			nickname = fields[3];
			regDate = fields[4];
			if (fields.length > 6) {
				balance = fields[5];
				cardBalance = fields[6];
			}
		}
	}

	/** The verification codes sent to one mobile number, newest last. */
	static final class Codes {
		final List<String> sent = new ArrayList<String>();
		long newestSent;
		/** When the number was last verified with its newest code; 0: not verified. */
		long verified;
	}

	/** How long a code, and a number verified with it, stays good. */
	private static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

	/** The data file's records by section name, each record its fields. */
	private final Map<String, List<String[]>> sections = new HashMap<String, List<String[]>>();

	private final List<User> users = new ArrayList<User>();

	private final Map<String, Codes> codes = new HashMap<String, Codes>();

	private final SecureRandom random = new SecureRandom();

	/** Seeded from the data files in turn; a section named again gets the later records too. */
	ShopState(File... files) throws IOException {
		for (File data : files) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));
			try {
				List<String[]> records = null;
				for (String line; (line = reader.readLine()) != null;) {
					line = line.trim();
					if (line.isEmpty() || line.startsWith("#")) {
						continue;
					}
					if (line.startsWith("[") && line.endsWith("]")) {
						records = sections.get(line.substring(1, line.length() - 1));
						if (records == null) {
							records = new ArrayList<String[]>();
							sections.put(line.substring(1, line.length() - 1), records);
						}
					} else {
						records.add(line.split("\\s*\\|\\s*", -1));
					}
				}
			} finally {
				reader.close();
			}
		}
		for (String[] fields : section("users")) {
			users.add(new User(fields));
		}
	}

	List<String[]> section(String name) {
		List<String[]> records = sections.get(name);
		return records != null ? records : new ArrayList<String[]>();
	}

	/** The user who signs in by this name, or null. */
	User user(String userName) {
		for (User user : users) {
			if (user.userName.equals(userName)) {
				return user;
			}
		}
		return null;
	}

	/** The user whose user_id and token the request carries, or null. */
	User signedIn(Map<String, String> params) {
		for (User user : users) {
			if (String.valueOf(user.id).equals(params.get("user_id")) && user.token != null
					&& user.token.equals(params.get("token"))) {
				return user;
			}
		}
		return null;
	}

	/** app_info.htm: the version on offer and the address of its APK. */
	Map<String, Object> appInfo(Map<String, String> params) {
		String[] app = section("app_info").get(0);
		return Json.object("code", 100, "version", app[0], "url", app[1]);
	}

	/** app_user_login.htm: userName, password (type). Each login makes a new token. */
	Map<String, Object> login(Map<String, String> params) {
		User user = user(params.get("userName"));
		if (user == null) {
			return Json.object("code", 0, "msg", "用户不存在");
		}
		if (!user.password.equals(params.get("password"))) {
			return Json.object("code", -200, "msg", "密码错误");
		}
		user.token = String.format("%032x", new BigInteger(128, random));
		return Json.object("code", 100, "user_id", user.id, "userName", user.userName, "token", user.token);
	}

	/** buyer/get_user_info.htm: user_id, token. The signed-in user's account. */
	Map<String, Object> userInfo(Map<String, String> params) {
		User user = signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		return Json.object("code", 100, "userName", user.userName, "mobile", user.userName, "nickname",
				user.nickname, "reg_date", user.regDate, "card_balance", user.cardBalance);
	}

	/** send_reg_verify_code.htm: phonenum. A code for a number that is not registered yet. */
	Map<String, Object> sendRegisterCode(Map<String, String> params) {
		if (user(params.get("phonenum")) != null) {
			return Json.object("code", -100, "msg", "手机号码已注册");
		}
		return sendCode(params.get("phonenum"));
	}

	/** send_verify_code.htm: phonenum. A code for a registered number. */
	Map<String, Object> sendVerifyCode(Map<String, String> params) {
		if (user(params.get("phonenum")) == null) {
			return Json.object("code", -100, "msg", "手机号码未注册");
		}
		return sendCode(params.get("phonenum"));
	}

	/** No SMS can be sent here: the code goes to the log. */
	private Map<String, Object> sendCode(String mobile) {
		Codes sent = codes.get(mobile);
		if (sent == null) {
			sent = new Codes();
			codes.put(mobile, sent);
		}
		String code = String.format("%06d", random.nextInt(1000000));
		sent.sent.add(code);
		sent.newestSent = System.currentTimeMillis();
		sent.verified = 0;
		System.out.println("verification code for " + mobile + ": " + code);
		return Json.object("code", 100);
	}

	/** 100: the number's newest code, in time; -100: a code it was sent that has expired; -300: wrong. */
	private int check(String mobile, String code) {
		Codes sent = codes.get(mobile);
		if (sent == null || !sent.sent.contains(code)) {
			return -300;
		}
		boolean newest = sent.sent.get(sent.sent.size() - 1).equals(code);
		return newest && System.currentTimeMillis() - sent.newestSent < CODE_LIFETIME_MS ? 100 : -100;
	}

	/** Whether the number was verified with a code in time; a verification serves once. */
	private boolean takeVerified(String mobile) {
		Codes sent = codes.get(mobile);
		if (sent == null || sent.verified == 0 || System.currentTimeMillis() - sent.verified >= CODE_LIFETIME_MS) {
			return false;
		}
		sent.verified = 0;
		return true;
	}

	/** verify_mobile.htm: phonenum, verifycode. */
	Map<String, Object> verifyMobile(Map<String, String> params) {
		if (check(params.get("phonenum"), params.get("verifycode")) != 100) {
			return Json.object("code", -200, "msg", "验证码不正确");
		}
		codes.get(params.get("phonenum")).verified = System.currentTimeMillis();
		return Json.object("code", 100);
	}

	/**
	 * set_password.htm: phonenum, password (type). For a verified number: registers it, or sets a
	 * registered user's new password; then signs the user in.
	 */
	Map<String, Object> setPassword(Map<String, String> params) {
		String mobile = params.get("phonenum");
		if (!takeVerified(mobile)) {
			return Json.object("code", -100, "msg", "请先验证手机号");
		}
		User user = user(mobile);
		if (user == null) {
			int id = 0;
			for (User other : users) {
				id = Math.max(id, other.id);
			}
			user = new User(new String[] { String.valueOf(id + 1), mobile, "", "",
					new SimpleDateFormat("yyyy-MM-dd").format(new Date()) });
			users.add(user);
		}
		user.password = params.get("password");
		user.token = String.format("%032x", new BigInteger(128, random));
		return Json.object("code", 100, "user_id", user.id, "userName", user.userName, "token", user.token);
	}

	/**
	 * modify_phonenum.htm: phonenum (verified), new_phone, new_verifycode (sent to new_phone).
	 * -200: the old number is not verified or the new one is taken; -300: wrong code; -100: expired.
	 */
	Map<String, Object> modifyPhone(Map<String, String> params) {
		User user = user(params.get("phonenum"));
		String mobile = params.get("new_phone");
		int checked = check(mobile, params.get("new_verifycode"));
		if (checked != 100) {
			return Json.object("code", checked, "msg", checked == -100 ? "验证码已过期" : "验证码不正确");
		}
		if (user == null || user(mobile) != null || !takeVerified(user.userName)) {
			return Json.object("code", -200, "msg", "验证码错误");
		}
		user.userName = mobile;
		codes.remove(mobile);
		return Json.object("code", 100);
	}
}
