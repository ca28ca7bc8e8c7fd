/*
 * Main Activity of a pet game. It sets up screen scaling, billing, ads, audio, sensors and the
 * saved pet state, then shows one full-screen AppView scene at a time inside a FrameLayout. Worker
 * threads and helper classes reach the UI thread through uiHandler: every message carries an int
 * "a" action code plus extras in a Bundle. Dialog requests first store their parameters in fields
 * and then post the dialog id, so onCreateDialog reads those fields when it builds the dialog.
 * Purchases record a static pending SKU and callback, and whichever billing result path answers
 * fires that callback.
 */
package me.pou.app2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.iap.service.binder.IapConnector;
import com.jirbo.adcolony.bC;
import com.jirbo.adcolony.bF;
import com.jirbo.adcolony.bG;
import com.jirbo.adcolony.bp;
import com.jirbo.adcolony.bs;
import com.jirbo.adcolony.bt;
import com.jirbo.adcolony.bu;
import com.samsungapps.plasma.PlasmaListener;
import com.samsungapps.plasma.PurchaseTicket;
import com.samsungapps.plasma.PurchasedItemInformation;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import me.pou.app2.audio.AudioPlayer;
import me.pou.app2.audio.Sounds;
import me.pou.app2.audio.voice.VoiceCallback;
import me.pou.app2.audio.voice.VoiceRecorder;
import me.pou.app2.billing.PurchaseCallback;
import me.pou.app2.billing.google.iab.BillingClient;
import me.pou.app2.billing.google.helper.PurchaseFinishedListener;
import me.pou.app2.billing.google.iab.KeyEnd;
import me.pou.app2.billing.google.iab.KeyStart;
import me.pou.app2.billing.google.v1.BillingService;
import me.pou.app2.billing.google.v1.GoogleBilling;
import me.pou.app2.billing.helper.BillingHelper;
import me.pou.app2.billing.store.data.PurchaseData;
import me.pou.app2.catalog.FurnitureCycle;
import me.pou.app2.catalog.RoomCycle;
import me.pou.app2.shop.coins.CoinStore;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.game.GameState;
import me.pou.app2.session.bluetooth.BluetoothManager;
import me.pou.app2.network.LanService;
import me.pou.app2.outside.FriendOutsideView;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.FriendRoomView;
import me.pou.app2.room.RoomView;
import me.pou.app2.server.ApiClient;
import me.pou.app2.util.Assets;
import me.pou.app2.util.Flag;
import me.pou.app2.analytics.AnalyticsTracker;
import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.k.callback.StringFilter;
import me.pou.app2.k.callback.StringListener;
import me.pou.app2.k.callback.ToggleListener;

public class App extends Activity implements SensorEventListener, bF, bt, bu, PlasmaListener {
	int pendingStatus = 0;
	/**
	 * listener object handed to the in-app billing flow; it holds this Activity so results can
	 * reach the pending purchase callback
	 */
	PurchaseFinishedListener billingListener = new PurchaseResultListener(this);
	/**
	 * request id that onPurchaseItemFinished must match before it fires the pending purchase
	 * callback; that method resets it to 0 after firing
	 */
	private int pendingPurchaseRequest;
	public static int sdkVersion;
	/**
	 * set in onCreate so static helpers can read bundled assets without a Context
	 */
	public static AssetManager assets;
	private boolean adsAvailable;
	private AdView adView;
	private FrameLayout rootLayout;
	private RelativeLayout webHelpLayout;
	private VoiceRecorder loadingTask;
	private UiHandler uiHandler;
	/**
	 * elapsedRealtime of the last sync started by syncIfDue, used to throttle syncs to at most one
	 * per second
	 */
	private long lastActionTime;
	public boolean bluetoothPreferred;
	public boolean dailyRewardDone;
	public int gameColors;
	/**
	 * 1 = change email, 2 = email already used, 3 = enter a friend's email; read by case 3 of
	 * onCreateDialog
	 */
	private int emailDialogMode;
	private String emailText;
	private boolean emailUsed;
	/**
	 * 1 = choose own nickname with a status message, 2 = enter another nickname; read by case 2 of
	 * onCreateDialog
	 */
	private int nicknameDialogMode;
	private String nicknameText;
	/**
	 * selects the message for case 5 of onCreateDialog: 1 update, 2 friend not found, 3 password
	 * change result, 4 login error
	 */
	private int messageDialogMode;
	/**
	 * 1 login, 2 revert, 3 change; mode 3 also switches to the new-password layout and hides the
	 * resend button
	 */
	int passwordDialogMode;
	String passwordHint;
	private boolean passwordSent;
	private boolean passwordIncorrect;
	private boolean updateWait;
	private String dialogTitleText;
	private String dialogMessageText;
	ToggleListener pendingCallback;
	private boolean useInputLayout;
	private String dialogDefaultText;
	/**
	 * stored with inputCallback for the input dialog's listeners; onCreateDialog itself does not
	 * read it
	 */
	boolean pendingInputFlag;
	StringFilter inputCallback;
	private boolean dialogHasNav;
	public boolean stateReset;
	private boolean nicknameTaken;
	private boolean nicknameInvalid;
	private PowerManager.WakeLock wakeLock;
	private SensorManager sensorManager;
	public Sounds musicPlayer;
	public AudioPlayer soundPlayer;
	private Flag ratingHelper;
	public LanService inAppStore;
	public BluetoothManager connectivityMonitor;
	/**
	 * wall-clock millis of the last state upload, restored from preferences and compared in
	 * onPause to force an upload after three days
	 */
	long lastStateUploadTime;
	/**
	 * set elsewhere to ask for a one-time coin grant; onResume consumes and clears it
	 */
	public boolean pendingCoinsRewardA;
	public boolean pendingCoinsRewardB;
	public ActionListener callback;
	private ServiceConnection billingConnection;
	/**
	 * chooses the billing path: true posts purchases to the handler and disposes billingClient on
	 * destroy, false uses the GoogleBilling service
	 */
	boolean usePlayBilling;
	public int lastPlaygroundSubsection;
	/**
	 * true only until the first onResume, so that resume skips advanceTime because onCreate has
	 * just done it
	 */
	private boolean firstResume;
	public boolean hasShownFacebookLikeDialog;
	int dialogTitle;
	int dialogMessage;
	BillingClient billingClient;
	IapConnector billingManager;
	StringResultListener passwordCallback;
	StringResultListener emailCallback;
	StringResultListener nicknameCallback;

