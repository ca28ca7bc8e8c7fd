/*
 * Holds one guestbook message as a stage number plus its sender and receiver, and turns a stage
 * into display text.
 */
package me.pou.app2.guestbook;

import me.pou.app2.App;
import me.pou.app2.server.PouInfo;

public class MessageRef {
    public int index;
    public int stage;
    public PouInfo sender;
    public PouInfo receiver;

    public MessageRef(int i, int s, PouInfo f, PouInfo t) {
        index = i;
        stage = s;
        sender = f;
        receiver = t;
    }

    public static final String buildMessage(int stage, PouInfo receiver, App app) {
        // Looks up the string named msg_ plus the stage, so stage 3 reads msg_3; only stage 1 has
        // its # replaced by the receiver's name.
        String key = "msg_" + stage;
        String text = app.resolveStringName(key);
        if (stage == 1) {
            text = text.replace("#", receiver.name);
        }
        return text;
    }

    public final boolean isValid() {
        // Stages 1 to 18 are exactly the choices MessageSelectScreen offers.
        return stage > 0 && stage <= 18;
    }
}
