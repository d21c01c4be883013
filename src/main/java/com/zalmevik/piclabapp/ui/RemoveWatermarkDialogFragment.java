/*
 * Shows a blurred, dimmed purchase dialog that offers the watermark product or the everything
 * bundle, with prices and purchases going through the host BaseInAppBillingActivity. If the dialog
 * is dismissed with no product chosen and ads are allowed, a second yes/no dialog asks the user
 * first. Only after that answer is the fragment's dismissal completed and the host told, through
 * Callbacks.dialogClosed, whether to open an ad. The ad flag comes from the arguments set by
 * newInstance and read in onAttach, and setAdAvailable can change it afterwards. The host activity
 * must implement Callbacks and be a BaseInAppBillingActivity.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.DesignUtils;

import fr.tvbarthel.lib.blurdialogfragment.BlurDialogFragment;

public class RemoveWatermarkDialogFragment extends BlurDialogFragment {

    /**
     * Argument key under which newInstance stores the ad flag for onAttach to read back.
     */
    private static final String BUNDLE_KEY_IS_AD_AVAILABLE = "bundle_key_is_ad_available";

    /**
     * Built on first use and then reused, so later calls keep the listeners passed on the first
     * call.
     */
    private AlertDialog mAlertDialog;
    private Callbacks mCallBacks;
    private boolean mIsAdAvailable;
    /**
     * Stays null until a buy button is pressed; onDismiss treats null as closed without buying,
     * and only then may it offer the ad.
     */
    private String mSelectedProduct;

    public static RemoveWatermarkDialogFragment newInstance(boolean pIsAdAvailable) {
        RemoveWatermarkDialogFragment fragment = new RemoveWatermarkDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_KEY_IS_AD_AVAILABLE, pIsAdAvailable);
        fragment.setArguments(args);
        return fragment;
    }

    private void showAdDialog(DialogInterface.OnClickListener positiveClickListener,
                               DialogInterface.OnClickListener negativeClickListener) {
        if ( mAlertDialog == null ) {
            AlertDialog.Builder adAlertDialogBuilder = new AlertDialog.Builder(getActivity());
            // Not cancelable, so the user must press yes or no, and the listener of either button
            // finishes the pending dismissal.
            adAlertDialogBuilder.setCancelable(false);
            adAlertDialogBuilder.setTitle(R.string.wait);
            adAlertDialogBuilder.setMessage(R.string.do_you);
            adAlertDialogBuilder.setPositiveButton(R.string.yes, positiveClickListener);
            adAlertDialogBuilder.setNegativeButton(R.string.no, negativeClickListener);
            mAlertDialog = adAlertDialogBuilder.create();
        }
        mAlertDialog.show();
    }

    /**
     * Radius passed to the blur library for the background behind the dialog; dimming is enabled
     * below as well.
     */
    @Override
    protected int getBlurRadius() {
        return 3;
    }

    @Override
    protected boolean isDimmingEnable() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host without Callbacks fail here on attach rather than later in
            // onDismiss.
            mCallBacks = (Callbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
        // Read on attach from the arguments, so a value given to setAdAvailable before attach is
        // replaced by the argument.
        mIsAdAvailable = getArguments().getBoolean(BUNDLE_KEY_IS_AD_AVAILABLE);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.PurchasingBundleDialog);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.remove_watermark_dialog_fragment, null);
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        Button watermarkButton = (Button) view.findViewById(R.id.buy_watermark_button);
        // The label is an HTML string resource with the watermark price formatted into it;
        // getPrice and purchase come from the host, so this cast fails under any other activity.
        watermarkButton
                .setText(Html.fromHtml(String.format(getString(R.string.remove_watermark_for),
                        ((BaseInAppBillingActivity) getActivity()).getPrice("watermark"))));
        watermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recorded before dismiss() so that the onDismiss it triggers sees a selection and
                // skips the ad prompt.
                mSelectedProduct = "watermark";
                ((BaseInAppBillingActivity) getActivity()).purchase("watermark");
                dismiss();
            }
        });

        TextView featureTextView = (TextView) view.findViewById(R.id.text_unlock_all);
        featureTextView.setText(Html.fromHtml(String.format(getString(R.string.unlock_feature),
                ((BaseInAppBillingActivity) getActivity()).getPrice("everything"))));
        view.findViewById(R.id.buy_all_features).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSelectedProduct = "everything";
                ((BaseInAppBillingActivity) getActivity()).purchase("everything");
                dismiss();
            }
        });

        // Tapping outside also dismisses, which goes through onDismiss just like the close button.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(null);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Example: with ads available and the close button pressed, mSelectedProduct is still
        // null, so the ad prompt appears and super.onDismiss waits for the answer; after a buy
        // button the product is set and the else branch runs at once.
        if ( mIsAdAvailable && mSelectedProduct == null ) {
            showAdDialog(
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            RemoveWatermarkDialogFragment.super.onDismiss(dialog);
                            // Yes asks the host to open an ad; the no button reports false
                            // instead.
                            mCallBacks.dialogClosed(true);
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface adDialog, int which) {
                            RemoveWatermarkDialogFragment.super.onDismiss(dialog);
                            mCallBacks.dialogClosed(false);
                        }
                    });
        } else {
            super.onDismiss(dialog);
            mCallBacks.dialogClosed(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Fixes the window width at 327 dp converted to pixels and lets the height follow the
            // content; the null check covers a fragment that has no dialog.
            int width = DesignUtils.dpToPx(getActivity(), 327);
            dialog.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setAdAvailable(boolean adAvailable) {
        mIsAdAvailable = adAvailable;
    }

    /**
     * Implemented by the host activity to learn when the dialog has closed and whether the user
     * agreed to see an ad.
     */
    public interface Callbacks {
        void dialogClosed(boolean openAd);
    }

}
