/*
 * Routes the start of each contact in the hoops world to HoopsView by the user data of the body
 * that is not a ball. The floor (groundSprite) clears the current shot. The upper net sensor
 * (leftRimTag) marks the rim passed, and the lower one (rightRimTag) may score. Any other body,
 * such as a rim or the post, makes the shot a two-pointer. Ball-on-ball contacts match neither
 * branch.
 */
package me.pou.app2.game.hoops;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.dynamics.contacts.Contact;

class HoopsContactListener implements ContactListener {
		final HoopsView view;
		
		HoopsContactListener(HoopsView view)
		{
			this.view = view;
		}
		
		@Override
		public void beginContact(Contact contact) {
			// ball contact
			if (!(contact.m_fixtureA.m_body.m_userData instanceof BallSprite))
			{
				if (contact.m_fixtureA.m_body.m_userData == view.groundSprite)
				{
					view.onPlayerAdded((BallSprite)contact.m_fixtureB.m_body.m_userData);
				}
				else if (contact.m_fixtureA.m_body.m_userData == view.leftRimTag)
				{
					view.onPlayerRemoved((BallSprite)contact.m_fixtureB.m_body.m_userData);
				}
				else if (contact.m_fixtureA.m_body.m_userData == view.rightRimTag)
				{
					view.onBallScored((BallSprite)contact.m_fixtureB.m_body.m_userData);
				}
				else
				{
					view.markRimTouched((BallSprite)contact.m_fixtureB.m_body.m_userData);
				}
			}

			// ball contact
			if (!(contact.m_fixtureB.m_body.m_userData instanceof BallSprite))
			{
				if (contact.m_fixtureB.m_body.m_userData == view.groundSprite)
				{
					view.onPlayerAdded((BallSprite)contact.m_fixtureA.m_body.m_userData);
				}
				else if (contact.m_fixtureB.m_body.m_userData == view.leftRimTag)
				{
					view.onPlayerRemoved((BallSprite)contact.m_fixtureA.m_body.m_userData);
				}
				else if (contact.m_fixtureB.m_body.m_userData == view.rightRimTag)
				{
					view.onBallScored((BallSprite)contact.m_fixtureA.m_body.m_userData);
				}
				else
				{
					view.markRimTouched((BallSprite)contact.m_fixtureA.m_body.m_userData);
				}
			}

			// don't play sound if this was a sensor
			if (!contact.m_fixtureA.m_isSensor && !contact.m_fixtureB.m_isSensor)
			{
				view.app.musicPlayer.play(view.backgroundColor, view.ballScale);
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