	public AppView currentView;
	public ApiClient userSession;
	public String nickname;
	public PetState userState;
	public boolean muteSound;
	public boolean muteMusic;
	public boolean disableMicro;
	public boolean disableNotifications;
	public Typeface font;
	/**
	 * true between onResume and onPause, readable from any class without an instance
	 */
	public static boolean resumed;
	/**
	 * horizontal scale against a 480-pixel-wide portrait layout, set in onCreate
	 */
	public static float scaleX;
	/**
	 * vertical scale against an 800-pixel-tall portrait layout
	 */
	public static float scaleY;
	/**
	 * long side divided by short side, so it is always at least 1
	 */
	public static float aspectRatio;
	public static int orientation;
	public static final String packageName = App.class.getPackage().getName();

	private static final String TAG = App.class.getSimpleName();
	/**
	 * assigned in onCreate after the package check passes; stays null if onCreate returns early
	 */
	static App instance;

	/**
	 * elapsedRealtime deadline used by isNotBlocked; it only moves forward, through blockFor
	 */
	private static long blockedUntil;

	/**
	 * SKU of the purchase in progress; handleBillingResult clears it to an empty string after a
	 * match so a repeated result does not fire twice
	 */
	static String pendingSku;
	/**
	 * callback fired by every billing result path once a purchase succeeds
	 */
	static PurchaseCallback pendingPurchaseCallback;

	/**
	 * Deletes depth first, because File.delete does not remove a directory that still has entries,
	 * so children must go before their parent.
	 */
	void deleteRecursive(File dir) {
		if (dir.isDirectory()) {
			for (File child : dir.listFiles()) {
				deleteRecursive(child);
			}
		}
		dir.delete();
	}

	// return singleton instance
	public static App getInstance() {
		return instance;
	}

	/**
	 * Requires onCreate to have run, since it reads the font through the singleton.
	 */
	public static Typeface getFont() {
		return getInstance().font;
	}

	/**
	 * Only extends the block, never shortens it: at now=10000 with blockedUntil=12000,
	 * blockFor(1000) gives 11000 and the deadline stays 12000.
	 */
	public static void blockFor(long length) {
		long time = SystemClock.elapsedRealtime() + length;
		if (time > blockedUntil) {
			blockedUntil = time;
		}
	}

