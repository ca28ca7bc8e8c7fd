/*
 * Runs a turn-based two-player grid game as a scrollable list of tile items. The constructor sets
 * up the player icons and restores the board from a JSON saved state, and createItems builds one
 * tile per cell. Taps place a tentative piece for the local player, and findMatches then looks for
 * straight runs of at least minGroup same-player pieces along rows, columns and both diagonals.
 * The next button works out the resulting GameStatus, and submitMove serialises the board and
 * sends it through the user session. The surrender and next buttons exist only while over is
 * false, and every use of them is guarded by that flag.
 */
package me.pou.app2.game.cups;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Iterator;

import me.pou.app2.App;
import me.pou.app2.AppView;
import me.pou.app2.R;
import me.pou.app2.audio.Sounds;
import me.pou.app2.util.Assets;
import me.pou.app2.sprite.Sprite;
import me.pou.app2.sprite.TextLabel;
import me.pou.app2.k.ui.ListPanel;
import me.pou.app2.k.ui.Widget;
import me.pou.app2.game.newgame.GameStatus;
import me.pou.app2.pet3.PetState;

import org.json.JSONObject;
import org.json.JSONStringer;

public class GridGameView extends ListPanel
{
    /**
     * tileCount is rows * cols; tiles and pieceIds are both indexed as board row * cols + board
     * column.
     */
    protected int rows;
    protected int cols;
    protected int tileCount;
    /**
     * Fill colours by player number: slot 0 for empty cells, slots 1 and 2 for the two players.
     */
    protected int[] colors;
    /**
     * True when the local player may not move, either from the start or once a move has been
     * submitted; it blocks taps and hides the buttons.
     */
    protected boolean over;
    protected GameStatus state;
    protected int cellSize;
    protected int[] pieceIds;
    protected int roomId;
    protected int minGroup;
    /**
     * Set when the saved board does not fit this grid or cannot be parsed; invalidate then leaves
     * the screen.
     */
    protected boolean corrupt;
    protected TextLabel title;
    protected CupHighlight[] tiles;
    protected boolean canConfirm;
    protected Sprite player1Icon;
    protected Sprite player2Icon;
    protected Sprite myIcon;
    protected Sprite surrenderButton;
    protected Sprite nextButton;
    /**
     * Records whether the tentatively placed piece completed a run, which decides the outcome when
     * the move is confirmed.
     */
    protected boolean lastMoveMatched;

