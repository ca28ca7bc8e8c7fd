/*
 * Pig pet definition: getCost reports 1999 and the required level is 40. Each of its head colors
 * costs 699 through getPrice. The getLevel value 19 is the key HeadColorManager.refresh uses to
 * choose the default head color. The cash price and max level are both 299, and the care stats are
 * fixed constants.
 */
package me.pou.app2.pet.species;

import me.pou.app2.App;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

public class PigSpecies extends Pet {
  public PigSpecies() { super(30); }
  
  @Override
  public int getRequiredLevel(Upgrade holder) { return 40; }
  
  @Override
  public int getLevel() { return 19; }
  
  @Override
  public int getCost(Upgrade holder) { return 1999; }          
  
  @Override
  public String getName() { return App.getLocalizedStringByName("pet_pig"); }

  /**
   * This no-argument overload is what HeadColor.getCost returns for this pet's colors. It is
   * separate from getRequiredLevel(Upgrade).
   */
  @Override
  public int getPrice() { return 699; }

  @Override
  public int getCashPrice() { return 299; }

  @Override
  public int getMaxLevel() { return 299; }

  @Override
  public int getFood() { return 6; }

  @Override
  public int getPlay() { return 55; }

  @Override
  public int getSleep() { return 2; }

  @Override
  public int getClean() { return 114; }

  @Override
  public int getHealth() { return 63; }
}
