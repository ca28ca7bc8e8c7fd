/*
 * Describes one purchasable outfit. Its number code, read through getCode(), together with the
 * group code of its parent OutfitChoice, decides the unlock level, the coin price, the clothing
 * view class with its arguments, and the display title. Codes pack extra choices into decimal
 * fields above the last three digits, laid out as the static encode helpers build them and read
 * back by extractPart or by inline division. loadPreview renders the outfit on a pet and caches
 * the bitmap on disk, and getDisplayName builds a localized title from the label or from the color
 * fields. For groups they do not list, getRequiredLevel, getCost and createItemView fall back to
 * 1, 1 and null.
 */
package me.pou.app2.g.outfits;

import android.graphics.Bitmap;
import android.text.TextUtils;

import me.pou.app2.App;
import me.pou.app2.eyecolor.EyeColorNode;
import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.dialog.Upgrade;
import me.pou.app2.g.o.bodycolor.BodyColorButton;
import me.pou.app2.pet3.PetState;
import me.pou.app2.util.Assets;
import me.pou.app2.util.ColorUtil;
import me.pou.app2.layout.Pet;
import me.pou.app2.outfit.ClothingItem;
import me.pou.app2.outfit.angel.Angel;
import me.pou.app2.outfit.bat.Bat;
import me.pou.app2.outfit.bee.Bee;
import me.pou.app2.outfit.butterfly.ButterflyOutfit;
import me.pou.app2.outfit.cat.CatOutfit;
import me.pou.app2.outfit.chick.ChickOutfit;
import me.pou.app2.outfit.coat.CoatOutfit;
import me.pou.app2.outfit.cow.CowOutfit;
import me.pou.app2.outfit.dog.BoxerDogOutfit;
import me.pou.app2.outfit.dog.GermanShepherdOutfit;
import me.pou.app2.outfit.dog.DalmatianOutfit;
import me.pou.app2.outfit.dog.LabradorOutfit;
import me.pou.app2.c.b.a.dress.DressOutfit;
import me.pou.app2.c.b.a.egg.EggOutfit;
import me.pou.app2.outfit.devil.DevilOutfit;
import me.pou.app2.c.b.a.frankenpou.FrankenpouOutfit;
import me.pou.app2.outfit.spots.CircleSpritesOutfit;
import me.pou.app2.outfit.patch.RoundPatchOutfit;
import me.pou.app2.outfit.military.MilitaryOutfit;
import me.pou.app2.outfit.jersey.JerseyOutfit;
import me.pou.app2.outfit.ladybug.LadybugOutfit;
import me.pou.app2.outfit.oval.OvalOutfit;
import me.pou.app2.outfit.mummy.MummyOutfit;
import me.pou.app2.outfit.tassel.TasselOutfit;
import me.pou.app2.outfit.panda.PandaOutfit;
import me.pou.app2.outfit.penguin.PenguinOutfit;
import me.pou.app2.outfit.pumpkin.PumpkinOutfit;
import me.pou.app2.outfit.base.reindeer.Reindeer;
import me.pou.app2.outfit.base.santa.SantaSuit;
import me.pou.app2.outfit.base.shirts.ButtonShirt;
import me.pou.app2.outfit.base.shirts.PoloShirt;
import me.pou.app2.outfit.base.shirts.TShirt;
import me.pou.app2.outfit.base.shirts.VNeckShirt;
import me.pou.app2.outfit.skeleton.SkeletonOutfit;
import me.pou.app2.c.b.a.elf.ElfOutfit;
import me.pou.app2.outfit.bunny.BunnyOutfit;
import me.pou.app2.outfit.snowpou.SnowPouOutfit;
import me.pou.app2.outfit.suit.SuitOutfit;
import me.pou.app2.outfit.swimshorts.SwimShortsOutfit;
import me.pou.app2.outfit.tiger.Tiger;

public class OutfitItem extends Item {
    /**
     * Set by the constructor; loadPreview takes its own scale argument instead of reading this
     * field.
     */
    public float scale;
    /**
     * Used by getDisplayName, which splits a hyphenated label and localizes each piece, or
     * localizes the whole label when a default-branch code has a zero thousands field.
     */
    private String label;

    public OutfitItem(ItemCollection parent, int capacity, String label, float scale) {
        super(parent, capacity);
        this.label = label;
        this.scale = scale;
    }

    @Override
    public int getKind() {
        return 15;
    }

