package me.pou.app2.game.skyhop;

import me.pou.app2.game.multiplayer.NetworkPlayer;
import me.pou.app2.util.IntCounter;
import me.pou.app2.sprite.Sprite;

import org.json.JSONObject;

public class HopperObject extends NetworkPlayer
{
    public float hopSpeed;
    public float initialVelocity;
    public float hopHeight;
    public boolean pendingHop;
    public IntCounter bottomTimer;
    public Target target;
    public IntCounter pauseTimer;
    public IntCounter hopCounter;
    public IntCounter topTimer;
    public float fallSpeed;
    public Sprite currentPiece;
    public boolean hopping;

    /**
     * topTimer and bottomTimer stay null until render first runs.
     */
    public HopperObject(int id, String message, JSONObject params, boolean visibility) {
        super(id, message, params, visibility);
        
        pauseTimer = new IntCounter();
        hopCounter = new IntCounter();
    }
    
    /**
     * Resets hop physics on each render. The clamped current speed becomes fallSpeed, and its
     * negation becomes the initial velocity.
     */
    @Override
    public void render() {
        super.render();

        physics.setGravity(0.27f); // gravity
        fallSpeed = physics.clampSpeed(physics.getSpeed());
        hopCounter.set(0);
        initialVelocity = -fallSpeed;
        physics.velocity = 0;
        physics.delay = 10;
        pendingHop = false;
        target = null;
        currentPiece = null;

        // Fresh timers are made on each render, while pauseTimer and hopCounter persist and
        // hopCounter is only zeroed.
        topTimer = new IntCounter();
        bottomTimer = new IntCounter();
    }
}
