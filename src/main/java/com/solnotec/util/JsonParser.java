/*
 * Turns the server's JSON replies into model objects. Most public methods read one fixed array key
 * from the reply and build one model per element, either with a no-argument constructor plus
 * fromJson or with a constructor that takes the element. Methods that call getJSONArray directly
 * throw JSONException when their key is missing, while parseCommodities, parseMessages,
 * parseInvites and parseReturns return an empty list instead. parseAddresses also writes the
 * default address to PrefsStore. The private helpers resolve slash-separated paths such as
 * "data/list" through nested objects.
 */
package com.solnotec.util;

import android.content.Context;

import com.solnotec.pojo.ActionLog;
import com.solnotec.pojo.ActionRecord;
import com.solnotec.pojo.CartItem;
import com.solnotec.pojo.CategoryRef;
import com.solnotec.pojo.ChargeCard;
import com.solnotec.pojo.Comment;
import com.solnotec.pojo.CommentDetail;
import com.solnotec.pojo.Commodity;
import com.solnotec.pojo.CommodityDetail;
import com.solnotec.pojo.CommoditySpec;
import com.solnotec.pojo.GoodsBrief;
import com.solnotec.pojo.IntegralRecord;
import com.solnotec.pojo.LogisticsCompany;
import com.solnotec.pojo.MyMessage;
import com.solnotec.pojo.Order;
import com.solnotec.pojo.PreOrderCommodity;
import com.solnotec.pojo.Province;
import com.solnotec.pojo.Region;
import com.solnotec.pojo.SubCategory;
import com.solnotec.pojo.SuperCategory;
import com.solnotec.pojo.UserAddress;
import com.solnotec.pojo.UserInfo;
import com.solnotec.pojo.UserSession;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用来解析Json对象
 * 
 */
public final class JsonParser {
    /**
     * 从JSONObject中获取指定的Key值。
     * 
     * @param jsonObject
     *            json对象
     * @param key
     *            健
     * @return 解析出的结果，使用时要做instanceOf转换。
     */
    private static Object getJsonValue(JSONObject jsonObject, String key) {
        Object retVal = null;

        // A blank key, meaning null, empty or only whitespace, returns null before any lookup.
        if (JSONObject.NULL == jsonObject || StringUtils.isBlank(key)) {
            return null;
        }
        try {
            // Example: the key "data/list" splits into "data" and "list"; "data" is not the last
            // part, so values moves into that nested object, and then "list" is read from it and
            // returned.
            Pattern p = Pattern.compile("/");
            String[] strings = p.split(key);
            JSONObject values = jsonObject;
            for (int i = 0, j = strings.length; i < j; i++) {
                // A missing segment is skipped and the lookup stays in the same object, so for
                // "a/b" with no "a" the root's own "b" is returned if present; a missing last
                // segment leaves the result null.
                if (!values.has(strings[i])) {
                    continue;
                }
                if (i == (strings.length - 1)) {
                    retVal = values.get(strings[i]);
                    break;
                }
                Object json = values.get(strings[i]);
                // A value in the middle of the path that is not an object makes this cast throw,
                // and the catch below then leaves the result null.
                values = (JSONObject) json;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retVal;

    }

    /**
     * 解析出所有的超类
     * 
     * @param jsonObject
     *            含有超类key值的json对象
     * @return 超类数组
     * @throws JSONException
     *             json解析异常
     */
    public static ArrayList<SuperCategory> parseSuperCategories(
            JSONObject jsonObject) throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<SuperCategory> superCategories = new ArrayList<SuperCategory>();
            // A reply without goodsclass_list throws JSONException here rather than yielding an
            // empty list.
            JSONArray categories = jsonObject.getJSONArray("goodsclass_list");
            for (int i = 0; i < categories.length(); i++) {
                SuperCategory superCategory = new SuperCategory();
                superCategory.fromJson(categories.getJSONObject(i));
                superCategories.add(superCategory);
            }
            return superCategories;
        }
        return null;
    }

