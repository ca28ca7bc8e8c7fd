/*
 * Dog pet definition: getCost reports 2999 and the required level is 80. Each of its head colors
 * costs 1199 through getPrice. The getLevel value 5 is the key HeadColorManager.refresh uses to
 * choose the default head color. The cash price and max level are both 299, and the care stats are
 * fixed constants.
 */
package me.pou.app2.pet.species;

import me.pou.app2.App;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet.Pet;

public class DogSpecies extends Pet {
  public DogSpecies() { super(10); }
  
  @Override
  public int getRequiredLevel(Upgrade holder) { return 80; }
  
  @Override
  public int getLevel() { return 5; }
  
  @Override
  public int getCost(Upgrade holder) { return 2999; }          
  
  @Override
  public String getName() { return App.getLocalizedStringByName("pet_dog"); }

  /**
   * This no-argument overload is what HeadColor.getCost returns for this pet's colors. It is
   * separate from getRequiredLevel(Upgrade).
   */
  @Override
  public int getPrice() { return 1199; }

  @Override
  public int getCashPrice() { return 299; }

  @Override
  public int getMaxLevel() { return 299; }

  @Override
  public int getFood() { return 6; }

  @Override
  public int getPlay() { return 50; }

  @Override
  public int getSleep() { return 0; }

  @Override
  public int getClean() { return 115; }

  @Override
  public int getHealth() { return 65; }
}