    @Override
    public int getRequiredLevel(Upgrade u) {
        // The full code is compared below against bare three-digit values, so a packed code can
        // only match the outer group cases.
        int cap = getCode();
        int group = getOutfit().getGroupCode();
        switch (group) {
            case 100:
                switch (cap) {
                    case 101: return 1;
                    case 102: case 103: case 104: return 5;
                    case 105: case 106: case 113: return 40;
                    case 107: case 108: return 15;
                    case 109: case 110: case 111: return 45;
                    case 112: return 50;
                }
                // Group-100 codes without an inner case need level 1, and so do unmatched codes of
                // group 660 below.
                return 1;
            case 120: return 90;
            case 201: case 202: return 10;
            case 203: case 204: return 20;
            case 205: case 206: return 40;
            case 207: case 208: return 30;
            case 230: return 50;
            case 300: case 700: return 20;
            case 400: return 10;
            case 410: return 15;
            case 500: case 503: case 504: case 505: case 506: case 508: case 509: case 510:
            case 521: case 525: case 600:
                // Asks for one level above PetState.MaxLevel's current value.
                // OutfitItemPanel.refreshStatus labels any required level above MaxLevel as
                // special instead of printing the number.
                return PetState.MaxLevel.get() + 1;
            case 513: return 80;
            case 514: return 120;
            case 522: case 523: case 524: case 526: return 100;
            case 560: return 50;
            case 580: return 50;
            case 610: return 1;
            case 650: return 30;
            case 660:
                switch (cap) {
                    case 661: case 662: case 663: case 664: return 60;
                    case 665: case 666: case 667: return 80;
                }
                return 1;
            case 671: case 672: case 674: case 677: return 40;
            case 800: return 1;
            case 801: return 1;
            case 802: return 1;
            case 803: return 1;
            case 820: return 1;
            case 840: return 70;
            case 860: return 30;
        }
        // Groups with no case here need only level 1.
        return 1;
    }

    /**
     * Puts value above the three low digits: encodeItem(513, 4) = 4513, which createItemView reads
     * back as cap / 1000 = 4.
     */
    public static int encodeItem(int itemCapacity, int value) {
        return value * 1000 + itemCapacity;
    }

    /**
     * value1 fills the thousands field and value2 the hundred-thousands field. For example,
     * encodeItem(521, 4, 4) = 404521, which getCost prices at 7999 and createItemView passes to
     * Angel as 4 and 4.
     */
    public static int encodeItem(int itemCapacity, int value1, int value2) {
        return value2 * 100000 + value1 * 1000 + itemCapacity;
    }

    /**
     * Adds value3 in the ten-millions field, e.g. encodeItem(524, 3, 7, 2) = 20703524, which
     * extractPart splits back into 3, 7 and 2. value1 and value2 must stay within 0 to 99 and
     * itemCapacity within 0 to 999, or the fields overlap; large value3 values overflow int, which
     * tops out near 2.1 billion.
     */
    public static int encodeItem(int itemCapacity, int value1, int value2, int value3) {
        return value3 * 10000000 + value2 * 100000 + value1 * 1000 + itemCapacity;
    }

    /**
     * Same layout as the two-value encodeItem with value1 at 0: encodeVariant(802, 3) = 300802,
     * which createItemView hands to PoloShirt as 0 and 3.
     */
    public static int encodeVariant(int itemCapacity, int variant) {
        return variant * 100000 + itemCapacity;
    }

    /**
     * Fills only the top field, like encodeItem with value1 and value2 at 0, so getDisplayName's
     * default branch sees a zero thousands field and falls back to the label.
     */
    public static int encodeSet(int itemCapacity, int set) {
        return set * 10000000 + itemCapacity;
    }

    /**
     * Drops the low three digits. Part 1 then returns the next two digits, part 2 the two above
     * those, and any other part everything from the ten-millions up. For 20703524, i is 20703,
     * giving 3, 7 and 2.
     */
    private int extractPart(int cap, int part) {
        int i = cap / 1000;
        if (part == 1) return i % 100;
        if (part == 2) return (i / 100) % 100;
        return i / 10000;
    }

    public OutfitChoice getOutfit() {
        // Casts the inherited group field. A parent that is not an OutfitChoice throws
        // ClassCastException here and in every method that reads the group code.
        return (OutfitChoice)group;
    }

