/*
 * A page standing for one network player, with a ready flag, three counters, a last-seen time and
 * a connected flag; rendering resets the ready flag and the first two counters but leaves tertiary
 * as it was.
 */
package me.pou.app2.game.multiplayer;

import org.json.JSONObject;

import me.pou.app2.page.Page;
import me.pou.app2.util.IntCounter;

public abstract class NetworkPlayer extends Page {
	public boolean ready;
	public IntCounter primary = new IntCounter();
	public IntCounter secondary = new IntCounter();
	public IntCounter tertiary = new IntCounter();
	public double lastSeen;
	public boolean connected;
	
	public NetworkPlayer(int flags, String name, JSONObject data, boolean cached){
		super(flags, name, data, cached);
	}

	@Override
	public void render(){
		ready = false;
		primary.set(0);
		secondary.set(0);
	}
}
