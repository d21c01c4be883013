/*
 * Shows a row of adjustment icons whose position in the layout picks the adjustment. That index
 * sets the label and chooses between the slider and the rotate/flip buttons. Each of the five
 * slider adjustments keeps its own slider value in this fragment. Every slider move is passed to a
 * live-change listener, and a finished drag goes to a second listener with its old and new values.
 * The rotate and flip buttons send fixed level codes to both listeners.
 */
package com.zalmevik.piclabapp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;

/*
 * Fragment for image brightness, contrast, blur, saturation, exposure
 * and rotate/flip adjustments.
 */
public class ImageAdjustmentFragment extends BaseFragment {
    /**
     * Filled in onCreate; the index must match the order of the children in
     * adjustment_buttons_layout, because the click handler uses the child index.
     */
    protected static String[] ADJUSTMENTS;
    /**
     * One slider value per adjustment in ADJUSTMENTS order; rotate/flip, at index 5, has no slot.
     */
    private int[] adjustmenstmentValues = {50,38,0,50,50};
    private int mSelectedAdjustment;
    private OnImageAdjustmentChanged onImageAdjustmentChanged;
    private OnImageFinishedAdjusting onImageFinishedAdjusting;

    @Override
    public boolean onBackPressed() {
        // Always false, so the back button always calls dismissFragment.
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString needs the fragment to be attached, so this is done in onCreate and not in a
        // static initializer.
        ADJUSTMENTS = new String[] { "Brightness" // Initial value 50
                                    ,"Contrast"  // Initial value 38
                                    ,"Blur" // Initial Level 0
                                    ,"Saturation" // Initial Value 50
                                    ,"Exposure" // Initial Value 50
                                    ,getString(R.string.rotate_flip) // Rotate and flip buttons
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_adjustment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Finds the tapped icon by matching view ids across every child, so every child in the
        // layout must be an ImageView.
        View.OnClickListener adjustmentSelected = v -> {
            LinearLayout adjustmentsLayout = ((LinearLayout) getView().findViewById(R.id.adjustment_buttons_layout));
            for (int i = 0; i < adjustmentsLayout.getChildCount(); i++) {
                ImageView child = (ImageView)adjustmentsLayout.getChildAt(i);
                if (child.getId() == v.getId()) {
                    // The index comes from the child's position, not from the order in which
                    // listeners are registered below.
                    mSelectedAdjustment = i;
                    // Show the selected adjustment's name and highlight its button
                    ((TextView) getView().findViewById(R.id.adjustment_label)).setText(ADJUSTMENTS[mSelectedAdjustment]);
                    child.setBackgroundResource(R.drawable.bg_selected_adjustment_menu);
                } else {
                    child.setBackground(null);
                }
            }
            // Index 5 is the sixth entry, rotate/flip, which has no slider value.
            if (mSelectedAdjustment == 5) { // Rotation menu selected
                getView().findViewById(R.id.seekbar_layout).setVisibility(View.GONE);
                getView().findViewById(R.id.rotate_flip_buttons).setVisibility(View.VISIBLE);
            }
            else { // enables editing of processing values
                getView().findViewById(R.id.seekbar_layout).setVisibility(View.VISIBLE);
                getView().findViewById(R.id.rotate_flip_buttons).setVisibility(View.GONE);
            ((SeekBar) getView().findViewById(R.id.seek_bar)).setProgress(adjustmenstmentValues[mSelectedAdjustment]);
          }
        };


        view.findViewById(R.id.brightness).setOnClickListener(adjustmentSelected);
        view.findViewById(R.id.contrast).setOnClickListener(adjustmentSelected);
        view.findViewById(R.id.blur).setOnClickListener(adjustmentSelected);
        view.findViewById(R.id.exposure).setOnClickListener(adjustmentSelected);
        view.findViewById(R.id.saturation).setOnClickListener(adjustmentSelected);
        view.findViewById(R.id.rotate_flip).setOnClickListener(adjustmentSelected);

        // show default selected adjustment
        adjustmentSelected.onClick(view.findViewById(R.id.brightness));

        // The button handlers call both listeners without a null check, so both must be registered
        // before the view can be tapped; the pairs sent as (new, old) are flip (0,0) and (1,1),
        // rotate left (0,1), and rotate right (1,0).
        view.findViewById(R.id.flip_horizontal).setOnClickListener(v -> {
            onImageAdjustmentChanged.onImageAdjustmentChanged("Flip", 0);
            onImageFinishedAdjusting.onFinishedAdjusting("Flip", 0,0);
        });
        view.findViewById(R.id.flip_vertical).setOnClickListener(v -> {
            onImageAdjustmentChanged.onImageAdjustmentChanged("Flip", 1);
            onImageFinishedAdjusting.onFinishedAdjusting("Flip", 1,1);
        });
        // Rotation buttons
        view.findViewById(R.id.rotate_left).setOnClickListener(v -> {
            onImageAdjustmentChanged.onImageAdjustmentChanged("Rotation", 0);
            onImageFinishedAdjusting.onFinishedAdjusting("Rotation", 0,1);
        });
        view.findViewById(R.id.rotate_right).setOnClickListener(v -> {
            onImageAdjustmentChanged.onImageAdjustmentChanged("Rotation", 1);
            onImageFinishedAdjusting.onFinishedAdjusting("Rotation", 1,0);
        });

        view.findViewById(R.id.back).setOnClickListener(v -> {
            if (!onBackPressed()) {
                dismissFragment();
            }
        });

        SeekBar seekBar = ((SeekBar) view.findViewById(R.id.seek_bar));
        // Report slider changes to the listeners
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the progress from when the current drag began, so the finished listener gets
            // before and after values.
            int oldValue = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
               // Guards index 5, which has no slot in adjustmenstmentValues.
               if (mSelectedAdjustment > adjustmenstmentValues.length - 1 ) return;
                if (mSelectedAdjustment == 0) { // Brightness
                    adjustmenstmentValues[mSelectedAdjustment] = progress;
                }
                else {
                    adjustmenstmentValues[mSelectedAdjustment] = progress;
                }
                // Also fires for programmatic setProgress; e.g. switching from Brightness (50) to
                // Contrast (38) reports ("Contrast", 38) with fromUser false.
                if (onImageAdjustmentChanged != null) {
                    onImageAdjustmentChanged.onImageAdjustmentChanged(ADJUSTMENTS[mSelectedAdjustment], progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // save starting value
                oldValue = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // e.g. dragging Brightness from 50 to 70 reports ("Brightness", 70, 50); unlike
                // the live listener, this one is not null-checked.
                onImageFinishedAdjusting.onFinishedAdjusting(ADJUSTMENTS[mSelectedAdjustment], seekBar.getProgress(), oldValue);
            }
        });
        // Brings the bar in line with the stored value of the selected adjustment, now that the
        // listener is attached.
        seekBar.setProgress(adjustmenstmentValues[mSelectedAdjustment]);
    }

    // Listener for live adjustment changes
    public void setOnImageAdjustmentChanged(OnImageAdjustmentChanged onImageAdjustmentChanged) {
        this.onImageAdjustmentChanged = onImageAdjustmentChanged;
    }

    // Listener called when an adjustment is finished
    public void setOnImageFinishedAdjusting(OnImageFinishedAdjusting onImageFinishedAdjusting) {
        this.onImageFinishedAdjusting = onImageFinishedAdjusting;
    }

    public interface OnImageAdjustmentChanged {
        void onImageAdjustmentChanged(String adjustment, int level);
    }

    public interface OnImageFinishedAdjusting {
        void onFinishedAdjusting(String adjustment, int newLevel, int oldLevel);
    }
}
