/*
 * Builds a dress composite by drawing a base dress bitmap and then optional accessory layers onto
 * a canvas. DressOutfit passes it to Assets.createBitmap as the draw callback. Every layer after
 * the base comes from the owner's loadDressLayer, and an index of zero or less means that layer is
 * skipped.
 */
package me.pou.app2.c.b.a.dress;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import me.pou.app2.k.callback.DrawListener;
import me.pou.app2.sprite.Sprite;

class DressLayerDrawer implements DrawListener {
    final DressOutfit owner;
    private final Bitmap bitmap;
    private final int outfitLazo;
    private final int outfitCostas;
    private final boolean startGame;
    private final int outfitFrente;
    private final int outfitChapeu;

    DressLayerDrawer(DressOutfit owner, Bitmap bitmap, int lazo, int costas, boolean startGame, int frente, int chapeu) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.outfitLazo = lazo;
        this.outfitCostas = costas;
        this.startGame = startGame;
        this.outfitFrente = frente;
        this.outfitChapeu = chapeu;
    }

    @Override
    public void draw(Canvas canvas) {
        // The base bitmap is drawn first, so every accessory layer lands on top of it.
        new Sprite( bitmap ).drawWithTransform( canvas );
        // lazo is checked on its own, apart from the chain below, so it is drawn whenever it is
        // positive.
        if ( outfitLazo > 0 ) {
            new Sprite( owner.loadDressLayer( "o", outfitLazo ) ).drawWithTransform( canvas );
        }

        // Only one of costas, frente and chapeu is drawn, in that priority: when costas > 0,
        // frente and chapeu are ignored even if set. With startGame the prefix gets an "S" suffix,
        // so "d" becomes "dS".
        if ( outfitCostas > 0 ) {
            new Sprite( owner.loadDressLayer( "d" + (startGame ? "S" : "" ), outfitCostas ) ).drawWithTransform( canvas );
        } else if ( outfitFrente > 0 ) {
            new Sprite( owner.loadDressLayer( "f" + (startGame ? "S" : "" ), outfitFrente) ).drawWithTransform( canvas );
        } else if ( outfitChapeu > 0 ) {
            new Sprite( owner.loadDressLayer( "h" + (startGame ? "S" : "" ), outfitChapeu ) ).drawWithTransform( canvas );
        }
    }
}
