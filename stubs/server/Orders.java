/*
 * Stand-in shop server: the shop's orders (stands in for the shop's order database), held in
 * memory; an order is placed from a user's cart lines, one order per store.
 */
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Orders {

	/** States, as the app's codes. */
	static final int TO_PAY = 10, TO_SHIP = 20, TO_RECEIVE = 30, TO_COMMENT = 40, DONE = 50, CANCELLED = 0,
			REFUNDED = -10, REFUSED = -20, REFUNDING = -30;

	/** One line of an order. */
	static final class Item {
		final int goodsId;
		final String name;
		final String photo;
		final String specText;
		final String specIds;
		final String price;
		final int count;
		/** The return of this line: 1 none yet, 5 asked, 6 agreed, 7 sent back, 10 returned, -1 refused. */
		int returnStatus = 1, returnCount;
		String serviceId = "", returnExpressType = "", returnExpressName = "", returnExpressNum = "";

		Item(int goodsId, String name, String photo, String specText, String specIds, String price, int count) {
			this.goodsId = goodsId;
			this.name = name;
			this.photo = photo;
			this.specText = specText;
			this.specIds = specIds;
			this.price = price;
			this.count = count;
		}
	}

	static final class Order {
		final String id;
		final int userId;
		int state;
		final int storeId;
		final String storeName;
		final List<Item> items = new ArrayList<Item>();
		/** The receiver's address, name and mobile. */
		final String address, trueName, mobile;
		final String expressType, expressName, expressFee;
		final String note;
		/** Goods and express fee, yuan. */
		final String total;
		final String time;
		String expressNum = "";

		Order(String id, int userId, int state, int storeId, String storeName, String address, String trueName,
				String mobile, String expressType, String expressName, String expressFee, String note, String total,
				String time) {
			this.id = id;
			this.userId = userId;
			this.state = state;
			this.storeId = storeId;
			this.storeName = storeName;
			this.address = address;
			this.trueName = trueName;
			this.mobile = mobile;
			this.expressType = expressType;
			this.expressName = expressName;
			this.expressFee = expressFee;
			this.note = note;
			this.total = total;
			this.time = time;
		}
	}

	final List<Order> orders = new ArrayList<Order>();

	private int lastOrderId;

	/** The user's order of that id, or null. */
	Order find(int userId, String orderId) {
		for (Order order : orders) {
			if (order.userId == userId && order.id.equals(orderId)) {
				return order;
			}
		}
		return null;
	}

	/** Places an order, to pay, of the items and the express fee; its total is their sum. */
	Order place(int userId, int storeId, String storeName, List<Item> items, String address, String trueName,
			String mobile, String expressType, String expressName, String expressFee, String note) {
		BigDecimal total = new BigDecimal(expressFee);
		for (Item item : items) {
			total = total.add(new BigDecimal(item.price).multiply(BigDecimal.valueOf(item.count)));
		}
		Order order = new Order(String.valueOf(20170000 + ++lastOrderId), userId, TO_PAY, storeId, storeName, address,
				trueName, mobile, expressType, expressName, expressFee, note, total.setScale(2).toPlainString(),
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.items.addAll(items);
		orders.add(order);
		return order;
	}

	/** The server's state: users, goods, stores; set by seeded. */
	private ShopState state;

	/** Each order's refund steps (by order id) and each return's steps (by service id). */
	private final Map<String, List<Object>> progress = new HashMap<String, List<Object>>();

	private final Map<String, String[]> stores = new HashMap<String, String[]>();

	private int lastServiceId;

	/**
	 * Seeds the orders of the data: [orders] (order id | user id | state | store id | express type |
	 * express name | express number | express fee | time | receiver | mobile | address), their goods
	 * [order_items] (order id | goods id | count | return status | service id) and their steps
	 * [order_progress] (order id or service id | date | action | memo).
	 */
	Orders seeded(ShopState state) {
		this.state = state;
		Map<String, String[]> goods = new HashMap<String, String[]>();
		for (String[] record : state.section("goods")) {
			goods.put(record[0], record);
		}
		for (String[] store : state.section("stores")) {
			stores.put(store[0], store);
		}
		for (String[] record : state.section("orders")) {
			BigDecimal total = new BigDecimal(record[7]);
			List<Item> items = new ArrayList<Item>();
			for (String[] line : state.section("order_items")) {
				if (line[0].equals(record[0])) {
					String[] good = goods.get(line[1]);
					Item item = new Item(Integer.parseInt(line[1]), good[3], good[7].split(",")[0], "", "", good[4],
							Integer.parseInt(line[2]));
					item.returnStatus = Integer.parseInt(line[3]);
					item.serviceId = line[4];
					item.returnCount = item.count;
					items.add(item);
					total = total.add(new BigDecimal(good[4]).multiply(BigDecimal.valueOf(item.count)));
				}
			}
			Order order = new Order(record[0], Integer.parseInt(record[1]), Integer.parseInt(record[2]),
					Integer.parseInt(record[3]), stores.get(record[3])[1], record[11], record[9], record[10], record[4],
					record[5], record[7], "", total.setScale(2).toPlainString(), record[8]);
			order.expressNum = record[6];
			order.items.addAll(items);
			orders.add(order);
		}
		for (String[] step : state.section("order_progress")) {
			step(step[0], step[1], step[2], step[3]);
		}
		return this;
	}

	private void step(String key, String date, String action, String memo) {
		if (!progress.containsKey(key)) {
			progress.put(key, new ArrayList<Object>());
		}
		progress.get(key).add(Json.object("date", date, "action", action, "memo", memo));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	private static Map<String, Object> refused(int code, String msg) {
		return Json.object("code", code, "msg", msg);
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	/** Whether an order in that state belongs in the list of that order_type. */
	private static boolean listed(String type, int state) {
		return "all".equals(type) || "topay".equals(type) && state == TO_PAY
				|| "toshipping".equals(type) && state == TO_SHIP || "toconfirm".equals(type) && state == TO_RECEIVE
				|| "tocomment".equals(type) && state == TO_COMMENT || "toRefund".equals(type) && state < 0;
	}

	private Map<String, Object> reply(Order order) {
		List<Object> items = new ArrayList<Object>();
		for (Item item : order.items) {
			items.add(Json.object("goods_id", item.goodsId, "goods_name", item.name, "goods_main_photo", item.photo,
					"goods_spec", item.specText, "goods_spec_ids", item.specIds, "goods_price", item.price,
					"goods_count", item.count, "return_status", item.returnStatus, "service_id", item.serviceId,
					"return_goods_count", item.returnCount, "return_express_type", item.returnExpressType,
					"return_express_name", item.returnExpressName, "return_express_num", item.returnExpressNum));
		}
		String[] store = stores.get(String.valueOf(order.storeId));
		return Json.object("order_id", order.id, "state", order.state, "total_mount", order.total, "store_id",
				order.storeId, "store_name", order.storeName, "seller_phone", store == null ? "" : store[4],
				"order_time", order.time, "express_fee", order.expressFee, "express_name", order.expressName,
				"express_type", order.expressType, "express_num", order.expressNum, "items", items, "address",
				Json.object("receiver_address", order.address, "trueName", order.trueName, "mobile", order.mobile));
	}

	/** buyer/order_list.htm: user_id, token, order_type, pageIndex (from 0), countPerPage. Newest first. */
	Map<String, Object> list(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		List<Object> listed = new ArrayList<Object>();
		for (int i = orders.size() - 1; i >= 0; i--) {
			if (orders.get(i).userId == user.id && listed(params.get("order_type"), orders.get(i).state)) {
				listed.add(reply(orders.get(i)));
			}
		}
		int size = Math.max(1, number(params.get("countPerPage"), 10));
		int from = Math.min(listed.size(), Math.max(0, number(params.get("pageIndex"), 0)) * size);
		return Json.object("code", 100, "totalPage", (listed.size() + size - 1) / size, "order_list",
				listed.subList(from, Math.min(listed.size(), from + size)));
	}

	/** The signed-in user's order that order_id names, or null. */
	private Order order(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		return user == null ? null : find(user.id, params.get("order_id"));
	}

	/** Moves the order from the state it must be in to the next; else refuses. */
	private Map<String, Object> move(Map<String, String> params, int from, int to, String refusal) {
		Order order = order(params);
		if (order == null) {
			return refused(-100, "订单不存在");
		}
		if (order.state != from) {
			return refused(-200, refusal);
		}
		order.state = to;
		return Json.object("code", 100);
	}

	/** buyer/order_cancel.htm: user_id, token, order_id. An order to pay is cancelled. */
	Map<String, Object> cancel(Map<String, String> params) {
		return move(params, TO_PAY, CANCELLED, "订单不能取消");
	}

	/** buyer/order_refund.htm: user_id, token, order_id, memo. An order to ship is refunded, for a reason. */
	Map<String, Object> refund(Map<String, String> params) {
		String memo = params.get("memo");
		if (memo == null || memo.trim().isEmpty()) {
			return refused(-300, "退款理由不能为空");
		}
		Map<String, Object> reply = move(params, TO_SHIP, REFUNDING, "订单不能退款");
		if (reply.get("code").equals(100)) {
			step(params.get("order_id"), now(), "申请退款", memo);
		}
		return reply;
	}

	/** buyer/order_confirm.htm: user_id, token, order_id. An order to receive has been received. */
	Map<String, Object> confirm(Map<String, String> params) {
		return move(params, TO_RECEIVE, TO_COMMENT, "订单不能确认收货");
	}

	/** buyer/order_delete.htm: user_id, token, order_id. A done or cancelled order is deleted. */
	Map<String, Object> delete(Map<String, String> params) {
		Order order = order(params);
		if (order == null) {
			return refused(-100, "订单不存在");
		}
		if (order.state != DONE && order.state != CANCELLED) {
			return refused(-200, "订单不能删除");
		}
		orders.remove(order);
		return Json.object("code", 100);
	}

	/**
	 * buyer/order_comment.htm: user_id, token, order_id, comment_description, comment_service,
	 * comment_speed (1 to 5), comment_goods ([{goods_id, comment_level (1, 0, -1), comment}], one per
	 * goods of the order). The order is done.
	 */
	Map<String, Object> comment(Map<String, String> params) {
		for (String rating : new String[] { "comment_description", "comment_service", "comment_speed" }) {
			int stars = number(params.get(rating), 0);
			if (stars < 1 || stars > 5) {
				return refused(-300, "请为店铺评分");
			}
		}
		Order order = order(params);
		String goods = String.valueOf(params.get("comment_goods"));
		for (int i = 0; order != null && i < order.items.size(); i++) {
			Matcher level = Pattern.compile("\"goods_id\":\"" + order.items.get(i).goodsId
					+ "\",\"comment_level\":\"(-?\\d+)\"").matcher(goods);
			if (!level.find() || Math.abs(number(level.group(1), 9)) > 1) {
				return refused(-300, "请评价每件商品");
			}
		}
		return move(params, TO_COMMENT, DONE, "订单不能评价");
	}

	/** buyer/order_refund_detail.htm: user_id, token, order_id. The refund's steps. */
	Map<String, Object> refundDetail(Map<String, String> params) {
		Order order = order(params);
		if (order == null) {
			return refused(-100, "订单不存在");
		}
		List<Object> steps = progress.get(order.id);
		return Json.object("code", 100, "refund_detail", steps != null ? steps : new ArrayList<Object>());
	}

	/** The signed-in user's order line that service_id names, or null. */
	private Item returned(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		for (Order order : orders) {
			for (Item item : order.items) {
				if (user != null && order.userId == user.id && item.serviceId.equals(params.get("service_id"))
						&& !item.serviceId.isEmpty()) {
					return item;
				}
			}
		}
		return null;
	}

	/**
	 * buyer/goods_return.htm: user_id, token, order_id, goods_id, goods_spec, goods_count, memo. A
	 * goods of an order received asks a return of 1 to its count, for a reason; replies its service_id.
	 */
	Map<String, Object> applyReturn(Map<String, String> params) {
		Order order = order(params);
		if (order == null || order.state != TO_COMMENT && order.state != DONE) {
			return refused(-100, "订单不能退货");
		}
		for (Item item : order.items) {
			if (String.valueOf(item.goodsId).equals(params.get("goods_id")) && item.returnStatus == 1) {
				int count = number(params.get("goods_count"), 0);
				String memo = params.get("memo");
				if (count < 1 || count > item.count) {
					return refused(-200, "退货数量不正确");
				}
				if (memo == null || memo.trim().isEmpty()) {
					return refused(-300, "退货理由不能为空");
				}
				item.returnStatus = 5;
				item.returnCount = count;
				item.serviceId = String.valueOf(30170000 + ++lastServiceId);
				step(item.serviceId, now(), "申请退货" + count + "件", memo);
				return Json.object("code", 100, "service_id", item.serviceId);
			}
		}
		return refused(-100, "该商品不能退货");
	}

	/** buyer/goods_return_detail.htm: user_id, token, service_id. The return's steps. */
	Map<String, Object> returnDetail(Map<String, String> params) {
		Item item = returned(params);
		if (item == null) {
			return refused(-100, "退货不存在");
		}
		List<Object> steps = progress.get(item.serviceId);
		return Json.object("code", 100, "return_detail", steps != null ? steps : new ArrayList<Object>());
	}

	/** buyer/goods_cancel_return.htm: user_id, token, service_id. A return asked or agreed is dropped. */
	Map<String, Object> cancelReturn(Map<String, String> params) {
		Item item = returned(params);
		if (item == null || item.returnStatus != 5 && item.returnStatus != 6) {
			return refused(-100, "退货不能取消");
		}
		item.returnStatus = 1;
		step(item.serviceId, now(), "取消退货", "");
		return Json.object("code", 100);
	}

	/** buyer/goods_express_company.htm: the express companies of [express_companies] (id | name | type). */
	Map<String, Object> companies(Map<String, String> params) {
		List<Object> list = new ArrayList<Object>();
		for (String[] company : state.section("express_companies")) {
			list.add(Json.object("express_id", company[0], "express_name", company[1], "express_type", company[2]));
		}
		return Json.object("code", 100, "express_list", list);
	}

	/**
	 * buyer/goods_return_express.htm: user_id, token, service_id, express_id, express_num. An agreed
	 * return is sent back with that company and tracking number.
	 */
	Map<String, Object> returnExpress(Map<String, String> params) {
		Item item = returned(params);
		if (item == null || item.returnStatus != 6) {
			return refused(-100, "退货未同意，不能填写物流");
		}
		String number = params.get("express_num");
		for (String[] company : state.section("express_companies")) {
			if (company[0].equals(params.get("express_id")) && number != null && !number.trim().isEmpty()) {
				item.returnStatus = 7;
				item.returnExpressName = company[1];
				item.returnExpressType = company[2];
				item.returnExpressNum = number;
				step(item.serviceId, now(), "寄回商品", company[1] + " " + number);
				return Json.object("code", 100);
			}
		}
		return refused(-200, "请选择物流公司并填写物流单号");
	}

	/**
	 * The parcel tracker's query (m.kuaidi100.com/query): type (company), postid (number). The steps
	 * of [tracking] (number | company type | state | time | context) for that parcel, newest first.
	 */
	Map<String, Object> track(Map<String, String> params) {
		List<Object> steps = new ArrayList<Object>();
		String parcelState = null;
		for (String[] step : state.section("tracking")) {
			if (step[0].equals(params.get("postid")) && step[1].equals(params.get("type"))) {
				steps.add(0, Json.object("time", step[3], "context", step[4]));
				parcelState = step[2];
			}
		}
		if (parcelState == null) {
			return Json.object("status", "0", "message", "没有单号" + params.get("postid") + "的物流信息");
		}
		return Json.object("status", "1", "state", parcelState, "data", steps);
	}
}