    /**
     * 解析出所有的分类
     * 
     * @param jsonObject
     *            含有超类key值的json对象
     * @param classifyFlag
     *            用来标识是服务还是商品的分类，0为商品，1为服务
     * @return 分类信息的数组
     * @throws JSONException
     *             json解析异常
     */
    public static ArrayList<CategoryRef> parseClassifies(JSONObject jsonObject,
            int classifyFlag) throws JSONException {
        ArrayList<CategoryRef> categories = new ArrayList<CategoryRef>();
        JSONArray classifyArr = null;
        // classifyFlag picks the array: 0 reads goods_classify_list and 1 reads
        // service_classify_list; the loop below needs one of these two values.
        switch (classifyFlag) {
            case 0:
                classifyArr = jsonObject.getJSONArray("goods_classify_list");
                break;
            case 1:
                classifyArr = jsonObject.getJSONArray("service_classify_list");
                break;
        }
        CategoryRef categoryRef = null;
        for (int i = 0; i < classifyArr.length(); i++) {
            categoryRef = new CategoryRef(classifyArr.getJSONObject(i));
            categories.add(categoryRef);
        }
        return categories;
    }

    /**
     * 解析出所有的地址
     * 
     * @param jsonObject
     *            json对象
     * @param context
     *            上下文
     * @return 解析出的地址
     * @throws JSONException
     *             json解析异常
     */
    public static ArrayList<UserAddress> parseAddresses(JSONObject jsonObject,
            Context context) throws JSONException {
        ArrayList<UserAddress> addresses = new ArrayList<UserAddress>();
        JSONArray addrArr = jsonObject.getJSONArray("address_list");
        for (int i = 0; i < addrArr.length(); i++) {
            UserAddress address = new UserAddress();
            address.fromJson(addrArr.getJSONObject(i));
            addresses.add(address);
            // Each default address overwrites the "add" preference with that element's raw JSON,
            // so when several are flagged default the last one is stored.
            if (address.isDefault()) { // 保存默认收货地址信息
                PrefsStore.putString(context, "add", addrArr.getJSONObject(i)
                        .toString());
            }
        }

        return addresses;

    }

    /**
     * 解析string数组
     * 
     * @param jsonArray
     *            json数组
     * @return 由json解析成的string数组
     * @throws JSONException
     *             json解析异常
     */
    private static String[] parseStringArray(JSONArray jsonArray)
            throws JSONException {
        // Both a null and an empty array give null, not a zero-length array, so callers must check
        // for null.
        if (null == jsonArray || jsonArray.length() == 0) {
            return null;
        }
        String[] strings = new String[jsonArray.length()];
        for (int i = 0; i < strings.length; i++) {
            strings[i] = jsonArray.getString(i);
        }
        return strings;
    }

