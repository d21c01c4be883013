/*
 * Declares colour access, an inner view with placement, touch interception and removal.
 */
package com.zalmevik.piclabapp.ui;

import android.view.View;

public interface Dynamic {

	int getColor();

	View getInsideView();

	boolean onInterceptTouch();

	void placeInsideView();

	void remove();

	void setColor(int color);

}
