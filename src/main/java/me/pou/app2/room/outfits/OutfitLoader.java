/*
 * Background thread started from OutfitItemView.onFocus that builds the outfit preview through
 * loadPreview, passing 0.5f, and centres the tile's sprite on the result.
 */
package me.pou.app2.room.outfits;

// Renders the outfit preview off the UI thread.
class OutfitLoader extends Thread {
    final OutfitItemView item;

    OutfitLoader(OutfitItemView item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.sprite.setBitmap(item.outfit.getOutfitItem().loadPreview(item.app, item.screen, null, 0.5f, item.outfit));
        item.sprite.setPosition(item.width / 2, item.height / 2);
    }
}
