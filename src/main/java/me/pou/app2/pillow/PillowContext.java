/*
 * Bundles what the pillow screens share: the pillow data holding the current pillow, the room view
 * that shows it, and the requirement handed to the base class.
 */
package me.pou.app2.pillow;

import me.pou.app2.dialog.RequirementHolder;
import me.pou.app2.layout.Pet;
import me.pou.app2.room.RoomView;

public class PillowContext extends RequirementHolder {

    public PillowData game;

    public RoomView roomView;

    public PillowContext(PillowData catalog, RoomView scr, Pet req) {
        super(req);
        this.game = catalog;
        this.roomView = scr;
    }
}
