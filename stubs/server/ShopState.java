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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ShopState {

	static final class User {
		final int id;
		final String userName;
		final String password;
		/** Made at each login; later endpoints check user_id and token against it. */
		String token;

		User(String[] fields) {
			id = Integer.parseInt(fields[0]);
			userName = fields[1];
			password = fields[2];
		}
	}

	/** The data file's records by section name, each record its fields. */
	private final Map<String, List<String[]>> sections = new HashMap<String, List<String[]>>();

	private final List<User> users = new ArrayList<User>();

	private final SecureRandom random = new SecureRandom();

	ShopState(File data) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(data), "UTF-8"));
		try {
			List<String[]> records = null;
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				if (line.isEmpty() || line.startsWith("#")) {
					continue;
				}
				if (line.startsWith("[") && line.endsWith("]")) {
					records = new ArrayList<String[]>();
					sections.put(line.substring(1, line.length() - 1), records);
				} else {
					records.add(line.split("\\s*\\|\\s*", -1));
				}
			}
		} finally {
			reader.close();
		}
		for (String[] fields : section("users")) {
			users.add(new User(fields));
		}
	}

	private List<String[]> section(String name) {
		List<String[]> records = sections.get(name);
		return records != null ? records : new ArrayList<String[]>();
	}

	/** The user who signs in by this name, or null. */
	private User user(String userName) {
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
}
