/*
 * Turns touches on a palette image into colours. The touch's height picks a pixel in the middle
 * column of the palette bitmap, and each press or drag reports that colour to the listener.
 */
package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalmevik.piclabapp.R;

public class ColorPaletteView extends AppCompatImageView {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private OnColorChangedListener mListener;

	public ColorPaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);

		setClickable(true);
		setImageResource(R.drawable.color_palette);
	}

	public OnColorChangedListener getOnColorChangedListener() {
		return mListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With no listener, touches are not consumed.
		if (mListener == null)
			return false;

		float coordY = event.getY();

		// Get pixel color on coordY
		Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		// Scale view coordinates to bitmap coordinates
		int bitmapCoordY = (int) (coordY * ((float) bitmap.getHeight() / getHeight()));
		int nearestColor;
		// The touch height is scaled to the bitmap: y = 100 on a 256px-tall view over a 512px
		// bitmap reads row 200. A touch above or below the bitmap makes getPixel throw
		// IllegalArgumentException, and the touch is ignored.
		try {
			nearestColor = bitmap.getPixel(bitmap.getWidth() / 2, bitmapCoordY);
			// Don't allow transparent or white color to be picked
			if (Color.alpha(nearestColor) != 255 || nearestColor == Color.WHITE) {
				return false;
			}
		} catch (IllegalArgumentException e) {
			return false;
		}

		// Only press and move report a colour; a rejected pixel returns early, so the listener
		// keeps the last good colour.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			mListener.colorChanged(nearestColor);
			return true;
		default:
			break;
		}

		return false;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		mListener = listener;
	}

}
