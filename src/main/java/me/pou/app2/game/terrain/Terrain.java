/*
 * Describes the terrains by code 1, 2 and 3, whose name keys are grass, snow and mud. It maps each
 * code through switch statements to a display name, two images and gameplay numbers. An unknown
 * code gets neutral defaults such as 1 or 0. Required level and cost depend on the code of the
 * upgrade holder's parent, and only parent code 21 gives non-zero values.
 */
package me.pou.app2.game.terrain;

import android.graphics.Bitmap;

import me.pou.app2.App;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.util.Assets;

public class Terrain extends Item {

    public Terrain(int level) {
        super(null, level);
    }

    @Override
    public int getKind() {
        return 32;
    }

    @Override
    public int getRequiredLevel(Upgrade upgrade) {
        // Under parent 21 the requirement is one above the current PetState.MaxLevel, e.g. 41 when
        // it is 40, which TerrainButton shows as locked text rather than a level; any other parent
        // requires 0.
        switch (upgrade.holder.parent.getCode()) {
            case 21:
                return PetState.MaxLevel.get() + 1;
        }
        return 0;
    }

    @Override
    public int getCost(Upgrade upgrade) {
        // Only codes 2 and 3 under parent 21 cost coins (99 and 199); code 1 and every other
        // parent cost 0, which TerrainButton shows as a coin price of 0.
        switch (upgrade.holder.parent.getCode()) {
            case 21:
                switch (getCode()) {
                    case 2:
                        return 99;
                    case 3:
                        return 199;
                }
                break;
            default:
                break;
        }
        return 0;
    }

    public String getDisplayName() {
        String suffix = "";
        // An unknown code keeps the empty suffix, so the lookup uses the bare "terrain_" key.
        switch (getCode()) {
            case 1:
                suffix = "grass";
                break;
            case 2:
                suffix = "snow";
                break;
            case 3:
                suffix = "mud";
                break;
        }
        return App.getLocalizedStringByName("terrain_" + suffix);
    }

    public Bitmap getPatternImage() {
        return Assets.loadBitmap("games/terrains/patterns/" + getCode() + ".png");
    }

    public Bitmap getOptionImage() {
        return Assets.loadBitmap("games/terrains/options/" + getCode() + ".png");
    }

    public float getMoveFactor() {
        switch (getCode()) {
            case 3:
                return 0.5f;
        }
        return 1.0f;
    }

    public float getRange() {
        switch (getCode()) {
            case 1:
                return 7;
            case 2:
                return 5;
        }
        return 1;
    }

    public float getGrowthRate() {
        switch (getCode()) {
            case 1:
                return 0.03f;
            case 2:
                return 0.06f;
            case 3:
                return 0.003f;
        }
        return 0;
    }

    public float getSpread() {
        switch (getCode()) {
            case 1:
                return 8;
            case 2:
                return 5;
        }
        return 1;
    }

    public int getDensity() {
        switch (getCode()) {
            case 1:
            case 2:
                return 2;
            case 3:
                return 5;
        }
        return 1;
    }

    public int getQuantity() {
        switch (getCode()) {
            case 1:
                return 10;
            case 2:
                return 7;
            case 3:
                return 16;
        }
        return 1;
    }

    public float getSlowFactor() {
        switch (getCode()) {
            case 2:
                return 0.4f;
        }
        return 1;
    }

    /**
     * Feeds the "score x" label in TerrainButton; float concatenation shows 1.0 for grass, 1.5 for
     * snow and 3.0 for mud.
     */
    public float getBoostFactor() {
        switch (getCode()) {
            case 2:
                return 1.5f;
            case 3:
                return 3.0f;
        }
        return 1;
    }
}
