/*
 * Stand-in for the game-portal servers (api.gameportal.example, api.gamesdk.example) and for the
 * Facebook Graph endpoint /me/ids_for_business (graph.facebook.com). It runs as its own process on
 * 127.0.0.1, http on port 80 and https on 443, and computes every answer from the accounts, Facebook
 * links, gift activities and orders it keeps in memory. Like a real login server, it takes account
 * passwords over https only.
 * Run: java -cp target/classes portal.PortalServer <PKCS12 keystore> <password>
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves every request through handle. A path under /logo/ gets a small generated PNG, and
 * /authorize.php over plain http gets 403. Otherwise the query and body form fields are merged,
 * with the body winning on a repeated key, and answer builds a JSON reply while holding the
 * server's lock. A null reply becomes 404, a leading "!" becomes 400 with the rest as body, and
 * anything else is 200. Checks run in a fixed order: open endpoints first, then Client_id and
 * Client_secret, then the account and pay endpoints, then uid, serverid and roleid for the gift
 * endpoints. Accounts, Facebook links, gifts and orders live only in memory and are lost when the
 * process ends.
 */
public class PortalServer implements HttpHandler {

	static final String CLIENT_ID = "YOUR_CLIENT_ID";
	static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
	static final String FB_APP_ID = "1467500000000001";
	static final int MAX_INVITE = 2;

	static class Account {
		String name, password, uid, token;
	}

	private final Map<String, Account> byName = new HashMap<String, Account>();
	private final Map<String, Account> byFacebookId = new HashMap<String, Account>();
	private final Map<String, Set<String>> invited = new HashMap<String, Set<String>>();
	private final Set<String> liked = new HashSet<String>();
	private final Set<String> shared = new HashSet<String>();
	private final Set<String> orders = new HashSet<String>();
	private final Map<String, String> devices = new HashMap<String, String>();
	private int nextUid = 10001;

