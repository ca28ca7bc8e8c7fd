// Stand-in for the game's online server: a small HTTP server on 127.0.0.1 that answers the ajax/ paths ApiClient calls and keeps everything in memory.
package local.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * The server the app talks to, kept in memory: accounts (email, nickname, password hash as the app
 * sends it), the saved state with its version and revision, thumbnails, likes, visits, guestbook
 * messages, scores, turn-based matches and the notifications the app claims. Passwords, state and
 * checksums are opaque strings to it; only the level is read out of a saved state, for the lists.
 */
public class GameServer {

	/** The system property ApiClient reads its base address from. */
	public static final String PROPERTY = "me.pou.app2.server";

	private static final int PAGE = 20;
	private static final int TOP = 50;

	private static HttpServer server;
	private static String baseUrl;

	private static final Object lock = new Object();
	private static final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
	private static final Map<String, Integer> sessions = new HashMap<String, Integer>();
	private static final Map<String, byte[]> listThumbs = new HashMap<String, byte[]>();
	private static final Map<String, byte[]> storeThumbs = new HashMap<String, byte[]>();
	private static final Map<Integer, Match> matches = new LinkedHashMap<Integer, Match>();
	private static int nextId = 1001;
	private static final Random random = new SecureRandom();

	/**
	 * Starts the server once, on a free port of 127.0.0.1, sets the system property
	 * me.pou.app2.server to it and returns its base address, e.g. "http://127.0.0.1:40123/".
	 */
	public static synchronized String start() {
		if (server == null) {
			try {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			server.createContext("/", new Handler());
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		System.setProperty(PROPERTY, baseUrl);
		return baseUrl;
	}

	/** The port the server listens on, 0 when it is not running. */
	public static synchronized int port() {
		return server == null ? 0 : server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets every account, session, thumbnail and match. */
	public static void reset() {
		synchronized (lock) {
			users.clear();
			sessions.clear();
			listThumbs.clear();
			storeThumbs.clear();
			matches.clear();
			nextId = 1001;
		}
	}

	static class User {
		int id;
		String email;
		String nickname;
		/** What the app sent as the password (its hash), null until one is set. */
		String password;
		String thumb = "";
		String state = "";
		int version;
		int revision;
		/** Ids this user likes, in the order liked. */
		Set<Integer> likes = new LinkedHashSet<Integer>();
		/** Visitor ids, latest first. */
		LinkedList<Integer> visitors = new LinkedList<Integer>();
		/** Guestbook, latest first. */
		LinkedList<Message> messages = new LinkedList<Message>();
		List<JSONObject> notifications = new ArrayList<JSONObject>();
		/** Posted scores per game id, each {score, time in ms}. */
		Map<Integer, List<long[]>> scores = new HashMap<Integer, List<long[]>>();
	}

	static class Message {
		int id;
		int stage;
		int sender;
	}

	static class Match {
		int id;
		int game;
		int[] players = new int[2];
		int turn = 1;
		boolean finished;
		boolean gaveUp;
		int winner;
		int stake;
		String saved = "";
		int version;
		long changed = System.currentTimeMillis();
	}

	/** One request: the path after "ajax/", the query, the body and who sends it. */
	static class Request {
		String path;
		Map<String, String> query = new HashMap<String, String>();
		byte[] body;
		String session = "";
		User me;
		String setCookie;

		String q(String name) {
			String v = query.get(name);
			return v == null ? "" : v;
		}

		int qi(String name) {
			try {
				return Integer.parseInt(q(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	static class Handler implements HttpHandler {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			try {
				String path = ex.getRequestURI().getRawPath();
				byte[] out;
				String type;
				Request r = new Request();
				if (path.startsWith("/ajax/")) {
					r.path = path.substring(6);
					parseQuery(ex.getRequestURI().getRawQuery(), r.query);
					r.body = readAll(ex.getRequestBody());
					String cookies = ex.getRequestHeaders().getFirst("Cookie");
					if (cookies != null) {
						for (String c : cookies.split(";")) {
							c = c.trim();
							if (c.startsWith("unn_session="))
								r.session = c.substring(12);
						}
					}
					JSONObject json;
					synchronized (lock) {
						Integer id = sessions.get(r.session);
						r.me = id == null ? null : users.get(id);
						json = answer(r);
					}
					if (r.setCookie != null)
						ex.getResponseHeaders().add("Set-Cookie", "unn_session=" + r.setCookie + "; Path=/");
					out = json.toString().getBytes("UTF-8");
					type = "application/json; charset=utf-8";
				} else {
					byte[] png = null;
					synchronized (lock) {
						if (path.startsWith("/list-thumbs/") && path.endsWith(".png"))
							png = listThumbs.get(path.substring(13, path.length() - 4));
						else if (path.startsWith("/store-thumbs/") && path.endsWith(".png"))
							png = storeThumbs.get(path.substring(14, path.length() - 4));
					}
					if (png == null) {
						ex.sendResponseHeaders(404, -1);
						return;
					}
					out = png;
					type = "image/png";
				}
				ex.getResponseHeaders().add("Content-Type", type);
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			} catch (Exception e) {
				e.printStackTrace();
				ex.sendResponseHeaders(500, -1);
			} finally {
				ex.close();
			}
		}
	}

	static JSONObject answer(Request r) throws Exception {
		String p = r.path;
		// Paths anyone may call.
		if (p.equals("site/check_email")) {
			User u = byEmail(r.q("e"));
			return new JSONObject().put("registered", u != null).put("sentNewPassword", false);
		}
		if (p.equals("site/register"))
			return register(r);
		if (p.equals("site/login"))
			return login(r);
		if (p.equals("site/reset_password"))
			return resetPassword(r);
		if (p.equals("site/top_likes"))
			return topLikes(r);
		if (p.equals("site/top_scores"))
			return topScores(r);
		if (p.equals("user/favorites") || p.equals("user/likers") || p.equals("user/visitors"))
			return friendList(r);
		if (p.equals("user/messages"))
			return messages(r);
		// Everything else acts as the logged-in user.
		if (r.me == null)
			return error("UserNotLoggedIn");
		if (p.startsWith("account/"))
			return account(r, p.substring(8));
		if (p.equals("user/visit"))
			return visit(r, users.get(r.qi("id")));
		if (p.equals("search/visit_user_by_nickname"))
			return visit(r, byNickname(r.q("n")));
		if (p.equals("search/visit_user_by_email"))
			return visit(r, byEmail(r.q("e")));
		if (p.equals("search/visit_random_user"))
			return visit(r, randomOther(r.me, true));
		if (p.equals("search/friend_by_nickname"))
			return found(r, byNickname(r.q("n")));
		if (p.equals("search/friend_by_email"))
			return found(r, byEmail(r.q("e")));
		if (p.equals("search/random_friend"))
			return found(r, randomOther(r.me, false));
		if (p.equals("user/like") || p.equals("user/unlike"))
			return like(r, p.equals("user/like"));
		if (p.equals("user/send_message"))
			return sendMessage(r);
		if (p.equals("notification/claim"))
			return claim(r);
		if (p.equals("store/thumb")) {
			String id = "s" + (storeThumbs.size() + 1);
			storeThumbs.put(id, decode(new String(r.body, "UTF-8")));
			return success().put("thumbId", id);
		}
		if (p.equals("user/play"))
			return play(r);
		if (p.equals("user/game_sessions"))
			return gameSessions(r);
		if (p.equals("game/session/info") || p.equals("game/session/edit"))
			return session(r, p.endsWith("edit"));
		return error("ObjectNotFound");
	}

	// ---- accounts

	static JSONObject register(Request r) throws Exception {
		String email = r.q("e").trim();
		if (byEmail(email) != null)
			return error("EmailAlreadyRegistered").put("sentNewPassword", false);
		if (!validEmail(email))
			return error("InvalidArgumentFormat");
		User u = new User();
		u.id = nextId++;
		u.email = email;
		u.nickname = "Pet" + u.id;
		users.put(u.id, u);
		r.setCookie = newSession(u);
		return success().put("i", u.id).put("n", u.nickname);
	}

	static JSONObject login(Request r) throws Exception {
		User u = byEmail(r.q("e"));
		if (u == null)
			return error("EmailNotRegistered");
		if (u.password == null || !u.password.equals(r.q("p")))
			return error("IncorrectUserCredentials");
		r.setCookie = newSession(u);
		JSONObject json = accountJson(u, success());
		json.put("state", u.state).put("version", u.version).put("revision", u.revision);
		return json;
	}

	/** Mails a new password: here it is printed, since no mail leaves this machine. */
	static JSONObject resetPassword(Request r) throws Exception {
		User u = byEmail(r.q("e"));
		if (u == null)
			return error("EmailNotRegistered");
		String password = Integer.toString(100000 + random.nextInt(900000));
		// The app sends passwords as the MD5 hex of their text.
		u.password = md5(password);
		System.out.println("GameServer: new password for " + u.email + ": " + password);
		return success();
	}

	static JSONObject account(Request r, String action) throws Exception {
		User me = r.me;
		if (action.equals("info"))
			return accountJson(me, ok()).put("e", me.email);
		if (action.equals("change_email")) {
			String email = r.q("e").trim();
			User other = byEmail(email);
			if (other != null && other != me)
				return error("EmailAlreadyRegistered");
			if (!validEmail(email))
				return error("InvalidArgumentFormat");
			me.email = email;
			return success();
		}
		if (action.equals("change_nickname")) {
			String name = r.q("n").trim();
			if (!name.matches("[A-Za-z0-9]{3,20}"))
				return error("InvalidArgumentFormat");
			User other = byNickname(name);
			if (other != null && other != me)
				return error("NicknameNotAvailable");
			me.nickname = name;
			return success();
		}
		if (action.equals("change_password")) {
			// The first password may be set without the old one.
			if (me.password != null && !me.password.equals(r.q("o")))
				return error("IncorrectPassword");
			me.password = r.q("n");
			return success();
		}
		if (action.equals("check_password")) {
			if (me.password == null || !me.password.equals(r.q("p")))
				return error("IncorrectPassword");
			return ok();
		}
		if (action.equals("save")) {
			JSONObject body = new JSONObject(new String(r.body, "UTF-8"));
			String state = body.optString("state");
			if (!state.equals("")) {
				me.state = state;
				me.version = r.qi("_v");
				me.revision = r.qi("_r");
			}
			String thumb = body.optString("thumb");
			if (!thumb.equals("")) {
				// A new name each time, since the app keeps thumbnails by name for days.
				String name = "u" + me.id + "_" + (listThumbs.size() + 1);
				listThumbs.put(name, decode(thumb));
				me.thumb = name;
			}
			return success().put("unclaimedNotifications", notifications(me));
		}
		if (action.equals("scores")) {
			JSONArray scores = new JSONObject(new String(r.body, "UTF-8")).optJSONArray("scores");
			long now = System.currentTimeMillis();
			for (int i = 0; scores != null && i < scores.length(); i++) {
				JSONObject s = scores.getJSONObject(i);
				List<long[]> list = me.scores.get(s.optInt("gI"));
				if (list == null)
					me.scores.put(s.optInt("gI"), list = new ArrayList<long[]>());
				list.add(new long[] { s.optLong("s"), now });
			}
			return success();
		}
		if (action.equals("logout")) {
			sessions.remove(r.session);
			r.setCookie = "";
			return success();
		}
		return error("ObjectNotFound");
	}

	static JSONObject accountJson(User u, JSONObject json) throws Exception {
		return json.put("i", u.id).put("hP", u.password != null).put("n", u.nickname).put("t", u.thumb)
				.put("nF", u.likes.size()).put("nL", likers(u).size())
				.put("unclaimedNotifications", notifications(u));
	}

	static String newSession(User u) {
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		sessions.put(token, u.id);
		return token;
	}

	// ---- friends, visits, likes

	static JSONObject visit(Request r, User u) throws Exception {
		if (u == null)
			return error("ObjectNotFound");
		if (u == r.me)
			return error("UserIsMe");
		u.visitors.remove((Integer) r.me.id);
		u.visitors.addFirst(r.me.id);
		return ok().put("i", u.id).put("n", u.nickname).put("t", u.thumb).put("nF", u.likes.size())
				.put("nL", likers(u).size()).put("iL", r.me.likes.contains(u.id) ? 1 : 0)
				.put("lM", u.likes.contains(r.me.id) ? 1 : 0).put("version", u.version)
				.put("revision", u.revision).put("state", u.state);
	}

	static JSONObject found(Request r, User u) throws Exception {
		if (u == null || u == r.me)
			return new JSONObject().put("found", false);
		return new JSONObject().put("found", true).put("i", u.id).put("n", u.nickname).put("t", u.thumb);
	}

	static JSONObject like(Request r, boolean on) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		if (u == r.me)
			return error("UserIsMe");
		if (on)
			r.me.likes.add(u.id);
		else
			r.me.likes.remove((Integer) u.id);
		return success().put("nL", likers(u).size()).put("lM", u.likes.contains(r.me.id) ? 1 : 0);
	}

	/** favorites: whom id likes; likers: who likes id; visitors: who visited id, latest first. */
	static JSONObject friendList(Request r) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		List<User> list = new ArrayList<User>();
		if (r.path.equals("user/favorites")) {
			for (int id : u.likes)
				list.add(users.get(id));
		} else if (r.path.equals("user/likers")) {
			list = likers(u);
		} else {
			for (int id : u.visitors)
				list.add(users.get(id));
		}
		return page(r, list, r.qi("s")).put("count", list.size());
	}

	static JSONObject topLikes(Request r) throws Exception {
		List<User> list = new ArrayList<User>(users.values());
		final Map<Integer, Integer> likes = new HashMap<Integer, Integer>();
		for (User u : list)
			likes.put(u.id, likers(u).size());
		java.util.Collections.sort(list, (a, b) -> likes.get(b.id) - likes.get(a.id));
		JSONArray items = new JSONArray();
		for (int i = 0; i < list.size() && i < TOP; i++)
			items.put(item(list.get(i), r.me));
		return ok().put("items", items);
	}

	/** One page of list from offset; "next" is where the following page starts, 0 when none. */
	static JSONObject page(Request r, List<User> list, int offset) throws Exception {
		JSONArray items = new JSONArray();
		int end = Math.min(list.size(), offset + PAGE);
		for (int i = Math.max(0, offset); i < end; i++)
			items.put(item(list.get(i), r.me));
		return ok().put("items", items).put("next", end < list.size() ? end : 0);
	}

	static JSONObject item(User u, User me) throws Exception {
		return new JSONObject().put("i", u.id).put("n", u.nickname).put("t", u.thumb).put("l", level(u))
				.put("nL", likers(u).size()).put("iL", me != null && me.likes.contains(u.id) ? 1 : 0)
				.put("lM", me != null && u.likes.contains(me.id) ? 1 : 0);
	}

	static List<User> likers(User u) {
		List<User> list = new ArrayList<User>();
		for (User o : users.values())
			if (o.likes.contains(u.id))
				list.add(o);
		return list;
	}

	static int level(User u) {
		try {
			return new JSONObject(u.state).optInt("lvl", 1);
		} catch (Exception e) {
			return 1;
		}
	}

	// ---- guestbook

	static JSONObject messages(Request r) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		JSONArray items = new JSONArray();
		int offset = Math.max(0, r.qi("s"));
		int end = Math.min(u.messages.size(), offset + PAGE);
		for (int i = offset; i < end; i++) {
			Message m = u.messages.get(i);
			User s = users.get(m.sender);
			items.put(new JSONObject().put("i", m.id).put("tI", m.stage).put("sI", s.id).put("sN", s.nickname)
					.put("sT", s.thumb));
		}
		return ok().put("items", items).put("next", end < u.messages.size() ? end : 0);
	}

	static JSONObject sendMessage(Request r) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		if (r.qi("tI") < 1)
			return error("InvalidArgumentFormat");
		Message m = new Message();
		m.id = nextId++;
		m.stage = r.qi("tI");
		m.sender = r.me.id;
		u.messages.addFirst(m);
		return success();
	}

	// ---- scores

	/** Best score of each player in game g over the period d (today, week, month or alltime). */
	static JSONObject topScores(Request r) throws Exception {
		int game = r.qi("g");
		String d = r.q("d");
		Calendar from = Calendar.getInstance();
		if (d.equals("today")) {
			from.set(Calendar.HOUR_OF_DAY, 0);
			from.set(Calendar.MINUTE, 0);
			from.set(Calendar.SECOND, 0);
			from.set(Calendar.MILLISECOND, 0);
		} else if (d.equals("week")) {
			from.add(Calendar.DAY_OF_YEAR, -7);
		} else if (d.equals("month")) {
			from.add(Calendar.MONTH, -1);
		} else {
			from.setTimeInMillis(0);
		}
		final Map<User, Long> best = new HashMap<User, Long>();
		List<User> list = new ArrayList<User>();
		for (User u : users.values()) {
			List<long[]> scores = u.scores.get(game);
			if (scores == null)
				continue;
			for (long[] s : scores) {
				if (s[1] >= from.getTimeInMillis() && (!best.containsKey(u) || s[0] > best.get(u))) {
					if (!best.containsKey(u))
						list.add(u);
					best.put(u, s[0]);
				}
			}
		}
		java.util.Collections.sort(list, (a, b) -> Long.compare(best.get(b), best.get(a)));
		JSONArray items = new JSONArray();
		for (int i = 0; i < list.size() && i < TOP; i++)
			items.put(item(list.get(i), r.me).put("s", best.get(list.get(i))));
		return ok().put("items", items);
	}

	// ---- notifications

	static JSONArray notifications(User u) {
		return new JSONArray(u.notifications);
	}

	static JSONObject claim(Request r) throws Exception {
		for (Iterator<JSONObject> i = r.me.notifications.iterator(); i.hasNext();) {
			if (i.next().optInt("i") == r.qi("id")) {
				i.remove();
				return success();
			}
		}
		return error("ObjectNotFound");
	}

	/** Queues an effect for the app to claim: t is its type, oT/oI what it acts on, a the amount. */
	static void queueNotification(User u, int type, int layer, int target, int amount) throws Exception {
		u.notifications.add(new JSONObject().put("i", nextId++).put("t", type).put("oT", layer).put("oI", target)
				.put("a", amount).put("u2I", 0).put("o2I", 0));
	}

	// ---- turn-based matches (the starter is player 1 and moves first)

	static JSONObject play(Request r) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		if (u == r.me)
			return error("UserIsMe");
		Match m = new Match();
		m.id = nextId++;
		m.game = r.qi("g");
		m.players[0] = r.me.id;
		m.players[1] = u.id;
		m.version = r.qi("v");
		matches.put(m.id, m);
		return matchJson(m, 1, ok()).put("mI", 1).put("i", m.id).put("unclaimedNotifications", notifications(r.me));
	}

	static JSONObject gameSessions(Request r) throws Exception {
		User u = users.get(r.qi("id"));
		if (u == null)
			return error("ObjectNotFound");
		List<Match> list = new ArrayList<Match>();
		for (Match m : matches.values())
			if (m.game == r.qi("g") && player(m, u) != 0)
				list.add(0, m);
		JSONArray items = new JSONArray();
		for (Match m : list) {
			int mine = player(m, u);
			User o = users.get(m.players[2 - mine]);
			items.put(matchJson(m, mine, new JSONObject()).put("i", m.id).put("mI", mine).put("oI", o.id)
					.put("oN", o.nickname).put("oT", o.thumb));
		}
		return ok().put("items", items).put("count", list.size()).put("page", 1).put("perPage", list.size())
				.put("unclaimedNotifications", notifications(r.me));
	}

	static JSONObject session(Request r, boolean edit) throws Exception {
		Match m = matches.get(r.qi("id"));
		int mine = m == null ? 0 : player(m, r.me);
		if (mine == 0)
			return error("ObjectNotFound");
		if (!edit)
			return matchJson(m, mine, ok()).put("s", m.saved).put("v", m.version)
					.put("unclaimedNotifications", notifications(r.me));
		if (m.finished || m.turn != mine)
			return error("NotYourTurn");
		m.saved = new String(r.body, "UTF-8");
		m.version = r.qi("v");
		m.turn = r.qi("tO");
		m.finished = r.qi("e") == 1;
		m.gaveUp = r.qi("c") == 1;
		m.winner = r.qi("wB");
		m.stake = r.qi("wC");
		m.changed = System.currentTimeMillis();
		// The mover pays itself for its own win; a win the mover hands the other player is paid
		// to them through a notification (type 22: a win of game oI, worth a coins).
		if (m.finished && m.winner != 0 && m.winner != mine)
			queueNotification(users.get(m.players[m.winner - 1]), 22, 0, m.game, m.stake);
		return success();
	}

	static int player(Match m, User u) {
		return m.players[0] == u.id ? 1 : m.players[1] == u.id ? 2 : 0;
	}

	/** t is never above 2 here (matches do not expire); lT is the last change in seconds. */
	static JSONObject matchJson(Match m, int mine, JSONObject json) throws Exception {
		return json.put("t", 0).put("tO", m.turn).put("lT", m.changed / 1000).put("e", m.finished ? 1 : 0)
				.put("c", m.gaveUp ? 1 : 0).put("wB", m.winner).put("wC", m.stake);
	}

	// ---- helpers

	static User byEmail(String email) {
		for (User u : users.values())
			if (u.email.equalsIgnoreCase(email.trim()))
				return u;
		return null;
	}

	static User byNickname(String name) {
		for (User u : users.values())
			if (u.nickname.equalsIgnoreCase(name.trim()))
				return u;
		return null;
	}

	/** A random user other than me; withState picks only users who have saved a state. */
	static User randomOther(User me, boolean withState) {
		List<User> list = new ArrayList<User>();
		for (User u : users.values())
			if (u != me && (!withState || !u.state.equals("")))
				list.add(u);
		return list.isEmpty() ? null : list.get(random.nextInt(list.size()));
	}

	static boolean validEmail(String email) {
		return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
	}

	static JSONObject ok() throws Exception {
		return new JSONObject().put("ok", true);
	}

	static JSONObject success() throws Exception {
		return new JSONObject().put("success", true);
	}

	static JSONObject error(String type) throws Exception {
		return new JSONObject().put("error", new JSONObject().put("type", type));
	}

	static byte[] decode(String base64) {
		return Base64.getMimeDecoder().decode(base64);
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")))
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return sb.toString();
	}

	static void parseQuery(String raw, Map<String, String> query) throws Exception {
		if (raw == null)
			return;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