    /**
     * Code 511 previews on body color key 5; every other code uses the outfit's default variant.
     */
    private int getPreviewVariant() {
        int variant = getOutfit().getDefaultVariant();
        int cap = getCode();
        switch (cap) {
            case 511: variant = 5; break;
        }
        return variant;
    }

    public Bitmap loadPreview(App app, PetState state, Pet c, float scale, OutfitItemHolder itemHolder) {
        // The cache key joins code and scale, e.g. code 652 at scale 0.48 gives "652_0.48". Pet
        // state is not part of the key, so later calls with another pet or state get the first
        // stored render.
        String fileName = getCode() + "_" + scale;
        Bitmap previewBitmap = App.loadCachedBitmap("outfits/previews", fileName);
        if (previewBitmap == null) {
            // A pet supplied by the caller is used as is, and below it has its body color and body
            // item replaced.
            if (c == null) {
                // a neutral, healthy copy of the pet renders the preview
                PetState copyState = state.copy();
                copyState.size = 1.f;
                copyState.obesity = 0.0;
                copyState.overall = 80.0;
                copyState.hungry = false;
                copyState.sleeping = false;
                copyState.tiredWarned = copyState.lowHealth = copyState.dirty = false;
                copyState.hasLight = true;
                c = new Pet(app, copyState);
                c.clearItems();
                c.eyes.setIrisColor((EyeColorNode)copyState.toys.getItemByKey(1));
                c.setScale(scale);
            }

            // The body color comes from the cribs collection under the preview variant key; the
            // cast fails if that entry is not a BodyColorButton.
            BodyColorButton bodyColor = (BodyColorButton)app.userState.cribs.getItemByKey(getPreviewVariant());
            c.setBodyColor(bodyColor);
            c.setBodyItem(itemHolder);
            // Rendered once and then saved, so later calls with the same code and scale load the
            // file instead.
            previewBitmap = c.renderFull();
            App.saveBitmap(previewBitmap, "outfits/previews", fileName);
        }
        return previewBitmap;
    }