    public GridGameView(final App app, final PetState state, final AppView view, final Widget parent, final String title, final int rows, final int cols,
            final int minGroup, final int roomId, final GameStatus status) {
        super(app, state, view, parent, true, title);
        this.rows = rows;
        this.cols = cols;
        this.tileCount = rows * cols;
        this.minGroup = minGroup;
        this.roomId = roomId;
        this.state = status;
        // Only the player whose turn it is gets controls; plays is counted only when canPlay also
        // holds, so finished games and games past two moves do not add to it.
        this.over = !status.isMyTurn();
        if (status.canPlay()) {
            status.game.plays.increment();
        }
        this.paddingBottom = 70.0f * this.scale;
        this.itemGap = 0.0f;
        // Integer division: 9 columns give a 50-unit cell and 7 give 64, so the row need not fill
        // 450 exactly.
        this.cellSize = 450 / cols;
        final float iconSize = this.cellSize * this.scale;
        final float iconPos = iconSize / 2.0f;
        this.player1Icon = new Sprite(null);
        this.player1Icon.enableFilter();
        this.player2Icon = new Sprite(null);
        this.player2Icon.enableFilter();
        // The local player's icon is the pet render. The other icon starts as a stock picture at
        // alpha 0 and appears only when GridBitmapLoader delivers the opponent's picture, so an
        // empty thumbName leaves it hidden.
        Sprite opponent;
        if (status.myPlayer == 1) {
            opponent = this.player2Icon;
            this.myIcon = this.player1Icon;
        }
        else {
            opponent = this.player1Icon;
            this.myIcon = this.player2Icon;
        }
        this.myIcon.setBitmap(Assets.renderPet(app, app.userState, 110, 110, 0.294f, 55.0f, 72.3f));
        this.myIcon.fitToSize(iconSize, iconSize);
        this.myIcon.setPosition(iconPos, iconPos);
        opponent.setBitmap(Assets.loadBitmap("pou/icon100.png"));
        opponent.setAlpha(0);
        opponent.fitToSize(iconSize, iconSize);
        opponent.setPosition(iconPos, iconPos);
        if (!status.player.thumbName.equals("")) {
            app.userSession.postCommand(status.player.thumbName, new GridBitmapLoader(this, opponent, iconSize, iconPos));
        }
        this.title = new TextLabel(status.getStatusText(), 30.0f, status.getStatusColor(), 6.0f, -16777216, app.font);
        this.title.setAlign(Paint.Align.CENTER);
        // Buttons are created only for the side that can move; draw, layout and onTouch check over
        // before using them.
        if (!this.over) {
            this.surrenderButton = new Sprite(Assets.loadBitmap("icons/surrender.png"));
            this.nextButton = new Sprite(Assets.loadBitmap("icons/next_green.png"));
            this.nextButton.enableFilter();
        }
        this.pieceIds = new int[this.tileCount];
        (this.colors = new int[3])[0] = 0;
        // The local player's slot always gets the first constant and the opponent's slot the
        // second, so the user's own pieces keep one colour whichever player number they have.
        this.colors[1] = ((status.myPlayer == 1) ? 1711319807 : 1727987712);
        this.colors[2] = ((status.myPlayer == 2) ? 1711319807 : 1727987712);
        // saved board: row and column counts plus one digit per cell
        if (status.savedState != null && !status.savedState.equals("")) {
            // A size mismatch returns early; parsing is the last step of the constructor, so every
            // other field is already set.
            try {
                final JSONObject obj = new JSONObject(status.savedState);
                if (obj.getInt("nR") != rows || obj.getInt("nC") != cols) {
                    this.corrupt = true;
                    return;
                }
                final String s = obj.getString("pI");
                if (s.length() != this.tileCount) {
                    this.corrupt = true;
                }
                else {
                    for (int i = 0; i < this.tileCount; ++i) {
                        // Each character becomes one cell value, so "0120" gives 0, 1, 2, 0; a
                        // non-digit makes parseInt throw and marks the board corrupt.
                        this.pieceIds[i] = Integer.parseInt(new StringBuilder().append(s.charAt(i)).toString());
                    }
                }
            }
            catch (Exception e) {
                this.corrupt = true;
            }
        }
    }
    
    /**
     * over is set before the payload is built, so a second tap cannot submit twice; it is restored
     * if an exception is thrown, so the player can retry.
     */
    void submitMove(final GameStatus status) {
        try {
            if (!this.over) {
                this.over = true;
                String result = "";
                // The board is saved as one digit per tile in index order, the same layout the
                // constructor reads back.
                for (int i = 0; i < this.tileCount; ++i) {
                    result = String.valueOf(result) + this.tiles[i].shownIndex;
                }
                final JSONStringer builder = new JSONStringer();
                builder.object().key("nR").value(this.rows).key("nC").value(this.cols).key("pI").value(result);
                builder.endObject();
                status.savedState = builder.toString();
                // GridMoveAction handles the reply for this status; StartCallback receives the
                // same status as a second callback.
                this.app.userSession.purchaseItem(status, new GridMoveAction(this, status), new StartCallback(this, status));
            }
        }
        catch (Exception e) {
            this.app.showToastMessage("Oups! Error occured...");
            this.over = false;
        }
    }
    
