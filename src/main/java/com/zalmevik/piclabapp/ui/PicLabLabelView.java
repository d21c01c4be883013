package com.zalmevik.piclabapp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.databinding.LabelViewBinding;

/**
 * The app's watermark label on the picture: the app name and a dismiss mark. A tap anywhere on
 * it goes to the view's click listener; the mark is hidden while the picture is captured.
 */
public class PicLabLabelView extends LinearLayout {

    private final LabelViewBinding binding;

    public PicLabLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(R.string.app_name);
        label.setTextColor(Color.WHITE);
        label.setShadowLayer(2, 1, 1, Color.BLACK);
        addView(label);
        binding = LabelViewBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setDismissEnabled() {
        binding.dismiss.setVisibility(View.VISIBLE);
    }

    public void prepareForPrint() {
        binding.dismiss.setVisibility(View.GONE);
    }
}
