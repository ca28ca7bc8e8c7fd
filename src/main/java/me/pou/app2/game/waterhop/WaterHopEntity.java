/*
 * Network player for the water hop game that keeps per-player hop state: target, progress, speed,
 * a motion counter and flags.
 */
package me.pou.app2.game.waterhop;

import me.pou.app2.util.IntCounter;
import me.pou.app2.game.multiplayer.NetworkPlayer;

import org.json.JSONObject;

public class WaterHopEntity extends NetworkPlayer
{
    public boolean hopping;
    public PendingHop target;
    public float targetY;
    public float progress;
    public boolean landed;
    public float speed;
    public IntCounter motion;
    public boolean dead;
    
    /**
     * After the base render, this sets the renderer scale to 0.3 and resets hop state: a new
     * motion counter, not dead, not hopping, no pending target.
     */
    @Override
    public void render() {
        super.render();
        this.renderer.setScale(0.3f);
        this.motion = new IntCounter();
        this.dead = false;
        this.hopping = false;
        this.target = null;
    }
    
    public WaterHopEntity(final int n, final String s, final JSONObject jsonObject, final boolean b) {
        super(n, s, jsonObject, b);
    }
}