    /**
     * Walks left and right along one board row from head, adding each unvisited cell of the
     * group's colour. selected serves as the visited mark, so a run is collected once from its
     * first cell and never again from its other cells. Tiles are indexed column * cols + row here,
     * with row bounded by cols - 1, so row steps along the board row.
     */
    private void collectHorizontal(final CupHighlight head, final CellGroup group) {
        if (!head.selected && head.shownIndex > 0 && head.shownIndex == group.colorId) {
            group.cells.add(head);
            head.selected = true;
            if (head.row > 0) {
                this.collectHorizontal(this.tiles[head.column * this.cols + (head.row - 1)], group);
            }
            if (head.row < this.cols - 1) {
                this.collectHorizontal(this.tiles[head.column * this.cols + (head.row + 1)], group);
            }
        }
    }
    
    /**
     * The same walk up and down a board column, with hovered as the visited mark; column is
     * bounded by rows - 1.
     */
    private void collectVertical(final CupHighlight head, final CellGroup group) {
        if (!head.hovered && head.shownIndex > 0 && head.shownIndex == group.colorId) {
            group.cells.add(head);
            head.hovered = true;
            if (head.column > 0) {
                this.collectVertical(this.tiles[(head.column - 1) * this.cols + head.row], group);
            }
            if (head.column < this.rows - 1) {
                this.collectVertical(this.tiles[(head.column + 1) * this.cols + head.row], group);
            }
        }
    }
    
    /**
     * Walks the diagonal on which both indices rise or fall together, using visible as the visited
     * mark.
     */
    private void collectDiagonalDown(final CupHighlight head, final CellGroup group) {
        if (!head.visible && head.shownIndex > 0 && head.shownIndex == group.colorId) {
            group.cells.add(head);
            head.visible = true;
            if (head.column > 0 && head.row > 0) {
                this.collectDiagonalDown(this.tiles[(head.column - 1) * this.cols + (head.row - 1)], group);
            }
            if (head.column < this.rows - 1 && head.row < this.cols - 1) {
                this.collectDiagonalDown(this.tiles[(head.column + 1) * this.cols + (head.row + 1)], group);
            }
        }
    }
    
    /**
     * Walks the other diagonal, where one index rises as the other falls, using pressed as the
     * visited mark.
     */
    private void collectDiagonalUp(final CupHighlight head, final CellGroup group) {
        if (!head.pressed && head.shownIndex > 0 && head.shownIndex == group.colorId) {
            group.cells.add(head);
            head.pressed = true;
            if (head.column > 0 && head.row < this.cols - 1) {
                this.collectDiagonalUp(this.tiles[(head.column - 1) * this.cols + (head.row + 1)], group);
            }
            if (head.column < this.rows - 1 && head.row > 0) {
                this.collectDiagonalUp(this.tiles[(head.column + 1) * this.cols + (head.row - 1)], group);
            }
        }
    }
    
