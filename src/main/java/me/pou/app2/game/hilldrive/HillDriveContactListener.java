/*
 * Handles the start of physics contacts in the hill-drive world. A wheel body touching anything
 * gets its collided flag set. A pet body touching any body that is not a wheel makes the view call
 * sendPlayerState; the other three callbacks do nothing.
 */
package me.pou.app2.game.hilldrive;

import me.pou.app2.layout.Pet;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class HillDriveContactListener implements ContactListener {
		final HillDriveView view;
		
		HillDriveContactListener(HillDriveView view)
		{
			this.view = view;
		}
		
		@Override
		public void beginContact(Contact contact) {
			
			// Box2D gives a contact's two fixtures in no fixed order, so each rule is checked with
			// A first and then mirrored with B.
			if (contact.m_fixtureA.m_body.m_userData != null)
			{
				if (contact.m_fixtureA.m_body.m_userData instanceof WheelSprite)
				{
					((WheelSprite)contact.m_fixtureA.m_body.m_userData).collided = true;
				}
				else if (contact.m_fixtureA.m_body.m_userData instanceof Pet)
				{
					// Pet-to-wheel touches are ignored. Bodies with null user data still count,
					// since instanceof is false for null.
					if (!(contact.m_fixtureB.m_body.m_userData instanceof WheelSprite))
					{
						view.sendPlayerState();
					}
				}
			}
			
			if (contact.m_fixtureB.m_body.m_userData != null)
			{
				if (contact.m_fixtureB.m_body.m_userData instanceof WheelSprite)
				{
					((WheelSprite)contact.m_fixtureB.m_body.m_userData).collided = true;
				}
				else if (contact.m_fixtureB.m_body.m_userData instanceof Pet)
				{
					if (!(contact.m_fixtureA.m_body.m_userData instanceof WheelSprite))
					{
						view.sendPlayerState();
					}
				}
			}
		}

		@Override
		public void endContact(Contact contact) {
			
		}

		@Override
		public void postSolve(Contact contact, ContactImpulse impulse) {
			
		}

		@Override
		public void preSolve(Contact contact, Manifold oldManifold) {
			
		}
		
	}
