/*
 * Holds the state of a pet's head color slots and which one is selected. loadState parses the
 * saved items and the selection stored under key "a". If no selection is found, it falls back to
 * refresh, which picks the slot keyed by the pet's getLevel value. toJson writes the selection
 * back.
 */
package me.pou.app2.pet.color;

import org.json.JSONObject;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

public class HeadColorManager extends ItemContainer {
  public HeadColorSlot selected;
  
  public HeadColorManager(Upgrade holder) {
    super(new ColorListProvider(), holder);
  }
  
  @Override
  protected Upgrade createItem(Item item) {
    return new HeadColorSlot(item, this);
  }
  
  @Override
  public void refresh() { selected = (HeadColorSlot)getItemForKey(((Pet)parent.manager).getLevel()); }
 
  @Override
  public void loadState(String json, int state, int exists) {  
    // An empty string skips parsing, and any failure while parsing is ignored, so both cases reach
    // the fallback below with no selection.
    if (!json.equals("")) try {
      JSONObject obj = new JSONObject(json);
      parseItems(obj, state, exists);
      // "a" holds the selected color
      selected = (HeadColorSlot)getItem(obj.optInt("a"));
    }
    catch (Exception e) { }
    
    if (selected == null) refresh();
  }
  
  @Override 
  public JSONObject toJson() {
    JSONObject json = super.toJson();
    if (json != null) try { json.put("a", selected.getCode()); } catch(Exception e) { }
    return json;
  }
}
