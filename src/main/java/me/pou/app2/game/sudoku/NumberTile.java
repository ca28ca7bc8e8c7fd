/*
 * A number button drawn as a ball whose frame is the number minus one, so 1 uses frame 0. A
 * centred text label with the digit is placed 20 scaled pixels below the ball's position whenever
 * it moves, and is drawn over the ball.
 */
package me.pou.app2.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import me.pou.app2.App;
import me.pou.app2.game2.Ball;
import me.pou.app2.game2.BallTheme;
import me.pou.app2.sprite.TextLabel;

public class NumberTile extends Ball {

    private TextLabel label;
    public int number;

    public NumberTile(BallTheme theme, int number, float size) {
        super(theme, 0, 0);
        this.number = number;

        setFrame(number - 1);

        label = new TextLabel(Integer.toString(number), 30, Color.WHITE, 3, Color.BLACK, App.getFont());
        label.setAlign(Paint.Align.CENTER);
    }

    @Override
    public void setPosition(float x, float y){
        super.setPosition(x, y);
        label.setPosition(x, y + 20 * App.scaleX);
    }

    @Override
    public void drawWithTransform(Canvas canvas){
        super.drawWithTransform(canvas);
        label.draw(canvas);
    }

}
