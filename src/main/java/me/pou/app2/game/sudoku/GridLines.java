/*
 * Draws the sudoku grid: a 2-pixel top border, eight inner vertical and horizontal lines, and a
 * 2-pixel bottom border. Lines are spaced one cell plus one pixel apart. They are 1 pixel wide
 * inside a 3x3 box and 4 pixels wide between boxes.
 */
package me.pou.app2.game.sudoku;

import android.graphics.Canvas;
import android.graphics.Paint;

import me.pou.app2.k.callback.DrawListener;

class GridLines implements DrawListener {

    final SudokuView view;
    private final float bottomY;
    GridLines(SudokuView view, float bottomY){
        this.view = view;
        this.bottomY = bottomY;
    }

    @Override
    public void draw(Canvas canvas) {
        Paint p = new Paint();
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(2);
        canvas.drawLine(0, 1, view.boardSize, 1, p);

        float horizontalPos = 0.5f + view.cellSize;
        // Starts 2 pixels lower than the vertical lines, to clear the top border.
        float verticalPos = 2 + view.cellSizeY + 0.5f;
        for(int i = 1; i < 9; i++){
            if((i == 3) || (i == 6)){
                horizontalPos += 0.5f;
                verticalPos += 0.5f;
                p.setStrokeWidth(4);
            }
            else if((i == 1) || (i == 4) || (i == 7)){
                p.setStrokeWidth(1);
            }
            canvas.drawLine(horizontalPos, 0, horizontalPos, bottomY, p);
            canvas.drawLine(0, verticalPos, view.boardSize, verticalPos, p);
            horizontalPos += 1 + view.cellSize;
            verticalPos += 1 + view.cellSizeY;
        }
        p.setStrokeWidth(2);
        canvas.drawLine(0, verticalPos + 1, view.boardSize, verticalPos + 1, p);
    }
}
