/*
 * Stand-in shop server: the goods side of the shop's state (stands in for the shop's database of
 * categories, stores, goods, specs and their stock, comments, freight and hot words, seeded from
 * the data file), the users' favourites and carts held in memory, and the goods endpoints'
 * replies, computed from that state and the request.
 */
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

final class Goods {

	static final class Item {
		final int id;
		final int classId;
		final int storeId;
		final String name;
		final String price;
		final int sales;
		/** The day it went on sale, yyyy-MM-dd. */
		final String date;
		final String[] photos;
		final int inventory;
		final String fromCity;
		final int integral;
		final String status;
		final int type;
		final int valid;
		final int limit;
		/** The list types (goods_list2.htm queryType) it is listed under. */
		final List<String> queryTypes;

		Item(String[] f) {
			id = Integer.parseInt(f[0]);
			classId = Integer.parseInt(f[1]);
			storeId = Integer.parseInt(f[2]);
			name = f[3];
			price = f[4];
			sales = Integer.parseInt(f[5]);
			date = f[6];
			photos = f[7].split(",");
			inventory = Integer.parseInt(f[8]);
			fromCity = f[9];
			integral = Integer.parseInt(f[10]);
			status = f[11];
			type = Integer.parseInt(f[12]);
			valid = Integer.parseInt(f[13]);
			limit = Integer.parseInt(f[14]);
			queryTypes = Arrays.asList(f[15].split(","));
		}
	}

	/** One line of a user's cart: the goods, its chosen spec value ids (sorted, comma separated). */
	static final class CartItem {
		final int id;
		final Item goods;
		final String specIds;
		int count;

		CartItem(int id, Item goods, String specIds, int count) {
			this.id = id;
			this.goods = goods;
			this.specIds = specIds;
			this.count = count;
		}
	}

	private static final Pattern THUMBNAIL = Pattern.compile("(.+)_(\\d+)\\*(\\d+)");

	private final ShopState state;

	private final Map<Integer, Item> goods = new HashMap<Integer, Item>();

	/** Carts by user id, in the order the lines were added. */
	final Map<Integer, List<CartItem>> carts = new HashMap<Integer, List<CartItem>>();

	private final Map<Integer, Set<Integer>> favourites = new HashMap<Integer, Set<Integer>>();

	private int lastCartId;

	Goods(ShopState state) {
		this.state = state;
		for (String[] fields : state.section("goods")) {
			Item item = new Item(fields);
			goods.put(item.id, item);
		}
		for (String[] line : state.section("carts")) {
			int user = Integer.parseInt(line[0]);
			if (!carts.containsKey(user)) {
				carts.put(user, new ArrayList<CartItem>());
			}
			carts.get(user).add(new CartItem(++lastCartId, goods.get(Integer.parseInt(line[1])), specKey(line[2]),
					Integer.parseInt(line[3])));
		}
	}

	/** goodsclass.htm: the top categories; with id, that category's groups and their categories. */
	Map<String, Object> classes(Map<String, String> params) {
		String parent = params.containsKey("id") ? params.get("id") : "0";
		List<Object> list = new ArrayList<Object>();
		for (String[] group : children(parent)) {
			Map<String, Object> entry = Json.object("id", Integer.parseInt(group[0]), "className", group[2], "icon_path", group[3]);
			if (!parent.equals("0")) {
				List<Object> childList = new ArrayList<Object>();
				for (String[] child : children(group[0])) {
					childList.add(Json.object("id", Integer.parseInt(child[0]), "className", child[2], "icon_path", child[3]));
				}
				entry.put("goodsclass_childlist", childList);
			}
			list.add(entry);
		}
		return Json.object("code", 100, "goodsclass_list", list);
	}

