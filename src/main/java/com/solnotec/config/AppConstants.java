/*
 * Central constants for the app: server endpoints, each formed by appending a path to one
 * scheme-plus-host base; local directory names built from one app folder name; integer request,
 * result and error codes; and string keys. Most fields are static final and set from constant
 * expressions, so the compiler inlines them into the classes that read them, and changing one
 * needs those classes recompiled. The fields that use File.separator or the clock, and the four
 * non-final directory strings, are read at run time instead.
 */
package com.solnotec.config;

import java.io.File;

/**
 * Final and made only of static members, so it is used as a namespace and not subclassed.
 */
public final class AppConstants {
	public static final String HTTP_PREFIX = "http://";
	public static final String HTTPS_PREFIX = "https://";

	/**
	 * Single host for the server. Every *_URL below except PIC_BASE_URL goes through SITE_URL, so
	 * changing this moves all of them.
	 */
	public static final String HOST = "www.shopapp.example";
	/**
	 * Secure scheme plus host, for example LOGIN_URL is this base followed by the login path.
	 */
	public static final String SITE_URL = HTTPS_PREFIX + HOST;
	/**
	 * The only endpoint here that already has a query string, so any extra parameters must start
	 * with '&' rather than '?'.
	 */
	public static final String INDEX_URL = SITE_URL + "/mobile/index.htm?type=android";
	public static final String LOGIN_URL = SITE_URL + "/mobile/solnotec_user_login.htm";
	public static final String GOODS_CLASS_URL = SITE_URL + "/mobile/goodsclass.htm";
	public static final String USER_INFO_URL = SITE_URL
			+ "/mobile/buyer/get_user_info.htm";
	public static final String GOODS_LIST_URL = SITE_URL + "/mobile/goods_list.htm";
	public static final String GOODS_LIST2_URL = SITE_URL + "/mobile/goods_list2.htm";
	public static final String GOODS_DETAIL_URL = SITE_URL + "/mobile/goods.htm";
	public static final String BUYER_ADDRESS_URL = SITE_URL + "/mobile/buyer_address.htm";
	public static final String SEND_REG_VERIFY_CODE_URL = SITE_URL
			+ "/mobile/send_reg_verify_code.htm";
	public static final String VERIFY_MOBILE_URL = SITE_URL + "/mobile/verify_mobile.htm";
	public static final String SET_PASSWORD_URL = SITE_URL + "/mobile/set_password.htm";
	public static final String SEND_VERIFY_CODE_URL = SITE_URL + "/mobile/send_verify_code.htm";
	public static final String LIKE_GOODS_LIST_URL = SITE_URL
			+ "/mobile/like_goods_list.htm";
	public static final String GOODS_TRANS_FEE_URL = SITE_URL + "/mobile/goods_trans_fee.htm";
	/**
	 * Same path as GOODS_TRANS_FEE_URL, so the two strings are equal. They are separate
	 * expressions, though, and editing one path does not change the other.
	 */
	public static final String GOODS_TRANS_FEE_ALT_URL=SITE_URL + "/mobile/goods_trans_fee.htm";	
	public static final String LOAD_GOODS_GSP_URL = SITE_URL + "/mobile/load_goods_gsp.htm";
	public static final String ADD_TO_CART_URL = SITE_URL + "/mobile/add_to_cart.htm";
	public static final String CART_EXPRESS_FEE_URL = SITE_URL + "/mobile/cart_express_fee.htm";
	public static final String PREORDER_LIST_URL = SITE_URL + "/mobile/get_preorder_list.htm";
	public static final String KEYWORD_GOODS_LIST_URL = SITE_URL + "/mobile/keyword_goods_list.htm";
	public static final String APP_INFO_URL = SITE_URL + "/mobile/app_info.htm";

	/**
	 * Message endpoints sit under the buyer path segment, like the order and card endpoints
	 * further down.
	 */
	public static final String MESSAGE_URL = SITE_URL + "/mobile/buyer/message.htm";
	public static final String READ_MESSAGE_URL = SITE_URL + "/mobile/buyer/read_message.htm";
	public static final String DELETE_MESSAGE_URL = SITE_URL + "/mobile/buyer/del_message.htm";

