/*
 * Stand-in shop server: stands in for the shop's web servers (www.shop.example, shop.example,
 * api.shop.example and the other hosts the app names), which can't be had. It listens on
 * 127.0.0.1:443 (TLS, with the given key store) and 127.0.0.1:80, answers by path whatever host
 * was asked, and serves files from files/ beside the data file.
 *
 * Usage: java ShopServer <data file> <key store> <store password> [more data files]
 *
 * Each request is logged on stdout (method, host, path, parameters except passwords).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopServer implements HttpHandler {

	/** One endpoint: the reply to a request's parameters. */
	interface Endpoint {
		Map<String, Object> answer(Map<String, String> params);
	}

	/** One page: the HTML or text answered to a request's parameters. */
	interface Page {
		String answer(Map<String, String> params);
	}

	/** Endpoints by the part of the path after /mobile/, e.g. "buyer/order_list.htm". */
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();

	/** Pages by the same part of the path. */
	private final Map<String, Page> pages = new HashMap<String, Page>();

	private final ShopState state;

	private final File files;

	private final Account account;

	private ShopServer(ShopState state, File files) {
		this.state = state;
		this.files = files;
		endpoints.put("app_info.htm", state::appInfo);
		endpoints.put("app_user_login.htm", state::login);
		Goods goods = new Goods(state);
		endpoints.put("goodsclass.htm", goods::classes);
		endpoints.put("goods_list.htm", goods::byCategory);
		endpoints.put("goods_list2.htm", goods::byType);
		endpoints.put("keyword_goods_list.htm", goods::byKeyword);
		endpoints.put("goods.htm", goods::detail);
		endpoints.put("goods_specs.htm", goods::specs);
		endpoints.put("load_goods_gsp.htm", goods::specStock);
		endpoints.put("get_goods_comments.htm", goods::comments);
		endpoints.put("like_goods_list.htm", goods::related);
		endpoints.put("hot_searching.htm", goods::hotWords);
		endpoints.put("goods_trans_fee.htm", goods::freight);
		endpoints.put("goods_in_favorite.htm", goods::inFavourites);
		endpoints.put("add_goods_favorite.htm", goods::addFavourite);
		endpoints.put("delete_goods_favorite.htm", goods::removeFavourite);
		endpoints.put("buyer/favorite.htm", goods::favouriteList);
		endpoints.put("add_to_cart.htm", goods::addToCart);
		endpoints.put("group_classify.htm", goods::groupClasses);
		endpoints.put("group_list.htm", goods::groupList);
		endpoints.put("specialty_malls.htm", goods::specialtyMalls);
		endpoints.put("sub_specialty_malls.htm", goods::subSpecialtyMalls);
		endpoints.put("specialty_goods_list.htm", goods::specialtyGoods);
		account = new Account(state);
		Orders orders = new Orders().seeded(state);
		account.orders = orders;
		endpoints.put("buyer/order_list.htm", orders::list);
		endpoints.put("buyer/order_cancel.htm", orders::cancel);
		endpoints.put("buyer/order_refund.htm", orders::refund);
		endpoints.put("buyer/order_confirm.htm", orders::confirm);
		endpoints.put("buyer/order_delete.htm", orders::delete);
		endpoints.put("buyer/order_comment.htm", orders::comment);
		endpoints.put("buyer/order_refund_detail.htm", orders::refundDetail);
		endpoints.put("buyer/goods_return.htm", orders::applyReturn);
		endpoints.put("buyer/goods_return_detail.htm", orders::returnDetail);
		endpoints.put("buyer/goods_cancel_return.htm", orders::cancelReturn);
		endpoints.put("buyer/goods_express_company.htm", orders::companies);
		endpoints.put("buyer/goods_return_express.htm", orders::returnExpress);
		endpoints.put("query", orders::track);
		endpoints.put("buyer/get_user_info.htm", account::userInfo);
		endpoints.put("modify_user_info.htm", account::modifyUserInfo);
		endpoints.put("upload_header_image.htm", account::uploadHeaderImage);
		endpoints.put("buyer_address.htm", account::addresses);
		endpoints.put("buyer_address_add.htm", account::addAddress);
		endpoints.put("buyer_address_update.htm", account::updateAddress);
		endpoints.put("buyer_address_delete.htm", account::deleteAddress);
		endpoints.put("buyer_address_default_set.htm", account::setDefaultAddress);
		endpoints.put("buyer/message.htm", account::messages);
		endpoints.put("buyer/read_message.htm", account::readMessage);
		endpoints.put("buyer/del_message.htm", account::deleteMessage);
		endpoints.put("buyer/card.htm", account::cards);
		endpoints.put("buyer/card_recharge.htm", account::recharge);
		endpoints.put("buyer/invite_list.htm", account::invites);
		endpoints.put("send_reg_verify_code.htm", state::sendRegisterCode);
		endpoints.put("send_verify_code.htm", state::sendVerifyCode);
		endpoints.put("verify_mobile.htm", state::verifyMobile);
		endpoints.put("set_password.htm", state::setPassword);
		endpoints.put("modify_phonenum.htm", state::modifyPhone);
		Cart cart = new Cart(state, goods, account, orders);
		endpoints.put("goods_cart1.htm", cart::list);
		endpoints.put("cart_count_adjust.htm", cart::adjustCount);
		endpoints.put("remove_goods_cart.htm", cart::remove);
		endpoints.put("get_preorder_list.htm", cart::preorder);
		endpoints.put("cart_express_fee.htm", cart::expressFee);
		endpoints.put("goods_cart3.htm", cart::submit);
		endpoints.put("buyer/order_balance_pay.htm", cart::payByBalance);
		endpoints.put("buyer/order_wxpay_request.htm", cart::wxPayOrder);
		endpoints.put("predeposit_recharge.htm", cart::recharge);
		endpoints.put("predeposit_wxpay_request.htm", cart::wxPayRecharge);
		pages.put("buyer/order_99bill_pay.htm", cart::quickPayPage);
		pages.put("predeposit_99bill_pay.htm", cart::quickPayPage);
		pages.put("alipay_notify.htm", cart::alipayNotify);
		pages.put("predeposit_alipay_notify.htm", cart::alipayNotify);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		File data = new File(args[0]);
		File[] files = { data };
		for (int i = 3; i < args.length; i++) {
			files = Arrays.copyOf(files, files.length + 1);
			files[i - 2] = new File(args[i]);
		}
		ShopServer handler = new ShopServer(new ShopState(files), new File(data.getAbsoluteFile().getParentFile(), "files"));

		char[] password = args[2].toCharArray();
		KeyStore keys = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = new FileInputStream(args[1]);
		try {
			keys.load(in, password);
		} finally {
			in.close();
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keyManagers.getKeyManagers(), null, null);

		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		for (HttpServer server : new HttpServer[] { https, http }) {
			server.createContext("/", handler);
			server.setExecutor(Executors.newCachedThreadPool());
			server.start();
		}
		System.out.println("shop server on 127.0.0.1:443 and :80, data " + data);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new LinkedHashMap<String, String>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
			parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
		}
		StringBuilder line = new StringBuilder(exchange.getRequestMethod()).append(' ')
				.append(exchange.getRequestHeaders().getFirst("Host")).append(path);
		for (Map.Entry<String, String> param : params.entrySet()) {
			line.append(' ').append(param.getKey()).append('=')
					.append(param.getKey().contains("password") ? "***" : param.getValue());
		}
		System.out.println(line);

		int mobile = path.indexOf("/mobile/");
		String key = mobile >= 0 ? path.substring(mobile + "/mobile/".length()) : path.substring(1);
		Endpoint endpoint = endpoints.get(key);
		File file = new File(files, path);
		byte[] thumbnail;
		if (endpoint != null) {
			String reply;
			synchronized (state) {
				reply = Json.write(endpoint.answer(params));
			}
			send(exchange, "application/json; charset=UTF-8", reply.getBytes("UTF-8"));
		} else if (pages.containsKey(key)) {
			String page;
			synchronized (state) {
				page = pages.get(key).answer(params);
			}
			send(exchange, "text/html; charset=UTF-8", page.getBytes("UTF-8"));
		} else if ("GET".equals(exchange.getRequestMethod()) && file.isFile()) {
			send(exchange, contentType(file.getName()), Files.readAllBytes(file.toPath()));
		} else if ("GET".equals(exchange.getRequestMethod()) && (thumbnail = Goods.thumbnail(files, path)) != null) {
			send(exchange, "image/png", thumbnail);
		} else if ("GET".equals(exchange.getRequestMethod()) && (thumbnail = account.photo(path)) != null) {
			send(exchange, "image/png", thumbnail);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String contentType(String name) {
		String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		if (extension.equals("png") || extension.equals("gif")) {
			return "image/" + extension;
		}
		if (extension.equals("jpg") || extension.equals("jpeg")) {
			return "image/jpeg";
		}
		if (extension.equals("apk")) {
			return "application/vnd.android.package-archive";
		}
		if (extension.equals("htm") || extension.equals("html")) {
			return "text/html; charset=UTF-8";
		}
		return "application/octet-stream";
	}

	/** Adds the pairs of a query string or form body (application/x-www-form-urlencoded, UTF-8). */
	private static void parse(String encoded, Map<String, String> params) throws IOException {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			String key = equals >= 0 ? pair.substring(0, equals) : pair;
			String value = equals >= 0 ? pair.substring(equals + 1) : "";
			params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}
}
