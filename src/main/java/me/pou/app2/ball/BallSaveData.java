/*
 * Saved state for the ball items, built on the BallLevels tree, plus the equipped ball kept in the
 * field ball and written under key "a" by its code. On load, the saved code goes through
 * BallLevels key remapping before lookup, and refresh supplies the item at key 118 when no ball
 * results.
 */
package me.pou.app2.ball;

import me.pou.app2.dialog.Item;
import me.pou.app2.dialog.ItemContainer;
import me.pou.app2.dialog.Upgrade;

import org.json.JSONObject;

public class BallSaveData extends ItemContainer
{
    public BallSlot ball;
    
    public BallSaveData()
    {
        super(new BallLevels(), null);
    }
    
    @Override
    protected Upgrade createItem(Item template) 
    {
        return new BallSlot(template, this);
    }
   
    @Override
    public void refresh()
    {
        ball = (BallSlot)getItemForKey(118);
    }
    
    @Override
    public void loadState(String json, int seniorVersion, int minorVersion)
    {
        if (!json.equals(""))
        {
            try
            {
                JSONObject object = new JSONObject(json);
                parseItems(object, seniorVersion, minorVersion);
                
                // For saves before version 74, key 101 is first remapped (to 118 by adjustId), and
                // that item's gold and bonus are then reset.
                if (minorVersion < 74)
                {
                    Upgrade up = getItem(context.adjustId(101, seniorVersion, minorVersion));
                    up.resetGold();
                    up.stopBonus();
                }
                
                ball = (BallSlot)getItem(context.adjustId(object.optInt("a"), seniorVersion, minorVersion));
            }
            catch (Exception exc)
            {
            }
        }
        
        // The field is not cleared before parsing, so a failed load keeps any earlier ball, and a
        // null ball falls back to the item from refresh.
        if (ball == null) refresh();
    }
    
    @Override
    public JSONObject toJson()
    {
        JSONObject object = super.toJson();
        
        // The equipped ball is added only when the base class produced an object, and a failure to
        // add it is ignored.
        if (object != null)
        {
            try
            {
                object.put("a", ball.getCode());
            }
            catch (Exception exc) {}
        }
        
        return object;
    }
}