	public static final String GROUP_CLASSIFY_URL = SITE_URL + "/mobile/group_classify.htm";
	public static final String GROUP_LIST_URL = SITE_URL + "/mobile/group_list.htm";
	public static final String SPECIALTY_MALLS_URL = SITE_URL + "/mobile/specialty_malls.htm";
	public static final String HOT_SEARCHING_URL = SITE_URL + "/mobile/hot_searching.htm";
	public static final String SUB_SPECIALTY_MALLS_URL = SITE_URL + "/mobile/sub_specialty_malls.htm";
	public static final String SPECIALTY_GOODS_LIST_URL = SITE_URL + "/mobile/specialty_goods_list.htm";
	public static final String MODIFY_PHONENUM_URL = SITE_URL + "/mobile/modify_phonenum.htm";

	/**
	 * Root name for every relative directory and file path constant below.
	 */
	public static final String APP_DIR_NAME = "shopapp";
	/**
	 * These four are not final and all start as the same package data directory. Any class can
	 * reassign them at run time, and readers see the current value rather than an inlined copy.
	 */
	public static String DATA_DIR = "/data/data/com.solnotec/";
	public static String DATA_DIR_ALT = "/data/data/com.solnotec/";
	public static String DATA_DIR_SECONDARY = "/data/data/com.solnotec/";
	public static String STORAGE_ROOT = "/data/data/com.solnotec/";
	/**
	 * Relative paths with no leading separator, e.g. CRASH_DIR is "shopapp/crash" and JSON_DIR is
	 * "shopapp/json".
	 */
	public static final String CRASH_DIR = APP_DIR_NAME + "/crash";
	public static final String IMG_DIR = APP_DIR_NAME + "/img";
	/**
	 * File.separator is '/' on Android, giving "shopapp/img/cache". Because File.separator is not
	 * a compile-time constant, this field and the next two are computed when the class
	 * initializes.
	 */
	public static final String IMG_CACHE_DIR = IMG_DIR + File.separator + "cache";
	public static final String IMG_CROP_DIR = IMG_DIR + File.separator + "crop";
	public static final String IMG_SHOP_DIR = IMG_DIR + File.separator + "shop";
	public static final String JSON_DIR = APP_DIR_NAME + "/json";
	public static final String TEMP_DIR = APP_DIR_NAME + "/temp";
	/**
	 * TEMP_DIR plus the file name gives "shopapp/temp/shopapp.apk".
	 */
	public static final String APK_PATH = TEMP_DIR + "/shopapp.apk";
	/**
	 * The timestamp is taken once, when the class initializes, so every read in the same process
	 * returns the same file name, and two saves in one run resolve to the same path.
	 */
	public static final String QRCODE_PATH = APP_DIR_NAME + "/qrcode/"
			+ System.currentTimeMillis() + ".jpg";

	public static final int PAGE_SIZE = 10;


	/**
	 * Each CODE_n equals its suffix. BaseActivity passes CODE_101 as the request code when it
	 * opens the login screen. All values stay below 65536, which the support FragmentActivity
	 * requires of request codes (it throws for codes that use the upper 16 bits).
	 */
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_106 = 106;
	public static final int CODE_107 = 107;
	public static final int CODE_108 = 108;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_111 = 111;
	public static final int CODE_112 = 112;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;
	public static final int CODE_116 = 116;
	public static final int CODE_117 = 117;
	public static final int CODE_118 = 118;
	public static final int CODE_119 = 119;
	public static final int CODE_120 = 120;
	public static final int CODE_121 = 121;
	public static final int CODE_122 = 122;
	public static final int CODE_123 = 123;
	public static final int CODE_124 = 124;
	public static final int CODE_125 = 125;
	public static final int CODE_126 = 126;
	public static final int CODE_127 = 127;
	public static final int CODE_128 = 128;
	public static final int CODE_129 = 129;
	public static final int CODE_130 = 130;
	public static final int CODE_131 = 131;
	public static final int CODE_132 = 132;
	public static final int CODE_133 = 133;
	public static final int CODE_134 = 134;
	public static final int CODE_135 = 135;
	public static final int CODE_136 = 136;
	public static final int CODE_137 = 137;
	public static final int CODE_138 = 138;
	public static final int CODE_139 = 139;

	public static final int CODE_140 = 140;
	public static final int CODE_141 = 141;
	public static final int CODE_142 = 142;
	public static final int CODE_143 = 143;
	public static final int CODE_144 = 144;
	public static final int CODE_145 = 145;
	public static final int CODE_146 = 146;
	public static final int CODE_147 = 147;
	public static final int CODE_148 = 148;
	public static final int CODE_149 = 149;
	public static final int CODE_150 = 150;
	public static final int CODE_151 = 151;
	public static final int CODE_152 = 152;
	public static final int CODE_153 = 153;
	public static final int CODE_154 = 154;
	public static final int CODE_155 = 155;
	public static final int CODE_156 = 156;