    /**
     * Returns null when the group has no case, or when a nested switch has no case for the exact
     * code, so callers must handle null.
     */
    public ClothingItem createItemView(App app, Pet c, PetState state) {
        int cap = getCode();
        int group = getOutfit().getGroupCode();
        switch (group) {
            case 100: {
                switch (cap) {
                    case 101: return new SuitOutfit(app, c, state, 0xFF000000, "White", "Red", "Black", false);
                    case 102: return new SuitOutfit(app, c, state, 0xFF000000, "White", "Red", "Red", false);
                    case 103: return new SuitOutfit(app, c, state, 0xFF000000, "White", "Pink", "Pink", false);
                    case 104: return new SuitOutfit(app, c, state, 0xFF000000, "White", "Violet", "Violet", false);
                    case 105: return new SuitOutfit(app, c, state, 0xFF003FCD, "White", "Black", "Black", false);
                    case 106: return new SuitOutfit(app, c, state, 0xFF00C800, "White", "Black", "Black", false);
                    case 107: return new SuitOutfit(app, c, state, 0xFFFFFFFF, "Black", "Red", "Red", false);
                    case 108: return new SuitOutfit(app, c, state, 0xFFFFFFFF, "Black", "Pink", "Pink", false);
                    case 109: return new SuitOutfit(app, c, state, 0xFFB20000, "White", "Black", "Black", false);
                    case 110: return new SuitOutfit(app, c, state, 0xFFC80051, "White", "Black", "Black", false);
                    case 111: return new SuitOutfit(app, c, state, 0xFFA600C7, "White", "Black", "Black", false);
                    case 112: return new SuitOutfit(app, c, state, 0xFFBE9E00, "White-Gold", "Black", "Black", false);
                    case 113: return new SuitOutfit(app, c, state, 0xFFFF7F00, "White", "Black", "Black", false);
                }
            } break;
            // cap - group is the offset inside the group's own range, e.g. code 124 in group 120
            // gives 4.
            case 120: return new SwimShortsOutfit(app, c, state, cap - group);
            case 201:
            case 202:
            case 203:
            case 204:
            case 205:
            case 206:
            case 207:
            case 208:
            case 230: {
                // Groups 202, 204, 206 and 208 set the even flag. Group 230 fixes main color at 1
                // and uses its thousands field as the alternate color, while the other groups use
                // that field as main color. The hundred-thousands field becomes trim for 203/204,
                // edge for 207/208 and detail for 205/206. For example, code 512207 in group 207
                // gives main 12 and edge 5, with the rest 0.
                boolean evenGroup = group == 202 || group == 204 || group == 208 || group == 206;
                int mainColor = group == 230 ? 1 : extractPart(cap, 1);
                int altColor = group == 230 ? extractPart(cap, 1) : 0;
                int trimColor = group != 203 && group != 204 ? 0 : extractPart(cap, 2);
                int edgeColor = group != 207 && group != 208 ? 0 : extractPart(cap, 2);
                int detailColor = group == 205 || group == 206 ? extractPart(cap, 2) : 0;
                return new DressOutfit(app, c, state, evenGroup, mainColor, altColor, trimColor, edgeColor, detailColor);
            }
            // cap / 1000 keeps every field above the low three digits, not just the thousands
            // field; the same holds for the other groups that use it below.
            case 300: return new ElfOutfit(app, c, state, cap / 1000);
            case 400: {
                switch (cap) {
                    case 401: return new RoundPatchOutfit(app, c, state, 0xFFFDA326, Assets.loadBitmap("outfits/hamster/orange ear.png"));
                    case 402: return new RoundPatchOutfit(app, c, state, 0xFFFF65E0, Assets.loadBitmap("outfits/hamster/rose ear.png"));
                    case 403: return new RoundPatchOutfit(app, c, state, 0xFFEDBB22, Assets.loadBitmap("outfits/hamster/gold ear.png"));
                    case 404: return new RoundPatchOutfit(app, c, state, 0xFF97FF4A, Assets.loadBitmap("outfits/hamster/green ear.png"));
                }
            } break;
            case 410: {
                switch (cap) {
                    case 411: return new OvalOutfit(app, c, state, 0xFFCF8808, 0xFFFBE9BB, Assets.loadBitmap("outfits/mouse/brown ear.png"));
                    case 412: return new OvalOutfit(app, c, state, 0xFF007EFF, 0xFFD5EAFF, Assets.loadBitmap("outfits/mouse/blue ear.png"));
                    case 413: return new OvalOutfit(app, c, state, 0xFFCF08B5, 0xFFFFE2FB, Assets.loadBitmap("outfits/mouse/purple ear.png"));
                }
            } break;
            case 500: {
                switch (cap) {
                    case 501: return new TasselOutfit(app, c, state, 0xFF000000, Assets.loadBitmap("outfits/ninja/sword.png"), false);
                    case 502: return new TasselOutfit(app, c, state, 0xFF000000, Assets.loadBitmap("outfits/ninja/sword.png"), true);
                }
            } break;
            // cap / 1000 % 100 is the thousands field and cap / 100000 everything above it, so
            // 418521 gives 18 and 4. Group 521 splits its code the same way.
            case 503: return new DevilOutfit(app, c, state, cap / 1000 % 100, cap / 100000);
            case 504: return new PumpkinOutfit(app, c, state);
            case 505: return new FrankenpouOutfit(app, c, state);
            case 506: {
                // Nested switches like this one match the exact code, which may equal the group
                // code itself. A packed code falls to break and then to the final null.
                switch (cap) {
                    case 506: return new SantaSuit(app, c, state, false);
                    case 507: return new SantaSuit(app, c, state, true);
                }
            } break;
            case 508: return new SnowPouOutfit(app, c, state);
            case 509: return new Reindeer(app, c, state);
            case 510: {
                switch (cap) {
                    case 511: return new Bee(app, c, state, false);
                    case 512: return new Bee(app, c, state, true);
                }
            } break;
            case 513: return new LadybugOutfit(app, c, state, cap / 1000);
            case 514: return new Bat(app, c, state, cap / 1000);
            case 521: return new Angel(app, c, state, cap / 1000 % 100, cap / 100000);
            case 522: return new PenguinOutfit(app, c, state, cap / 1000);
            case 523: return new SkeletonOutfit(app, c, state, cap / 1000);
            // All three fields are read through extractPart.
            case 524: return new EggOutfit(app, c, state, extractPart(cap, 1), extractPart(cap, 2), extractPart(cap, 3));
            case 525: return new ChickOutfit(app, c, state, cap / 1000);
            case 526: return new ButterflyOutfit(app, c, state, cap / 1000);
            case 560: return new JerseyOutfit(app, c, state, cap - group);
            case 580: return new MummyOutfit(app, c, state, cap - group);
            case 600: {
                switch (cap) {
                    case 601: return new CowOutfit(app, c, state, Assets.loadBitmap("outfits/cow/white spots.png"));
                    case 602: return new CowOutfit(app, c, state, Assets.loadBitmap("outfits/cow/yellow spots.png"));
                    case 603: return new CowOutfit(app, c, state, Assets.loadBitmap("outfits/cow/blue spots.png"));
                    case 604: return new CowOutfit(app, c, state, Assets.loadBitmap("outfits/cow/pink spots.png"));
                }
            } break;
            case 610: return new PandaOutfit(app, c, state, ColorUtil.colorArgb(cap - group));
            case 650: {
                switch (cap) {
                    case 651: return new CatOutfit(app, c, state, 0xFF793812, 0xFF4B1C00, "brown");
                    case 652: return new CatOutfit(app, c, state, 0xFFFF5E00, 0xFFA43D00, "orange");
                    case 653: return new CatOutfit(app, c, state, 0xFF000000, 0xFF111111, "black");
                    case 654: return new CatOutfit(app, c, state, 0xFFFFFFFF, 0xFFD6D6D6, "white");
                }
            } break;
            case 660: {
                switch (cap) {
                    case 661: return new Tiger(app, c, state, "orange");
                    case 662: return new Tiger(app, c, state, "yellow");
                    case 663: return new Tiger(app, c, state, "green");
                    case 664: return new Tiger(app, c, state, "blue");
                    case 665: return new Tiger(app, c, state, "pink");
                    case 666: return new Tiger(app, c, state, "purple");
                    case 667: return new Tiger(app, c, state, "white");
                }
            } break;
            case 671: return new GermanShepherdOutfit(app, c, state);
            case 672: {
                switch (cap) {
                    case 672: return new BoxerDogOutfit(app, c, state, 0xFFA86322, 0xFF3E1F02, "brown");
                    case 673: return new BoxerDogOutfit(app, c, state, 0xFFFFFFFF, 0xFFBFBFBF, "white");
                }
            } break;
            case 674: {
                switch (cap) {
                    case 674: return new LabradorOutfit(app, c, state, 0xFF333333, 0xFF222222, "black");
                    case 675: return new LabradorOutfit(app, c, state, 0xFFFFF8C9, 0xFFEAE1AA, "yellow");
                    case 676: return new LabradorOutfit(app, c, state, 0xFF952A12, 0xFF581709, "brown");
                }
            } break;
            case 677: {
                switch (cap) {
                    case 677: return new DalmatianOutfit(app, c, state, "black");
                    case 678: return new DalmatianOutfit(app, c, state, "white");
                }
            } break;
            case 700: {
                switch (cap) {
                    case 701: return new CircleSpritesOutfit(app, c, state, 0xFF03A030, 0xFFC0FF00, Assets.loadBitmap("outfits/frog/green eye.png"));
                    case 702: return new CircleSpritesOutfit(app, c, state, 0xFFFF9900, 0xFFFCFF04, Assets.loadBitmap("outfits/frog/orange eye.png"));
                    case 703: return new CircleSpritesOutfit(app, c, state, 0xFFF40C0C, 0xFFFCFF04, Assets.loadBitmap("outfits/frog/red eye.png"));
                    case 704: return new CircleSpritesOutfit(app, c, state, 0xFFBA26DF, 0xFFEDA7FF, Assets.loadBitmap("outfits/frog/purple eye.png"));
                    case 705: return new CircleSpritesOutfit(app, c, state, 0xFF09C7C7, 0xFF4CFFFF, Assets.loadBitmap("outfits/frog/aqua eye.png"));
                }
            } break;
            // TShirt gets a null final argument. VNeckShirt uses only the thousands field, while
            // the polo and button shirts also take everything above it.
            case 800: return new TShirt(app, c, state, cap / 1000 % 100, null);
            case 801: return new VNeckShirt(app, c, state, cap / 1000 % 100);
            case 802: return new PoloShirt(app, c, state, cap / 1000 % 100, cap / 100000);
            case 803: return new ButtonShirt(app, c, state, cap / 1000 % 100, cap / 100000);
            case 820: return new MilitaryOutfit(app, c, state, cap - group);
            case 840: return new CoatOutfit(app, c, state, cap - group);
            case 860: return new BunnyOutfit(app, c, state, cap - group);
        }
        return null;
    }

