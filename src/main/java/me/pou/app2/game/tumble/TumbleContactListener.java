package me.pou.app2.game.tumble;

import org.a.b.u;

/**
 * Each side of a contact is handled on its own. A contact between two non-player objects can
 * therefore act twice.
 */
class TumbleContactListener implements org.a.a.c
{
    final TumbleView view;
    
    TumbleContactListener(final TumbleView view) {
        this.view = view;
    }
    
    @Override
    public void a(final org.a.d.a.d contact, final org.a.a.b impulse) {
    }
    
    @Override
    public void a(final org.a.d.a.d contact) {
        // The player's own side is skipped. A Coin or GroundSegment on the other side goes to the
        // view; anything else only resends the player state.
        if (contact.g_3.c.y != this.view.player) {
            if (contact.g_3.c.y instanceof Coin) {
                TumbleView.access$300(this.view, (Coin)contact.g_3.c.y);
            }
            else if (contact.g_3.c.y instanceof GroundSegment) {
                TumbleView.access$400(this.view, (GroundSegment)contact.g_3.c.y);
            }
            else {
                this.view.sendPlayerState();
            }
        }
        if (contact.h.c.y != this.view.player) {
            if (contact.h.c.y instanceof Coin) {
                TumbleView.access$300(this.view, (Coin)contact.h.c.y);
            }
            else if (contact.h.c.y instanceof GroundSegment) {
                TumbleView.access$400(this.view, (GroundSegment)contact.h.c.y);
            }
            else {
                this.view.sendPlayerState();
            }
        }
    }
    
    @Override
    public void a(final org.a.d.a.d contact, final u manifold) {
    }
    
    @Override
    public void b(final org.a.d.a.d contact) {
    }
}
