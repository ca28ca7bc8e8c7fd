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
     * Resets the hop state on each render. The pet is drawn at 0.27; fallSpeed holds the distance
     * from its centre down to its feet at that size, and initialVelocity its negation.
     */
    @Override
    public void render() {
        super.render();

        renderer.setScale(0.27f);
        fallSpeed = renderer.scaleTorso(renderer.getScale());
        hopCounter.set(0);
        initialVelocity = -fallSpeed;
        renderer.velocityY = 0;
        renderer.speed = 10;
        pendingHop = false;
        target = null;
        currentPiece = null;

        // Fresh timers are made on each render, while pauseTimer and hopCounter persist and
        // hopCounter is only zeroed.
        topTimer = new IntCounter();
        bottomTimer = new IntCounter();
    }
}
