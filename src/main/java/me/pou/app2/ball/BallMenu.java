/*
 * Shows a list of ball stages as StageButtons. With no stage given, it lists the root nodes of
 * screen.beds.context under the generic balls title; otherwise it lists ballList under the stage's
 * display name. The buttons are loaded by a BallLoader thread that is started before the items are
 * returned.
 */
package me.pou.app2.ball;

import java.util.ArrayList;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.pet3.PetState;
import me.pou.app2.dialog.ItemCollection;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;

public class BallMenu extends ListPanel 
{
    Stage ballType;
    ArrayList ballList;
    
    public BallMenu(App app, PetState screen, AppView view, Widget list, Stage ballType, ArrayList ballList)
    {
        super(app, screen, view, list, true, ballType != null ? ballType.getDisplayName() : app.getString(R.string.balls));
        this.ballType = ballType;
        this.ballList = ballList;
    }

    @Override
    public ArrayList createItems() 
    {
        ArrayList items = new ArrayList();
        
        ArrayList<ItemCollection> setList = ballType != null ? ballList : screen.beds.context.getRootNodes();
        for (ItemCollection holder : setList)
        {
            items.add(new StageButton(this, (Stage)holder));
        }
        
        BallLoader loader = new BallLoader(this, items);
        loader.start();
        return items;
    }
}
