/*
 * Forwards the start of each jbox2d contact to the owning TumbleView. Each of the contact's two
 * bodies is checked by its user data and skipped if it is the player. Otherwise it becomes a coin
 * touch, a ground touch, or a player state send. The other three contact callbacks do nothing.
 */
package me.pou.app2.game.tumble;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class TumbleContactListener implements ContactListener
{
    final TumbleView view;
    
    TumbleContactListener(final TumbleView view) {
        this.view = view;
    }
    
    @Override
    public void postSolve(final Contact contact, final ContactImpulse impulse) {
    }
    
    @Override
    public void beginContact(final Contact contact) {
        // Both sides are checked on their own, so a contact between two bodies that are not the
        // player dispatches twice, once for each.
        if (contact.m_fixtureA.m_body.m_userData != this.view.player) {
            if (contact.m_fixtureA.m_body.m_userData instanceof Coin) {
                this.view.onCoinTouched((Coin)contact.m_fixtureA.m_body.m_userData);
            }
            else if (contact.m_fixtureA.m_body.m_userData instanceof GroundSegment) {
                this.view.onGroundTouched((GroundSegment)contact.m_fixtureA.m_body.m_userData);
            }
            else {
                // Any other body, including one with null user data, ends up here, because
                // instanceof is false for null.
                this.view.sendPlayerState();
            }
        }
        if (contact.m_fixtureB.m_body.m_userData != this.view.player) {
            if (contact.m_fixtureB.m_body.m_userData instanceof Coin) {
                this.view.onCoinTouched((Coin)contact.m_fixtureB.m_body.m_userData);
            }
            else if (contact.m_fixtureB.m_body.m_userData instanceof GroundSegment) {
                this.view.onGroundTouched((GroundSegment)contact.m_fixtureB.m_body.m_userData);
            }
            else {
                this.view.sendPlayerState();
            }
        }
    }
    
    @Override
    public void preSolve(final Contact contact, final Manifold manifold) {
    }
    
    @Override
    public void endContact(final Contact contact) {
    }
}