    /**
     * Prices by group, with a few exceptions decided on the full code. Unlisted groups and
     * unmatched group-100 codes cost 1.
     */
    @Override
    public int getCost(Upgrade u) {
        int cap = getCode();
        int group = getOutfit().getGroupCode();
        switch (group) {
            case 100:
                switch (cap) {
                    case 101: return 1499;
                    case 102: case 103: case 104: return 1999;
                    case 105: case 106: case 113: return 2999;
                    case 107: case 108: return 2499;
                    case 109: case 110: case 111: return 3499;
                    case 112: return 4999;
                    default: return 1;
                }
            case 120: return 5499;
            case 201: return 899;
            case 202: return 949;
            case 203: return 1099;
            case 204: return 1149;
            case 205: return 1499;
            case 206: return 1549;
            case 207: return 1299;
            case 208: return 1349;
            case 230: return 2999;
            case 300:
            case 820: return 1999;
            // Only code 403 costs more in this group.
            case 400: return (cap == 403) ? 2499 : 1999;
            case 410: return 2499;
            case 500: case 503: case 504: case 505: case 506: case 508: case 509: case 510: case 600:
                return 5999;
            case 513:
            case 524: return 2499;
            case 514:
            case 525:
            case 526: return 4499;
            // Matches whole packed codes: 418521 (fields 18 and 4) costs 6999, 404521 (4 and 4)
            // costs 7999, and any other code 5999.
            case 521: return (cap == 418521) ? 6999 : (cap == 404521) ? 7999 : 5999;
            case 522:
            case 523: return 5499;
            case 560: return 5499;
            // Single codes are priced apart here: 598 at 4999, and in the next group 628 at 999.
            case 580: return (cap == 598) ? 4999 : 5499;
            case 610: return (cap == 628) ? 999 : 1499;
            case 650: {
                switch (cap) {
                    case 651:
                    case 652: return 4499;
                    case 653:
                    case 654: return 4999;
                    // Codes 653, 654 and any other code in this group all share 4999.
                    default: return 4999;
                }
            }
            case 660: return 5999;
            case 671:
            // These two groups leave the switch and take the 4999 returned after it.
            case 672: break;
            case 674: return 5499;
            case 677: return 5999;
            case 700: return 3999;
            case 800: return 199;
            case 801: return 299;
            case 802: return 499;
            case 803: return 499;
            case 840: return 4999;
            case 860: return 999;
            default: return 1;
        }
        return 4999;
    }

