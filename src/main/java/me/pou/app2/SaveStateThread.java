/*
 * Saves settings and the serialized pet state to default shared preferences on a background
 * thread, then may upload the state and a thumbnail through the user session. Settings are
 * committed first, so they are kept even when the state serializes to an empty string. In that
 * case nothing else is saved or uploaded. Upload completion goes through UploadCompleteCallback,
 * which clears the pending-upload flags and then runs the caller's listener.
 */
package me.pou.app2;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;

import me.pou.app2.util.Assets;
import me.pou.app2.k.callback.ActionListener;

class SaveStateThread extends Thread {
	private final boolean upload;
	private final boolean uploadThumb;
	private final boolean forceUpload;
	private final boolean notifyOnly;
	
	private final ActionListener listener;
	
	final App app;

	SaveStateThread(App app2, boolean upload, boolean uploadThumb, boolean forceUpload, boolean notifyOnly, ActionListener callback) {
		app = app2;
		this.upload = upload;
		this.uploadThumb = uploadThumb;
		this.forceUpload = forceUpload;
		this.notifyOnly = notifyOnly;
		this.listener = callback;
	}

	@Override
	public void run() {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(App.instance);
		if(settings != null) {
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("muteSound", app.muteSound);
			editor.putBoolean("muteMusic", app.muteMusic);
			editor.putBoolean("disableMicro", app.disableMicro);
			editor.putBoolean("disableNotifications", app.disableNotifications);
			editor.putInt("gameColors", app.gameColors);
			editor.putInt("lastPlaygroundSubsection", app.lastPlaygroundSubsection);
			editor.putBoolean("hasShownFacebookLikeDialog", app.hasShownFacebookLikeDialog);
			editor.putBoolean("dA", app.dailyRewardDone);
			editor.putBoolean("bluetoothPrefered", app.bluetoothPreferred);
			// This first commit makes the settings last even if the state step below stops early.
			editor.commit();
			String stateStr = app.userState.toJson(false);
			// An empty string from toJson(false) stops the save here, and the state stored earlier
			// is left in place.
			if(!stateStr.equals("")) {
				editor.putString("state", stateStr);
				// PetNotificationTask loads the state back with these same values, 4 and 186.
				editor.putInt("version", 4);
				editor.putInt("revision", 186);
				//Used to validate the state when it is loaded
				editor.putString("check", app.encodeSessionKey("4"+stateStr+app.userSession.session));
				editor.putString("session", app.userSession.session);
				editor.putString("nickname", app.nickname);
				// UploadCompleteCallback removes both upload flags once saveAccount calls back.
				editor.putBoolean("uploadMyState", app.userState.changed);
				editor.putBoolean("uploadMyThumb", app.userState.clean);
				editor.commit();	
				// Without a session there is no upload: an empty session string skips it, even
				// when upload is requested.
				if(upload && !app.userSession.session.equals("")) {
					byte[] pngBytes = null;
					// A 110 by 110 thumbnail is rendered. If rendering or compression throws,
					// pngBytes stays null and the state is uploaded without it.
					if(uploadThumb) {
						try {
							Bitmap pngImage = Assets.renderPet(App.instance, app.userState, 110, 110, 0.294f, 55f, 72.3f);
							ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
							pngImage.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
							pngBytes = pngStream.toByteArray();
						} catch(Exception e) {
						}
					}
					app.userSession.saveAccount(stateStr, pngBytes, forceUpload, notifyOnly, new UploadCompleteCallback(this, listener));
				}
			}
		}
	}
}
