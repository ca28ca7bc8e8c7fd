/*
 * A background thread that walks a catalog's item views in order and sets each one's tiled fill.
 * This keeps bitmap loading and filtering off the caller.
 */
package me.pou.app2.house.roof;

import java.util.ArrayList;

class RoofLoaderThread extends Thread {
    final RoofCatalog catalog;
    private final ArrayList items;

    RoofLoaderThread(RoofCatalog catalog, ArrayList items) {
        this.catalog = catalog;
        this.items = items;
    }

    @Override
    public void run() {
        for (Object item : items) {
            ((RoofItemView) item).updateShader();
        }
    }
}
