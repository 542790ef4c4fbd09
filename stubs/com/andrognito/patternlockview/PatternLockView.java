/**
 * Stand-in for the pattern lock library's view, not the real library: a 3x3 grid of dots drawn on
 * the canvas that the finger joins into a pattern.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.andrognito.patternlockview.a.a_2;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {

    private static final int SIZE = 3;
    private static final int WRONG_MODE = 2;
    private static final int NORMAL_COLOR = Color.WHITE;
    private static final int CORRECT_COLOR = Color.WHITE;
    private static final int WRONG_COLOR = Color.RED;

    /** One grid position; the 9 instances are shared, so dots compare by identity. */
    public static class Dot {
        private static final Dot[][] DOTS = new Dot[SIZE][SIZE];

        static {
            for (int row = 0; row < SIZE; row++) {
                for (int col = 0; col < SIZE; col++) {
                    DOTS[row][col] = new Dot(row, col);
                }
            }
        }

        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /** row * 3 + column, 0 to 8. */
        public int getId() {
            return row * SIZE + column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    private final List<a_2> listeners = new ArrayList<>();
    private final List<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int viewMode;
    private boolean drawing;
    private float fingerX;
    private float fingerY;

    /**
     * The attributes go only to View, so this stub keeps a fixed white 3x3 grid with a red wrong
     * state, unlike the library's view, which reads dot count, colours and sizes from its layout
     * attributes.
     */
    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dotPaint.setStyle(Paint.Style.FILL);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /** Adds a listener for the pattern's start, progress, completion and clearing. */
    public void a(a_2 listener) {
        listeners.add(listener);
    }

    /** Clears the pattern, back to the correct view mode, and tells the listeners. */
    public void a() {
        resetPattern();
        invalidate();
        for (a_2 listener : new ArrayList<>(listeners)) {
            listener.a();
        }
    }

    /** 0 correct, 2 wrong (the pattern is drawn in red). */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                drawing = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                handlePoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!drawing) {
                    return false;
                }
                for (int i = 0; i < event.getHistorySize(); i++) {
                    handlePoint(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                handlePoint(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (!drawing) {
                    return false;
                }
                handlePoint(event.getX(), event.getY());
                drawing = false;
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (a_2 listener : new ArrayList<>(listeners)) {
                        listener.b(complete);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                a();
                return true;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / (float) SIZE;
        float cellHeight = getHeight() / (float) SIZE;
        float cell = Math.min(cellWidth, cellHeight);
        int pathColor = viewMode == WRONG_MODE ? WRONG_COLOR : CORRECT_COLOR;

        linePaint.setColor(pathColor);
        linePaint.setStrokeWidth(cell * 0.05f);
        for (int i = 1; i < pattern.size(); i++) {
            Dot from = pattern.get(i - 1);
            Dot to = pattern.get(i);
            canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), linePaint);
        }
        if (drawing && !pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), fingerX, fingerY, linePaint);
        }

        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                boolean used = pattern.contains(Dot.DOTS[row][col]);
                dotPaint.setColor(used ? pathColor : NORMAL_COLOR);
                float radius = cell * (used ? 0.12f : 0.08f);
                canvas.drawCircle(centerX(col), centerY(row), radius, dotPaint);
            }
        }
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / SIZE;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / SIZE;
    }

    private void resetPattern() {
        pattern.clear();
        viewMode = 0;
        drawing = false;
    }

    /** Joins the dot under (x, y), if any and not yet used, plus an unused dot it jumped over. */
    private void handlePoint(float x, float y) {
        fingerX = x;
        fingerY = y;
        Dot hit = hitDot(x, y);
        if (hit == null || pattern.contains(hit)) {
            return;
        }
        if (!pattern.isEmpty()) {
            Dot last = pattern.get(pattern.size() - 1);
            int rowStep = hit.row - last.row;
            int colStep = hit.column - last.column;
            // A straight jump of two cells passes over the dot between them.
            if (rowStep % 2 == 0 && colStep % 2 == 0) {
                Dot middle = Dot.DOTS[last.row + rowStep / 2][last.column + colStep / 2];
                if (!pattern.contains(middle)) {
                    addDot(middle);
                }
            }
        }
        addDot(hit);
    }

    private void addDot(Dot dot) {
        boolean first = pattern.isEmpty();
        pattern.add(dot);
        List<a_2> current = new ArrayList<>(listeners);
        if (first) {
            for (a_2 listener : current) {
                listener.b();
            }
        }
        List<Dot> progress = new ArrayList<>(pattern);
        for (a_2 listener : current) {
            listener.a(progress);
        }
    }

    /** The dot whose centre lies within a third of a cell of (x, y), or null. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(getWidth(), getHeight()) / (float) SIZE * 0.35f;
        for (int row = 0; row < SIZE; row++) {
            for (int col = 0; col < SIZE; col++) {
                float dx = x - centerX(col);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Dot.DOTS[row][col];
                }
            }
        }
        return null;
    }
}