    @Override
    protected ArrayList createItems() {
        // Each tile takes its colour slot and icon from its saved piece value: 0 has no icon, 1
        // gets the first player's icon and any other value gets the second player's.
        this.tiles = new CupHighlight[this.tileCount];
        final ArrayList items = new ArrayList();
        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < this.cols; ++j) {
                final int index = this.cols * i + j;
                final int colorIndex = this.pieceIds[index];
                final CupHighlight tile = new CupHighlight(this, this.cellSize, i, this.rows, j, this.cols, colorIndex, this.colors[colorIndex], (colorIndex == 0) ? null : ((colorIndex == 1) ? this.player1Icon : this.player2Icon), this.over);
                items.add(tile);
                this.tiles[index] = tile;
            }
        }
        return items;
    }
    
    @Override
    public void update(final double dt) {
        super.update(dt);
        // nextButton is null when the game opened as over.
        if (this.nextButton != null) {
            this.nextButton.pulse(dt);
        }
    }
    
    @Override
    public void draw(final Canvas canvas) {
        super.draw(canvas);
        this.title.draw(canvas);
        if (!this.over) {
            this.surrenderButton.drawWithTransform(canvas);
            if (this.canConfirm) {
                this.nextButton.drawWithTransform(canvas);
            }
        }
    }
    
    /**
     * Every tap starts by resetting all tiles and withdrawing confirmation. Only an empty cell
     * then receives the local player's mark and enables the next button, so tapping an occupied
     * cell leaves nothing to confirm.
     */
    public void onTileTap(final CupHighlight tile) {
        if (!this.over) {
            this.updateVisibleRange();
            if (tile.shownIndex == 0) {
                tile.dim();
                tile.setDecor(this.state.myPlayer, this.colors[this.state.myPlayer], this.myIcon);
                // The match result is kept for the confirm step in onTouch.
                this.lastMoveMatched = this.findMatches();
                if (this.lastMoveMatched) {
                    this.app.musicPlayer.play(Sounds.WIN);
                }
                this.canConfirm = true;
                this.nextButton.setPulsing(Boolean.valueOf(true));
            }
            else {
                this.canConfirm = false;
                this.nextButton.setPulsing(Boolean.valueOf(false));
            }
        }
    }
    
    @Override
    public boolean onTouch(final float x, final float y) {
        // A true result from the list ends handling here; when over is set, the buttons are not
        // checked at all.
        if (super.onTouch(x, y)) {
            return false;
        }
        if (this.over) {
            return true;
        }
        if (this.surrenderButton.tryTouch(x, y, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            this.updateVisibleRange();
            // Giving up counts as a loss only when at least half the board is filled: on a 6 by 6
            // board, 18 or fewer empty cells make haveLose true, while 19 or more do not.
            int moveCount = 0;
            for (int i = 0; i < this.tileCount; ++i) {
                if (this.tiles[i].shownIndex == 0) {
                    ++moveCount;
                }
            }
            boolean haveLose = false;
            if (moveCount <= this.tileCount / 2) {
                haveLose = true;
            }
            this.app.showConfirmDialog(this.app.getString(R.string.game_giveup), String.valueOf(this.app.getString(R.string.game_giveup_text)) + (haveLose ? (" " + this.app.getString(R.string.game_giveup_lose)) : ""), new GridGiveUpListener(this, haveLose));
            return false;
        }
        if (this.canConfirm && this.nextButton.tryTouch(x, y, false)) {
            this.app.musicPlayer.play(Sounds.CLICK);
            final GameStatus newStatus = new GameStatus(this.state);
            // A run made by the confirmed move wins outright. Otherwise the empty cells decide:
            // none left ends the game, one left is filled for the opponent and checked for a run,
            // and more than one passes the turn.
            if (!this.lastMoveMatched) {
                CupHighlight emptyCell = null;
                int emptyCount = 0;
                for (int j = 0; j < this.tileCount; ++j) {
                    if (this.tiles[j].shownIndex == 0) {
                        ++emptyCount;
                        if (emptyCell == null) {
                            emptyCell = this.tiles[j];
                        }
                    }
                }
                if (emptyCount == 0) {
                    newStatus.finished = true;
                }
                else if (emptyCount == 1) {
                    // the last free cell goes to the opponent
                    final int colorId = (newStatus.myPlayer == 1) ? 2 : 1;
                    // The forced piece is written into the tile itself, so findMatches sees it and
                    // submitMove saves it in the board string.
                    emptyCell.shownIndex = colorId;
                    // If the opponent's forced piece completes a run, the opponent wins and the
                    // stake is set from roomId; otherwise winner keeps the value copied from
                    // state.
                    if (this.findMatches()) {
                        newStatus.finished = true;
                        newStatus.winner = colorId;
                        newStatus.stake = this.roomId;
                    }
                    else {
                        newStatus.finished = true;
                    }
                }
                else {
                    newStatus.turn = ((newStatus.myPlayer == 1) ? 2 : 1);
                }
            }
            else {
                newStatus.finished = true;
                newStatus.winner = newStatus.myPlayer;
            }
            this.submitMove(newStatus);
        }
        return false;
    }
    
    @Override
    public void invalidate() {
        // A corrupt saved board sends the view back to the parent scene with a message instead of
        // showing the grid.
        if (this.corrupt) {
            this.app.showToastMessage("Oups! Error occured!");
            this.view.showScene(this.parent);
        }
        else {
            super.invalidate();
        }
    }
    
    /**
     * Called before a placement and before the surrender dialog; it uses nextButton, so it runs
     * only while over is false.
     */
    protected void updateVisibleRange() {
        for (int i = 0; i < this.tileCount; ++i) {
            this.tiles[i].reset();
        }
        this.canConfirm = false;
        this.nextButton.setPulsing(Boolean.valueOf(false));
    }
    
    // searches rows, columns and both diagonals for runs of at least minGroup cells
    protected boolean findMatches() {
        // The four visited flags are cleared first because each collect walk stops at flagged
        // cells; stale flags from an earlier search would hide runs.
        boolean matched = false;
        final ArrayList matches = new ArrayList();
        for (int i = 0; i < this.tileCount; ++i) {
            final CupHighlight cell = this.tiles[i];
            cell.pressed = false;
            cell.visible = false;
            cell.hovered = false;
            cell.selected = false;
        }
        // Every coloured cell seeds a walk in each direction in which it has not yet been visited,
        // so one cell can belong to groups in several directions.
        for (int row = 0; row < this.rows; ++row) {
            final int i2 = row * this.cols;
            for (int j = 0; j < this.cols; ++j) {
                final CupHighlight cell2 = this.tiles[i2 + j];
                if (cell2.shownIndex > 0) {
                    if (!cell2.selected) {
                        final CellGroup group = new CellGroup();
                        group.colorId = cell2.shownIndex;
                        this.collectHorizontal(cell2, group);
                        if (group.cells.size() >= this.minGroup) {
                            matches.add(group);
                        }
                    }
                    if (!cell2.hovered) {
                        final CellGroup group = new CellGroup();
                        group.colorId = cell2.shownIndex;
                        this.collectVertical(cell2, group);
                        if (group.cells.size() >= this.minGroup) {
                            matches.add(group);
                        }
                    }
                    if (!cell2.visible) {
                        final CellGroup group = new CellGroup();
                        group.colorId = cell2.shownIndex;
                        this.collectDiagonalDown(cell2, group);
                        if (group.cells.size() >= this.minGroup) {
                            matches.add(group);
                        }
                    }
                    if (!cell2.pressed) {
                        final CellGroup group = new CellGroup();
                        group.colorId = cell2.shownIndex;
                        this.collectDiagonalUp(cell2, group);
                        if (group.cells.size() >= this.minGroup) {
                            matches.add(group);
                        }
                    }
                }
            }
        }
        // Every cell in every run that is long enough is dimmed, so a move that completes two runs
        // marks both.
        if (matches.size() > 0) {
            matched = true;
            final Iterator iterator = matches.iterator();
            while (iterator.hasNext()) {
                for (final CupHighlight cell3 : (ArrayList<CupHighlight>) ((CellGroup) iterator.next()).cells) {
                    cell3.dim();
                }
            }
        }
        return matched;
    }
    
    @Override
    public void layout() {
        super.layout();
        // The title sits 25 scaled units above the bottom; the next button is right-aligned on the
        // surrender button's row.
        this.title.setPosition(this.centerX, this.bottom - 25.0f * this.scale);
        if (!this.over) {
            this.surrenderButton.setPositionImmediate(this.left + this.margin, this.bottom - 10.0f * this.scale - this.surrenderButton.bitmapHeight);
            this.nextButton.setPositionImmediate(this.right - this.margin - this.nextButton.bitmapWidth, this.surrenderButton.y);
        }
    }
}
