/*
 * Draws a filled, anti-aliased circle, with an optional 3dp ring in a second colour, inside a
 * square whose side is the constructor's radius argument.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.zalmevik.piclabapp.util.DesignUtils;

public class CircleView extends View {

    private int width;
    private int color;

    private boolean hasBorder = false;
    private int borderColor;

    public CircleView(Context context, int radius, int color) {
        super(context);
        setFocusable(false);
        // The value is used as the side length. The circle is centred at width/2 with radius
        // width/2, so passing 60 gives a circle 60px across.
        this.width = radius;
        this.color = color;
    }

    public CircleView(Context context, int radius, int color, int borderColor) {
        super(context);
        setFocusable(false);
        this.width = radius;
        this.color = color;
        // Only this constructor turns the ring on.
        hasBorder = true;
        this.borderColor = borderColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);

        if (hasBorder) {
            int borderWidth = DesignUtils.dpToPx(getContext(), 3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            // The ring's radius is cut by the stroke width so the stroke stays inside the square.
            // With width 60 and a 6px stroke, the radius is 27 and the stroke covers 24 to 30.
            canvas.drawCircle(width / 2, width / 2, (width - borderWidth) / 2, paint);
        }
    }
}