    public String getDisplayName() {
        // Hyphenated labels are localized piece by piece and rejoined, so a label "a-b" yields the
        // localized a, a hyphen, then the localized b.
        if (label != null && label.contains("-")) {
            String[] parts = label.split("-");
            String[] translated = new String[parts.length];
            for (int i = 0; i < parts.length; ++i) {
                translated[i] = App.getLocalizedStringByName(parts[i]);
            }
            return TextUtils.join("-", translated);
        }

        String title;
        int cap = getCode();
        int group = getOutfit().getGroupCode();
        switch (group) {
            case 120: {
                // Offset 1 (code 121) is titled classic; every other offset uses its color name.
                if (cap - group != 1) {
                    title = App.getLocalizedStringByName(ColorUtil.colorName(cap - group));
                }
                else {
                    title = App.getLocalizedStringByName("classic");
                }
            }
            break;
            case 560:
            case 580:
            case 610:
            case 820:
            case 840:
            case 860: title = App.getLocalizedStringByName(ColorUtil.colorName(cap - group)); break;

            default: {
                // The thousands field names the color. If the hundred-thousands field is also set,
                // its name is appended after a hyphen, unless the ten-millions field is set too,
                // in which case that field's name replaces the whole title. For example, 405521
                // yields the names of 5 and 4 joined by a hyphen, while 20705524 yields only the
                // name of 20.
                int type1 = (cap / 1000) % 100;
                if (type1 != 0) {
                    title = App.getLocalizedStringByName(ColorUtil.colorName(type1));
                    int type2 = (cap / 100000) % 100;
                    if (type2 != 0) {
                        int type3 = (cap / 10000000) % 100;
                        if (type3 != 0) {
                            title = App.getLocalizedStringByName(ColorUtil.colorName(type3));
                        } else {
                            title += "-" + App.getLocalizedStringByName(ColorUtil.colorName(type2));
                        }
                    }
                } else {
                    // Reached when the thousands field is 0, even if higher fields hold values.
                    title = App.getLocalizedStringByName(label);
                }
            }
        }
        return title;
    }
}
