/*
 * Lists one ColorButton per head color for a pet. createItems rebuilds the pet's shared items list
 * with the slot for each color, in catalogue order. ColorSelectButton later hands that list to its
 * dialog, and the list is filled in the same pass that creates the buttons.
 */
package me.pou.app2.pet.color;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet.PetActionInfo;
import me.pou.app2.pet3.PetState;

public class ColorListView extends ListPanel {
  private PetActionInfo owner;
  
  public ColorListView(App app, PetState screen, AppView view, Widget prevScreen, PetActionInfo owner) {
    super(app, screen, view, prevScreen, true, app.getString(R.string.pet_head_colors));   
    this.owner = owner;
  }
  
  @Override
  public ArrayList createItems() {
    ArrayList items = new ArrayList();
    owner.items = new ArrayList();
    HeadColorManager mgr = owner.collection.getClothes();
    
    for (Item item: (ArrayList<Item>)mgr.context.getRootItems()) {
      Upgrade upgrade = mgr.findOrCreateItem(item);
      owner.items.add(upgrade);
      items.add(new ColorButton(this, (HeadColorSlot)upgrade, owner));
    }
    
    return items;
  }
  
  @Override
  public void invalidate() {
    if (redraw) { 
      // Refreshes every button before the base redraw, so icons and status text reflect purchases
      // and selections made in the dialog.
      for (me.pou.app2.k.ui.Item entry: (ArrayList<me.pou.app2.k.ui.Item>)items) ((ColorButton)entry).refresh();
    }    
    super.invalidate();  
  }
}
