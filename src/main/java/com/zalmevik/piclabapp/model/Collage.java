package com.zalmevik.piclabapp.model;

import android.graphics.Point;

/**
 * A collage layout: a grid of rows x columns covered by frames, with optional outer margins
 * (left, top, right, bottom) as fractions of the collage size.
 */
public class Collage {

    /**
     * A frame at location (x = row, y = column) spanning width columns and height rows.
     */
    public static class Frame {
        private final Point location;
        private final int width;
        private final int height;

        public Frame(Point location, int width, int height) {
            this.location = location;
            this.width = width;
            this.height = height;
        }

        public Point getLocation() {
            return location;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    private final int rowCount;
    private final int columnCount;
    private final Frame[] frames;
    private final float[] margins;

    public Collage(int rowCount, int columnCount, Frame[] frames) {
        this(rowCount, columnCount, frames, null);
    }

    public Collage(int rowCount, int columnCount, Frame[] frames, float[] margins) {
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.frames = frames;
        this.margins = margins;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public Frame[] getFrameArray() {
        return frames;
    }

    public float[] getMargins() {
        return margins;
    }
}
