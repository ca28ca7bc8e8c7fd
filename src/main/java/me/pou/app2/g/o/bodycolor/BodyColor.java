/*
 * Describes one purchasable body color as a shop item, keyed by the code from getCode. Each
 * per-color value is a switch on that code: unlock level, coin price, English name key, and the
 * title, subtitle and hint. The switches cover codes 1 to 22, so adding a color means adding its
 * code to every switch. colorId keeps the RGB value the catalog pairs with each code. Only code 14
 * returns non-empty title, subtitle and hint strings.
 */
package me.pou.app2.g.o.bodycolor;

import me.pou.app2.App;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.pet3.PetState;

public class BodyColor extends Item {
    /**
     * RGB value without alpha; BodyColorCell adds 0xff000000 to it so the cell background is drawn
     * fully opaque.
     */
    public int colorId;

    /**
     * id goes to the base Item with a null first argument; colorId is stored only here.
     */
    public BodyColor(int id, int colorId) {
        super(null, id);
        this.colorId = colorId;
    }

    @Override
    public int getKind() {
        return 2;
    }

    @Override
    public int getRequiredLevel(Upgrade item) {
        // Codes that have no case here (1, 2, 3, 5, 6 and 14) keep the default level of 1.
        int ret = 1;
        switch (getCode()) {
            case 4:
            case 7:
            case 9:
            case 16:
            case 17:
            case 18:
            case 20:
                ret = 8;
                break;
            case 8:
            case 15:
                // One past the maximum level, so the level is always greater than
                // PetState.MaxLevel; BodyColorCell then shows the special text instead of a level
                // number for codes 8 and 15.
                ret = PetState.MaxLevel.get() + 1;
                break;
            case 10:
            case 11:
                ret = 22;
                break;
            case 12:
            case 19:
            case 21:
            case 22:
                ret = 16;
                break;
            case 13:
                ret = 30;
                break;
        }

        return ret;
    }

    @Override
    public int getCost(Upgrade item) {
        // Every code from 1 to 22 has a case, so the default of 1 applies only to codes outside
        // that range; code 14 costs 7, far below the other prices.
        int ret = 1;
        switch(getCode()) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
                ret = 199;
                break;

            case 4:
            case 7:
            case 9:
            case 16:
            case 17:
            case 18:
            case 20:
                ret = 299;
                break;
            case 8:
                ret = 999;
                break;
            case 10:
            case 11:
                ret = 499;
                break;
            case 12:
            case 19:
            case 21:
            case 22:
                ret = 399;
                break;
            case 13:
                ret = 699;
                break;
            case 14:
                ret = 7;
                break;
            case 15:
                ret = 1999;
                break;
        }

        return ret;
    }

    private String getColorName() {
        // A code outside 1 to 22 matches no case, so the method returns this empty string.
        String text = "";
        switch (getCode()) {
            case 1:
                text = "brown";
                break;
            case 2:
                text = "turquoise";
                break;
            case 3:
                text = "red";
                break;
            case 4:
                text = "orange";
                break;
            case 5:
                text = "yellow";
                break;
            case 6:
                text = "green";
                break;
            case 7:
                text = "rose";
                break;
            case 8:
                text = "white";
                break;
            case 9:
                text = "violet";
                break;
            case 10:
                text = "salmon";
                break;
            case 11:
                text = "olive";
                break;
            case 12:
                text = "aqua";
                break;
            case 13:
                text = "gold";
                break;
            case 14:
                text = "grey";
                break;
            case 15:
                text = "black";
                break;
            case 16:
                text = "fuschia";
                break;
            case 17:
                text = "magenta";
                break;
            case 18:
                text = "purple";
                break;
            case 19:
                text = "cyan";
                break;
            case 20:
                text = "blue";
                break;
            case 21:
                text = "pink";
                break;
            case 22:
                text = "lime";
                break;
        }
        return text;
    }

    public String getLocalizedColorName() {
        // The English name from getColorName is the key that App looks up to get the displayed
        // text.
        return App.getLocalizedStringByName(getColorName());
    }

    @Override
    public String getTitle() {
        // The subtitle and hint below use the same test; every code other than 14 gets empty
        // strings from all three.
        return getCode() == 14 ? "me.pou.bodycolor.grey" : "";
    }

    @Override
    public String getSubtitle() {
        return getCode() == 14 ? "0.99" : "";
    }

    @Override
    public String getHint() {
        return getCode() == 14 ? "Grey Body Color" : "";
    }
}
