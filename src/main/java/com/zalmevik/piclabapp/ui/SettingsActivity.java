/*
 * Settings screen that shows an HTML credits line with tappable links, the app version and a
 * banner ad, and offers rating and purchase actions. The rate and unlock methods are click
 * handlers that take the tapped View. Before offering a purchase, unlock checks owned products
 * through the inherited hasProduct, and a toast tells the user instead when the feature is already
 * covered. Purchases use the inherited getPrice and purchase methods, while the purchase callbacks
 * onGot and onPurchased do nothing here.
 */
package com.zalmevik.piclabapp.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.Pinkamena;
import com.zalmevik.piclabapp.R;
import com.mopub.mobileads.MoPubView;

public class SettingsActivity extends BaseInAppBillingActivity
        implements RemoveWatermarkDialogFragment.Callbacks {

    private static final String TAG = "SettingsActivity";

    private MoPubView moPubView;

    /**
     * Needed because RemoveWatermarkDialogFragment casts its host to Callbacks on attach; the
     * dialog is opened from this screen with ads off, and nothing more happens when it closes.
     */
    @Override
    public void dialogClosed(boolean openAd) {

    }

    public void onClickBack(View view) {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        TextView createdByTextView = (TextView) findViewById(R.id.text_created_by);
        createdByTextView.setText(Html.fromHtml(getString(R.string.created_by)));
        // LinkMovementMethod makes the links inside the HTML text respond to taps.
        createdByTextView.setMovementMethod(new LinkMovementMethod());

        TextView versionTextView = (TextView) findViewById(R.id.text_version);
        try {
            // The version name is read from this app's own package info; on NameNotFoundException
            // the label keeps its layout text and only a log entry is written.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            versionTextView.setText(getString(R.string.version) + " " + version);
        } catch (PackageManager.NameNotFoundException nnf) {
            Log.e(TAG, "NameNotFound", nnf);
        }

        // add ad
        moPubView = (MoPubView) findViewById(R.id.banner);
        moPubView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
        Pinkamena.DianePie();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard skips destroy when the banner was never assigned.
        if (moPubView != null) {
            moPubView.destroy();
        }
    }

    @Override
    public void onGot(String sku) {

    }

    @Override
    public void onPurchased(final String sku) {

    }

    public void rate(View view) {
        // Opens the store page through a market: URI; when no app can handle it, startActivity
        // throws and a toast is shown instead of crashing.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(downloadIntent);
        } catch (ActivityNotFoundException anfe) {
            Log.e(TAG, "ActivityNotFound", anfe);
            Toast.makeText(this, R.string.couldnt_launch, Toast.LENGTH_LONG).show();
        }
    }

    public void unlock(View view) {
        // Branches on the id of the tapped view, so one handler serves several rows.
        switch (view.getId()) {
            case R.id.remove_watermark: {
                // Any one of these four products counts as the watermark already removed, so only
                // users who own none of them see the purchase dialog.
                if (hasProduct("fonts") || hasProduct("overlays")
                        || hasProduct("watermark") || hasProduct("everything")) {
                    Toast.makeText(SettingsActivity.this,
                            R.string.you_have_already_removed_watermark, Toast.LENGTH_LONG).show();
                } else {
                    // Passing false means that closing this dialog never leads to the ad prompt.
                    RemoveWatermarkDialogFragment
                            .newInstance(false).show(getFragmentManager(), "remove_watermark");
                }
                break;
            }
            case R.id.text_view_unlock_all_fonts: {
                // Fonts count as unlocked through fonts, fonts2 or the everything bundle.
                if (hasProduct("fonts") || hasProduct("everything") || hasProduct("fonts2")) {
                    Toast.makeText(SettingsActivity.this,
                            R.string.you_have_already_unlocked_all_fonts, Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    // The format string takes two prices in order: first the fonts2 price, then
                    // the everything price.
                    adb.setMessage(String.format(getString(R.string.you_want_unlock_fonts),
                            getPrice("fonts2"), getPrice("everything")));
                    // The positive button buys the whole bundle and the negative button buys
                    // fonts2 alone; each only starts the purchase and leaves the outcome to the
                    // billing callbacks.
                    adb.setPositiveButton(R.string.unlock_the_big_bundle_l, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            purchase("everything");
                        }
                    });

                    adb.setNegativeButton(R.string.unlock_fonts, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            purchase("fonts2");
                        }
                    });

                    adb.create().show();
                }
                break;
            }
            case R.id.text_view_unlock_all_masks: {

                // Masks follow the same pattern, with overlays, overlays2 and everything.
                if (hasProduct("overlays") || hasProduct("everything") || hasProduct("overlays2")) {
                    Toast.makeText(SettingsActivity.this,
                            R.string.you_have_already_unlocked_all_masks, Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog.Builder adb = new AlertDialog.Builder(this);
                    adb.setMessage(String.format(getString(R.string.you_want_unlock_masks),
                            getPrice("overlays2"), getPrice("everything")));
                    adb.setPositiveButton(R.string.unlock_the_big_bundle_l, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            purchase("everything");
                        }
                    });

                    adb.setNegativeButton(R.string.unlock_masks, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int which) {
                            purchase("overlays2");
                        }
                    });

                    adb.create().show();
                }
                break;
            }
            case R.id.text_view_unlock_everything:
            case R.id.text_view_unlock_everything_paranthesis: {

                // The bundle counts as owned either directly or through its parts: fonts with
                // overlays, or watermark with fonts2 and overlays2. Example: owning watermark and
                // fonts2 but not overlays2 fails all three tests, so the purchase starts.
                if (hasProduct("everything") || (hasProduct("fonts") && hasProduct("overlays"))
                        || (hasProduct("watermark") && hasProduct("fonts2")
                            && hasProduct("overlays2"))) {
                    Toast.makeText(SettingsActivity.this,
                            R.string.you_have_already_unlocked_feature_bundle, Toast.LENGTH_LONG)
                            .show();
                } else {
                    // No break follows because this is the last case in the switch.
                    purchase("everything");
                }
            }
        }
    }
}
