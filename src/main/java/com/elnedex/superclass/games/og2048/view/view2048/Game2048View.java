package com.elnedex.superclass.games.og2048.view.view2048;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Random;

/**
 * The 2048 board: a square grid drawn by this view and played by swiping (or by board.move).
 * Tiles slide as far as they can in the swiped direction; two equal tiles that meet merge into one
 * of double value, at most once per move, and the merged value is added to the score. Every move
 * that changes the board adds a 2 (sometimes a 4) on a free cell. When no move is left the
 * listener hears onGameOver.
 */
public class Game2048View extends View {

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_RIGHT = 1;
    public static final int DIRECTION_DOWN = 2;
    public static final int DIRECTION_LEFT = 3;

    /**
     * Shortest swipe, in pixels, that counts as a move.
     */
    private static final int SWIPE_MIN_DISTANCE = 30;

    public final Board board = new Board(4);

    /**
     * When set, the board is stored through GameStateHelper after each move.
     */
    public boolean saveStateEnabled = false;

    /**
     * Set by the screen once the player came back after a lost game.
     */
    public boolean revived = false;

    private Game2048Listener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float downX;
    private float downY;

    public Game2048View(Context context) {
        super(context);
    }

    public Game2048View(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Game2048View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setGame2048Listener(Game2048Listener listener) {
        this.listener = listener;
    }

    /**
     * Square: as tall as it is wide.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > SWIPE_MIN_DISTANCE) {
                    board.move(dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT);
                } else if (Math.abs(dy) > SWIPE_MIN_DISTANCE) {
                    board.move(dy > 0 ? DIRECTION_DOWN : DIRECTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        int n = board.gridSize;
        float gap = size / (n * 8f + 1);
        float cell = (size - gap * (n + 1)) / n;

        paint.setColor(board.nightMode ? Color.rgb(0x33, 0x33, 0x33) : Color.rgb(0xBB, 0xAD, 0xA0));
        rect.set(0, 0, size, size);
        canvas.drawRoundRect(rect, gap, gap, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setFakeBoldText(true);
        for (int r = 0; r < n; r++) {
            for (int c = 0; c < n; c++) {
                float left = gap + c * (cell + gap);
                float top = gap + r * (cell + gap);
                rect.set(left, top, left + cell, top + cell);
                Tile tile = board.grid.getTile(r, c);
                int value = tile == null ? 0 : tile.getValue();
                paint.setColor(tileColor(value));
                canvas.drawRoundRect(rect, gap / 2, gap / 2, paint);
                if (value > 0) {
                    String text = String.valueOf(value);
                    paint.setColor(value <= 4 && !board.nightMode ? Color.rgb(0x77, 0x6E, 0x65) : Color.WHITE);
                    paint.setTextSize(cell * (text.length() <= 2 ? 0.5f : text.length() == 3 ? 0.4f : 0.3f));
                    float baseline = rect.centerY() - (paint.descent() + paint.ascent()) / 2;
                    canvas.drawText(text, rect.centerX(), baseline, paint);
                }
            }
        }
    }

    private int tileColor(int value) {
        if (value == 0) {
            return board.nightMode ? Color.rgb(0x44, 0x44, 0x44) : Color.rgb(0xCD, 0xC1, 0xB4);
        }
        int[] colors = {
                Color.rgb(0xEE, 0xE4, 0xDA), Color.rgb(0xED, 0xE0, 0xC8), Color.rgb(0xF2, 0xB1, 0x79),
                Color.rgb(0xF5, 0x95, 0x63), Color.rgb(0xF6, 0x7C, 0x5F), Color.rgb(0xF6, 0x5E, 0x3B),
                Color.rgb(0xED, 0xCF, 0x72), Color.rgb(0xED, 0xCC, 0x61), Color.rgb(0xED, 0xC8, 0x50),
                Color.rgb(0xED, 0xC5, 0x3F), Color.rgb(0xED, 0xC2, 0x2E), Color.rgb(0x3C, 0x3A, 0x32)};
        int index = Integer.numberOfTrailingZeros(value) - 1;
        int color = colors[Math.max(0, Math.min(index, colors.length - 1))];
        if (board.nightMode) {
            // Darker tiles at night.
            color = Color.rgb(Color.red(color) * 2 / 3, Color.green(color) * 2 / 3, Color.blue(color) * 2 / 3);
        }
        return color;
    }

    /**
     * The game state and its rules.
     */
    public class Board {
        public final int gridSize;
        public final Grid grid;
        public long score;
        /**
         * Best score ever, shown by the screen; raised here when this game's score passes it.
         */
        public long maxScore;
        public boolean nightMode;
        private final Random random = new Random();

        Board(int gridSize) {
            this.gridSize = gridSize;
            this.grid = new Grid(gridSize, gridSize);
        }

        /**
         * Empty board with two starting tiles and a score of 0.
         */
        public void newGame() {
            grid.clear();
            score = 0;
            revived = false;
            addRandomTile();
            addRandomTile();
            invalidate();
        }

        /**
         * Swipe in a direction (0 up, 1 right, 2 down, 3 left). A move that changes nothing does
         * nothing.
         */
        public void move(int direction) {
            boolean moved = false;
            for (int line = 0; line < gridSize; line++) {
                // Cells of this line, ordered from the edge the tiles move towards.
                int[][] cells = new int[gridSize][];
                for (int i = 0; i < gridSize; i++) {
                    switch (direction) {
                        case DIRECTION_UP:
                            cells[i] = new int[]{i, line};
                            break;
                        case DIRECTION_DOWN:
                            cells[i] = new int[]{gridSize - 1 - i, line};
                            break;
                        case DIRECTION_LEFT:
                            cells[i] = new int[]{line, i};
                            break;
                        default:
                            cells[i] = new int[]{line, gridSize - 1 - i};
                            break;
                    }
                }
                moved |= slideLine(cells);
            }
            if (!moved) {
                return;
            }
            if (score > maxScore) {
                maxScore = score;
            }
            addRandomTile();
            invalidate();
            if (saveStateEnabled) {
                GameStateHelper.save(Game2048View.this, getContext());
            }
            if (listener != null) {
                listener.onValueUpdated(getMaxValue(), score);
            }
            if (!canMove() && listener != null) {
                listener.onGameOver(getMaxValue(), score);
            }
        }

        /**
         * After a lost game: clears every tile of the lowest value on the board, so play can go
         * on.
         */
        public void revive() {
            int lowest = 0;
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    Tile tile = grid.getTile(r, c);
                    if (tile != null && (lowest == 0 || tile.getValue() < lowest)) {
                        lowest = tile.getValue();
                    }
                }
            }
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    Tile tile = grid.getTile(r, c);
                    if (tile != null && tile.getValue() == lowest) {
                        grid.setTile(r, c, null);
                    }
                }
            }
            invalidate();
        }

        public int getMaxValue() {
            int max = 0;
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    Tile tile = grid.getTile(r, c);
                    if (tile != null && tile.getValue() > max) {
                        max = tile.getValue();
                    }
                }
            }
            return max;
        }

        /**
         * True while a cell is free or two neighbours hold the same value.
         */
        public boolean canMove() {
            for (int r = 0; r < gridSize; r++) {
                for (int c = 0; c < gridSize; c++) {
                    Tile tile = grid.getTile(r, c);
                    if (tile == null) {
                        return true;
                    }
                    Tile right = c + 1 < gridSize ? grid.getTile(r, c + 1) : null;
                    Tile below = r + 1 < gridSize ? grid.getTile(r + 1, c) : null;
                    if ((right != null && right.getValue() == tile.getValue())
                            || (below != null && below.getValue() == tile.getValue())) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Packs the tiles of one line towards cells[0], merging equal neighbours once.
         */
        private boolean slideLine(int[][] cells) {
            int[] values = new int[gridSize];
            int count = 0;
            int last = 0;
            boolean lastMerged = false;
            for (int[] cell : cells) {
                Tile tile = grid.getTile(cell[0], cell[1]);
                if (tile == null) {
                    continue;
                }
                int value = tile.getValue();
                if (count > 0 && last == value && !lastMerged) {
                    values[count - 1] = value * 2;
                    score += value * 2;
                    lastMerged = true;
                    last = 0;
                } else {
                    values[count++] = value;
                    last = value;
                    lastMerged = false;
                }
            }
            boolean changed = false;
            for (int i = 0; i < gridSize; i++) {
                Tile old = grid.getTile(cells[i][0], cells[i][1]);
                int oldValue = old == null ? 0 : old.getValue();
                if (oldValue != values[i]) {
                    changed = true;
                }
                grid.setTile(cells[i][0], cells[i][1], values[i] == 0 ? null : new Tile(values[i]));
            }
            return changed;
        }

        /**
         * A 2, or one time in ten a 4, on a random free cell.
         */
        private void addRandomTile() {
            List<int[]> empty = grid.getEmptyCells();
            if (empty.isEmpty()) {
                return;
            }
            int[] cell = empty.get(random.nextInt(empty.size()));
            grid.setTile(cell[0], cell[1], new Tile(random.nextInt(10) == 0 ? 4 : 2));
        }
    }
}
