/*
 * An item dialog that previews a wallpaper where the player is and commits it to a slot of the
 * wallpaper state. In a room view, the current room picks the setter, and the same room picks the
 * slot that notifyChange writes and dispose reads back. The three switches must therefore keep one
 * mapping; e.g. room 3 uses setLaboratoryWallpaper and floorSlot. Outside, the house view is
 * previewed and doorSlot is used.
 */
package me.pou.app2.wallpaper;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.ItemDialog;
import me.pou.app2.dialog.UnlockableItem;
import me.pou.app2.k.ui.Widget;

public class WallpaperScreen extends ItemDialog {
    public WallpaperScreen(App app, PetState pet, AppView view, Widget screen, Wallpaper item) {
        super(app, pet, view, screen, item, false);
    }

    @Override
    protected String getItemName(UnlockableItem item) {
        Wallpaper c = (Wallpaper) item;
        // In a room, the returned name is the room's name, not the wallpaper's title. A room
        // outside 1 to 6 gets no preview but still returns a room name.
        if (view instanceof RoomView) {
            RoomView v = (RoomView) view;
            int currentRoom = v.getCurrentRoom();
            switch (currentRoom) {
                case 1:
                    v.setKitchenWallpaper(c);
                    break;
                case 2:
                    v.setBathroomWallpaper(c);
                    break;
                case 3:
                    v.setLaboratoryWallpaper(c);
                    break;
                case 4:
                    v.setGameRoomWallpaper(c);
                    break;
                case 5:
                    v.setBedroomWallpaper(c);
                    break;
                case 6:
                    v.setHallWallpaper(c);
                    break;
                default:
                    break;
            }

            return RoomView.getRoomName(v.getCurrentRoom());
        } else {
            ((OutsideView) view).houseView.setWallpaper(c);
        }

        // Reached only outside, where the wallpaper's title is returned; the title is empty unless
        // the wallpaper's group is 600, 620 or 640.
        return c.getTitle(app);
    }

    @Override
    protected void notifyChange(UnlockableItem item, boolean back) {
        Wallpaper w = (Wallpaper) item;

        WallpaperState slots = screen.wallpapers;
        if (view instanceof RoomView) {
            RoomView v = (RoomView) view;
            int currentRoom = v.getCurrentRoom();
            // A room outside 1 to 6 stores nothing, but the room is still refreshed and the change
            // flag is still set.
            switch (currentRoom) {
                case 1:
                    slots.wallSlot = w;
                    break;
                case 2:
                    slots.trimSlot = w;
                    break;
                case 3:
                    slots.floorSlot = w;
                    break;
                case 4:
                    slots.lightSlot = w;
                    break;
                case 5:
                    slots.bedSlot = w;
                    break;
                case 6:
                    slots.windowSlot = w;
                    break;
                default:
                    break;
            }

            v.roomWorld.refresh();
        } else {
            // Outside, the door slot receives the choice and the player is refreshed.
            slots.doorSlot = w;
            ((OutsideView) view).player.refresh();
        }

        // changed is set on every commit, before super.notifyChange runs.
        screen.changed = true;

        super.notifyChange(item, back);
    }

    @Override
    public void dispose() {
        WallpaperState changes = screen.wallpapers;
        // Reapplying the stored slot for the current room replaces any preview that was never
        // committed; e.g. in room 5, bedSlot is passed back to setBedroomWallpaper.
        if (view instanceof RoomView) {
            RoomView v = (RoomView) view;
            int currentRoom = v.getCurrentRoom();
            switch (currentRoom) {
                case 1:
                    v.setKitchenWallpaper(changes.wallSlot);
                    break;
                case 2:
                    v.setBathroomWallpaper(changes.trimSlot);
                    break;
                case 3:
                    v.setLaboratoryWallpaper(changes.floorSlot);
                    break;
                case 4:
                    v.setGameRoomWallpaper(changes.lightSlot);
                    break;
                case 5:
                    v.setBedroomWallpaper(changes.bedSlot);
                    break;
                case 6:
                    v.setHallWallpaper(changes.windowSlot);
                    break;
                default:
                    break;
            }
        } else {
            ((OutsideView) view).houseView.setWallpaper(changes.doorSlot);
        }

        // super.dispose runs only after the view has been restored.
        super.dispose();
    }
}
