/*
 * Cat pet definition: getCost reports 2499 and the required level is 60. Each of its head colors
 * costs 949 through getPrice. The getLevel value 4 is the key HeadColorManager.refresh uses to
 * choose the default head color. The cash price and max level are both 299, and the care stats are
 * fixed constants.
 */
package me.pou.app2.pet.species;

import me.pou.app2.App;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

public class CatSpecies extends Pet {
  public CatSpecies() { super(20); }
  
  @Override
  public int getRequiredLevel(Upgrade holder) { return 60; }
  
  @Override
  public int getLevel() { return 4; }
  
  @Override
  public int getCost(Upgrade holder) { return 2499; }          
  
  @Override
  public String getName() { return App.getLocalizedStringByName("pet_cat"); }

  /**
   * This no-argument overload is what HeadColor.getCost returns for this pet's colors. It is
   * separate from getRequiredLevel(Upgrade).
   */
  @Override
  public int getPrice() { return 949; }

  @Override
  public int getCashPrice() { return 299; }

  @Override
  public int getMaxLevel() { return 299; }

  @Override
  public int getFood() { return 6; }

  @Override
  public int getPlay() { return 52; }

  @Override
  public int getSleep() { return 3; }

  @Override
  public int getClean() { return 110; }

  @Override
  public int getHealth() { return 66; }  
}
