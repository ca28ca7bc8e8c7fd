/*
 * Holds a 9x9 sudoku as 81 ints in row-major order, with 0 for empty and 1 to 9 for a digit.
 * generatePuzzle first fills every cell with random digits that do not clash with the cell's row,
 * column or 3x3 box, restarting on a dead end. It then clears random cells for as long as the rest
 * can still be completed by filling single-candidate cells only. solveSingles runs that check on a
 * copy, while fillSingles applies the same sweep to this board.
 */
package me.pou.app2.game.sudoku;

import java.util.ArrayList;

public class SudokuBoard {
    public int[] board;

    /**
     * Reads board[y * 9 + x], so x selects the column and y the row; negative coordinates read as
     * empty.
     */
    private int getCell(int x, int y){
        if((x < 0) || (x > 9) || (y < 0) || (y > 9)) {
            return 0;
        }
        return board[y * 9 + x];
    }

    private ArrayList getColumnValues(int x){
        if((x < 0) || (x > 8)){
            return null;
        }
        ArrayList values = new ArrayList();
        for(int y = 0; y < 9; y++){
            if(getCell(x, y) != 0){
                values.add(getCell(x, y));
            }
        }
        return values;
    }

    /**
     * Invalid coordinates or values are ignored, leaving the board unchanged.
     */
    private void setCell(int value, int x, int y){
        if((x < 0) || (x > 8) || (y < 0) || (y > 8) || (value < 0) || (value > 9)) {
            return;
        }
        board[y * 9 + x] = value;
    }

    private ArrayList getRowValues(int y){
        if((y < 0) || (y > 8)){
            return null;
        }
        ArrayList values = new ArrayList();
        for(int x = 0; x < 9; x++){
            if(getCell(x, y) != 0){
                values.add(getCell(x, y));
            }
        }
        return values;
    }

    /**
     * Returns the digits 1 to 9 absent from the cell's column, row and box, in ascending order; a
     * filled cell's own digit is excluded with them. The box index is y / 3 * 3 + x / 3, so x=4,
     * y=7 gives box 7.
     */
    private ArrayList getCandidates(int x, int y){
        if((x < 0) || (x > 8) || (y < 0) || (y > 8)){
            return null;
        }
        int box = y / 3 * 3 + x / 3;
        ArrayList<Integer> columnValues = getColumnValues(x);
        ArrayList<Integer> rowValues = getRowValues(y);
        ArrayList<Integer> boxValues = getBoxValues(box);
        ArrayList<Integer> candidates = new ArrayList<Integer>();
        for(int i = 1; i < 10; i++){
            if(!columnValues.contains(i) && !rowValues.contains(i) && !boxValues.contains(i)){
                candidates.add(i);
            }
        }
        candidates.size();
        return candidates;
    }

    /**
     * Clears cells while the empty fraction, 1 minus the filled ratio, is below amount. A random
     * cell stays cleared only if solveSingles still succeeds; otherwise its value is put back.
     * round counts attempts since the last successful removal, and the loop stops after 81 of
     * them, so the target may not be reached. E.g. amount 0.6 stops at 49 empty cells, since 48/81
     * is under 0.6.
     */
    private void removeCells(float amount){
        int round = 0;
        while((amount > (1 - getFilledRatio())) && (round < 81)){
            round++;
            int x = (int)(Math.random() * 9);
            int y = (int)(Math.random() * 9);
            int oldValue = getCell(x, y);
            if(oldValue != 0){
                setCell(0, x, y);
                if(solveSingles()){
                    round = 0;
                }
                else{
                    setCell(oldValue, x, y);
                }
            }
        }
    }

    /**
     * Boxes are numbered 0 to 8 left to right, then top to bottom; box 7 starts at column 3, row
     * 6.
     */
    private ArrayList getBoxValues(int box){
        if((box < 0) || (box > 8)){
            return null;
        }
        ArrayList<Integer> values = new ArrayList<Integer>();
        int startX = (box % 3) * 3;
        int startY = (box / 3) * 3;
        for(int x = 0; x < 3; x++){
            for(int y = 0; y < 3; y++){
                if(getCell(startX + x, startY + y) != 0){
                    values.add(getCell(startX + x, startY + y));
                }
            }
        }
        return values;
    }

    /**
     * Fills empty cells column by column with a random candidate. If a cell has none, the whole
     * board is cleared and generation restarts recursively, so on return every cell holds a digit.
     */
    private void generate(){
        for(int x = 0; x < 9; x++){
            for(int y = 0; y < 9; y++){
                if(getCell(x, y) == 0){
                    ArrayList candidates = getCandidates(x, y);
                    if(candidates.size() < 1){
                        clear();
                        generate();
                        return;
                    }
                    setCell((int)candidates.get((int)(Math.random() * candidates.size())), x, y);
                }
            }
        }
    }

    /**
     * Works on a copy, so this board is unchanged. Sweeps fill each cell that has exactly one
     * candidate. Returns true at once for a full board, and false as soon as a sweep fills
     * nothing.
     */
    private boolean solveSingles(){
        if(!isFull()){
            SudokuBoard copy = copy();
            boolean works = true;
            while(!copy.isFull()){
                boolean changed = false;
                for(int x = 0; x < 9; x++){
                    for(int y = 0; y < 9; y++){
                        if(copy.getCell(x, y) == 0){
                            ArrayList candidates = copy.getCandidates(x, y);
                            if(candidates.size() == 1){
                                copy.setCell((int)candidates.get((int)(Math.random() * candidates.size())), x, y);
                                changed = true;
                            }
                        }
                    }
                }
                if(!changed){
                    works = false;
                    break;
                }
            }
            return works;
        }
        return true;
    }

    private boolean isFull(){
        for(int x = 0; x < 9; x++){
            for(int y = 0; y < 9; y++){
                if(getCell(x, y) == 0){
                    return false;
                }
            }
        }
        return true;
    }

    public void clear(){
        for(int x = 0; x < 9; x++){
            for(int y = 0; y < 9; y++){
                setCell(0, x, y);
            }
        }
    }

    /**
     * minimum is the fraction of cells meant to stay filled: 0.4 asks removeCells to empty 60% of
     * the board.
     */
    public void generatePuzzle(float minimum) {
        generate();
        removeCells(1 - minimum);
    }

    public float getFilledRatio(){
        return (81 - countEmpty()) / 81f;
    }

    public int countEmpty(){
        int count = 0;
        for(int x = 0; x < 9; x++){
            for(int y = 0; y < 9; y++){
                if(getCell(x, y) == 0){
                    count++;
                }
            }
        }
        return count;
    }

    public SudokuBoard copy(){
        SudokuBoard board = new SudokuBoard();
        for(int x = 0; x < 9; x++){
            for(int y = 0; y < 9; y++){
                board.setCell(getCell(x, y), x, y);
            }
        }
        return board;
    }

    /**
     * Same sweep as solveSingles but on this board itself; returns with cells still empty once a
     * sweep makes no progress.
     */
    public void fillSingles(){
        while(!isFull()){
            boolean changed = false;
            for(int x = 0; x < 9; x++){
                for(int y = 0; y < 9; y++){
                    if(getCell(x, y) == 0){
                        ArrayList candidates = getCandidates(x, y);
                        if(candidates.size() == 1){
                            setCell((int)candidates.get((int)(Math.random() * candidates.size())), x, y);
                            changed = true;
                        }
                    }
                }
            }
            if(!changed){
                return;
            }
        }
    }

    public SudokuBoard(){
        //board = row * 9 + column
        board = new int[81];
    }
}
