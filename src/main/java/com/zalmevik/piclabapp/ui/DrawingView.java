/*
 * Provides a finger-drawing surface. Finished strokes are kept as Path/Paint pairs in a list, and
 * onDraw renders them oldest first, followed by the stroke in progress. Lifting the finger commits
 * the current path together with its own Paint, then setupDrawing creates fresh objects and the
 * listener is notified. undo drops the newest stroke, and touches are ignored until
 * setDrawingEnabled(true).
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.zalmevik.piclabapp.R;

import java.util.ArrayList;
import java.util.List;

public class DrawingView extends View {

    private int paintColor = 0xFF00FF00;

    private Path drawPath;

    private Paint drawPaint;

    private boolean isDrawingEnabled = false;

    /**
     * Set by any ACTION_MOVE and reset on ACTION_UP, so the next gesture starts unmoved.
     */
    private boolean mIsMoved = false;

    /**
     * Raw Pair of (Path, Paint), newest last, which is why readers cast first and second.
     */
    private List<Pair> mPathList = new ArrayList<>();

    private OnDrawListener mListener;

    public interface OnDrawListener {
        void onLineDrawed();
    }

    // Setup Paint Objekte
    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDrawing();
    }

    private void setupDrawing() {

        drawPath = new Path();

        drawPaint = new Paint();
        drawPaint.setColor(paintColor);
        drawPaint.setAntiAlias(true);
        drawPaint.setStrokeWidth(getResources().getDimension(R.dimen.default_brush_size));
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    // draw view
    @Override
    protected void onDraw(Canvas canvas) {
        // Zeichne alle bisherigen Linien
        for (Pair p : mPathList) {
            canvas.drawPath((Path) p.first, (Paint) p.second);
        }

        // Zeichne gerade die Linie, die mit dem Finger aufgemalt wird
        canvas.drawPath(drawPath, drawPaint);
    }

    // respond to touch interaction
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so no path is built and nothing is
        // redrawn.
        if (!isDrawingEnabled()) return false;
        float touchX = event.getX();
        float touchY = event.getY();
        // respond to touch events
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                drawPath.moveTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                mIsMoved = true;
                drawPath.lineTo(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                // A tap with no move would give a zero-length segment; for example, down and up at
                // (50,50) becomes a line to (51,50), which the round cap shows as a dot.
                if (!mIsMoved) touchX += 1;
                drawPath.lineTo(touchX, touchY);
                mPathList.add(new Pair(drawPath, drawPaint));
                mIsMoved = false;

                // Replaces drawPath and drawPaint so the pair just stored is not changed by later
                // strokes or by setColor; the new Paint takes the current paintColor.
                setupDrawing();

                if (mListener != null)
                    mListener.onLineDrawed();
                break;
            default:
                // Unhandled actions skip invalidate.
                return false;
        }

        // redraw
        invalidate();
        return true;
    }

    /************************************* Setter/Getter *************************************/
    public int getColor() {
        return paintColor;
    }

    public void setColor(String newColor) {
        invalidate();
        paintColor = Color.parseColor(newColor);
        // Only the current and later strokes change colour; committed strokes keep their own
        // Paint.
        drawPaint.setColor(paintColor);
    }

    public void setColor(int newColor) {
        invalidate();
        paintColor = newColor;
        drawPaint.setColor(paintColor);
    }

    public OnDrawListener getOnDrawListener() {
        return mListener;
    }

    public void setOnDrawListener(OnDrawListener l) {
        this.mListener = l;
    }

    public boolean hasUndo() {
        return mPathList.size() > 0;
    }

    public int getLastLineColor() {
        // Requires a non-empty list (check hasUndo), otherwise get(-1) throws.
        return ((Paint) mPathList.get(mPathList.size() - 1).second).getColor();
    }

    /**
     * Loescht die zuletzt gezeichnete Linie
     */
    public void undo() {
        if (mPathList.size() > 0) {
            // Removes the newest committed stroke; the in-progress path is untouched.
            mPathList.remove(mPathList.size() - 1);
            invalidate();
        }
    }

    public boolean isDrawingEnabled() {
        return isDrawingEnabled;
    }

    public void setDrawingEnabled(boolean enabled) {
        isDrawingEnabled = enabled;
    }
}