	/**
	 * Equal to CODE_156, so both cannot be case labels in one switch (compile error), and an
	 * incoming 156 matches either.
	 */
	public static final int CODE_156_ALT=156;

	/**
	 * No constants cover 157 through 185.
	 */
	public static final int CODE_186 = 186;

	/**
	 * Lowercase key strings. Anything stored under one of these names becomes unreachable if the
	 * string is changed.
	 */
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_USER_ID = "user_id";
	public static final String KEY_SCREEN_WIDTH = "screen_width";
	public static final String KEY_SCREEN_HEIGHT = "screen_height";
	public static final String KEY_SCREEN_DPI = "screen_dpi";
	public static final String KEY_CITY = "city";

	public static final String ACTION_ADD = "add";

	public static final String SPECIAL_ACCOUNT_KEY = "special_user";

	/**
	 * Codes 808 to 816 run in sequence, with the login-required code at 813. BaseActivity handles
	 * only 808 (server-error toast) and 813 (opens the login screen). BaseFragment handles only
	 * 808. Every other code just closes the loading dialog.
	 */
	public static final int ERROR_CODE_808 = 808;
	public static final int ERROR_CODE_809 = 809;
	public static final int ERROR_CODE_810 = 810;
	public static final int ERROR_CODE_811 = 811;
	public static final int ERROR_CODE_812 = 812;
	public static final int ERROR_CODE_LOGIN_REQUIRED = 813;
	public static final int ERROR_CODE_814 = 814;
	public static final int ERROR_CODE_815 = 815;
	public static final int ERROR_CODE_816 = 816;

	/**
	 * A fixed id. Android replaces an existing notification when the same id is posted again.
	 */
	public static final int DOWNLOAD_NOTIFICATION_ID = 39321;

	/**
	 * Lowercase sort-direction strings.
	 */
	public static final String SORT_ASC = "asc";
	public static final String SORT_DESC = "desc";
	/**
	 * Plain ints, each equal to its suffix.
	 */
	public static final int VALUE_1 = 1;
	public static final int VALUE_2 = 2;
	public static final int VALUE_3 = 3;

	public static final String KEY_SEARCH_HISTORY = "search_history";

	public static final String KEY_FRAGMENT_INDEX = "fragmentIndex";
	public static final String KEY_CARD_BALANCE = "card_balance";
	public static final String KEY_MEMBER_LEVEL = "memberlevel";

	/**
	 * The cart step endpoints are declared out of order: step 3 comes before step 1.
	 */
	public static final String GOODS_CART_STEP3_URL = SITE_URL + "/mobile/goods_cart3.htm";
	public static final String GOODS_SPECS_URL = SITE_URL + "/mobile/goods_specs.htm";

	public static final String GOODS_CART_STEP1_URL = SITE_URL + "/mobile/goods_cart1.htm";
	public static final String CART_COUNT_ADJUST_URL = SITE_URL + "/mobile/cart_count_adjust.htm";
	public static final String UPLOAD_HEADER_IMAGE_URL = SITE_URL + "/mobile/upload_header_image.htm";

	/**
	 * Address default-set, update, add and delete each have their own path, separate from
	 * BUYER_ADDRESS_URL.
	 */
	public static final String BUYER_ADDRESS_DEFAULT_SET_URL = SITE_URL
			+ "/mobile/buyer_address_default_set.htm";

	public static final String BUYER_ADDRESS_UPDATE_URL = SITE_URL
			+ "/mobile/buyer_address_update.htm";
	public static final String BUYER_ADDRESS_ADD_URL = SITE_URL + "/mobile/buyer_address_add.htm";

	public static final String BUYER_ADDRESS_DELETE_URL = SITE_URL
			+ "/mobile/buyer_address_delete.htm";

	public static final String REMOVE_GOODS_CART_URL = SITE_URL + "/mobile/remove_goods_cart.htm";

	public static final String ADD_GOODS_FAVORITE_URL = SITE_URL
			+ "/mobile/add_goods_favorite.htm";
	public static final String GOODS_COMMENTS_URL = SITE_URL + "/mobile/get_goods_comments.htm";
	public static final String GOODS_IN_FAVORITE_URL = SITE_URL + "/mobile/goods_in_favorite.htm";
	public static final String MODIFY_USER_INFO_URL = SITE_URL + "/mobile/modify_user_info.htm";

