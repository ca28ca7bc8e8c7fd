/*
 * A phone-menu entry whose id (1 to 9) picks its icon, caption and tap action. The two static
 * tables turn the id into a string resource and an icon file name for the constructor. onTap plays
 * a click, then opens the matching screen, opens the help page or sends the mood message. Friends,
 * guestbook and account need the user's account. When state.economy holds none, the request goes
 * through userSession.withAccount with a listener that opens the screen once the account arrives;
 * otherwise the cached account is used at once.
 */
package me.pou.app2.outside.menu;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.achievement.UpgradeBranch;
import me.pou.app2.audio.Sounds;
import me.pou.app2.game.GameListScreen;
import me.pou.app2.util.Assets;
import me.pou.app2.k.ui.CaptionedImage;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.friends.FriendListScreen;
import me.pou.app2.net.user.AccountInfo;
import me.pou.app2.net.user.account.AccountScreen;
import me.pou.app2.pet3.PetState;
import me.pou.app2.photos.PhotoListDialog;
import me.pou.app2.settings.SettingsScreen;

public class PhoneMenuItem extends CaptionedImage {
    private int itemId;

    public PhoneMenuItem(ListPanel list, int itemId) {
        super(list, Assets.loadBitmap("icons/phone/" + iconNameFor(itemId) + ".png"), list.app.getString(stringIdFor(itemId)));
        this.itemId = itemId;
    }

    /**
     * Ids outside 1 to 9 give 0 here and an empty name below, so a new id needs an entry in both
     * tables and in onTap.
     */
    private static int stringIdFor(int itemId) {
        int s = 0;
        switch (itemId) {
            case 1:
                s = R.string.achievements; break;
            case 2:
                s = R.string.friends; break;
            case 3:
                s = R.string.guestbook; break;
            case 4:
                s = R.string.account; break;
            case 5:
                s = R.string.settings; break;
            case 6:
                s = R.string.help; break;
            case 7:
                s = R.string.games; break;
            case 8:
                s = R.string.go_home; break;
            case 9:
                s = R.string.photos; break;
        }
        return s;
    }

    private static String iconNameFor(int itemId) {
        String n = "";
        switch (itemId) {
            case 1:
                n = "achievements"; break;
            case 2:
                n = "friends"; break;
            case 3:
                n = "guestbook"; break;
            case 4:
                n = "account"; break;
            case 5:
                n = "settings"; break;
            case 6:
                n = "help"; break;
            case 7:
                n = "games"; break;
            case 8:
                n = "go_home"; break;
            case 9:
                n = "photos"; break;
        }
        return n;
    }

    @Override
    public void onTap(float lx, float ly) {
        App app = this.app;
        // The inherited screen field holds the PetState handed to every screen opened below.
        PetState state = screen;
        AppView view = this.view;
        app.musicPlayer.play(Sounds.CLICK);
        switch (itemId) {
            case 1:
                view.showScene(new UpgradeBranch(app, state, view, list, 0));
                break;
            case 2:
                if (state.economy == null) {
                    app.userSession.withAccount(new FriendsLoadListener(this, view, app, state));
                } else {
                    view.showScene(new FriendListScreen(app, state, view, list, state.economy, false, null));
                }
                break;
            case 3:
                // The guestbook always loads page 0 of visitor messages before showing. With no
                // cached account this takes two callbacks: first the account, then the messages.
                if (state.economy == null) {
                    app.userSession.withAccount(new GuestbookLoadListener(this, app, view, state));
                } else {
                    app.userSession.loadVisitorsPage(state.economy, 0, new GuestbookListCallback(this, view, app, state));
                }
                break;
            case 4:
                if (state.economy == null) {
                    app.userSession.withAccount(new AccountLoadListener(this, view, app, state));
                } else {
                    // The cached account is cast to AccountInfo for the account screen, while the
                    // friends and guestbook paths pass it as is.
                    view.showScene(new AccountScreen(app, state, view, list, (AccountInfo) state.economy));
                }
                break;
            case 5:
                view.showScene(new SettingsScreen(app, state, view, list));
                break;
            case 6:
                app.openUrl("http://help.mypet.example");
                break;
            case 8:
                // Going home opens no screen; it sends the current mood state, with null as the
                // last argument.
                app.sendStateCallbackMessage(state.getMoodState(), state, null);
                break;
            case 7:
                view.showScene(new GameListScreen(app, state, view, list));
                break;
            case 9:
                view.showScene(new PhotoListDialog(app, state, view, list));
                break;
        }
    }
}
