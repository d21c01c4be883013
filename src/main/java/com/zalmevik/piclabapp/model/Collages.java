/*
 * Holds a fixed catalogue of fourteen collage layouts, built once in static initializers and
 * exposed through the COLLAGES array. Each layout is a Collage made from two integers and an array
 * of Collage.Frame entries, and each frame is a Point plus two integers. The last two layouts also
 * pass a four-value float array. Nothing here is computed at runtime; callers only index into
 * COLLAGES.
 */
package com.zalmevik.piclabapp.model;

import android.graphics.Point;

public class Collages {

    /**
     * In the layouts built only from 1,1 frames, each Point's x stays below the first Collage
     * integer and its y below the second. Here (1, 2) allows x 0 and y 0 to 1.
     */
    private static final Collage COLLAGE_1 =
            new Collage(1, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1) });

    private static final Collage COLLAGE_2 =
            new Collage(2, 1, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1) });

    /**
     * Frames with a span of 2 cover more than one cell. In every layout the cell counts add up to
     * the product of the two leading integers; here 2 plus 1 plus 1 equals 2 times 2.
     */
    private static final Collage COLLAGE_3 =
            new Collage(2, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 2, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 1, 1) });

    private static final Collage COLLAGE_4 =
            new Collage(2, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(1, 0), 2, 1) });

    private static final Collage COLLAGE_5 =
            new Collage(2, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 1, 1) });

    private static final Collage COLLAGE_6 =
            new Collage(3, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(0, 2), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 1, 1),
                    new Collage.Frame(new Point(1, 2), 1, 1),
                    new Collage.Frame(new Point(2, 0), 1, 1),
                    new Collage.Frame(new Point(2, 1), 1, 1),
                    new Collage.Frame(new Point(2, 2), 1, 1) });

    private static final Collage COLLAGE_7 =
            new Collage(3, 1, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(2, 0), 1, 1) });

    private static final Collage COLLAGE_8 =
            new Collage(1, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(0, 2), 1, 1) });

    /**
     * The 2,2 frame at (1, 0) counts as four cells, and five 1,1 frames bring the total to 9 for
     * the 3 by 3 grid. COLLAGE_10 to COLLAGE_12 split the grid the same way, with the large frame
     * at another Point.
     */
    private static final Collage COLLAGE_9 =
            new Collage(3, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(0, 2), 1, 1),
                    new Collage.Frame(new Point(1, 0), 2, 2),
                    new Collage.Frame(new Point(1, 2), 1, 1),
                    new Collage.Frame(new Point(2, 2), 1, 1) });

    private static final Collage COLLAGE_10 =
            new Collage(3, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(0, 2), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 2, 2),
                    new Collage.Frame(new Point(2, 0), 1, 1) });

    private static final Collage COLLAGE_11 =
            new Collage(3, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 2, 2),
                    new Collage.Frame(new Point(0, 2), 1, 1),
                    new Collage.Frame(new Point(1, 2), 1, 1),
                    new Collage.Frame(new Point(2, 0), 1, 1),
                    new Collage.Frame(new Point(2, 1), 1, 1),
                    new Collage.Frame(new Point(2, 2), 1, 1) });

    private static final Collage COLLAGE_12 =
            new Collage(3, 3, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 2, 2),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(2, 0), 1, 1),
                    new Collage.Frame(new Point(2, 1), 1, 1),
                    new Collage.Frame(new Point(2, 2), 1, 1) });

    /**
     * Uses the same four frames as COLLAGE_5 plus a float array. COLLAGE_14 differs only in which
     * alternating positions hold 0.15f and which hold 0.
     */
    private static final Collage COLLAGE_13 =
            new Collage(2, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 1, 1) }, new float[] { 0.15f, 0, 0.15f, 0 });

    private static final Collage COLLAGE_14 =
            new Collage(2, 2, new Collage.Frame[] { new Collage.Frame(new Point(0, 0), 1, 1),
                    new Collage.Frame(new Point(0, 1), 1, 1),
                    new Collage.Frame(new Point(1, 0), 1, 1),
                    new Collage.Frame(new Point(1, 1), 1, 1) }, new float[] { 0, 0.15f, 0, 0.15f });

    /**
     * Index i holds COLLAGE_(i+1), so index 0 is COLLAGE_1 and index 13 is COLLAGE_14. The entries
     * refer to the static Collage objects above, not copies.
     */
    public static final Collage[] COLLAGES = { COLLAGE_1, COLLAGE_2, COLLAGE_3, COLLAGE_4, COLLAGE_5, COLLAGE_6,
                                               COLLAGE_7, COLLAGE_8, COLLAGE_9, COLLAGE_10, COLLAGE_11, COLLAGE_12,
                                               COLLAGE_13,COLLAGE_14};

}
