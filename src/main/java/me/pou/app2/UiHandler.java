package me.pou.app2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import me.pou.app2.k.callback.ActionListener;
import me.pou.app2.game.GameState;
import me.pou.app2.pet3.PetState;

/**
 * Runs UI actions posted from other threads, choosing the action by the int under key "a".
 */
class UiHandler extends Handler {
	private final WeakReference appRef;
	
	UiHandler(App parent) {
		appRef = new WeakReference(parent);
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any exception, including one from the callback, ends handling silently.
		try {
			App app = (App) appRef.get();
			if (app != null) {
				Bundle bundle = msg.getData();
				// 1 to 4 show own or friend room and outside views, 5 shows a game, 6 and 7 show
				// or remove a dialog by id, 8 shows a toast, 9 and 10 show or remove the help web
				// view, 11 loads a billing item, and 12 to 14 handle ads. Unknown codes do nothing
				// here.
				switch (msg.getData().getInt("a")) {
				case 1:
					app.showRoomView(bundle.getInt("section"), (PetState) bundle.getSerializable("state"));
					break;
				case 2:
					app.showFriendRoomView(bundle.getInt("section"), (PetState) bundle.getSerializable("state"));
					break;
				case 3:
					app.showOutsideView(bundle.getInt("section"), bundle.getInt("subsection"), (PetState) bundle.getSerializable("state"));
					break;
				case 4:
					app.showFriendOutsideView(bundle.getInt("section"), bundle.getInt("subsection"), (PetState) bundle.getSerializable("state"));
					break;
				case 5:
					app.showGameView((GameState) bundle.getSerializable("game"), (PetState) bundle.getSerializable("state"));
					break;
				case 6:
					app.showDialog(bundle.getInt("id"));
					break;
				case 7:
					app.removeDialog(bundle.getInt("id"));
					break;
				case 8:
					Toast.makeText(app, bundle.getString("text"), Toast.LENGTH_LONG).show();
					break;
				case 9:
					app.showHelpWebView(bundle.getFloat("x"), bundle.getFloat("y"), bundle.getFloat("width"),
							bundle.getFloat("height"));
					break;
				case 10:
					app.removeWebHelpView();
					break;
				case 11:
					app.loadBillingItem(bundle.getString("itemSKU"));
					break;
				case 12:
					app.showBannerAd();
					break;
				case 13:
					app.removeBannerAd();
					break;
				case 14:
					app.initAdColony();
					break;					
				}
				// Runs after the action, for any code, in the same message.
				ActionListener callback = (ActionListener) bundle.getSerializable("callback");
				if (callback != null) {
					callback.run();
				}			
			}
		}
		catch (Exception ex) {
		}
	}		
}
