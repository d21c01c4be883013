/*
 * Defines a fixed catalogue of fourteen collage layouts, built once in a static initializer when
 * the class is first used and exposed in order through COLLAGES. Each layout is a grid size plus
 * an array of frames, where a frame is an origin cell given as a Point and two span counts. Read
 * as a tiling, the frames of every layout here cover each grid cell exactly once. The last two
 * layouts also carry a four-value float array that the others omit.
 */
package com.zalmevik.piclabapp.provider;

import android.graphics.Point;

import com.zalmevik.piclabapp.model.Collage;

public class Collages {

    /**
     * Each layout is kept in its own blank final field, so the static block must assign every one
     * of them before COLLAGES reads them; the compiler rejects a read of a final that has not yet
     * been assigned.
     */
    private static final Collage COLLAGE_1;
    private static final Collage COLLAGE_2;
    private static final Collage COLLAGE_3;
    private static final Collage COLLAGE_4;
    private static final Collage COLLAGE_5;
    private static final Collage COLLAGE_6;
    private static final Collage COLLAGE_7;
    private static final Collage COLLAGE_8;
    private static final Collage COLLAGE_9;
    private static final Collage COLLAGE_10;
    private static final Collage COLLAGE_11;
    private static final Collage COLLAGE_12;
    private static final Collage COLLAGE_13;
    private static final Collage COLLAGE_14;
    /**
     * Index i holds COLLAGE_(i+1), so positions 0 to 13 follow the numbering; an index into this
     * array names the same layout only as long as this order is kept.
     */
    public static final Collage[] COLLAGES;

    static {
        // The first two arguments match the extent of the frame origins: COLLAGE_1 (1, 2) has
        // origins at (0,0) and (0,1), while COLLAGE_2 (2, 1) has them at (0,0) and (1,0).
        COLLAGE_1 = new Collage(1, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
        });
        COLLAGE_2 = new Collage(2, 1, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
        });
        // The 2, 1 frame is the only one with first coordinate 0, so as a tiling it covers cells
        // (0,0) and (0,1), while the other two frames take (1,0) and (1,1); COLLAGE_4 mirrors this
        // with the long frame at (1,0).
        COLLAGE_3 = new Collage(2, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 2, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 1, 1),
        });
        COLLAGE_4 = new Collage(2, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(1, 0), 2, 1),
        });
        COLLAGE_5 = new Collage(2, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 1, 1),
        });
        COLLAGE_6 = new Collage(3, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(0, 2), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 1, 1),
                new Collage.Frame(new Point(1, 2), 1, 1),
                new Collage.Frame(new Point(2, 0), 1, 1),
                new Collage.Frame(new Point(2, 1), 1, 1),
                new Collage.Frame(new Point(2, 2), 1, 1),
        });
        COLLAGE_7 = new Collage(3, 1, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(2, 0), 1, 1),
        });
        COLLAGE_8 = new Collage(1, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(0, 2), 1, 1),
        });
        // A 2, 2 frame takes four cells from its origin: here (1,0) covers (1,0), (1,1), (2,0) and
        // (2,1), leaving (1,2) and (2,2) as single frames, so the six frames fill all nine cells.
        // COLLAGE_10 to COLLAGE_12 move the large frame to the other three 2x2 positions.
        COLLAGE_9 = new Collage(3, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(0, 2), 1, 1),
                new Collage.Frame(new Point(1, 0), 2, 2),
                new Collage.Frame(new Point(1, 2), 1, 1),
                new Collage.Frame(new Point(2, 2), 1, 1),
        });
        COLLAGE_10 = new Collage(3, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(0, 2), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 2, 2),
                new Collage.Frame(new Point(2, 0), 1, 1),
        });
        COLLAGE_11 = new Collage(3, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 2, 2),
                new Collage.Frame(new Point(0, 2), 1, 1),
                new Collage.Frame(new Point(1, 2), 1, 1),
                new Collage.Frame(new Point(2, 0), 1, 1),
                new Collage.Frame(new Point(2, 1), 1, 1),
                new Collage.Frame(new Point(2, 2), 1, 1),
        });
        COLLAGE_12 = new Collage(3, 3, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 2, 2),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(2, 0), 1, 1),
                new Collage.Frame(new Point(2, 1), 1, 1),
                new Collage.Frame(new Point(2, 2), 1, 1),
        });
        // Same four-cell grid and frames as COLLAGE_5, plus a four-value float array whose nonzero
        // entries sit at positions 0 and 2; COLLAGE_14 puts them at positions 1 and 3 instead.
        COLLAGE_13 = new Collage(2, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 1, 1),
        }, new float[]{0.15f, 0, 0.15f, 0});
        COLLAGE_14 = new Collage(2, 2, new Collage.Frame[]{
                new Collage.Frame(new Point(0, 0), 1, 1),
                new Collage.Frame(new Point(0, 1), 1, 1),
                new Collage.Frame(new Point(1, 0), 1, 1),
                new Collage.Frame(new Point(1, 1), 1, 1),
        }, new float[]{0, 0.15f, 0, 0.15f});

        // Built last so that every layout field is already assigned; the array holds the same
        // instances as the fields, not copies of them.
        COLLAGES = new Collage[]{
                COLLAGE_1, COLLAGE_2, COLLAGE_3, COLLAGE_4, COLLAGE_5, COLLAGE_6, COLLAGE_7,
                COLLAGE_8, COLLAGE_9, COLLAGE_10, COLLAGE_11, COLLAGE_12, COLLAGE_13, COLLAGE_14
        };
    }

}
