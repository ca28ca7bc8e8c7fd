/*
 * Shop list button that plays a click, switches an OutsideView into mode (1, 0) first, then shows
 * a WallpaperListPage built from this button's app, screen, view and list.
 */
package me.pou.app2.wallpaper;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.shop.ShopButton;

public class WallpaperButton2 extends ShopButton {

	public WallpaperButton2(ListPanel panel) {
		super(panel, "wallpapers");
	}
	
	@Override
	public void onTap(float x, float y) {
        app.musicPlayer.play(Sounds.CLICK);
        if (view instanceof OutsideView)
        	((OutsideView)view).setMode(1, 0);
        
        view.showScene(new WallpaperListPage(app, screen, view, list));
	}	

}
