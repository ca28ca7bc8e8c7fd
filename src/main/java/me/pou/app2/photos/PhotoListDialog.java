/*
 * List panel titled Photos with one PhotoThumbnail for each saved file name from the app. Every
 * thumbnail gets the same name list, so the viewer a thumbnail opens can page through all of them.
 */
package me.pou.app2.photos;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.pet3.PetState;

public class PhotoListDialog extends ListPanel
{
    public PhotoListDialog(final App app, final PetState petState, final AppView appView, final Widget widget) {
        super(app, petState, appView, widget, true, App.getLocalizedString(R.string.photos));
    }
    
    @Override
    protected ArrayList createItems() {
        final ArrayList listSavedFiles = this.app.listSavedFiles();
        final ArrayList<PhotoThumbnail> list = new ArrayList<PhotoThumbnail>(listSavedFiles.size());
        final Iterator<String> iterator = listSavedFiles.iterator();
        while (iterator.hasNext()) {
            // Because the list is shared, names the viewer removes from it are gone for every
            // thumbnail built here.
            list.add(new PhotoThumbnail(this, listSavedFiles, iterator.next()));
        }
        return list;
    }
}