    /**
     * 解析Comment数组
     * 
     * @param jsonArray
     *            json数组
     * @return 由json解析成的Comment数组
     * @throws JSONException
     *             json解析异常
     */
    private static ArrayList<Comment> parseCommentArray(JSONArray jsonArray)
            throws JSONException {
        // Unlike parseStringArray, an empty array yields an empty list here; only a null array
        // yields null.
        if (null == jsonArray) {
            return null;
        } else {
            ArrayList<Comment> comments = new ArrayList<Comment>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Comment comment = new Comment();
                comment.fromJson(jsonArray.getJSONObject(i));
                comments.add(comment);
            }
            return comments;
        }
    }

    /**
     * 解析出所有含有子分类的分类
     * 
     * @param jsonObject
     *            含有子分类key值的json对象
     * @return 分类数组
     * @throws JSONException
     *             json解析异常
     */
    public static ArrayList<SubCategory> parseSubCategories(JSONObject jsonObject) throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<SubCategory> subCategories = new ArrayList<SubCategory>();
            JSONArray categories = jsonObject.getJSONArray("goodsclass_list");
            for (int i = 0; i < categories.length(); i++) {
                SubCategory subCategory = new SubCategory();
                subCategory.fromJson(categories.getJSONObject(i));
                // Categories whose child list is null or empty are dropped, so the result can be
                // shorter than goodsclass_list.
                if (subCategory.getCategories() != null
                        && subCategory.getCategories().size() > 0) {
                    subCategories.add(subCategory);
                }
            }
            return subCategories;
        }
        return null;

    }

    private static JSONArray getJsonArray(JSONObject jsonObject, String key)
            throws JSONException {
        if (JSONObject.NULL == jsonObject || StringUtils.isBlank(key)) {
            return null;
        }
        // Example: "data/goods_list" resolves "data" through getJsonValue and then reads the
        // goods_list array from that object; a key with no slash reads straight from jsonObject.
        if (key.lastIndexOf("/") != -1) {
            Object json = JsonParser.getJsonValue(jsonObject,
                    key.substring(0, key.lastIndexOf("/")));
            // If the prefix resolves to null or to a non-object, this line throws instead of
            // returning null; a missing array key throws JSONException.
            return ((JSONObject) json).getJSONArray(key.substring(
                    key.lastIndexOf("/") + 1, key.length()));
        } else {
            return jsonObject.getJSONArray(key);
        }
    }

    public static UserSession parseUserSession(JSONObject jsonObject) {
        UserSession userSession = new UserSession();
        userSession.fromJson(jsonObject);
        return userSession;
    }

    public static ArrayList<Commodity> parseCommodities(JSONObject jsonObject)
            throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<Commodity> commodities = new ArrayList<Commodity>();
            // A reply without either list key is an empty list.
            JSONArray categories = new JSONArray();
            // goods_list is used when both keys are present; favorite_list is read only when
            // goods_list is absent.
            if (jsonObject.has("goods_list")) {
                categories = jsonObject.getJSONArray("goods_list");
            } else if (jsonObject.has("favorite_list")) {
                categories = jsonObject.getJSONArray("favorite_list");
            }
            for (int i = 0; i < categories.length(); i++) {
                Commodity commodity = new Commodity();
                commodity.fromJson(categories.getJSONObject(i));
                commodities.add(commodity);
            }
            return commodities;
        }
        return null;
    }


    public static ArrayList<MyMessage> parseMessages(JSONObject jsonObject)
            throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<MyMessage> messages = new ArrayList<MyMessage>();
            // A reply without the list key is an empty list.
            JSONArray categories = new JSONArray();
            if (jsonObject.has("msg_list")) {
                categories = jsonObject.getJSONArray("msg_list");
            }
            for (int i = 0; i < categories.length(); i++) {
                // MyMessage, like IntegralRecord and ActionLog below, is built by a constructor
                // that takes the element, not through fromJson.
                MyMessage message = new MyMessage(categories.getJSONObject(i));
                messages.add(message);
            }
            return messages;
        }
        return null;
    }

    public static ArrayList<IntegralRecord> parseInvites(JSONObject jsonObject)
            throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<IntegralRecord> messages = new ArrayList<IntegralRecord>();
            // A reply without the list key is an empty list.
            JSONArray categories = new JSONArray();
            if (jsonObject.has("invite_list")) {
                categories = jsonObject.getJSONArray("invite_list");
            }
            for (int i = 0; i < categories.length(); i++) {
                IntegralRecord message = new IntegralRecord(
                        categories.getJSONObject(i));
                messages.add(message);
            }
            return messages;
        }
        return null;
    }

    public static ArrayList<ActionLog> parseReturns(
            JSONObject jsonObject) throws JSONException {
        if (JSONObject.NULL != jsonObject) {
            ArrayList<ActionLog> messages = new ArrayList<ActionLog>();
            // A reply without the list key is an empty list.
            JSONArray categories = new JSONArray();
            // Reads return_detail into ActionLog items, while parseRefundDetails reads
            // refund_detail into ActionRecord items.
            if (jsonObject.has("return_detail")) {
                categories = jsonObject.getJSONArray("return_detail");
            }
            for (int i = 0; i < categories.length(); i++) {
                ActionLog message = new ActionLog(
                        categories.getJSONObject(i));
                messages.add(message);
            }
            return messages;
        }
        return null;
    }

    /**
     * 根据JSON对象解析出商品规格数组
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的规格信息
     * @throws JSONException
     */
    public static ArrayList<CommoditySpec> parseSpecs(JSONObject jsonObject)
            throws JSONException {
        ArrayList<CommoditySpec> divisions = new ArrayList<CommoditySpec>();
        // From here on the parsers call getJSONArray without checking the key, so a reply lacking
        // it throws JSONException instead of yielding an empty list.
        JSONArray specArr = jsonObject.getJSONArray("spec_list");
        for (int i = 0; i < specArr.length(); i++) {
            CommoditySpec specDivision = new CommoditySpec();
            specDivision.fromJson(specArr.getJSONObject(i));
            divisions.add(specDivision);
        }
        return divisions;
    }

    /**
     * 根据JSON对象解析出商品列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的商品数组
     * @throws JSONException
     */
    public static ArrayList<GoodsBrief> parseGoodsList(JSONObject jsonObject)
            throws JSONException {
        ArrayList<GoodsBrief> goodsArr = new ArrayList<GoodsBrief>();
        // Reads the same goods_list key as parseCommodities but builds GoodsBrief items and throws
        // when the key is absent.
        JSONArray tmp = jsonObject.getJSONArray("goods_list");
        for (int i = 0; i < tmp.length(); i++) {
            GoodsBrief commodity = new GoodsBrief();
            commodity.fromJson(tmp.getJSONObject(i));
            goodsArr.add(commodity);
        }
        return goodsArr;
    }

    /**
     * 根据JSON对象解析出购物车列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的购物车数组
     * @throws JSONException
     */
    public static ArrayList<CartItem> parseCartItems(JSONObject jsonObject)
            throws JSONException {

        ArrayList<CartItem> goodsArr = new ArrayList<CartItem>();
        JSONArray tmp = jsonObject.getJSONArray("cart_list");
        // Element order is kept, so index i of the result matches index i of cart_list.
        for (int i = 0; i < tmp.length(); i++) {
            CartItem cartItem = new CartItem();
            cartItem.fromJson(tmp.getJSONObject(i));
            goodsArr.add(cartItem);
        }

        return goodsArr;
    }

    /**
     * 根据JSON对象解析预购商品列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的预购商品数组
     * @throws JSONException
     */
    public static ArrayList<PreOrderCommodity> parsePreOrders(
            JSONObject jsonObject) throws JSONException {
        ArrayList<PreOrderCommodity> goodsArr = new ArrayList<PreOrderCommodity>();
        // The key is preorderlist, written without an underscore, unlike the other list keys.
        JSONArray tmp = jsonObject.getJSONArray("preorderlist");
        for (int i = 0; i < tmp.length(); i++) {
            PreOrderCommodity cartItem = new PreOrderCommodity();
            cartItem.fromJson(tmp.getJSONObject(i));
            goodsArr.add(cartItem);
        }

        return goodsArr;

    }

    /**
     * 根据JSON对象解析出订单列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的订单列表
     * @throws JSONException
     */
    public static ArrayList<Order> parseOrders(JSONObject jsonObject)
            throws JSONException {
        ArrayList<Order> undoneOrders = new ArrayList<Order>();
        JSONArray undoneArr = jsonObject.getJSONArray("order_list");
        // An element that is not a JSON object makes getJSONObject throw, which aborts the whole
        // list.
        for (int i = 0; i < undoneArr.length(); i++) {// 遍历订单列表
            Order order = new Order();
            order.fromJson(undoneArr.getJSONObject(i));
            undoneOrders.add(order);
        }
        return undoneOrders;
    }

    /**
     * 根据JSON对象解析出评论
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的评论
     * @throws JSONException
     */
    public static ArrayList<CommentDetail> parseCommentList(
            JSONObject jsonObject) throws JSONException {

        ArrayList<CommentDetail> comments = new ArrayList<CommentDetail>();
        // Reads comments into CommentDetail items through their JSON constructor;
        // parseCommentArray instead builds Comment items from a bare array.
        JSONArray tmp = jsonObject.getJSONArray("comments");
        for (int i = 0; i < tmp.length(); i++) {
            CommentDetail comment = new CommentDetail(tmp.getJSONObject(i));
            comments.add(comment);
        }

        return comments;
    }

    /**
     * 根据JSON对象解析出地区列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的地区列表
     * @throws JSONException
     */
    public static ArrayList<Region> parseAreas(JSONObject jsonObject)
            throws JSONException {
        ArrayList<Region> areas = new ArrayList<Region>();
        JSONArray tmp = jsonObject.getJSONArray("areas");
        for (int i = 0; i < tmp.length(); i++) {
            Region area = new Region(tmp.getJSONObject(i));
            areas.add(area);
        }
        return areas;
    }

    /**
     * 根据JSON对象解析出地区列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的地区列表
     * @throws JSONException
     */
    public static ArrayList<Province> parseSpecialtyMalls(
            JSONObject jsonObject) throws JSONException {
        ArrayList<Province> areas = new ArrayList<Province>();
        // Elements of sub_specialty_malls are built as Province items.
        JSONArray tmp = jsonObject.getJSONArray("sub_specialty_malls");
        for (int i = 0; i < tmp.length(); i++) {
            Province area = new Province(tmp.getJSONObject(i));
            areas.add(area);
        }
        return areas;
    }

    /**
     * 根据JSON对象解析出物流公司
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的物流公司
     * @throws JSONException
     */
    public static ArrayList<LogisticsCompany> parseLogistics(
            JSONObject jsonObject) throws JSONException {
        ArrayList<LogisticsCompany> companys = new ArrayList<LogisticsCompany>();
        // Each express_list element becomes one LogisticsCompany through its JSON constructor, in
        // the array's order.
        JSONArray tmp = jsonObject.getJSONArray("express_list");
        for (int i = 0; i < tmp.length(); i++) {
            LogisticsCompany company = new LogisticsCompany(tmp.getJSONObject(i));
            companys.add(company);
        }
        return companys;
    }

    /**
     * 根据JSON对象解析出充值卡
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的充值卡
     * @throws JSONException
     */
    public static ArrayList<ChargeCard> parseChargeCards(
            JSONObject jsonObject) throws JSONException {
        ArrayList<ChargeCard> cards = new ArrayList<ChargeCard>();
        JSONArray tmp = jsonObject.getJSONArray("card_list");
        for (int i = 0; i < tmp.length(); i++) {
            ChargeCard card = new ChargeCard(tmp.getJSONObject(i));
            cards.add(card);
        }
        return cards;
    }

    /**
     * 根据JSON对象解析出商品退款详情列表
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的退款详情列表
     * @throws JSONException
     */
    public static ArrayList<ActionRecord> parseRefundDetails(
            JSONObject jsonObject) throws JSONException {
        ArrayList<ActionRecord> actionRecords = new ArrayList<ActionRecord>();
        // A missing refund_detail key throws JSONException, so a reply without refunds must still
        // carry an empty array.
        JSONArray tmp = jsonObject.getJSONArray("refund_detail");
        for (int i = 0; i < tmp.length(); i++) {
            ActionRecord actionRecord = new ActionRecord(tmp.getJSONObject(i));
            actionRecords.add(actionRecord);
        }
        return actionRecords;
    }

    // 以上是根据业务逻辑实现的静态解析JSONObject的方法
    /**
     * 根据JSON对象解析出用户信息
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的用户信息
     */
    private static UserInfo parseUserInfo(JSONObject jsonObject) {
        // Unlike parseCommodityDetail, a null argument is passed straight to fromJson rather than
        // returned as null.
        UserInfo userInfo = new UserInfo();
        userInfo.fromJson(jsonObject);
        return userInfo;
    }

    /**
     * 根据JSON对象解析出用户会话
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的用户会话
     */
    private static UserSession parseDetailItem(JSONObject jsonObject) {
        // Follows the same steps as parseUserSession.
        UserSession userSession = new UserSession();
        userSession.fromJson(jsonObject);
        return userSession;
    }

    /**
     * 根据JSON对象解析出商品详情
     * 
     * @param jsonObject
     *            json对象
     * @return 解析出来的商品详情
     */
    private static CommodityDetail parseCommodityDetail(JSONObject jsonObject) {
        CommodityDetail commodityDetail = null;
        // A null argument returns null without creating a CommodityDetail or calling fromJson.
        if (null == jsonObject) {
            return null;
        } else {
            commodityDetail = new CommodityDetail();
            commodityDetail.fromJson(jsonObject);
            return commodityDetail;
        }
    }

    /**
     * 解析交易保障信息
     * 
     * @param jsonObject
     *            json对象
     * @return 保障信息
     */
    private static float parseTransFee(JSONObject jsonObject) {
        float transFee = 0;
        try {
            // Example: "12.5" gives 12.5f; a missing trans_information key, which raises
            // JSONException, or text that is not a number, such as "free", is logged and leaves
            // the result at 0.
            transFee = Float.valueOf(jsonObject.getString("trans_information"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return transFee;
    }


}