	/**
	 * Action 4 asks the handler for a scene change with a subsection and no callback, so worker
	 * threads can switch views without touching UI objects.
	 */
	public void sendSectionMessage(int section, int subsection, PetState state) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 4);
		b.putInt("section", section);
		b.putInt("subsection", subsection);
		b.putSerializable("state", state);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 3 is the subsection scene change that also carries a callback; ActionListener must be
	 * Serializable for putSerializable.
	 */
	public void sendSectionCallbackMessage(int section, int subsection, PetState state, ActionListener callback) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 3);
		b.putInt("section", section);
		b.putInt("subsection", subsection);
		b.putSerializable("state", state);
		b.putSerializable("callback", callback);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 1 is a section change with a callback and no subsection.
	 */
	public void sendStateCallbackMessage(int section, PetState state, ActionListener callback) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 1);
		b.putInt("section", section);
		b.putSerializable("state", state);
		b.putSerializable("callback", callback);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 2 is a plain section change.
	 */
	public void sendStateMessage(int section, PetState state) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 2);
		b.putInt("section", section);
		b.putSerializable("state", state);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 5 carries the game to start along with the pet state.
	 */
	public void sendGameMessage(GameState game, PetState state) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 5);
		b.putSerializable("game", game);
		b.putSerializable("state", state);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 6 with a dialog id; the dialog is then built by onCreateDialog from the fields that
	 * the caller set beforehand.
	 */
	private void postDialog(int which) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 6);
		b.putInt("id", which);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * Action 7 with a dialog id, the counterpart of postDialog that setLoadingDialog uses to take
	 * the progress dialog down.
	 */
	private void postNoticeDialog(int which) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 7);
		b.putInt("id", which);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	/**
	 * true posts dialog 1, the spinner, and false posts action 7 for the same id.
	 */
	public void setLoadingDialog(boolean loading) {
		if (loading) {
			postDialog(1);
		} else {
			postNoticeDialog(1);
		}
	}

	/**
	 * Mode 3 selects the change-password layout, so hint and status flags are not needed here.
	 */
	public void showPasswordNewDialog(StringResultListener callback) {
		passwordDialogMode = 3;
		passwordCallback = callback;
		postDialog(4);
	}

	/**
	 * All fields are written before posting because the dialog reads them later on the handler's
	 * thread.
	 */
	public void showPasswordDialog(int mode, StringResultListener callback, String hint, boolean sent, boolean incorrect) {
		passwordDialogMode = mode;
		passwordCallback = callback;
		passwordHint = hint;
		passwordSent = sent;
		passwordIncorrect = incorrect;
		postDialog(4);
	}

	/**
	 * For reason 3 the waitPeriod flag is reused to choose between the password-changed and
	 * wrong-old-password messages.
	 */
	public void showUpdateDialog(int reason, boolean waitPeriod) {
		messageDialogMode = reason;
		updateWait = waitPeriod;
		postDialog(5);
	}

	public void showInfoDialog(String title, String text) {
		dialogTitleText = title;
		dialogMessageText = text;
		postDialog(9);
	}

	/**
	 * The callback is kept in pendingCallback for the yes and no listeners of dialog 6.
	 */
	public void showConfirmDialog(String title, String text, ToggleListener callback) {
		dialogTitleText = title;
		dialogMessageText = text;
		pendingCallback = callback;
		postDialog(6);
	}

	/**
	 * addInfoIcon actually selects the password layout for dialog 10, and an empty title, hint or
	 * default text is skipped when the dialog is built.
	 */
	public void showInputDialog(String title, String hint, boolean addInfoIcon, String defaultText, boolean flag, StringFilter callback) {
		dialogTitleText = title;
		dialogMessageText = hint;
		useInputLayout = addInfoIcon;
		dialogDefaultText = defaultText;
		pendingInputFlag = flag;
		inputCallback = callback;
		postDialog(10);
	}

	public void showEmailEnterDialog(StringResultListener callback) {
		emailDialogMode = 3;
		emailCallback = callback;
		postDialog(3);
	}

	/**
	 * Mode 1 pre-fills the field with the given text.
	 */
	public void showEmailChangeDialog(StringResultListener callback, String Message) {
		emailDialogMode = 1;
		emailCallback = callback;
		emailText = Message;
		postDialog(3);
	}

	/**
	 * Mode 2 shows the used-email message only when usedByFriend is true.
	 */
	public void showEmailUsedDialog(StringResultListener callback, String Message, boolean usedByFriend) {
		emailDialogMode = 2;
		emailCallback = callback;
		emailText = Message;
		emailUsed = usedByFriend;
		postDialog(3);
	}

	public void showNicknameEnterDialog(StringResultListener callback) {
		nicknameDialogMode = 2;
		nicknameCallback = callback;
		postDialog(2);
	}

	/**
	 * When both flags are set, taken wins over invalid in the message that onCreateDialog picks.
	 */
	public void showNicknameDialog(StringResultListener callback, String Message, boolean invalid, boolean taken) {
		nicknameDialogMode = 1;
		nicknameCallback = callback;
		nicknameText = Message;
		nicknameInvalid = invalid;
		nicknameTaken = taken;
		postDialog(2);
	}

	/**
	 * When addInfoIcon is true, dialog 7 gets "<" and ">" buttons for stepping through rooms.
	 */
	public void showTitledDialog(int titleId, int messageId, boolean addInfoIcon) {
		dialogTitle = titleId;
		dialogMessage = messageId;
		dialogHasNav = addInfoIcon;
		postDialog(7);
	}

	public void showOutsideDialog(int title, int message, boolean addInfoIcon) {
		dialogTitle = title;
		dialogMessage = message;
		dialogHasNav = addInfoIcon;
		postDialog(8);
	}

	/**
	 * The old scene is stopped before it is replaced so it can release its work. removeAllViews
	 * also drops the banner ad and the help web view, because both sit in rootLayout.
	 */
	void showOutsideView(int furniture, int background, PetState furnitureState) {
		if (currentView != null) {
			currentView.onStop();
		}
		currentView = new OutsideView(this, furnitureState, furniture, background);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	/**
	 * Same swap pattern as showOutsideView, building a RoomView for the given scenery id.
	 */
	void showRoomView(int sceneryId, PetState sceneryState) {
		if (currentView != null) {
			currentView.onStop();
		}
		currentView = new RoomView(this, sceneryState, sceneryId);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	final void showFriendOutsideView(int furniture, int background, PetState state) {
		if (currentView != null) {
			currentView.onStop();
		}
		currentView = new FriendOutsideView(this, state, furniture, background);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	void showFriendRoomView(int wallpaper, PetState roomState) {
		if (currentView != null) {
			currentView.onStop();
		}
		currentView = new FriendRoomView(this, roomState, wallpaper);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	/**
	 * The game's own info object builds the view, so each game supplies its own AppView subclass.
	 */
	void showGameView(GameState instance, PetState roomState) {
		if (currentView != null) {
			currentView.onStop();
		}
		currentView = instance.getGameInfo().createView(this, roomState, instance);
		rootLayout.removeAllViews();
		rootLayout.addView(currentView);
	}

	/**
	 * Any earlier help view is removed first so only one exists. The WebView is placed with pixel
	 * margins inside a wrapper layout, and the current session is sent as a cookie header so the
	 * page sees the logged-in user.
	 */
	void showHelpWebView(float x, float y, float width, float height) {
		removeWebHelpView();
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) width, (int) height);
		layoutParams.leftMargin = (int) x;
		layoutParams.topMargin = (int) y;
		webHelpLayout = new RelativeLayout(this);
		WebView view = new WebView(this);
		webHelpLayout.addView(view, layoutParams);
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Cookie", "unn_session=" + userSession.session + ";");
		view.loadUrl("https://help.petgame.example/", headers);
		rootLayout.addView(webHelpLayout);
	}

	final void removeWebHelpView() {
		rootLayout.removeView(webHelpLayout);
	}

	/**
	 * Any existing banner is removed first so at most one is attached. It is anchored
	 * bottom-centre over the scene, and any failure in the ad library is swallowed, leaving the
	 * game without a banner.
	 */
	final void showBannerAd() {
		removeBannerAd();
		try {
			AdRequest adReq;
			adView = new AdView(instance);
			adView.setAdSize(AdSize.f);
			adView.setAdUnitId("ADMOB_AD_UNIT_ID");
			adView.setBackgroundColor(0x00000000); // transparent
			adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
			rootLayout.addView(adView);
			adReq = new AdRequest.Builder().build();
			adView.loadAd(adReq);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Detaches the banner, lets the ad view release itself, and clears the reference so later
	 * calls do nothing.
	 */
	final void removeBannerAd() {
		try {
			if (adView != null) {
				rootLayout.removeView(adView);
				adView.a();
				adView = null;
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * Flag 1 is Context.BIND_AUTO_CREATE. A restore task runs on its own thread alongside the
	 * binding; this is reached from onActivityResult request 3.
	 */
	private void bindBillingService(){
		billingConnection = new AppServiceConnection(this);
		bindService(new Intent("com.sec.android.iap.service.iapService"), billingConnection, 1);
		new Thread(new BillingRestoreTask(this)).start();
	}
	
	final void initAdColony() {
		new bC("ADCOLONY_ZONE_ID").a(App.this).i();
	}

	public static String getLocalizedString(int resId) {
		return getInstance().getString(resId);
	}

	/**
	 * If the name has no string resource, getIdentifier returns 0 and getString throws, so the
	 * name itself is returned, e.g. "missing_key" gives "missing_key".
	 */
	public static String getLocalizedStringByName(String name) {
		try {
			Resources res = getInstance().getResources();
			return res.getString(res.getIdentifier(name, "string", getInstance().getPackageName()));
		} catch (Exception e) {
			return name;
		}
	}

	/**
	 * "apple" gives "Apple"; null and "" come back unchanged.
	 */
	public static String capitalize(String text) {
		if (text == null || text.isEmpty()) {
			return text;
		}
		return Character.toUpperCase(text.charAt(0)) + text.substring(1);
	}

	public void refreshSession() {
		userSession.logout(new GameStartCallback(App.this));
	}

	/**
	 * STATUS_CODE -1001 shows the billing error. Code 0 fires the callback only when ITEM_ID
	 * matches pendingSku, and then clears the SKU.
	 */
	private void handleBillingResult(Bundle data) {
		if (data != null) {
			int code = data.getInt("STATUS_CODE");
			if (code == -1001) {
				BillingHelper.showError(this);
			} else if (code == 0) {
				String itemId = data.getString("ITEM_ID");
				if (itemId.equals(pendingSku)) {
					pendingPurchaseCallback.onPurchased();
					pendingSku = "";
				}
			}
		}
	}

	/**
	 * Strictly greater, so the call is still blocked at the exact deadline.
	 */
	public static boolean isNotBlocked() {
		return SystemClock.elapsedRealtime() > blockedUntil;
	}

	/**
	 * A null bitmap is skipped; writing happens on a background thread, so the file may not exist
	 * right after the call.
	 */
	public static void saveBitmap(Bitmap bitmap, String msg, String id) {
		if (bitmap != null) {
			new CacheBitmapThread(bitmap, msg, id).start();
		}
	}

	/**
	 * Returns null when the file is missing or was modified more than five days ago (5*24*3600000
	 * = 432,000,000 ms, which fits in an int).
	 */
	public static Bitmap loadCachedBitmap(String keyString, String keyString2) {
		Bitmap bitmap;
		bitmap = null;
		File cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/me.pou.app2/cache/" + keyString);
		File imageFile = new File(cacheDir, keyString2);
		if (imageFile.exists() && imageFile.lastModified() > System.currentTimeMillis() - 5 * 24 * 3600000) {
			bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		}
		return bitmap;
	}
	
	public void uploadImage(Bitmap bitmap, String imageName, StringListener callback) {
		SaveBitmapToPouFolderThread saveBitmapToPouFolderThread = new SaveBitmapToPouFolderThread(App.this, bitmap, imageName, callback);
		saveBitmapToPouFolderThread.start();
	}

	/**
	 * Mirrors the condition onCreate used to register the receiver, so onDestroy unregisters
	 * exactly when registration happened.
	 */
	public boolean isReceiverRegistered() {
		return connectivityMonitor != null && connectivityMonitor.isSupported();
	}

	/**
	 * onCreate compares this hash with the stored check value to decide whether saved state can be
	 * trusted.
	 */
	public String encodeSessionKey(String keyString) {
		return Assets.hash("SALT_PLACEHOLDER_" + keyString);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 0xffffffff is -1 as an int, the value of Activity.RESULT_OK, so every case except 2 acts
		// only on success.
		switch (requestCode) {
		case 1:
			if (resultCode == 0xffffffff && callback != null) {
				callback.run();
			}
			break;
		case 2:
			// Request 2 is always forwarded to the billing client, whatever its result code.
			billingClient.handleActivityResult(requestCode, resultCode, data);
			break;
		case 3:
			if (resultCode == 0xffffffff) {
				bindBillingService();
			}
			break;
		case 4:
			if (resultCode == 0xffffffff && data != null) {
				handleBillingResult(data.getExtras());
			}
			break;
		case 5:
			if (resultCode == 0xffffffff && data != null) {
				// Any non-null parcel under the empty key counts as a finished purchase.
				PurchaseData purchase = data.getParcelableExtra("");
				if (purchase != null) {
					pendingPurchaseCallback.onPurchased();
				}
			}
			break;
		}
	}

	public void startBackgroundTask() {
		// A background task started from onCreate when the stored revision differs.
		ClearCacheThread clearTask = new ClearCacheThread(App.this);
		clearTask.start();
	}

	public void downloadAsync(String msg, ToggleListener task) {
		new DeleteFileThread(App.this, msg, task).start();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case is wrapped in its own try, so a failure returns null and no dialog appears.
		Dialog dialog = null;
		LayoutInflater dialogInflater = LayoutInflater.from(this);
		switch (id) {
		case 1:// progress dialog
			dialog = new ProgressDialog(App.this);
			((ProgressDialog) dialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);
			((ProgressDialog) dialog).setMessage("Loading...");
			break;
		case 2:// nickname dialog
			try {
				View txtEntryView = dialogInflater.inflate(R.layout.dialog_input, null);
				EditText textInput = (EditText) txtEntryView.findViewById(R.id.inputDialog_input);
				Button OKbtn = (Button) txtEntryView.findViewById(R.id.inputDialog_confirm);
				OKbtn.setOnClickListener(new PetNameOkListener(this, textInput));
				Button cancelBtn = (Button) txtEntryView.findViewById(R.id.inputDialog_cancel);
				cancelBtn.setOnClickListener(new PetNameCancelListener(this));
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(txtEntryView);
				// Mode 1 picks taken, then invalid, then the info text, and pre-fills the last
				// nickname.
				switch (nicknameDialogMode) {
				case 1:
					builder.setTitle(R.string.choose_your_nickname);
					if (nicknameTaken) {
						builder.setMessage(R.string.nickname_taken);
					} else if (nicknameInvalid) {
						builder.setMessage(R.string.nickname_invalid);
					} else {
						builder.setMessage(R.string.nickname_info);
					}
					textInput.setText(nicknameText);
					break;
				case 2:
					builder.setTitle(R.string.enter_the_nickname);
					break;
				}
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 3:// email dialog
			try {
				View txtEntryView = dialogInflater.inflate(R.layout.dialog_email, null);
				EditText txtInput = (EditText) txtEntryView.findViewById(R.id.emailDialog_email);
				Button confirmBtn = (Button) txtEntryView.findViewById(R.id.emailDialog_confirm);
				confirmBtn.setOnClickListener(new FriendNameOkListener(this, txtInput));
				Button cancelBtn = (Button) txtEntryView.findViewById(R.id.emailDialog_cancel);
				cancelBtn.setOnClickListener(new FriendNameCancelListener(this));
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(txtEntryView);
				switch (emailDialogMode) {
				case 1:
					builder.setTitle(R.string.enter_your_email);
					txtInput.setHint(R.string.email_hint);
					txtInput.setText(emailText);
					break;
				case 2:
					builder.setTitle(R.string.enter_your_email);
					if (emailUsed) {
						builder.setMessage(R.string.email_used);
					}
					txtInput.setText(emailText);
					break;
				case 3:
					builder.setTitle(R.string.enter_the_email);
					break;
				}
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 4:// password dialog
			try {
				// Mode 3 inflates the new-password layout; all other modes use the standard one.
				View txtEntryView = dialogInflater.inflate(passwordDialogMode != 3 ? R.layout.dialog_password : R.layout.dialog_password_new, null);
				EditText textInput = (EditText) txtEntryView.findViewById(R.id.passwordDialog_password);
				Button confirmBtn = (Button) txtEntryView.findViewById(R.id.passwordDialog_confirm);
				if (passwordDialogMode == 1) {
					confirmBtn.setText(R.string.login);
				}
				confirmBtn.setOnClickListener(new ItemNameOkListener(this, textInput));
				Button cancelBtn = (Button) txtEntryView.findViewById(R.id.passwordDialog_cancel);
				cancelBtn.setOnClickListener(new CancelDialog4Listener(this));
				// Only the non-change layouts are searched for a resend button.
				if (passwordDialogMode != 3) {
					Button resendBtn = (Button) txtEntryView.findViewById(R.id.passwordDialog_resend);
					resendBtn.setOnClickListener(new RemoveAndQueryDialog4Listener(this));
				}
				Resources res = getResources();
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				switch (passwordDialogMode) {
				case 1: // login
				case 2: // revert
					builder.setTitle(R.string.enter_your_password).setView(txtEntryView);
					if (passwordIncorrect) {
						// Every "#" in the message is replaced by passwordHint; incorrect takes
						// priority over sent.
						builder.setMessage(res.getString(R.string.password_incorrect).replace("#", passwordHint));
					} else if (passwordSent) {
						builder.setMessage(res.getString(R.string.password_sent).replace("#", passwordHint));
					} else {
						builder.setMessage(res.getString(R.string.password_check) + ":\n" + passwordHint);
					}
					break;
				case 3: // change
					builder.setTitle(R.string.enter_new_password).setView(txtEntryView);
					builder.setMessage(R.string.password_memorize);
					break;
				}
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 5:// message dialog
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				switch (messageDialogMode) {
				case 1:
					builder.setTitle(R.string.update_title);
					String txt = getResources().getString(R.string.update_text);
					// The optional wait text is appended after a space.
					if (updateWait) {
						txt += " " + getResources().getString(R.string.update_wait);
					}
					builder.setMessage(txt);
					break;
				case 2:
					builder.setTitle(R.string.friend_not_found);
					break;
				case 3:
					builder.setMessage(updateWait ? R.string.password_changed : R.string.password_incorrect_old);
					break;
				case 4:
					builder.setMessage(R.string.login_error);
					break;
				}
				builder.setPositiveButton("OK", new Dialog5DismissListener(this));
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 6:// yes/no dialog
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if (dialogTitleText != null && !dialogTitleText.equals("")) {
					builder.setTitle(dialogTitleText);
				}
				if (dialogMessageText != null && !dialogMessageText.equals("")) {
					builder.setMessage(dialogMessageText);
				}
				builder.setPositiveButton(R.string.yes, new Dialog6YesListener(this)).setNegativeButton(R.string.no,
						new Dialog6NoListener(this));
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 7:// room info dialog
			try {
				// Both info dialogs share the title and message resource ids set by
				// showTitledDialog or showOutsideDialog.
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(dialogMessage)
						.setNeutralButton("OK", new Dialog7CancelListener(this));
				if (dialogHasNav) {
					builder.setPositiveButton("<", new Dialog7ConfirmListener(this)).setNegativeButton(">", new Dialog7AltConfirmListener(this));
				}
				dialog = builder.create();
				// A transparent window background lets the scene show around the dialog.
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				// If the title maps to a room index above 0, the current scene is switched to that
				// room. This assumes currentView is a RoomView; a failing cast is caught after the
				// dialog has already been created.
				int tag = RoomCycle.indexOf(dialogTitle);
				if (tag > 0) {
					((RoomView) currentView).setRoom(tag);
				}
			} catch (Exception e) {
			}
			break;
		case 8:// outside info dialog
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(dialogTitle).setMessage(dialogMessage)
						.setNeutralButton("OK", new Dialog8CancelListener(this));
				if (dialogHasNav) {
					builder.setPositiveButton("<", new Dialog8ConfirmListener(this)).setNegativeButton(">", new Dialog8AltConfirmListener(this));
				}
				dialog = builder.create();
				dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				// Same as case 7, but it steps the OutsideView to the matching furniture mode.
				int tag = FurnitureCycle.indexOf(dialogTitle);
				if (tag > 0) {
					((OutsideView) currentView).setMode(tag, 0);
				}
			} catch (Exception e) {
			}
			break;
		case 9:// info dialog
			try {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				if (dialogTitleText != null && !dialogTitleText.equals("")) {
					builder.setTitle(dialogTitleText);
				}
				if (dialogMessageText != null && !dialogMessageText.equals("")) {
					builder.setMessage(dialogMessageText);
				}
				builder.setPositiveButton("OK", new Dialog9CancelListener(this));
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		case 10: // input dialog
			try {
				// useInputLayout chooses between the plain input layout and the password layout.
				View txtEntryView = dialogInflater.inflate(!useInputLayout ? R.layout.dialog_input : R.layout.dialog_password, null);
				EditText txtInput = (EditText) txtEntryView.findViewById(R.id.inputDialog_input);
				Button confirmBtn = (Button) txtEntryView.findViewById(R.id.inputDialog_confirm);
				confirmBtn.setOnClickListener(new NameInputConfirmListener(this, txtInput));
				Button cancelBtn = (Button) txtEntryView.findViewById(R.id.inputDialog_cancel);
				cancelBtn.setOnClickListener(new NameInputCancelListener(this));
				AlertDialog.Builder builder = new AlertDialog.Builder(this).setView(txtEntryView);
				if (dialogTitleText != null && !dialogTitleText.equals("")) {
					builder.setTitle(dialogTitleText);
				}
				if (dialogMessageText != null && !dialogMessageText.equals("")) {
					builder.setMessage(dialogMessageText);
				}
				if (dialogDefaultText != null && !dialogDefaultText.equals("")) {
					txtInput.setText(dialogDefaultText);
				}
				dialog = builder.create();
			} catch (Exception e) {
			}
			break;
		}
		return dialog;
	}

	/**
	 * Actions 12, 13 and 14 carry no extras; the action code alone says what to do.
	 */
	public void postRefresh() {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 12);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	public void postRefreshViews() {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 13);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	public void postSync() {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 14);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// stop when running under another package name
		try {
			// Setup stops here unless the installed package name matches, leaving instance null
			// and no content view.
			if (!getPackageManager().getPackageInfo(getPackageName(), 0).packageName.equals("me.pou.app2")) {
				return;
			}
		} catch (PackageManager.NameNotFoundException ex) {
			return;
		}
		instance = this;
		App.assets = getAssets();
		sdkVersion = Build.VERSION.SDK_INT;
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float width = metrics.widthPixels;
		float height = metrics.heightPixels;
		// Scale is measured against a 480x800 portrait base whichever way the device reports. For
		// example 720x1280 gives scaleX 1.5, scaleY 1.6 and aspectRatio about 1.78; a 1280x720
		// report gives the same values.
		if (width <= height) {
			scaleX = width / 480;
			scaleY = height / 800;
			aspectRatio = height / width;
		} else {
			scaleX = height / 480;
			scaleY = width / 800;
			aspectRatio = width / height;
		}
		orientation = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
		try {
			// Falls back to the default typeface if the bundled font cannot be loaded.
			font = Typeface.createFromAsset(getAssets(), "fonts/Pou.ttf");
		} catch (Exception ignored) {
			font = Typeface.DEFAULT;
		}

		// Must exist before anything posts messages, including the billing setup below.
		uiHandler = new UiHandler(App.this);

		// On FROYO and later the in-app billing client is tried first; if creating or setting it
		// up throws, it is disposed and the older billing service is started instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			try {
				billingClient = new BillingClient(this, KeyStart.get() + BillingClient.keyMiddle() + KeyEnd.get());
				billingClient.setDebugLogging(false);
				billingClient.startSetup(new BillingSetupListener(App.this, this));
			} catch (Exception e) {
				try {
					billingClient.dispose();
				} catch (Exception ignored) {
				}
				Intent serviceIntent = new Intent(getApplicationContext(), BillingService.class);
				startService(serviceIntent);
				GoogleBilling.register(new PurchaseHandler(App.this));
			}
		} else {
			Intent serviceIntent = new Intent(getApplicationContext(), BillingService.class);
			startService(serviceIntent);
			GoogleBilling.register(new PurchaseHandler(App.this));
		}

		SharedPreferences getSaveStoredData = PreferenceManager.getDefaultSharedPreferences(this);
		String oldSession = "";
		try {
			oldSession = getSaveStoredData.getString("session", "");
		} catch (Exception ignored) {
		}
		userSession = new ApiClient(this, oldSession);
		try {
			nickname = getSaveStoredData.getString("nickname", "");
		} catch (Exception ignored) {
			nickname = "";
		}

		userState = new PetState(false);
		boolean initNew = false;
		int revision = 0;
		try {
			// version 0 means no save. For version 3 and up the hash also covers the session and
			// is read from "check"; older saves use "stateCheck". For example, version 2 with data
			// "D" is checked against the hash of "2D".
			int version = getSaveStoredData.getInt("version", 0);
			revision = getSaveStoredData.getInt("revision", 0);
			if (version > 0) {
				String data = getSaveStoredData.getString("state", "");
				String hashString = getSaveStoredData.getString(version < 3 ? "stateCheck" : "check", "");
				String checkString = encodeSessionKey(version + data + (version < 3 ? "" : userSession.session));
				if (hashString.equals(checkString)) {
					if (!userState.load(data, version, revision)) {
						initNew = true;
					}
				} else {
					initNew = true;
				}
			} else {
				initNew = true;
			}
		} catch (Exception e) {
			initNew = true;
		}

		// A rejected or missing save starts a new game. If a session existed it is flagged through
		// stateReset, and session and nickname are cleared so that they do not point at the
		// discarded state.
		if (initNew) {
			if (!userSession.session.equals("")) {
				stateReset = true;
			}
			userState.initNewGame();
			userSession.session = "";
			nickname = "";
		} else {
			// Catches the pet up on the time spent while the app was closed, using seconds since
			// the epoch.
			userState.advanceTime(System.currentTimeMillis() / 1000d);
			try {
				userState.changed = getSaveStoredData.getBoolean("uploadMyState", false);
			} catch (Exception ignored) {
			}
			try {
				userState.clean = getSaveStoredData.getBoolean("uploadMyThumb", false);
			} catch (Exception ignored) {
			}
			try {
				lastStateUploadTime = getSaveStoredData.getLong("lastStateUploadTime", 0l);
			} catch (Exception ignored) {
			}
		}
		// Each preference is read in its own try, so a value stored with the wrong type keeps only
		// that field at its default.
		try {
			muteSound = getSaveStoredData.getBoolean("muteSound", false);
		} catch (Exception ignored) {
		}
		try {
			muteMusic = getSaveStoredData.getBoolean("muteMusic", false);
		} catch (Exception ignored) {
		}
		try {
			disableMicro = getSaveStoredData.getBoolean("disableMicro", false);
		} catch (Exception ignored) {
		}
		try {
			disableNotifications = getSaveStoredData.getBoolean("disableNotifications", false);
		} catch (Exception ignored) {
		}
		try {
			gameColors = getSaveStoredData.getInt("gameColors", 1);
		} catch (Exception ignored) {
		}
		try {
			lastPlaygroundSubsection = getSaveStoredData.getInt("lastPlaygroundSubsection", 1);
		} catch (Exception ignored) {
		}
		try {
			hasShownFacebookLikeDialog = getSaveStoredData.getBoolean("hasShownFacebookLikeDialog", false);
		} catch (Exception ignored) {
		}
		try {
			dailyRewardDone = getSaveStoredData.getBoolean("dA", false);
		} catch (Exception ignored) {
		}
		// Must run after dailyRewardDone has been loaded, because it can only turn it on.
		checkOwnedItems();

		musicPlayer = new Sounds(this);
		soundPlayer = new AudioPlayer(this);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		inAppStore = new LanService(this);

		if (sdkVersion >= Build.VERSION_CODES.ECLAIR) {
			connectivityMonitor = new BluetoothManager(this);
			// The receiver is registered only when supported; isReceiverRegistered repeats this
			// test for onDestroy.
			if (connectivityMonitor.isSupported()) {
				registerReceiver(connectivityMonitor.getReceiver(), connectivityMonitor.createFoundFilter());
			}
		}

		try {
			bluetoothPreferred = getSaveStoredData.getBoolean("bluetoothPrefered", false);
		} catch (Exception ignored) {
		}

		if (revision != 186) {
			startBackgroundTask();
		}

		rootLayout = new FrameLayout(this);
		rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,
				Gravity.CENTER));
		setContentView(rootLayout);
		// The first scene is a room whose scenery id comes from the pet's mood state.
		showRoomView(userState.getMoodState(), userState);
		userState.achievements.unlockAvailable(currentView);

		// Acquired in onResume and released in onPause so the screen stays on only while the game
		// is in front.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock Tag");
		// The ad library and ratingHelper are set up only from API 10, and onResume reads
		// ratingHelper under the same check.
		if (sdkVersion >= 10) {
			bp.a(this, "version:186,store:google,skippable", "ADCOLONY_APP_ID", "ADCOLONY_ZONE_ID");
			bp.a((bF) this);
			bp.a((bt) this);
			ratingHelper = new Flag();
		}
		// Lets the first onResume skip the time advance done just above.
		firstResume = true;
	}

	/**
	 * Any item in userState.coins with a bought count above zero sets dailyRewardDone. Once true
	 * it is never reset here, and canShowAd then returns false.
	 */
	public void checkOwnedItems() {
		if (!dailyRewardDone) {
			for (Object item : userState.coins) {
				if (((UnlockableItem) item).boughtCount.get() > 0) {
					dailyRewardDone = true;
					break;
				}
			}
		}
	}

	public boolean canShowAd() {
		return adsAvailable && !dailyRewardDone;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean retVal;
		switch (keyCode) {
		// Back and Menu are always consumed and handed to the current scene; other keys go to the
		// default handling.
		case KeyEvent.KEYCODE_BACK:
			currentView.resumeScene();
			retVal = true;
			break;
		case KeyEvent.KEYCODE_MENU:
			currentView.onLayoutReady();
			retVal = true;
			break;
		default:
			retVal = super.onKeyDown(keyCode, event);
			break;
		}
		return retVal;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Accelerometer readings arrive only after registerSensor and go straight to the current
		// scene.
		currentView.onSensorChanged(event);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int i) {
	}

	public void syncState(boolean forceUpload, boolean regenerate, boolean notification, boolean hideMessages,
			ActionListener callbackMethod) {
		// Saving and uploading run on a separate thread so the UI thread is not blocked.
		SaveStateThread saveTask = new SaveStateThread(App.this, forceUpload, regenerate, notification, hideMessages, callbackMethod);
		saveTask.start();
	}

	/**
	 * Throttles to one sync per second: with lastActionTime 4500, a call at 5000 is skipped and
	 * one at 5600 syncs.
	 */
	public void syncIfDue() {
		long t = SystemClock.elapsedRealtime();
		if (t > lastActionTime + 1000) {
			lastActionTime = t;
			syncState(false, false, false, false, null);
		}
	}

	public ArrayList listSavedFiles() {
		ArrayList fileNames = new ArrayList();
		try {
			// mkdirs makes sure the folder exists before listing; any failure leaves the list with
			// whatever was collected, possibly empty.
			File pouFolder = new File(Environment.getExternalStorageDirectory(), "Pou");
			pouFolder.mkdirs();
			File[] files = pouFolder.listFiles(new PngFileFilter(this));
			for (File file : files) {
				fileNames.add(file.getAbsolutePath());
			}
		} catch (Exception e) {
		}
		return fileNames;
	}

	/**
	 * Action 8 shows the text from the handler, so callers on worker threads can raise a toast.
	 */
	public void showToastMessage(final String txt) {
		Message msg = uiHandler.obtainMessage();
		Bundle b = new Bundle();
		b.putInt("a", 8);
		b.putString("text", txt);
		msg.setData(b);
		uiHandler.sendMessage(msg);
	}

	public void startVoiceRecorder(VoiceCallback voiceCallback) {
		// Any running recorder is stopped first so only one exists. Exceptions and
		// OutOfMemoryError while starting are swallowed, leaving loadingTask possibly set but not
		// running.
		cancelLoading();
		try {
			loadingTask = new VoiceRecorder(voiceCallback);
			loadingTask.start();
		} catch (Exception | OutOfMemoryError e) {
		}
	}

	/**
	 * Clears the running flag the recorder exposes and drops the reference; the thread is not
	 * joined.
	 */
	public void cancelLoading() {
		if (loadingTask != null) {
			loadingTask.running = false;
			loadingTask = null;
		}
	}

	public void sharePicture(String picName) {
		try {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + picName));
			// With no nickname the subject is a generic title and that title also starts the share
			// text; otherwise the nickname is appended to the subject.
			String name = nickname;
			if (name.equals("")) {
				name = getLocalizedString(R.string.pou) + " !";
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, name);
			} else {
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, getLocalizedString(R.string.pou) + ": " + name);
			}
			shareIntent.putExtra(Intent.EXTRA_TEXT, name + " www.petgame.example" + " @PetGameApp" + " #pou");
			startActivity(Intent.createChooser(shareIntent, getLocalizedString(R.string.how_to_share)));
		} catch (Exception e) {
		}
	}

	/**
	 * Unlike sharePicture this is not wrapped in a try, so a failing startActivity reaches the
	 * caller.
	 */
	public void shareText(String subject, String text) {
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		shareIntent.putExtra(Intent.EXTRA_TEXT, "www.petgame.example " + text + " @PetGameApp");
		shareIntent.setType("text/plain");
		startActivity(Intent.createChooser(shareIntent, getLocalizedString(R.string.how_to_share)));
	}

	/**
	 * Instance version of getLocalizedStringByName, with the same fall back to the given name.
	 */
	public String resolveStringName(String resName) {
		try {
			Resources res = getResources();
			return res.getString(res.getIdentifier(resName, "string", getPackageName()));
		} catch (Exception e) {
			return resName;
		}
	}

	public Bitmap decodeBitmapFile(String fileName) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(fileName);
		} catch (Exception e) {
		}

		return bitmap;
	}

	@Override
	protected void onDestroy() {
		// Tears down whichever billing path onCreate left active.
		if (usePlayBilling) {
			try {
				billingClient.dispose();
			} catch (Exception ignored) {
			}
			billingClient = null;
		} else {
			try {
				GoogleBilling.unregister();
			} catch (Exception ignored) {
			}
		}
		musicPlayer.release();
		soundPlayer.release();
		if (isReceiverRegistered()) {
			try {
				unregisterReceiver(connectivityMonitor.getReceiver());
			} catch (Exception ignored) {
			}
		}

		try {
			if (adView != null) {
				adView.a();
			}
		} catch (Exception ignored) {
		}

		super.onDestroy();
	}

	/**
	 * Each call looks up the sensor service again and registers this Activity at game rate.
	 */
	public void registerSensor() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	/**
	 * The null check covers scenes that never called registerSensor.
	 */
	public void unregisterSensor() {
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	protected void onPause() {
		// Forces an upload when the state has changed and the last upload is older than three days
		// (3*24*3600000 = 259,200,000 ms).
		boolean forceUpload = userState.changed && lastStateUploadTime < (System.currentTimeMillis() - 3 * 24 * 3600000);// 3 days
		syncState(forceUpload, userState.clean, true, false, null);
		resumed = false;
		// The notification service runs while the game is in the background unless the user has
		// turned notifications off.
		if (!disableNotifications) {
			startService(new Intent(getApplicationContext(), NotificationsService.class));
		}
		// Checked because acquire in onResume may have thrown SecurityException and left the lock
		// unheld.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		currentView.onPause();
		cancelLoading();
		try {
			if (adView != null) {
				adView.c();
			}
		} catch (Exception ignored) {
		}
		if (sdkVersion >= 10) {
			bp.c();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		resumed = true;
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		if (!firstResume) {
			userState.advanceTime(System.currentTimeMillis() / 1000d);
		}
		try {
			wakeLock.acquire();
		} catch (SecurityException ignored) {
		}
		// Airplane mode silences both players; muteSound controls musicPlayer and muteMusic
		// controls soundPlayer.
		boolean inFlightMode = Settings.System.getInt(getContentResolver(), "airplane_mode_on", 0) != 0;
		if (muteSound || inFlightMode) {
			musicPlayer.setVolume(0.0f);
		} else {
			musicPlayer.setVolume(1.0f);
		}
		if (muteMusic || inFlightMode) {
			soundPlayer.setVolume(0.0f);
		} else {
			soundPlayer.setVolume(1.0f);
		}
		currentView.onStart();
		// Grants just the difference up to the cap: with a cap of 10 and 3 already given, 7 coins
		// are added; at or above the cap nothing happens.
		if (pendingCoinsRewardA) {
			pendingCoinsRewardA = false;
			int feedbackCount = userState.coins.feedbackRewards.get();
			if (feedbackCount < CoinStore.getFacebookCap()) {
				int d = CoinStore.getFacebookCap() - feedbackCount;
				userState.coins.feedbackRewards.add(d);
				currentView.updateCoinLabel();
				showInfoDialog(getLocalizedString(R.string.thanks) + "", getLocalizedString(R.string.you_got_N_coins).replace("#", String.valueOf(d)));
			}
		}
		if (pendingCoinsRewardB) {
			pendingCoinsRewardB = false;
			int twitchFancount = userState.coins.twitchRewards.get();
			if (twitchFancount < CoinStore.getTwitterCap()) {
				int d = CoinStore.getTwitterCap() - twitchFancount;
				userState.coins.twitchRewards.add(d);
				currentView.updateCoinLabel();
				showInfoDialog(getLocalizedString(R.string.thanks) + "", getLocalizedString(R.string.you_got_N_coins).replace("#", String.valueOf(d)));
			}
		}
		// Availability is checked only until it succeeds and only before the fixed cutoff time;
		// adsAvailable becomes true when the check returns 0.
		if (sdkVersion >= 9 && !adsAvailable && System.currentTimeMillis() < 1401753600000L) {
			try {
				adsAvailable = GooglePlayServicesUtil.a(this) == 0;
				if (adView != null) {
					adView.d();
				}
			} catch (Exception ignored) {
			}
		}
		if (sdkVersion >= 9) {
			AnalyticsTracker.trackAppView(this);
		}
		if (sdkVersion >= 10) {
			// ratingHelper is set by the ad callback; the video reward is granted once and the
			// flag is cleared before the coins are added.
			if (ratingHelper.isSet()) {
				ratingHelper.set(false);
				int vipCoins = CoinStore.getVideoCap();
				userState.coins.vipRewards.add(vipCoins);
				currentView.updateCoinLabel();
				showInfoDialog(null, getLocalizedString(R.string.you_got_N_coins).replace("#", String.valueOf(vipCoins)) + "");
			}
			bp.a((Activity) this);
		}
		if (firstResume) {
			firstResume = false;
		}
		super.onResume();
	}

	/**
	 * Reflects the last readiness value reported through a(boolean, String).
	 */
	public boolean isReady() {
		return adsReady;
	}

	@Override
	public void onItemInformationListReceived(int i, int i1, ArrayList list) {
	}

	@Override
	public void onPurchaseItemInitialized(int i, int i1, PurchaseTicket purchaseTicket) {
	}

	@Override
	public void onPurchaseItemFinished(int i, int i1, PurchasedItemInformation purchasedItemInformation) {
		// Fires only for the stored request id and result code 0; the id is reset so a repeated
		// result does nothing.
		if (i == pendingPurchaseRequest && i1 == 0) {
			pendingPurchaseCallback.onPurchased();
			pendingPurchaseRequest = 0;
		}
	}

	@Override
	public void onPurchasedItemInformationListReceived(int i, int i1, ArrayList list) {
	}

	private boolean adsReady;

	@Override
	public void a(boolean adReady, String placementId) {
		adsReady = adReady;
	}

	@Override
	public void a(bG adProviderInfo) {
		// Sets ratingHelper so the next onResume grants the video reward on the UI flow.
		if (adProviderInfo.a()) {
			ratingHelper.set(true);
		}
	}

	@Override
	public void a(bs auxiliaryInfoObj) {
	}

	@Override
	public void b(bs arg0) {
	}

	public void purchaseItem(String productId, String gFactor, String resName, PurchaseCallback callback) {
		// The SKU and callback are recorded before the request so every result path can match
		// them. If neither billing path is available nothing is sent and the pending values stay
		// set.
		pendingSku = productId;
		pendingPurchaseCallback = callback;
		if (usePlayBilling) {
			Message message = uiHandler.obtainMessage();
			Bundle data = new Bundle();
			message.setData(data);
			// Action 11 asks the handler to start the purchase flow for itemSKU.
			data.putInt("a", 11);
			data.putString("itemSKU", productId);
			uiHandler.sendMessage(message);
		} else if (GoogleBilling.isBillingSupported()) {
			GoogleBilling.requestPurchase(this, productId);
		}
	}

	public void loadBillingItem(final String id) {
		// The loading dialog is shown before the inventory query begins; the query result goes to
		// QueryPurchasesListener with the item id.
		setLoadingDialog(true);
		billingClient.queryInventory(new QueryPurchasesListener(App.this, this, id));
	}

}
