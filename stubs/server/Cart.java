/*
 * Stand-in shop server: the cart, checkout and payment endpoints (stands in for the shop's order
 * and payment services). Carts are Goods' carts; orders are placed in Orders; balance payments
 * go through the users' account state. Alipay, WeChat and 99bill can't be had: their requests and
 * pages answer that nothing was paid.
 */
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Cart {

	private static final Pattern JSON_OBJECT = Pattern.compile("\\{[^}]*\\}");

	private static final Pattern JSON_PAIR = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

	private static final String[] EXPRESS_NAMES = { "快递", "EMS", "平邮" };

	private final ShopState state;

	private final Goods goods;

	private final Account account;

	private final Orders orders;

	/** Recharges asked for: predeposit id → user id | amount. Nothing is paid into them here. */
	private final Map<String, String[]> recharges = new LinkedHashMap<String, String[]>();

	Cart(ShopState state, Goods goods, Account account, Orders orders) {
		this.state = state;
		this.goods = goods;
		this.account = account;
		this.orders = orders;
	}

	private static Map<String, Object> refused(int code, String msg) {
		return Json.object("code", code, "msg", msg);
	}

	private List<Goods.CartItem> cart(ShopState.User user) {
		if (!goods.carts.containsKey(user.id)) {
			goods.carts.put(user.id, new ArrayList<Goods.CartItem>());
		}
		return goods.carts.get(user.id);
	}

	/** The user's cart lines whose ids the comma separated list names, in cart order. */
	private List<Goods.CartItem> lines(ShopState.User user, String cartIds) {
		List<String> ids = new ArrayList<String>();
		for (String id : String.valueOf(cartIds).split(",")) {
			ids.add(id.trim());
		}
		List<Goods.CartItem> list = new ArrayList<Goods.CartItem>();
		for (Goods.CartItem line : cart(user)) {
			if (ids.contains(String.valueOf(line.id))) {
				list.add(line);
			}
		}
		return list;
	}

	private String storeName(int storeId) {
		for (String[] store : state.section("stores")) {
			if (store[0].equals(String.valueOf(storeId))) {
				return store[1];
			}
		}
		return "";
	}

	/** The chosen spec values as text, e.g. "口味:原味 规格:500g". */
	private String specText(Goods.CartItem line) {
		StringBuilder text = new StringBuilder();
		for (String[] spec : state.section("specs")) {
			for (String value : spec[2].split(",")) {
				String[] idAndValue = value.split(":");
				if (spec[0].equals(String.valueOf(line.goods.id))
						&& ("," + line.specIds + ",").contains("," + idAndValue[0] + ",")) {
					text.append(text.length() > 0 ? " " : "").append(spec[1]).append(':').append(idAndValue[1]);
				}
			}
		}
		return text.toString();
	}

	private static String amount(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private String price(Goods.CartItem line) {
		return goods.stock(line.goods, line.specIds)[0];
	}

	private int stock(Goods.CartItem line) {
		return Integer.parseInt(goods.stock(line.goods, line.specIds)[1]);
	}

	private String subtotal(Goods.CartItem line) {
		return amount(new BigDecimal(price(line)).multiply(BigDecimal.valueOf(line.count)));
	}

	/** The lines grouped by store, in order of first appearance. */
	private static Map<Integer, List<Goods.CartItem>> byStore(List<Goods.CartItem> lines) {
		Map<Integer, List<Goods.CartItem>> stores = new LinkedHashMap<Integer, List<Goods.CartItem>>();
		for (Goods.CartItem line : lines) {
			if (!stores.containsKey(line.goods.storeId)) {
				stores.put(line.goods.storeId, new ArrayList<Goods.CartItem>());
			}
			stores.get(line.goods.storeId).add(line);
		}
		return stores;
	}

	/** goods_cart1.htm: user_id, token. The cart by store. */
	Map<String, Object> list(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<Integer, List<Goods.CartItem>> store : byStore(cart(user)).entrySet()) {
			List<Object> items = new ArrayList<Object>();
			int count = 0;
			for (Goods.CartItem line : store.getValue()) {
				items.add(Json.object("cart_id", line.id, "goods_id", line.goods.id, "goods_name", line.goods.name,
						"goods_main_photo", line.goods.photos[0], "goods_spec", specText(line), "goods_price",
						price(line), "total_price", subtotal(line), "goods_count", line.count, "max_inventory",
						stock(line), "cart_status", 0));
				count += line.count;
			}
			list.add(Json.object("store_id", String.valueOf(store.getKey()), "store_name", storeName(store.getKey()),
					"cart_status", 0, "goods_coun", count, "items", items));
		}
		return Json.object("code", 100, "cart_list", list);
	}

	/** cart_count_adjust.htm: user_id, token, cart_id, count (1 up to the stock). */
	Map<String, Object> adjustCount(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		List<Goods.CartItem> lines = lines(user, params.get("cart_id"));
		int count;
		try {
			count = Integer.parseInt(params.get("count"));
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (lines.isEmpty() || count < 1 || count > stock(lines.get(0))) {
			return refused(-100, lines.isEmpty() ? "购物车中没有该商品" : "库存不足");
		}
		lines.get(0).count = count;
		return Json.object("code", 100, "gc_price", subtotal(lines.get(0)));
	}

	/** remove_goods_cart.htm: user_id, token, cart_id. */
	Map<String, Object> remove(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		List<Goods.CartItem> lines = lines(user, params.get("cart_id"));
		return cart(user).removeAll(lines) ? Json.object("code", "100") : refused(-200, "购物车中没有该商品");
	}

	/** The fees of the store's freight row for the address's city (else its "*" row): normal, express, ems. */
	private String[] fees(int storeId, Account.Address address) {
		String area = address == null ? "" : account.areaName(address.areaId);
		String[] fees = null;
		for (String[] row : state.section("freight")) {
			if (row[0].equals(String.valueOf(storeId))
					&& (!row[1].equals("*") && area.contains(row[1]) || row[1].equals("*") && fees == null)) {
				fees = row;
			}
		}
		return fees == null ? new String[] { "", "", "", "", "" } : fees;
	}

	/** The fees that the store offers, under the keys the app reads; a way without a fee is left out. */
	private Map<String, Object> feeKeys(int storeId, Account.Address address) {
		String[] fees = fees(storeId, address);
		Map<String, Object> keys = Json.object("store_id", String.valueOf(storeId));
		String[] names = { "normal_fee", "express_fee", "ems_fee" };
		for (int i = 0; i < names.length; i++) {
			if (fees.length > i + 2 && !fees[i + 2].isEmpty()) {
				keys.put(names[i], fees[i + 2]);
			}
		}
		return keys;
	}

	private Map<String, Object> orderItem(Goods.CartItem line) {
		return Json.object("goods_id", line.goods.id, "goods_name", line.goods.name, "goods_main_photo",
				line.goods.photos[0], "goods_spec", specText(line), "goods_spec_ids", line.specIds, "goods_price",
				price(line), "cart_id", line.id, "goods_count", line.count);
	}

	/** The names of the lines that ask for more than the stock. */
	private List<Object> shortOfStock(List<Goods.CartItem> lines) {
		List<Object> names = new ArrayList<Object>();
		for (Goods.CartItem line : lines) {
			if (line.count > stock(line)) {
				names.add(line.goods.name + "库存不足");
			}
		}
		return names;
	}

	/** get_preorder_list.htm: user_id, token, cart_ids. The lines by store, with fees to the default address. */
	Map<String, Object> preorder(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		List<Goods.CartItem> lines = lines(user, params.get("cart_ids"));
		if (lines.isEmpty()) {
			return refused(-100, "请选择商品");
		}
		if (!shortOfStock(lines).isEmpty()) {
			return Json.object("code", -300, "msg", shortOfStock(lines));
		}
		Account.Address address = account.defaultAddress(user);
		List<Object> list = new ArrayList<Object>();
		for (Map.Entry<Integer, List<Goods.CartItem>> store : byStore(lines).entrySet()) {
			List<Object> items = new ArrayList<Object>();
			BigDecimal total = BigDecimal.ZERO;
			for (Goods.CartItem line : store.getValue()) {
				items.add(orderItem(line));
				total = total.add(new BigDecimal(subtotal(line)));
			}
			Map<String, Object> entry = feeKeys(store.getKey(), address);
			entry.putAll(Json.object("store_name", storeName(store.getKey()), "total_mount", amount(total), "items", items));
			list.add(entry);
		}
		return Json.object("code", 100, "preorderlist", list);
	}

	/** cart_express_fee.htm: user_id, token, addr_id, cart_ids. Each store's fees to that address. */
	Map<String, Object> expressFee(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		Account.Address address = user == null ? null : account.address(user, params.get("addr_id"));
		if (address == null) {
			return refused(-100, user == null ? "请先登录" : "收货地址不存在");
		}
		List<Object> fees = new ArrayList<Object>();
		for (Integer storeId : byStore(lines(user, params.get("cart_ids"))).keySet()) {
			fees.add(feeKeys(storeId, address));
		}
		return Json.object("code", 100, "fee", fees);
	}

	/** The objects of a JSON array of flat objects with string values, as the app writes "stores". */
	private static List<Map<String, String>> objects(String json) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (Matcher object = JSON_OBJECT.matcher(String.valueOf(json)); object.find();) {
			Map<String, String> fields = new LinkedHashMap<String, String>();
			for (Matcher pair = JSON_PAIR.matcher(object.group()); pair.find();) {
				fields.put(pair.group(1), pair.group(2).replaceAll("\\\\(.)", "$1"));
			}
			list.add(fields);
		}
		return list;
	}

	/**
	 * goods_cart3.htm: user_id, token, addr_id, stores ([{store_id, note, express_type}]), cart_ids.
	 * Places one order per store from those cart lines, which leave the cart; order_id names them
	 * all (comma separated), total_mount is their sum.
	 */
	Map<String, Object> submit(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return refused(-100, "请先登录");
		}
		Account.Address address = account.address(user, params.get("addr_id"));
		List<Goods.CartItem> lines = lines(user, params.get("cart_ids"));
		Map<Integer, List<Goods.CartItem>> stores = byStore(lines);
		Map<Integer, Map<String, String>> choices = new LinkedHashMap<Integer, Map<String, String>>();
		for (Map<String, String> store : objects(params.get("stores"))) {
			choices.put(Integer.valueOf(store.get("store_id")), store);
		}
		if (address == null || lines.isEmpty() || !shortOfStock(lines).isEmpty()
				|| !choices.keySet().containsAll(stores.keySet())) {
			return refused(-100, address == null ? "请添加收货人" : lines.isEmpty() ? "请选择商品" : "订单信息有误");
		}
		List<Orders.Order> placed = new ArrayList<Orders.Order>();
		for (Map.Entry<Integer, List<Goods.CartItem>> store : stores.entrySet()) {
			Map<String, String> choice = choices.get(store.getKey());
			int type = "1".equals(choice.get("express_type")) ? 1 : "2".equals(choice.get("express_type")) ? 2 : 0;
			String fee = fees(store.getKey(), address)[new int[] { 3, 4, 2 }[type]];
			if (fee.isEmpty()) {
				orders.orders.removeAll(placed);
				return refused(-100, "该配送方式不可用");
			}
			List<Orders.Item> items = new ArrayList<Orders.Item>();
			for (Goods.CartItem line : store.getValue()) {
				items.add(new Orders.Item(line.goods.id, line.goods.name, line.goods.photos[0], specText(line),
						line.specIds, price(line), line.count));
			}
			placed.add(orders.place(user.id, store.getKey(), storeName(store.getKey()), items,
					account.areaName(address.areaId) + address.areaInfo, address.trueName, address.mobile,
					String.valueOf(type), EXPRESS_NAMES[type], fee, String.valueOf(choice.get("note"))));
		}
		cart(user).removeAll(lines);
		StringBuilder ids = new StringBuilder();
		BigDecimal total = BigDecimal.ZERO;
		for (Orders.Order order : placed) {
			ids.append(ids.length() > 0 ? "," : "").append(order.id);
			total = total.add(new BigDecimal(order.total));
		}
		return Json.object("code", 100, "order_id", ids.toString(), "total_mount", amount(total));
	}

	/** The user's orders to pay that the comma separated ids name; null when one isn't. */
	private List<Orders.Order> toPay(ShopState.User user, String orderIds) {
		List<Orders.Order> list = new ArrayList<Orders.Order>();
		for (String id : String.valueOf(orderIds).split(",")) {
			Orders.Order order = orders.find(user.id, id.trim());
			if (order == null || order.state != Orders.TO_PAY) {
				return null;
			}
			list.add(order);
		}
		return list;
	}

	/**
	 * buyer/order_balance_pay.htm: user_id, token, order_id, combine, pay_type (1 account balance,
	 * 2 card balance, 3 card balance first, then account balance). Paid orders go to ship.
	 */
	Map<String, Object> payByBalance(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		List<Orders.Order> list = user == null ? null : toPay(user, params.get("order_id"));
		if (list == null) {
			return refused(-100, user == null ? "请先登录" : "订单不存在或已支付");
		}
		BigDecimal total = BigDecimal.ZERO;
		for (Orders.Order order : list) {
			total = total.add(new BigDecimal(order.total));
		}
		String type = String.valueOf(params.get("pay_type"));
		BigDecimal card = new BigDecimal(user.cardBalance), balance = new BigDecimal(user.balance);
		BigDecimal fromCard = type.equals("2") ? total : type.equals("3") ? total.min(card) : BigDecimal.ZERO;
		BigDecimal fromBalance = type.equals("1") ? total : type.equals("3") ? total.subtract(fromCard) : BigDecimal.ZERO;
		if (!"123".contains(type) || type.isEmpty() || fromCard.compareTo(card) > 0 || fromBalance.compareTo(balance) > 0) {
			return refused(-200, "余额不足");
		}
		user.cardBalance = amount(card.subtract(fromCard));
		user.balance = amount(balance.subtract(fromBalance));
		for (Orders.Order order : list) {
			order.state = Orders.TO_SHIP;
		}
		return Json.object("code", 100);
	}

	/** WeChat prepay parameters; no WeChat server can be had, so the prepay id is made here. */
	private static Map<String, Object> wxParams() {
		String nonce = UUID.randomUUID().toString().replace("-", "");
		return Json.object("appid", "YOUR_WECHAT_APP_ID", "partnerid", "standin", "prepayid", "standin" + nonce,
				"package", "Sign=WXPay", "noncestr", nonce, "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
				"sign", "");
	}

	/** buyer/order_wxpay_request.htm: user_id, token, order_id, combine. */
	Map<String, Object> wxPayOrder(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null || toPay(user, params.get("order_id")) == null) {
			return refused(-100, user == null ? "请先登录" : "订单不存在或已支付");
		}
		return Json.object("code", 100, "pay_params", wxParams());
	}

	/** predeposit_recharge.htm: user_id, token, amount. A recharge to pay, by id. */
	Map<String, Object> recharge(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "message", "用户验证失败");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(String.valueOf(params.get("amount")).trim());
		} catch (NumberFormatException e) {
			amount = BigDecimal.ZERO;
		}
		if (amount.signum() <= 0) {
			return Json.object("code", -200, "message", "充值金额有误");
		}
		String id = "pd" + (20170000 + recharges.size() + 1);
		recharges.put(id, new String[] { String.valueOf(user.id), amount(amount) });
		return Json.object("code", 100, "predeposit_id", id);
	}

	/** predeposit_wxpay_request.htm: user_id, token, predeposit_id. */
	Map<String, Object> wxPayRecharge(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		String[] recharge = recharges.get(params.get("predeposit_id"));
		if (user == null || recharge == null || !recharge[0].equals(String.valueOf(user.id))) {
			return refused(-200, user == null ? "请先登录" : "充值单不存在");
		}
		return Json.object("code", 100, "pay_params", wxParams());
	}

	/**
	 * The 99bill pay pages (buyer/order_99bill_pay.htm: order_id; predeposit_99bill_pay.htm:
	 * predeposit_id; both with user_id, token, combine). No 99bill can be had: nothing is paid, and
	 * the page goes on to the shop's return page with result=unpaid.
	 */
	String quickPayPage(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		String what = params.containsKey("order_id") ? "订单 " + params.get("order_id") : "充值单 " + params.get("predeposit_id");
		boolean known = user != null && (params.containsKey("order_id") ? toPay(user, params.get("order_id")) != null
				: recharges.containsKey(params.get("predeposit_id")));
		String back = "https://www.store.example/mobile/99bill_return.htm?result=unpaid";
		return "<html><head><meta charset=\"UTF-8\"><title>快捷支付</title></head><body><p>"
				+ (known ? what + "：快捷支付不可用，未支付。</p><p><a href=\"" + back + "\">返回商户</a></p><script>location.href=\""
						+ back + "\";</script>" : "请先登录或检查" + what + "</p>") + "</body></html>";
	}

	/** alipay_notify.htm, predeposit_alipay_notify.htm: Alipay's notice; no Alipay here signs one, so none is taken. */
	String alipayNotify(Map<String, String> params) {
		return "fail";
	}
}