	public static void main(String[] args) throws Exception {
		PortalServer portal = new PortalServer();
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		http.createContext("/", portal);
		http.setExecutor(Executors.newCachedThreadPool());

		KeyStore keys = KeyStore.getInstance("PKCS12");
		keys.load(new FileInputStream(args[0]), args[1].toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, args[1].toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", portal);
		https.setExecutor(Executors.newCachedThreadPool());

		http.start();
		https.start();
		System.out.println("PortalServer ready on 127.0.0.1:80 and :443");
	}

	public void handle(HttpExchange exchange) {
		try {
			String path = exchange.getRequestURI().getPath();
			if (path.startsWith("/logo/")) {
				send(exchange, 200, "image/png", logo());
				return;
			}
			if (path.equals("/authorize.php") && !(exchange instanceof HttpsExchange)) {
				send(exchange, 403, "text/plain", "https only".getBytes("UTF-8"));
				return;
			}
			Map<String, String> p = form(exchange.getRequestURI().getRawQuery());
			p.putAll(form(new String(readAll(exchange.getRequestBody()), "UTF-8")));
			String json;
			synchronized (this) {
				json = answer(path, p);
			}
			if (json == null) {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			} else if (json.startsWith("!")) {
				send(exchange, 400, "application/json", json.substring(1).getBytes("UTF-8"));
			} else {
				send(exchange, 200, "application/json", json.getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	String answer(String path, Map<String, String> p) {
		if (path.equals("/me/ids_for_business")) {
			return idsForBusiness(p.get("access_token"));
		}
		if (path.equals("/getlocallist.php")) {
			return empty(p.get("gameid")) ? status("0", "105") : "{\"Status\":\"1\",\"Local\":\"2\"}";
		}
		if (path.equals("/pushHdInfo.php")) {
			if (empty(p.get("userid"))) {
				return status("0", "404");
			}
			devices.put(p.get("userid"), p.get("android_device_id"));
			return status("1", "100");
		}
		String clientError = client(p);
		if (clientError != null) {
			return clientError;
		}
		if (path.equals("/authorize.php")) {
			return authorize(p.get("Username"), p.get("Password"));
		}
		if (path.equals("/reg.php")) {
			return register(p.get("Username"), p.get("Password"));
		}
		if (path.equals("/checkfacebook.php")) {
			return checkFacebook(p);
		}
		if (path.equals("/pay.php")) {
			return pay(p);
		}
		String roleError = role(p);
		if (roleError != null) {
			return roleError;
		}
		String role = p.get("uid") + "/" + p.get("serverid") + "/" + p.get("roleid");
		if (path.equals("/fbinvite.php")) {
			return invite(role, p);
		}
		if (path.equals("/fblike.php")) {
			return once(liked, role, p, "like-1", "Like our fan page and get 50 diamonds",
					"https://www.facebook.com/the.game.page", false);
		}
		if (path.equals("/fbshare.php")) {
			return once(shared, role, p, "share-1", "Share the game and get 80 diamonds",
					"https://apps.example/game", true);
		}
		if (path.equals("/fbactivenum.php")) {
			int open = (liked.contains(role) ? 0 : 1) + (shared.contains(role) ? 0 : 1)
					+ (invitedBy(role).size() >= MAX_INVITE ? 0 : 1);
			return "{\"Status\":\"1\",\"Code\":\"100\",\"quantity\":\"" + open + "\"}";
		}
		if (path.equals("/fbnewactive.php")) {
			return "{\"Status\":\"1\",\"new_like\":\"" + (liked.contains(role) ? "" : "1") + "\",\"new_share\":\""
					+ (shared.contains(role) ? "" : "1") + "\",\"new_invite\":\""
					+ (invitedBy(role).size() >= MAX_INVITE ? "" : "1") + "\"}";
		}
		return null;
	}

	/** Codes of the portal: 102/104 for the client, 401-403 on the gift endpoints. */
	private String client(Map<String, String> p) {
		if (empty(p.get("Client_id"))) {
			return status("0", "104");
		}
		if (!CLIENT_ID.equals(p.get("Client_id"))) {
			return status("0", "102");
		}
		if (p.containsKey("Client_secret") && !CLIENT_SECRET.equals(p.get("Client_secret"))) {
			return status("0", "403");
		}
		return null;
	}

	private String role(Map<String, String> p) {
		if (empty(p.get("uid"))) {
			return status("0", "404");
		}
		if (empty(p.get("serverid"))) {
			return status("0", "408");
		}
		if (empty(p.get("roleid"))) {
			return status("0", "409");
		}
		return null;
	}

	private String authorize(String name, String password) {
		if (empty(name)) {
			return status("0", "101");
		}
		if (empty(password)) {
			return status("0", "103");
		}
		Account account = byName.get(name);
		if (account == null) {
			return status("0", "201");
		}
		if (!account.password.equals(password)) {
			return status("0", "202");
		}
		account.token = token(account.uid);
		return loggedIn(account);
	}

	private String register(String name, String password) {
		if (empty(name) || !name.matches("[A-Za-z0-9_@.]{4,40}")) {
			return status("0", "101");
		}
		if (empty(password) || password.length() < 6) {
			return status("0", "103");
		}
		if (byName.containsKey(name)) {
			return status("0", "401");
		}
		Account account = newAccount(name, password);
		byName.put(name, account);
		return loggedIn(account);
	}

	private String checkFacebook(Map<String, String> p) {
		String id = p.get("id");
		if (empty(id) || !id.equals(p.get("fb_id_0")) || !FB_APP_ID.equals(p.get("app_id_0"))) {
			return "{\"Status\":\"0\",\"Code\":\"405\"}";
		}
		Account account = byFacebookId.get(id);
		String isNew = "1";
		if (account == null) {
			account = newAccount("fb_" + id, null);
			byFacebookId.put(id, account);
			isNew = "0";
		}
		account.token = token(account.uid);
		return "{\"Status\":\"2\",\"Code\":\"100\",\"Access_token\":\"" + account.token + "\",\"Uid\":\""
				+ account.uid + "\",\"Is_new\":\"" + isNew + "\"}";
	}

	private String idsForBusiness(String accessToken) {
		// In this stub, any token of the form fb-token- followed by digits is accepted, and those
		// digits come back as the id with one fixed app. The Graph API instead validates the token
		// itself and lists the ids the user has in that business's apps. For example, fb-token-42
		// gives id 42 here.
		if (accessToken == null || !accessToken.matches("fb-token-\\d+")) {
			return "!{\"error\":{\"message\":\"Invalid OAuth access token.\",\"code\":190}}";
		}
		String id = accessToken.substring("fb-token-".length());
		return "{\"data\":[{\"id\":\"" + id + "\",\"app\":{\"name\":\"Game\",\"id\":\"" + FB_APP_ID + "\"}}]}";
	}

	private String pay(Map<String, String> p) {
		if (empty(p.get("Sdkuid")) || empty(p.get("orderId")) || empty(p.get("sku"))) {
			return status("0", "405");
		}
		if (!orders.add(p.get("orderId"))) {
			return status("0", "406");
		}
		return status("1", "100");
	}

	private String invite(String role, Map<String, String> p) {
		Set<String> friends = invitedBy(role);
		if (p.containsKey("saveinvite")) {
			if (!"1".equals(p.get("saveinvite"))) {
				return status("0", "407");
			}
			if (empty(p.get("activeid"))) {
				return status("0", "405");
			}
			if (empty(p.get("invitefbid"))) {
				return status("0", "406");
			}
			if (!friends.add(p.get("invitefbid"))) {
				return status("1", "100");
			}
		}
		StringBuilder data = new StringBuilder();
		for (int target = 1; target <= MAX_INVITE; target++) {
			data.append(data.length() > 0 ? "," : "").append("{\"targetnum\":\"").append(target)
					.append("\",\"packcomtent\":\"").append(target * 100).append(" diamonds\",\"targetlogo\":")
					.append("\"http://api.gamesdk.example/logo/").append(target).append(".png\",\"complete\":\"")
					.append(friends.size() >= target ? "1" : "0").append("\"}");
		}
		return "{\"Status\":\"2\",\"Code\":\"100\",\"id\":\"invite-1\",\"explain\":\"Invite " + MAX_INVITE
				+ " friends to play and get diamonds.\",\"maxinvitenum\":\"" + MAX_INVITE + "\",\"invitenum\":\""
				+ Math.min(friends.size(), MAX_INVITE) + "\",\"invitelang\":\"Come and play with me!\","
				+ "\"data\":[" + data + "]}";
	}

	/** A gift activity that each role does once: like or share (a share needs the post id). */
	private String once(Set<String> done, String role, Map<String, String> p, String id, String content,
			String link, boolean needsPost) {
		if (p.containsKey("save")) {
			if (!id.equals(p.get("activeid"))) {
				return status("0", "405");
			}
			if (needsPost && empty(p.get("postid"))) {
				return status("0", "406");
			}
			if (!done.add(role)) {
				return status("1", "100");
			}
		}
		return "{\"Status\":\"2\",\"Code\":\"100\",\"id\":\"" + id + "\",\"content\":\"" + content
				+ "\",\"link\":\"" + link + "\",\"done\":\"" + (done.contains(role) ? "1" : "0") + "\"}";
	}

	private Set<String> invitedBy(String role) {
		Set<String> friends = invited.get(role);
		if (friends == null) {
			friends = new HashSet<String>();
			invited.put(role, friends);
		}
		return friends;
	}

	private Account newAccount(String name, String password) {
		Account account = new Account();
		account.name = name;
		account.password = password;
		account.uid = String.valueOf(nextUid++);
		account.token = token(account.uid);
		return account;
	}

	private static String token(String uid) {
		return "tk" + uid + "x" + Long.toHexString(System.nanoTime());
	}

	private static String loggedIn(Account account) {
		return "{\"Status\":\"1\",\"Code\":\"100\",\"Access_token\":\"" + account.token + "\",\"Uid\":\""
				+ account.uid + "\"}";
	}

	private static String status(String status, String code) {
		return "{\"Status\":\"" + status + "\",\"Code\":\"" + code + "\"}";
	}

	private static boolean empty(String value) {
		return value == null || value.trim().length() == 0;
	}

	private static Map<String, String> form(String raw) throws Exception {
		Map<String, String> values = new LinkedHashMap<String, String>();
		if (raw == null || raw.length() == 0) {
			return values;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return values;
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static byte[] logo() throws Exception {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, 0xF9A825);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
