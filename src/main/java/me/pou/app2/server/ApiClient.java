/*
 * Central client for the game server's API. It holds the session cookie value, the signed-in
 * account and the base addresses, and builds and runs the HTTP requests used by the worker-thread
 * tasks in this package. Public methods start a task thread and return at once. Each task shown
 * calls buildGet or buildPost, passes the request to execute, parses the JSON reply, sends server
 * errors to handleServerError and sends exceptions to handleError. execute rewrites the Cookie
 * header from session and stores any new unn_session value the server returns, so later requests
 * carry the latest session.
 */
package me.pou.app2.server;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.IntResultListener;
import me.pou.app2.game.newgame.GameMatchListener;
import me.pou.app2.game.newgame.GameResultListener;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.game.scores.ScoreBoard;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;
import me.pou.app2.guestbook.MessagesLoadedListener;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.AccountListener;
import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.callback.BitmapListener;
import me.pou.app2.k.callback.StringListener;
import me.pou.app2.k.callback.ToggleListener;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

	private static String TAG = ApiClient.class.getSimpleName();

	/**
	 * Sent as the unn_session cookie on each execute call. It is replaced whenever a response sets
	 * a new one, and SaveAccountTask reads it to build its checksum.
	 */
	public String session;
	/**
	 * Null until a task sets it. Once set, withAccount serves it from here and parsePouList
	 * compares entry ids against its id.
	 */
	public AccountInfo account;
	App app;
	private String baseUrl;
	String listThumbBaseUrl;
	private String storeThumbBaseUrl;
	/**
	 * LogoutTask clears this after a successful logout.
	 */
	public ScoreBoard inventory;

	/**
	 * ClaimNotificationTask raises this for the length of its request and lowers it afterwards.
	 * While it is above zero, saveAccount and logout return without starting their tasks.
	 */
	int pendingRequests;

	/**
	 * The caller's session value is sent unchanged on the first request and may be replaced by the
	 * first response.
	 */
	public ApiClient(App app, String session) {
		this.app = app;
		this.session = session;
		baseUrl = "https://app.petgame.example/";
		listThumbBaseUrl = "http://s3-ap-southeast-1.amazonaws.com/petgame-list-thumbs/";
		storeThumbBaseUrl = "http://s3-ap-southeast-1.amazonaws.com/petgame-store-thumbs/";
		// The system property me.pou.app2.server (e.g. "http://127.0.0.1:8080/") points all three
		// addresses at another server.
		String server = System.getProperty("me.pou.app2.server");
		if (server != null && !server.equals("")) {
			baseUrl = server;
			listThumbBaseUrl = server + "list-thumbs/";
			storeThumbBaseUrl = server + "store-thumbs/";
		}
		inventory = new ScoreBoard();
	}

	/**
	 * Blocks until the whole response body is read, which is why each caller shown runs it inside
	 * its own Thread. If the request throws, the loading dialog stays up until the caller's
	 * handleError hides it.
	 */
	String execute(HttpUriRequest request, boolean silent) throws IOException {
		// Any Cookie header already on the request is dropped, so exactly one session cookie is
		// sent.
		request.removeHeaders("Cookie");
		request.setHeader("Cookie", "unn_session=" + session + ";");
		if (!silent) {
			app.setLoadingDialog(true);
		}
		// A new DefaultHttpClient is made for each call, so no cookie store carries over between
		// requests and the session lives only in the session field.
		HttpResponse response = new DefaultHttpClient().execute(request);
		if (!silent) {
			app.setLoadingDialog(false);
		}
		// Any failure while parsing cookies is swallowed here, so a malformed Set-Cookie header
		// does not lose the response body.
		try {
			Header[] headers = response.getHeaders("Set-Cookie");
			for (Header h : headers) {
				BasicClientCookie co = Assets.parseCookie(h.getValue());
				// Other cookies are ignored. If several headers set unn_session, the last one
				// wins.
				if (co.getName().equals("unn_session")) {
					session = co.getValue();
				}
			}
		} catch (Exception e) {
		}
		// A failure while reading the entity propagates to the caller, which passes it to
		// handleError.
		return EntityUtils.toString(response.getEntity());
	}

	/**
	 * Turns an exception into a single toast. IOException means no connection, JSONException means
	 * the reply was not the expected JSON, and anything else gets a generic message. The loading
	 * dialog is hidden even when silent suppresses the toast.
	 */
	void handleError(Exception e, boolean silent) {
		app.setLoadingDialog(false);
		if (e instanceof IOException) {
			if (!silent) {
				app.showToastMessage("No connection...");
			}
		} else if (e instanceof JSONException) {
			if (!silent) {
				app.showToastMessage("Server busy, try later...");
			}
		} else {
			if (!silent) {
				app.showToastMessage("Error occurred...");
			}
		}
	}

	// returns true when the error was handled here
	final boolean handleServerError(JSONObject error, boolean silent, boolean about, ActionListener callback) {
		// The loading dialog is hidden first, whatever the result. Returns false for a null error,
		// for an unknown type, and for UserNotLoggedIn when about is false, leaving those cases to
		// the caller. The handled cases still return true when silent is set, just without showing
		// anything.
		app.setLoadingDialog(false);
		if (error != null) {
			String type = error.optString("type");
			if (type.equals("UserNotLoggedIn")) {
				if (about) {
					if (!silent) {
						RetryCheckEmailCallback cb = new RetryCheckEmailCallback(this, callback);
						// The email dialog opens with an empty address, and the caller's callback
						// is wrapped in RetryCheckEmailCallback.
						app.showEmailChangeDialog(cb, "");
					}
					return true;
				}
			} else if (type.equals("ClientOutdated")) {
				// diffClient becomes the update dialog's second argument; a missing key reads as
				// false.
				boolean thoroughly = error.optBoolean("diffClient");
				if (!silent) {
					app.showUpdateDialog(1, thoroughly);
				}
				return true;
			} else if (type.equals("SiteOffline") || type.equals("FeatureMaintenance")) {
				if (!silent) {
					app.showToastMessage("Server maintenance. Please try later...");
				}
				return true;
			}
		}
		return false;
	}

	void loginAsync(String email, String password, ActionListener callback) {
		new LoginTask(this, email, password, callback).start();
	}

	/**
	 * An unparseable body throws JSONException to the caller. A missing or non-boolean found key
	 * throws inside the inner try, and the code then falls back to the error object. When found is
	 * false, the update dialog is shown instead, so the callback runs only for a found user.
	 */
	final void fetchPouInfo(String body, PouInfoCallback callback) throws JSONException {
		JSONObject json = new JSONObject(body);
		try {
			if (json.getBoolean("found")) {
				PouInfo pouInfo = new PouInfo(false, json.optInt("i"), json.optString("n"), json.optString("t"));
				callback.onPouInfo(pouInfo);
			} else {
				this.app.showUpdateDialog(2, false);
			}
		} catch (Exception e) {
			JSONObject error = json.optJSONObject("error");
			if (error != null) {
				handleServerError(error, false, true, null);
			}
		}
	}

	/**
	 * Builds a PetState from the reply's state, version and revision and hands it to the app
	 * through sendSectionMessage. The loading dialog stays up from load until the message has been
	 * sent.
	 */
	final void applyGameState(String body) throws JSONException {
		JSONObject json = new JSONObject(body);
		if (json.optBoolean("ok")) {
			// Only id and name come from the reply; thumbName is empty and the counts default to 0
			// when their keys are missing.
			PouInfo economy = new PouInfo(false, json.optInt("i"), json.optString("n"), "");
			economy.followerCount = json.optInt("nF");
			economy.likeCount = json.optInt("nL");
			// Flags arrive as integers and only exactly 1 counts as true, so a missing key means
			// false.
			economy.locked = json.optInt("iL") == 1;
			economy.published = json.optInt("lM") == 1;
			app.setLoadingDialog(true);
			int version = json.optInt("version");
			int sessionId = json.optInt("revision");
			String ownerState = json.optString("state");
			PetState game = new PetState(false);
			game.load(ownerState, version, sessionId);
			// Whatever the saved state held, these fields are overwritten with fixed values:
			// overall becomes 80, the sleeping, warning, health, dirt and hunger flags are
			// cleared, and the light is on.
			game.overall = 80.0;
			game.sleeping = false;
			game.tiredWarned = false;
			game.lowHealth = false;
			game.dirty = false;
			game.hungry = false;
			game.hasLight = true;
			game.economy = economy;
			// The local user's state is also set to light and woken, not just the loaded copy.
			app.userState.hasLight = true;
			app.userState.wakeUp();
			this.app.sendSectionMessage(1, 0, game);
			app.setLoadingDialog(false);
		} else {
			JSONObject error = json.optJSONObject("error");
			// Errors that handleServerError has already dealt with are not handled again. Of the
			// rest, ObjectNotFound and UserIsMe show the same update dialog, and any other type
			// ends with no message.
			if (error != null && !handleServerError(error, false, true, null)) {
				if (error.optString("type").equals("ObjectNotFound")) {
					app.showUpdateDialog(2, false);
				} else if (error.optString("type").equals("UserIsMe")) {
					app.showUpdateDialog(2, false);
				}
			}
		}
	}

	/**
	 * Puts the path under ajax/ and appends the fixed client parameters, using & when the path
	 * already has a query. Example: "user/visitors?id=5&s=0" becomes baseUrl +
	 * "ajax/user/visitors?id=5&s=0&_a=1&_c=1&_v=4&_r=186", while "account/logout" gets "?_a=1..."
	 * instead. The path is not encoded here, so callers encode their own values.
	 */
	final HttpGet buildGet(String address) {
		String appender = address.indexOf("?") == -1 ? "?" : "&";
		StringBuilder url2 = new StringBuilder();
		url2.append(baseUrl)
				.append("ajax/").append(address)
				.append(appender).append("_a=1")
				.append("&_c=").append(1)
				.append("&_v=").append(4)
				.append("&_r=").append(186);
		return new HttpGet(url2.toString());
	}

	/**
	 * Builds the same address as buildGet but returns a POST with no entity. Callers that send
	 * data, such as SaveAccountTask, set the entity themselves.
	 */
	final HttpPost buildPost(String address) {
		String appender = address.indexOf("?") == -1 ? "?" : "&";
		StringBuilder url2 = new StringBuilder();
		url2.append(baseUrl).append("ajax/").append(address)
				.append(appender)
				.append("_a=1")
				.append("&_c=").append(1)
				.append("&_v=").append(4)
				.append("&_r=").append(186);
		return new HttpPost(url2.toString());
	}

	public void syncAccount() {
		new RandomUserVisitor(this).start();
	}

	public void loadFeed(int offset) {
		new VisitRecorder(this, offset).start();
	}

	public void loadPouList(int offset, String tag, PouListCallback callback) {
		new TopScoresThread(this, offset, tag, callback).start();
	}

	public void loadProfile(String name) {
		new NicknameVisitor(this, name).start();
	}

	/**
	 * SignupCallback calls this with an empty old password right after registration, before the
	 * nickname step.
	 */
	public void sendRecovery(String oldPassword, String newPassword, ActionListener callback) {
		new ChangePasswordTask(this, oldPassword, newPassword, callback).start();
	}

	public void loadAccountByName(String nameToFind, IntResultListener callback) {
		new ResetPasswordTask(this, nameToFind, callback).start();
	}

	public void lookupPou(String name, PouInfoCallback callback) {
		new FriendNicknameThread(this, name, callback).start();
	}

	public void postCommand(String name, BitmapListener callback) {
		new LoadThumbnailTask(this, name, callback).start();
	}

	/**
	 * Starts the email sign-in flow; FailedSignupCallback re-enters it with a corrected address.
	 */
	public void checkEmail(String email, ActionListener callback) {
		new CheckEmailTask(this, email, callback).start();
	}

	public void requestThumb(String email, StringListener callback) {
		new ChangeEmailTask(this, email, callback).start();
	}

	/**
	 * While pendingRequests is above zero this returns at once, so the state is not sent and the
	 * callback never runs.
	 */
	public void saveAccount(String state, byte[] thumbBytes, boolean silent, boolean skipNotifications, ActionListener callback) {
		if (pendingRequests > 0) {
			return;
		}
		new SaveAccountTask(this, state, thumbBytes, silent, skipNotifications, callback).start();
	}

	/**
	 * A cached account is delivered at once on the caller's thread, and a null callback is
	 * accepted on that path.
	 */
	public void withAccount(AccountListener callback) {
		if (account != null) {
			if (callback != null) {
				callback.onAccountLoaded(account);
			}
		} else {
			new FetchAccountInfoTask(this, callback).start();
		}
	}

	/**
	 * The action is claimed only if it can apply to the current user state; otherwise no request
	 * is made.
	 */
	public void claimNotification(PendingAction action) {
		if (action.canApply(app.userState)) {
			new ClaimNotificationTask(this, action).start();
		}
	}

	/**
	 * FavoritesRetryCallback calls this again with the same item, offset and callback.
	 */
	public void loadFavorites(PouInfo e, int offset, PouListCallback callback) {
		new FavoritesTask(this, e, offset, callback).start();
	}

	public void loadVisitorsPage(PouInfo e, int offset, MessagesLoadedListener callback) {
		new FetchMessagesTask(this, e, offset, callback).start();
	}

	public void loadPouDetails(PouInfo e, int messageId, ActionListener callback) {
		new SendMessageTask(this, e, messageId, callback).start();
	}

	public void loadPouState(PouInfo e, GameState state, GameResultListener callback) {
		new PlayGameTask(this, e, state, callback).start();
	}

	public void setFavorite(PouInfo e, boolean on, ActionListener callback) {
		new LikeThread(this, on, e, callback).start();
	}

	public void loadCurrentPou(PouInfoCallback callback) {
		new RandomFriendThread(this, callback).start();
	}

	public void loadRecommended(PouListCallback callback) {
		new TopLikesFetcher(this, callback).start();
	}

	public void loadHistory(GameState state, int status, GameMatchListener callback) {
		new GameSessionsThread(this, state, callback).start();
	}

	public void buyItem(GameStatus status, ActionListener callback) {
		new SessionInfoThread(this, status, callback).start();
	}

	public void purchaseItem(GameStatus status, ActionListener callback, ToggleListener confirmCallback) {
		new SubmitTurnTask(this, status, callback, confirmCallback).start();
	}

	/**
	 * Uses the same pendingRequests guard as saveAccount, so a logout asked for during a claim is
	 * dropped.
	 */
	public void logout(ActionListener callback) {
		if (pendingRequests > 0) {
			return;
		}
		new LogoutTask(this, callback).start();
	}

	/**
	 * Starts one claim thread per object in the array, so several can run at once and
	 * pendingRequests can rise above one. A null array and non-object entries are skipped, and
	 * missing keys become 0.
	 */
	public void handleNotifications(JSONArray notifications) {
		if (notifications != null) {
			int count = notifications.length();
			for (int i = 0; i < count; i++) {
				JSONObject json = notifications.optJSONObject(i);
				if (json != null) {
					PendingAction notification = new PendingAction(json.optInt("i"), json.optInt("t"),
							json.optInt("oT"), json.optInt("oI"), json.optInt("a"), json.optInt("u2I"),
							json.optInt("o2I"));
					claimNotification(notification);
				}
			}
		}
	}

	public void uploadThumb(byte[] thumb, StringListener callback) {
		new UploadThumbnailTask(this, thumb, callback).start();
	}

	/**
	 * Marks an entry as current when its id equals the signed-in account's id. With no account,
	 * myId is -1, so an entry is marked only if it carries id -1. A non-object entry throws
	 * JSONException and fails the whole list; missing fields default to 0, an empty string or
	 * false.
	 */
	public ArrayList parsePouList(JSONArray list) throws JSONException {
		int count = list.length();
		int myId = this.account != null ? this.account.id : -1;
		ArrayList result = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			JSONObject data = list.getJSONObject(i);
			int id = data.optInt("i");
			boolean mine = myId == id;
			PouInfo info = new PouInfo(mine, id, data.optString("n"), data.optString("t"));
			info.level = data.optInt("l");
			info.likeCount = data.optInt("nL");
			info.locked = data.optInt("iL") == 1;
			info.published = data.optInt("lM") == 1;
			result.add(info);
		}
		return result;
	}

	public void loadInbox(String email) {
		new EmailVisitor(this, email).start();
	}

	public void loadPouByName(String nameToFind, PouInfoCallback callback) {
		new FriendEmailThread(this, nameToFind, callback).start();
	}

	public void sendFeedback(String password, StringListener callback) {
		new VerifyPasswordTask(this, password, callback).start();
	}

	public void resetPassword(String password, ActionListener callback) {
		new ChangeNicknameTask(this, password, callback).start();
	}

	public void clearSession(ActionListener callback) {
		new ScoreSubmitThread(this, callback).start();
	}

	public void loadVisitors(PouInfo e, int offset, PouListCallback callback) {
		new VisitorsTask(this, e, offset, callback).start();
	}

	public void loadFriends(PouInfo e, int offset, PouListCallback callback) {
		new LikersFetcher(this, e, offset, callback).start();
	}

	/**
	 * Builds a fixed query for an external product page, with the accessory's store thumbnail as
	 * the icon parameter. The icon address is storeThumbBaseUrl + accessory + ".png", encoded with
	 * the platform default charset, so a server set by the system property changes it too.
	 */
	public String buildShareUrl(String accessory) {
		StringBuilder result = new StringBuilder();
		String accessoryUrl = this.storeThumbBaseUrl + accessory + ".png";
		result.append("http://www.zazzle.com/api/create/at-YOUR_ASSOCIATE_ID?");
		result.append("rf=YOUR_ASSOCIATE_ID&ax=DesignBlast");
		result.append("&sr=YOUR_STORE_ID&cg=YOUR_CATEGORY_ID");
		result.append("&ed=true&continueUrl=http%3A%2F%2Fwww.zazzle.com%2Fexamplestore");
		result.append("&rut=Go%20back%20to%20Pou%20Store&fwd=ProductPage&tc=&ic=");
		result.append("&t_icon_iid=&icon=").append(URLEncoder.encode(accessoryUrl));
		result.append("&t_nickname_tip=Pou");
		return result.toString();
	}

}