	public static final String FAVORITE_URL = SITE_URL + "/mobile/buyer/favorite.htm";

	public static final String DELETE_GOODS_FAVORITE_URL = SITE_URL
			+ "/mobile/delete_goods_favorite.htm";

	/**
	 * Order and return endpoints all live under the buyer path segment.
	 */
	public static final String ORDER_LIST_URL = SITE_URL + "/mobile/buyer/order_list.htm";
	public static final String ORDER_REFUND_URL = SITE_URL + "/mobile/buyer/order_refund.htm";
	public static final String ORDER_REFUND_DETAIL_URL = SITE_URL
			+ "/mobile/buyer/order_refund_detail.htm";
	public static final String ORDER_CANCEL_URL = SITE_URL + "/mobile/buyer/order_cancel.htm";
	public static final String ORDER_CONFIRM_URL = SITE_URL + "/mobile/buyer/order_confirm.htm";
	public static final String ORDER_DELETE_URL = SITE_URL + "/mobile/buyer/order_delete.htm";
	public static final String INVITE_LIST_URL = SITE_URL + "/mobile/buyer/invite_list.htm";
	
	public static final String GOODS_RETURN_URL = SITE_URL + "/mobile/buyer/goods_return.htm";	
	public static final String GOODS_RETURN_DETAIL_URL = SITE_URL + "/mobile/buyer/goods_return_detail.htm";
	public static final String ORDER_COMMENT_URL = SITE_URL + "/mobile/buyer/order_comment.htm";
	public static final String GOODS_CANCEL_RETURN_URL = SITE_URL + "/mobile/buyer/goods_cancel_return.htm";
	public static final String GOODS_EXPRESS_COMPANY_URL=SITE_URL + "/mobile/buyer/goods_express_company.htm";
	public static final String GOODS_RETURN_EXPRESS_URL=SITE_URL + "/mobile/buyer/goods_return_express.htm";
	public static final String ORDER_ALIPAY_OK_URL = SITE_URL + "/mobile/buyer/order_alipay_ok.htm";
	public static final String ORDER_BALANCE_PAY_URL = SITE_URL
			+ "/mobile/buyer/order_balance_pay.htm";

	public static final String CARD_RECHARGE_URL = SITE_URL + "/mobile/buyer/card_recharge.htm";
	public static final String CARD_URL = SITE_URL + "/mobile/buyer/card.htm";

	public static final String PREDEPOSIT_RECHARGE_URL = SITE_URL
			+ "/mobile/predeposit_recharge.htm";

	public static final String PREDEPOSIT_ALIPAY_STATUS_URL = SITE_URL
			+ "/mobile/predeposit_query_alipay_status.htm";

	/**
	 * These notify addresses are absolute and built from SITE_URL, so a change to HOST changes
	 * what is sent wherever they are used.
	 */
	public static final String ALIPAY_NOTIFY_URL = SITE_URL + "/mobile/alipay_notify.htm";
	public static final String PREDEPOSIT_ALIPAY_NOTIFY_URL = SITE_URL
			+ "/mobile/predeposit_alipay_notify.htm";
	public static final String ORDER_99BILL_PAY_URL = SITE_URL
			+ "/mobile/buyer/order_99bill_pay.htm";
	public static final String PREDEPOSIT_99BILL_PAY_URL = SITE_URL
			+ "/mobile/predeposit_99bill_pay.htm";
	public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
	/**
	 * Built from the same path as BUYER_ORDER_WXPAY_REQUEST_URL, so the two strings are equal.
	 */
	public static final String ORDER_WXPAY_REQUEST_URL = SITE_URL
			+ "/mobile/buyer/order_wxpay_request.htm";

	public static final String BUYER_ORDER_WXPAY_REQUEST_URL = SITE_URL
			+ "/mobile/buyer/order_wxpay_request.htm";

	public static final String PREDEPOSIT_WXPAY_REQUEST_URL = SITE_URL
			+ "/mobile/predeposit_wxpay_request.htm";

	/**
	 * A literal with its own host, not built from HOST, HTTP_PREFIX or SITE_URL, so changing HOST
	 * does not move it.
	 */
	public static final String PIC_BASE_URL = "http://pic.shopapp.example/pic";
}
