/*
 * Shop entry that plays a click when tapped and opens ColorListView for its pet, passing its own
 * list along as that view's previous screen.
 */
package me.pou.app2.pet.color;

import me.pou.app2.audio.Sounds;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.shop.ShopButton;

public class ColorListButton extends ShopButton {
  private PetActionInfo owner;

  public ColorListButton(ListPanel parent, PetActionInfo owner) {
    super(parent, "pet_head_colors");
    this.owner = owner;
  }  
  
  @Override
  public void onTap(float x, float y) {
    app.musicPlayer.play(Sounds.CLICK);    
    view.showScene(new ColorListView(app, screen, view, list, owner));
  }
}
