/*
 * Stand-in shop server: the users' accounts beyond their login (profile, picture, addresses,
 * messages, charge cards, invite records), seeded from the data file and held in memory; and the
 * account endpoints' replies, computed from that state and the request.
 */
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class Account {

	static final class Address {
		final int id;
		final int userId;
		String trueName, mobile, areaId, areaInfo, zip;
		boolean isDefault;

		Address(int id, int userId) {
			this.id = id;
			this.userId = userId;
		}
	}

	static final class Message {
		final String id;
		final int userId;
		final String date, sender, text;
		boolean read;

		Message(String[] fields) {
			id = fields[0];
			userId = Integer.parseInt(fields[1]);
			date = fields[2];
			sender = fields[3];
			text = fields[4];
			read = "1".equals(fields[5]);
		}
	}

	static final class Card {
		final String number, name, expires;
		final int userId;
		final BigDecimal value;
		boolean used;

		Card(String[] fields) {
			number = fields[0];
			userId = Integer.parseInt(fields[1]);
			name = fields[2];
			value = new BigDecimal(fields[3]);
			expires = fields[4];
			used = "1".equals(fields[5]);
		}
	}

	private final ShopState state;

	/** Area records by id: id, parent id, name. */
	private final Map<String, String[]> areas = new HashMap<String, String[]>();

	private final List<Address> addresses = new ArrayList<Address>();

	private final List<Message> messages = new ArrayList<Message>();

	private final List<Card> cards = new ArrayList<Card>();

	/** Uploaded pictures by the path they are served under. */
	private final Map<String, byte[]> photos = new ConcurrentHashMap<String, byte[]>();

	Account(ShopState state) {
		this.state = state;
		for (String[] area : state.section("areas")) {
			areas.put(area[0], area);
		}
		for (String[] fields : state.section("addresses")) {
			Address address = new Address(Integer.parseInt(fields[0]), Integer.parseInt(fields[1]));
			set(address, fields[2], fields[3], fields[4], fields[5], fields[6]);
			address.isDefault = "1".equals(fields[7]);
			addresses.add(address);
		}
		for (String[] fields : state.section("messages")) {
			messages.add(new Message(fields));
		}
		for (String[] fields : state.section("cards")) {
			cards.add(new Card(fields));
		}
	}

	private static Map<String, Object> refused(String msg) {
		return Json.object("code", -100, "msg", msg);
	}

	/** The page that pageIndex (0-based) and countPerPage name, with totalPage, under the given key. */
	private static Map<String, Object> page(List<?> items, Map<String, String> params, String key) {
		int count = Math.max(1, number(params.get("countPerPage"), 10));
		int from = Math.max(0, number(params.get("pageIndex"), 0)) * count;
		List<?> page = items.subList(Math.min(from, items.size()), Math.min(from + count, items.size()));
		return Json.object("code", 100, "totalPage", (items.size() + count - 1) / count, key, page);
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Points from the users the user invited. */
	private int integral(ShopState.User user) {
		int integral = 0;
		for (String[] invite : state.section("invites")) {
			if (invite[0].equals(String.valueOf(user.id))) {
				integral += Integer.parseInt(invite[3]);
			}
		}
		return integral;
	}

	/** The highest level whose lowest integral the user has reached ([levels]: lowest integral | name). */
	private String level(int integral) {
		String name = "";
		int reached = -1;
		for (String[] level : state.section("levels")) {
			int lowest = Integer.parseInt(level[0]);
			if (lowest <= integral && lowest > reached) {
				reached = lowest;
				name = level[1];
			}
		}
		return name;
	}

	/** The shop's orders; set by the server. */
	Orders orders;

	/** The user's orders in a state. */
	private int orders(ShopState.User user, String orderState) {
		int count = 0;
		for (Orders.Order order : orders.orders) {
			if (order.userId == user.id && String.valueOf(order.state).equals(orderState)) {
				count++;
			}
		}
		return count;
	}

	/** buyer/get_user_info.htm: user_id, token. The account, its unread messages and its orders by state. */
	Map<String, Object> userInfo(Map<String, String> params) {
		Map<String, Object> reply = state.userInfo(params);
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return reply;
		}
		int unread = 0;
		for (Message message : messages) {
			if (message.userId == user.id && !message.read) {
				unread++;
			}
		}
		int integral = integral(user);
		reply.putAll(Json.object("message_count", unread, "sex", user.sex, "level_name", level(integral),
				"balance", user.balance, "integral", integral, "photo_url", user.photoUrl, "topay",
				orders(user, "10"), "toshipping", orders(user, "20"), "toconfirm", orders(user, "30"),
				"tocomment", orders(user, "40"), "toRefund", orders(user, "-30")));
		return reply;
	}

	/** modify_user_info.htm: user_id, token, nickname, sex. */
	Map<String, Object> modifyUserInfo(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		String nickname = params.get("nickname");
		if (user == null) {
			return refused("请先登录");
		}
		if (nickname == null || nickname.isEmpty() || nickname.length() > 20) {
			return Json.object("code", -200, "msg", "昵称长度为1-20个字符");
		}
		user.nickname = nickname;
		user.sex = params.get("sex");
		return Json.object("code", 100);
	}

	/** upload_header_image.htm: user_id, token, base64_image_string (a picture, Base64 with line breaks). */
	Map<String, Object> uploadHeaderImage(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		byte[] image;
		try {
			image = Base64.getMimeDecoder().decode(String.valueOf(params.get("base64_image_string")));
			if (ImageIO.read(new ByteArrayInputStream(image)) == null) {
				image = null;
			}
		} catch (IllegalArgumentException | IOException e) {
			image = null;
		}
		if (user == null || image == null) {
			return refused(user == null ? "请先登录" : "图片无法识别");
		}
		user.photoUrl = "/header/" + user.id + "-" + (photos.size() + 1) + ".png";
		photos.put("/pic" + user.photoUrl, image);
		return Json.object("code", 100, "photo_url", user.photoUrl);
	}

	/** An uploaded picture served at this path, or null. */
	byte[] photo(String path) {
		return photos.get(path);
	}

	private void set(Address address, String trueName, String mobile, String areaId, String areaInfo, String zip) {
		address.trueName = trueName;
		address.mobile = mobile;
		address.areaId = areaId;
		address.areaInfo = areaInfo;
		address.zip = zip;
	}

	/** The names of the area and the areas above it, the top first. */
	String areaName(String id) {
		String[] area = areas.get(id);
		return area == null ? "" : areaName(area[1]) + area[2];
	}

	private Map<String, Object> json(Address address) {
		return Json.object("addr_id", address.id, "trueName", address.trueName, "mobile", address.mobile,
				"area_id", address.areaId, "area", areaName(address.areaId), "areaInfo", address.areaInfo,
				"zip", address.zip, "isDefault", address.isDefault);
	}

	/** The user's default address, or null. */
	Address defaultAddress(ShopState.User user) {
		for (Address address : addresses) {
			if (address.userId == user.id && address.isDefault) {
				return address;
			}
		}
		return null;
	}

	/** The address with this id that the user keeps, or null. */
	Address address(ShopState.User user, String id) {
		for (Address address : addresses) {
			if (user != null && address.userId == user.id && String.valueOf(address.id).equals(id)) {
				return address;
			}
		}
		return null;
	}

	/** buyer_address.htm: user_id, token. */
	Map<String, Object> addresses(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused("请先登录");
		}
		List<Object> list = new ArrayList<Object>();
		for (Address address : addresses) {
			if (address.userId == user.id) {
				list.add(json(address));
			}
		}
		return Json.object("code", 100, "address_list", list);
	}

	/** buyer_address_add.htm: user_id, token, trueName, mobile, area_id, area_info, zip. A user's first address is the default. */
	Map<String, Object> addAddress(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null || !areas.containsKey(params.get("area_id"))) {
			return refused(user == null ? "请先登录" : "请选择所在地区");
		}
		int id = 0;
		boolean first = true;
		for (Address address : addresses) {
			id = Math.max(id, address.id);
			first &= address.userId != user.id;
		}
		Address address = new Address(id + 1, user.id);
		set(address, params.get("trueName"), params.get("mobile"), params.get("area_id"), params.get("area_info"),
				params.get("zip"));
		address.isDefault = first;
		addresses.add(address);
		return Json.object("code", 100, "address", json(address));
	}

	/** buyer_address_update.htm: user_id (the app sends no token here), addr_id, trueName, mobile, area_id, area_info, zip. */
	Map<String, Object> updateAddress(Map<String, String> params) {
		Address address = null;
		for (Address kept : addresses) {
			if (String.valueOf(kept.userId).equals(params.get("user_id"))
					&& String.valueOf(kept.id).equals(params.get("addr_id"))) {
				address = kept;
			}
		}
		if (address == null || !areas.containsKey(params.get("area_id"))) {
			return refused("地址不存在");
		}
		set(address, params.get("trueName"), params.get("mobile"), params.get("area_id"), params.get("area_info"),
				params.get("zip"));
		return Json.object("code", 100);
	}

	/** buyer_address_delete.htm: user_id, token, addr_id. The default address stays. */
	Map<String, Object> deleteAddress(Map<String, String> params) {
		Address address = address(state.signedIn(params), params.get("addr_id"));
		if (address == null || address.isDefault) {
			return refused(address == null ? "地址不存在" : "不可以删除默认地址");
		}
		addresses.remove(address);
		return Json.object("code", 100);
	}

	/** buyer_address_default_set.htm: user_id, token, addr_id. */
	Map<String, Object> setDefaultAddress(Map<String, String> params) {
		Address chosen = address(state.signedIn(params), params.get("addr_id"));
		if (chosen == null) {
			return refused("地址不存在");
		}
		for (Address address : addresses) {
			if (address.userId == chosen.userId) {
				address.isDefault = address == chosen;
			}
		}
		return Json.object("code", 100);
	}

	/** The message with this id that the user holds, or null. */
	private Message message(ShopState.User user, String id) {
		for (Message message : messages) {
			if (user != null && message.userId == user.id && message.id.equals(id)) {
				return message;
			}
		}
		return null;
	}

	/** buyer/message.htm: user_id, token, pageIndex, countPerPage. read: 0 new, 1 read. */
	Map<String, Object> messages(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused("请先登录");
		}
		List<Object> list = new ArrayList<Object>();
		for (Message message : messages) {
			if (message.userId == user.id) {
				list.add(Json.object("id", message.id, "date", message.date, "sender", message.sender, "message",
						message.text, "read", message.read ? 1 : 0));
			}
		}
		return page(list, params, "msg_list");
	}

	/** buyer/read_message.htm: user_id, token, msg_id. */
	Map<String, Object> readMessage(Map<String, String> params) {
		Message message = message(state.signedIn(params), params.get("msg_id"));
		if (message == null) {
			return refused("消息不存在");
		}
		message.read = true;
		return Json.object("code", 100);
	}

	/** buyer/del_message.htm: user_id, token, msg_id. */
	Map<String, Object> deleteMessage(Map<String, String> params) {
		Message message = message(state.signedIn(params), params.get("msg_id"));
		if (message == null) {
			return refused("消息不存在");
		}
		messages.remove(message);
		return Json.object("code", 100);
	}

	/** Seconds until the card expires ("" when it never does; below 0 when it has). */
	private static String dueTime(Card card) {
		if (card.expires.isEmpty()) {
			return "";
		}
		try {
			long end = new SimpleDateFormat("yyyy-MM-dd").parse(card.expires).getTime() + 24 * 3600 * 1000L;
			return String.valueOf((end - System.currentTimeMillis()) / 1000);
		} catch (ParseException e) {
			throw new IllegalArgumentException("card " + card.number + ": expiry date yyyy-MM-dd", e);
		}
	}

	/** buyer/card.htm: user_id, token. The user's charge cards and card balance, on one page. */
	Map<String, Object> cards(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录", "card_balance", "0.00");
		}
		List<Object> list = new ArrayList<Object>();
		for (Card card : cards) {
			if (card.userId == user.id) {
				list.add(Json.object("number", card.number, "name", card.name, "value", card.value.toPlainString(),
						"status", card.used ? 1 : 0, "due_time", dueTime(card)));
			}
		}
		return Json.object("code", 100, "card_balance", user.cardBalance, "totalPage", 1, "card_list", list);
	}

	/**
	 * buyer/card_recharge.htm: user_id, token, number, mobile. Adds the value of a card that the
	 * user holds, unused and not expired, to the card balance of the account of that mobile number.
	 * -100: not signed in; -200: no such card, or used or expired; -300: no account of that number.
	 */
	Map<String, Object> recharge(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		ShopState.User charged = state.user(params.get("mobile"));
		Card card = null;
		for (Card held : cards) {
			if (user != null && held.userId == user.id && held.number.equals(params.get("number"))) {
				card = held;
			}
		}
		if (user == null) {
			return refused("请先登录");
		}
		if (card == null || card.used || dueTime(card).startsWith("-")) {
			return Json.object("code", -200, "msg", "速淘卡号错误或已过期");
		}
		if (charged == null) {
			return Json.object("code", -300, "msg", "被充值的手机号不存在");
		}
		card.used = true;
		charged.cardBalance = new BigDecimal(charged.cardBalance).add(card.value).setScale(2).toPlainString();
		return Json.object("code", 100);
	}

	/** buyer/invite_list.htm: user_id, token, pageIndex, countPerPage ([invites]: user id | date | invitee | integral). */
	Map<String, Object> invites(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused("请先登录");
		}
		List<Object> list = new ArrayList<Object>();
		for (String[] invite : state.section("invites")) {
			if (invite[0].equals(String.valueOf(user.id))) {
				list.add(Json.object("date", invite[1], "userName", invite[2], "integral", invite[3]));
			}
		}
		return page(list, params, "invite_list");
	}
}