	private List<String[]> children(String parent) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] category : state.section("goods_classes")) {
			if (category[1].equals(parent)) {
				list.add(category);
			}
		}
		return list;
	}

	/** Whether the category is the given one or lies below it. */
	private boolean within(int classId, String ancestor) {
		for (String current = String.valueOf(classId); !current.equals("0");) {
			if (current.equals(ancestor)) {
				return true;
			}
			String parent = "0";
			for (String[] category : state.section("goods_classes")) {
				if (category[0].equals(current)) {
					parent = category[1];
				}
			}
			current = parent;
		}
		return false;
	}

	/** goods_list.htm: gc_id, the list paging and sort. */
	Map<String, Object> byCategory(Map<String, String> params) {
		List<Item> list = new ArrayList<Item>();
		for (Item item : sorted(params)) {
			if (within(item.classId, params.get("gc_id"))) {
				list.add(item);
			}
		}
		return page(params, list);
	}

	/** goods_list2.htm: queryType, the list paging and sort. */
	Map<String, Object> byType(Map<String, String> params) {
		List<Item> list = new ArrayList<Item>();
		for (Item item : sorted(params)) {
			if (item.queryTypes.contains(params.get("queryType"))) {
				list.add(item);
			}
		}
		return page(params, list);
	}

	/** keyword_goods_list.htm: keyword (part of the name), the list paging and sort. */
	Map<String, Object> byKeyword(Map<String, String> params) {
		String keyword = params.get("keyword") == null ? "" : params.get("keyword").trim().toLowerCase();
		List<Item> list = new ArrayList<Item>();
		for (Item item : sorted(params)) {
			if (!keyword.isEmpty() && item.name.toLowerCase().contains(keyword)) {
				list.add(item);
			}
		}
		return page(params, list);
	}

	/** group_classify.htm: the group-buy categories of goods and of services. */
	Map<String, Object> groupClasses(Map<String, String> params) {
		Map<String, Object> reply = Json.object("code", 100);
		for (String type : new String[] { "goods", "service" }) {
			List<Object> list = new ArrayList<Object>();
			for (String[] row : state.section("group_classes")) {
				if (row[1].equals(type)) {
					list.add(Json.object("cls_id", row[0], "className", row[2]));
				}
			}
			reply.put(type + "_classify_list", list);
		}
		return reply;
	}

	/** group_list.htm: type (goods, service), cls_id ("0": all of the type), the list paging and sort. */
	Map<String, Object> groupList(Map<String, String> params) {
		List<Item> list = new ArrayList<Item>();
		for (Item item : sorted(params)) {
			for (String[] row : state.section("group_goods")) {
				if (number(row[0], -1) == item.id && row[1].equals(params.get("type"))
						&& (row[2].equals(params.get("cls_id")) || "0".equals(params.get("cls_id")))) {
					list.add(item);
				}
			}
		}
		return page(params, list);
	}

	/** specialty_malls.htm: the areas, each with its malls. */
	Map<String, Object> specialtyMalls(Map<String, String> params) {
		List<Object> areas = new ArrayList<Object>();
		for (String[] area : state.section("specialty_malls")) {
			if (area[1].equals("0")) {
				areas.add(Json.object("id", number(area[0], 0), "name", area[2], "specialty_malls", malls(area[0])));
			}
		}
		return Json.object("code", 100, "areas", areas);
	}

	/** sub_specialty_malls.htm: id, the areas within that mall. */
	Map<String, Object> subSpecialtyMalls(Map<String, String> params) {
		return Json.object("code", 100, "sub_specialty_malls", malls(params.get("id")));
	}

	private List<Object> malls(String parent) {
		List<Object> list = new ArrayList<Object>();
		for (String[] mall : state.section("specialty_malls")) {
			if (mall[1].equals(parent)) {
				list.add(Json.object("id", number(mall[0], 0), "name", mall[2], "icon_path", mall[3], "status", number(mall[4], 0)));
			}
		}
		return list;
	}

	/** The mall that holds the given one ("" for none). */
	private String parentMall(String id) {
		for (String[] mall : state.section("specialty_malls")) {
			if (mall[0].equals(id)) {
				return mall[1];
			}
		}
		return "";
	}

	/**
	 * specialty_goods_list.htm: mall_id (the goods of that mall and of its areas), [cls_id] (a
	 * category), [type] (a feature), the list paging and sort.
	 */
	Map<String, Object> specialtyGoods(Map<String, String> params) {
		String mall = params.get("mall_id");
		String category = params.get("cls_id");
		String feature = params.get("type");
		List<Item> list = new ArrayList<Item>();
		for (Item item : sorted(params)) {
			for (String[] row : state.section("specialty_goods")) {
				if (number(row[0], -1) == item.id && (row[1].equals(mall) || parentMall(row[1]).equals(mall))
						&& (category == null || within(item.classId, category))
						&& (feature == null || Arrays.asList(row[2].split(",")).contains(feature))) {
					list.add(item);
				}
			}
		}
		return page(params, list);
	}

	/** All goods, ordered by orderBy (price, sales or sale date) and orderType (asc, desc). */
	private List<Item> sorted(Map<String, String> params) {
		List<Item> list = new ArrayList<Item>(goods.values());
		Comparator<Item> order = Comparator.comparingInt(item -> item.id);
		String orderBy = String.valueOf(params.get("orderBy"));
		if (orderBy.equals("goods_current_price")) {
			order = Comparator.<Item>comparingDouble(item -> Double.parseDouble(item.price)).thenComparing(order);
		} else if (orderBy.equals("goods_salenum")) {
			order = Comparator.<Item>comparingInt(item -> item.sales).thenComparing(order);
		} else if (orderBy.equals("goods_seller_time")) {
			order = Comparator.<Item, String>comparing(item -> item.date).thenComparing(order);
		}
		Collections.sort(list, "desc".equals(params.get("orderType")) ? order.reversed() : order);
		return list;
	}

	/** The page pageIndex (from 0) of countPerPage goods, with the number of pages. */
	private static Map<String, Object> page(Map<String, String> params, List<Item> items) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : slice(params, items)) {
			Item goods = (Item) item;
			list.add(Json.object("id", goods.id, "goods_current_price", goods.price, "goods_name", goods.name,
					"goods_main_photo", goods.photos[0], "status", goods.status, "goods_salenum", goods.sales));
		}
		return Json.object("code", 100, "totalPage", pages(params, items), "goods_list", list);
	}

	private static int pages(Map<String, String> params, List<?> items) {
		int size = number(params.get("countPerPage"), 10);
		return (items.size() + size - 1) / size;
	}

	private static List<?> slice(Map<String, String> params, List<?> items) {
		int size = number(params.get("countPerPage"), 10);
		int from = Math.max(0, number(params.get("pageIndex"), 0)) * size;
		return items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()));
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return otherwise;
		}
	}

	private Item item(String id) {
		return goods.get(number(id, -1));
	}

	/** goods.htm: id, the goods' detail with its store and its first comments. */
	Map<String, Object> detail(Map<String, String> params) {
		Item item = item(params.get("id"));
		if (item == null) {
			return Json.object("code", -100, "msg", "商品不存在");
		}
		List<String[]> comments = comments(item.id);
		List<Object> firstComments = new ArrayList<Object>();
		for (String[] comment : comments.subList(0, Math.min(3, comments.size()))) {
			firstComments.add(Json.object("date", comment[1], "comment", comment[5], "buyer", comment[2]));
		}
		List<Object> defaultSpec = new ArrayList<Object>();
		for (String[] spec : specs(item.id)) {
			defaultSpec.add(spec[2].split(":")[0]);
		}
		Map<String, Object> store = null;
		for (String[] s : state.section("stores")) {
			if (Integer.parseInt(s[0]) == item.storeId) {
				store = Json.object("id", s[0], "store_name", s[1], "store_type", s[2], "introduce", s[3], "phone_num", s[4],
						"photo", s[5], "fans", s[6]);
			}
		}
		return Json.object("code", 100, "id", item.id, "goods_name", item.name, "goods_price", item.price,
				"goods_photos", Arrays.asList(item.photos), "detail_url", "http://pic.images.example/pic" + item.photos[0],
				"goods_salenum", item.sales, "Integral", item.integral, "comments_count", comments.size(),
				"comments", firstComments, "store_info", store, "from_city", item.fromCity,
				"goods_inventory", item.inventory, "default_spec", defaultSpec, "goods_type", item.type,
				"valid", item.valid, "status", item.status, "limit", item.limit);
	}

	private List<String[]> specs(int goodsId) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] spec : state.section("specs")) {
			if (Integer.parseInt(spec[0]) == goodsId) {
				list.add(spec);
			}
		}
		return list;
	}

	/** goods_specs.htm: id, the goods' spec keys with their values. */
	Map<String, Object> specs(Map<String, String> params) {
		List<Object> list = new ArrayList<Object>();
		for (String[] spec : specs(number(params.get("id"), -1))) {
			List<Object> values = new ArrayList<Object>();
			for (String value : spec[2].split(",")) {
				String[] idAndValue = value.split(":");
				values.add(Json.object("id", Integer.parseInt(idAndValue[0]), "val", idAndValue[1]));
			}
			list.add(Json.object("spec_key", spec[1], "spec_values", values));
		}
		return Json.object("code", 100, "spec_list", list);
	}

	/** The spec value ids sorted by number and comma separated, or "" for none. */
	private static String specKey(String ids) {
		if (ids == null || ids.trim().isEmpty()) {
			return "";
		}
		List<Integer> numbers = new ArrayList<Integer>();
		for (String id : ids.split(",")) {
			numbers.add(number(id.trim(), -1));
		}
		Collections.sort(numbers);
		StringBuilder key = new StringBuilder();
		for (Integer number : numbers) {
			key.append(key.length() > 0 ? "," : "").append(number);
		}
		return key.toString();
	}

	/** The price and stock of the goods in the chosen specs (null when they name none of its). */
	String[] stock(Item item, String specIds) {
		if (specs(item.id).isEmpty()) {
			return new String[] { item.price, String.valueOf(item.inventory) };
		}
		for (String[] row : state.section("spec_stock")) {
			if (Integer.parseInt(row[0]) == item.id && row[1].equals(specKey(specIds))) {
				return new String[] { row[2], row[3] };
			}
		}
		return null;
	}

	/** load_goods_gsp.htm: id, gsp (spec value ids), the price and stock in those specs. */
	Map<String, Object> specStock(Map<String, String> params) {
		Item item = item(params.get("id"));
		String[] stock = item == null ? null : stock(item, params.get("gsp"));
		if (stock == null) {
			return Json.object("code", -100, "msg", "没有该规格");
		}
		return Json.object("code", 100, "price", stock[0], "count", stock[1]);
	}

	private List<String[]> comments(int goodsId) {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] comment : state.section("comments")) {
			if (Integer.parseInt(comment[0]) == goodsId) {
				list.add(comment);
			}
		}
		return list;
	}

	/** get_goods_comments.htm: goods_id, pageIndex, countPerPage. */
	Map<String, Object> comments(Map<String, String> params) {
		List<String[]> comments = comments(number(params.get("goods_id"), -1));
		List<Object> list = new ArrayList<Object>();
		for (Object item : slice(params, comments)) {
			String[] comment = (String[]) item;
			list.add(Json.object("date", comment[1], "buyer", comment[2], "user_level", comment[3], "spec", comment[4],
					"comment", comment[5]));
		}
		return Json.object("code", 100, "totalPage", pages(params, comments), "comments", list);
	}

	/** like_goods_list.htm: id, the other goods of its category. */
	Map<String, Object> related(Map<String, String> params) {
		Item item = item(params.get("id"));
		if (item == null) {
			return Json.object("code", -100, "msg", "商品不存在");
		}
		List<Object> list = new ArrayList<Object>();
		for (Item other : sorted(params)) {
			if (other.classId == item.classId && other.id != item.id) {
				list.add(Json.object("id", other.id, "name", other.name, "goods_price", other.price,
						"goods_main_photo", other.photos[0]));
			}
		}
		return Json.object("code", 100, "goods_list", list);
	}

	/** hot_searching.htm: the hot words, comma separated. */
	Map<String, Object> hotWords(Map<String, String> params) {
		StringBuilder words = new StringBuilder();
		for (String[] word : state.section("hot_words")) {
			words.append(words.length() > 0 ? "," : "").append(word[0]);
		}
		return Json.object("code", 100, "hot_searching", words.toString());
	}

	/** goods_trans_fee.htm: goods_id, city; the fees of the goods' store to that city. */
	Map<String, Object> freight(Map<String, String> params) {
		Item item = item(params.get("goods_id"));
		String[] fees = null;
		for (String[] row : state.section("freight")) {
			if (item != null && Integer.parseInt(row[0]) == item.storeId
					&& (row[1].equals(params.get("city")) || row[1].equals("*") && fees == null)) {
				fees = row;
			}
		}
		if (fees == null) {
			return Json.object("code", -100, "trans_information", Json.object());
		}
		return Json.object("code", 100, "trans_information",
				Json.object("normal_fee", fees[2], "express_fee", fees[3], "ems_fee", fees[4]));
	}

	private Set<Integer> favourites(ShopState.User user) {
		if (!favourites.containsKey(user.id)) {
			favourites.put(user.id, new HashSet<Integer>());
		}
		return favourites.get(user.id);
	}

	/** goods_in_favorite.htm: goods_id, user_id, token; code 100 when the user keeps it. */
	Map<String, Object> inFavourites(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		return favourites(user).contains(number(params.get("goods_id"), -1)) ? Json.object("code", 100)
				: Json.object("code", -200, "msg", "未收藏");
	}

	/** add_goods_favorite.htm: user_id, token, goods_id. */
	Map<String, Object> addFavourite(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		Item item = item(params.get("goods_id"));
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		if (item == null) {
			return Json.object("code", -200, "msg", "商品不存在");
		}
		return favourites(user).add(item.id) ? Json.object("code", 100) : Json.object("code", -300, "msg", "已收藏");
	}

	/** delete_goods_favorite.htm: user_id, token, goods_id. */
	Map<String, Object> removeFavourite(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		return favourites(user).remove(number(params.get("goods_id"), -1)) ? Json.object("code", 100)
				: Json.object("code", -200, "msg", "未收藏该商品");
	}

	/** buyer/favorite.htm: user_id, token, the list paging. The goods the user keeps, by id. */
	Map<String, Object> favouriteList(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		List<Item> list = new ArrayList<Item>();
		for (int id : new TreeSet<Integer>(favourites(user))) {
			list.add(goods.get(id));
		}
		return page(params, list);
	}

	/** add_to_cart.htm: user_id, token, goods_id, count, [spec] (value ids), [p, utype]. */
	Map<String, Object> addToCart(Map<String, String> params) {
		ShopState.User user = state.signedIn(params);
		Item item = item(params.get("goods_id"));
		if (user == null) {
			return Json.object("code", -100, "msg", "请先登录");
		}
		if (item == null || item.valid == 0) {
			return Json.object("code", -100, "msg", "商品已下架");
		}
		String[] stock = stock(item, params.get("spec"));
		if (stock == null) {
			return Json.object("code", -100, "msg", "请选择规格");
		}
		if (!carts.containsKey(user.id)) {
			carts.put(user.id, new ArrayList<CartItem>());
		}
		CartItem line = null;
		for (CartItem cartItem : carts.get(user.id)) {
			if (cartItem.goods == item && cartItem.specIds.equals(specKey(params.get("spec")))) {
				line = cartItem;
			}
		}
		int count = number(params.get("count"), 0);
		if (count < 1 || count + (line == null ? 0 : line.count) > Integer.parseInt(stock[1])) {
			return Json.object("code", -300, "msg", "库存不足");
		}
		if (line == null) {
			carts.get(user.id).add(new CartItem(++lastCartId, item, specKey(params.get("spec")), count));
		} else {
			line.count += count;
		}
		return Json.object("code", 100);
	}

	/**
	 * A picture asked for at a size, as a picture server gives it: "name.png_120*90" is name.png
	 * under files, scaled to 120 x 90 and sent as PNG. Null when the path asks for no such picture.
	 */
	static byte[] thumbnail(File files, String path) throws IOException {
		Matcher sized = THUMBNAIL.matcher(path);
		File file = sized.matches() ? new File(files, sized.group(1)) : null;
		if (file == null || !file.isFile()) {
			return null;
		}
		int width = Math.max(1, Integer.parseInt(sized.group(2)));
		int height = Math.max(1, Integer.parseInt(sized.group(3)));
		BufferedImage scaled = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		scaled.getGraphics().drawImage(ImageIO.read(file).getScaledInstance(width, height, Image.SCALE_FAST), 0, 0, null);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(scaled, "png", out);
		return out.toByteArray();
	}
}
