/*
 * An upgrade dialog for one ball slot that previews the shown ball in the current room or outside
 * view, equips it on purchase and puts the equipped ball back on close. refreshContent sets the
 * preview, onAfterPurchase stores the item as screen.beds.ball, and dispose restores
 * screen.beds.ball to the view, so a ball that was only previewed is not kept.
 */
package me.pou.app2.ball;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.outside.OutsideView;
import me.pou.app2.pet3.PetState;
import me.pou.app2.room.RoomView;
import me.pou.app2.dialog.UpgradeDialog;
import me.pou.app2.k.ui.Widget;

public class BallScene extends UpgradeDialog
{
    public BallScene(App app, PetState screen, AppView view, Widget list, BallSlot ball, ArrayList content)
    {
        super(app, screen, view, list, content, ball, false);
        // Set after the super constructor, so it overrides whatever value the base class chose.
        enabled = false;
    }

    @Override
    protected void onAfterPurchase(boolean useCashBar)
    {
        // The state is marked changed only when the equipped ball actually changes.
        if (screen.beds.ball != item)
        {
            screen.beds.ball = (BallSlot)item;
            screen.clean = true;
        }
        // The room world or outside player is redrawn with the new ball only when useCashBar is
        // false, and any non-room view is cast to OutsideView.
        if (!useCashBar) 
        {
            if (view instanceof RoomView) {
                ((RoomView)view).roomWorld.refresh();
            } else {
                ((OutsideView)view).player.refresh();
            }
        } 
        super.onAfterPurchase(useCashBar);
    }

    @Override
    protected String getTitle()
    {
        return ((BallSlot)item).getBall().getDisplayName();
    }

    @Override
    public void dispose()
    {
        // show the saved ball again in case another one was previewed
        if (view instanceof RoomView) {
            ((RoomView)view).setBall(screen.beds.ball);
        } else {
            ((OutsideView)view).setBall(screen.beds.ball);
        }
        // The saved ball is restored to the view before the base dispose runs.
        super.dispose();
    }

    @Override
    protected void refreshContent()
    {
        if (view instanceof RoomView) {
            ((RoomView)view).setBall((BallSlot)item);
        } else {
            ((OutsideView)view).setBall((BallSlot)item);
        }
    }
}
