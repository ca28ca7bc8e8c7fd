/*
 * Background thread that builds each CarModelItem's preview in turn, so the model list can show
 * before any preview is ready.
 */
package me.pou.app2.car;

import java.util.ArrayList;

class CarModelLoadThread extends Thread {
    private final ArrayList items;

    final CarModelSelectScreen owner;

    CarModelLoadThread(CarModelSelectScreen r, ArrayList a) {
        owner = r;
        items = a;
    }

    @Override
    public void run() {
        // Items are handled in list order, and each preview appears as soon as its own
        // refreshOverlay publishes it.
        for (CarModelItem item : (ArrayList<CarModelItem>)items) {
            item.refreshOverlay();
        }
    }
}
