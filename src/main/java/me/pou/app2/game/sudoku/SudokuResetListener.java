/*
 * On run, calls updateColor(0) on each determined cell of the view, and sets each number button's
 * frame back to its own frameIndex value.
 */
package me.pou.app2.game.sudoku;

import me.pou.app2.k.callback.ActionListener;

class SudokuResetListener implements ActionListener {

    final SudokuView view;
    SudokuResetListener(SudokuView view){
        this.view = view;
    }

    @Override
    public void run() {
        for(Cell cell: view.cells){
            if(cell.determined){
                cell.updateColor(0);
            }
        }
        for(NumberTile number: view.numberButtons){
            number.setFrame(number.frameIndex);
        }
    }
}
