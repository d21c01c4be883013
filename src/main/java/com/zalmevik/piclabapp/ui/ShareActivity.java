/*
 * Share screen for the edited image, where each row of a vertical list is one target: gallery, We
 * Heart It, Instagram, Facebook, Twitter, email or other apps. The int constants serve both as row
 * indices in that list and as activity request codes. share saves the image held in the image
 * loader's memory cache under "main_image" as a JPEG in Pictures/PicLab, wraps it in a
 * FileProvider URI and sends it to the chosen app, or offers that app's store page when it is not
 * installed. tick marks rows as done, and share ignores rows already marked. When write permission
 * is missing it is requested first, and the row index is kept in currentShare so the share can run
 * again once permission is granted.
 */
package com.zalmevik.piclabapp.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalmevik.piclabapp.R;
import com.zalmevik.piclabapp.util.PermissionUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.NumberFormat;
import java.util.Calendar;
import java.util.List;

public class ShareActivity extends BaseActivity {

    private static final String NAME_FACEBOOK = "Facebook";

    private static final String NAME_TWITTER = "Twitter";

    private static final String NAME_INSTAGRAM = "Instagram";

    /**
     * Row index of the gallery entry and the request code meaning save and scan; the constants
     * below also act as row positions, so TWITTER_REQUEST 4 is the fifth row.
     */
    static final int GALLERY = 0;

    static final int WEHEARTIT = 1;

    static final int INSTAGRAM_REQUEST = 2;

    static final int FACEBOOK_REQUEST = 3;

    static final int TWITTER_REQUEST = 4;

    static final int EMAIL_REQUEST = 5;

    static final int OTHERS = 6;

    private LinearLayout mShareListLinearLayout;

    /**
     * Content URI of the last saved file, or null when the last save failed.
     */
    private Uri mPictureUri;

    /**
     * The last saved file; once set, the gallery row reuses it instead of saving again.
     */
    private File mFile;

    /**
     * Index of the row waiting for the storage permission; -1 means none is waiting.
     */
    private int currentShare = -1;

    /**
     * Saves the cached image into Pictures/PicLab under a timestamped name and sets mFile and
     * mPictureUri; only GALLERY as requestCode triggers a media scan so the file appears in
     * gallery apps.
     */
    private void createExternalStoragePublicPicture(int requestCode) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "PicLab");
        Calendar calendar = Calendar.getInstance();
        NumberFormat numberFormat = NumberFormat.getInstance();
        // Pads the date and time parts to two digits: a zero-based month of 2 becomes 3 and is
        // written as 03, and a minute of 5 as 05, while the year is concatenated without
        // formatting.
        numberFormat.setMinimumIntegerDigits(2);

        mFile = new File(dir,
                "IMG_" + calendar.get(Calendar.YEAR) + numberFormat.format(calendar.get(Calendar.MONTH) + 1)
                        + numberFormat.format(calendar.get(Calendar.DAY_OF_MONTH)) + "_"
                        + numberFormat.format(calendar.get(Calendar.HOUR_OF_DAY))
                        + numberFormat.format(calendar.get(Calendar.MINUTE))
                        + numberFormat.format(calendar.get(Calendar.SECOND)) + ".jpg");
        try {
            // The result of mkdirs is ignored; if the directory is still missing, opening the
            // stream throws and is handled as an IO error.
            dir.mkdirs();

            // If the cache no longer holds the image, the bitmap is null. The NullPointerException
            // is caught with the IO errors before any file is opened, and mPictureUri and mFile
            // are cleared.
            Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get("main_image");
            if (bitmap == null) {
                throw new NullPointerException("main_image");
            }
            OutputStream fOut = new FileOutputStream(mFile);
            // Quality 100 gives the least compressed and largest JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.close();

            if (requestCode == GALLERY) {
                MediaScannerConnection.scanFile(this, new String[]{mFile.toString()}, null, (path, uri) -> {
                });
            }

            // The authority is the package name plus ".provider" and must match the FileProvider
            // declared for the app, or getUriForFile throws.
            mPictureUri =
                    FileProvider.getUriForFile(this, getApplicationContext().getPackageName()
                            + ".provider", mFile);

        } catch (IOException | NullPointerException e) {
            Log.e("ExternalStorage", "Error writing " + mFile, e);
            mPictureUri = null;
            mFile = null;
        }
    }

    /**
     * Builds the prompt from looks_like_1, the app name and looks_like_2; the yes button opens
     * that app's store page.
     */
    private void showMarketDialog(final int shareRequest) {
        final Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setNegativeButton(R.string.no, (dialog, which) -> {

        });
        String shareName = getString(R.string.looks_like_1);

        switch (shareRequest) {
            case WEHEARTIT:
                shareName += " We Heart It ";
                marketIntent.setData(Uri.parse("market://details?id=com.weheartit"));
                break;
            case TWITTER_REQUEST:
                shareName += " Twitter ";
                marketIntent.setData(Uri.parse("market://details?id=com.twitter.android"));
                break;
            case INSTAGRAM_REQUEST:
                adb.setMessage(getString(R.string.looks_like_1));
                shareName += " Instagram ";
                marketIntent.setData(Uri.parse("market://details?id=com.instagram.android"));
                break;
            case FACEBOOK_REQUEST:
                shareName += " Facebook ";
                marketIntent.setData(Uri.parse("market://details?id=com.facebook.katana"));
                break;
            default:
                break;
        }
        adb.setMessage(shareName + getString(R.string.looks_like_2));
        adb.setPositiveButton(R.string.yes, (dialog, which) -> startActivity(marketIntent));

        adb.create().show();
    }

    /**
     * Marks a row as done by hiding its second child and showing its third; share treats a visible
     * third child as already shared.
     */
    private void tick(int position) {
        ((RelativeLayout) mShareListLinearLayout.getChildAt(position)).getChildAt(1).setVisibility(View.GONE);
        ((RelativeLayout) mShareListLinearLayout.getChildAt(position)).getChildAt(2).setVisibility(View.VISIBLE);
    }

    public boolean isPackageExists(String targetPackage) {
        // Scans every installed application for an exact package-name match and returns false when
        // none matches.
        List<ApplicationInfo> packages = getPackageManager().getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(targetPackage))
                return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The Twitter row is ticked only on RESULT_OK, while Facebook, Instagram and email are
        // ticked on any result; We Heart It has no case here.
        switch (requestCode) {
            case FACEBOOK_REQUEST:
                tick(FACEBOOK_REQUEST);
                break;
            case TWITTER_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    tick(TWITTER_REQUEST);
                }
                break;
            case INSTAGRAM_REQUEST:
                tick(INSTAGRAM_REQUEST);
                break;
            case EMAIL_REQUEST:
                tick(EMAIL_REQUEST);
                break;
        } // switch

        // The gallery row is ticked after every returned result, whatever the request code.
        tick(GALLERY);
    }

    public void onClickBack(View view) {
        super.onBackPressed();
    }

    public void onClickClosed(View view) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mBuilder.setMessage(R.string.are_you_2);
        // Yes returns to HomeActivity with CLEAR_TOP, which removes the activities above an
        // existing HomeActivity, and finishes this one; no only closes the dialog.
        mBuilder.setPositiveButton(R.string.yes, (dialog, which) -> {
            Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
        mBuilder.setNegativeButton(R.string.no, (dialog, which) -> {

        });
        mBuilder.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        mShareListLinearLayout = (LinearLayout) findViewById(R.id.share_list_linear_layout);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // On grant, the recorded row is shared again through the same path as a tap; on denial, a
        // snackbar explains why storage is needed.
        if (PermissionUtils.storagePermissionGranted(requestCode, grantResults)) {
            if (currentShare >= 0) {
                share(mShareListLinearLayout.getChildAt(currentShare));
            }
        } else {
            PermissionUtils.showPermissionSnackbar(this, findViewById(R.id.container),
                    R.string.storage_share_permission);
        }
    }

    public void share(View view) {
        // A visible third child means the row was already ticked, so another tap does nothing.
        if (((RelativeLayout) view).getChildAt(2).getVisibility() == View.VISIBLE) {
            return;
        }

        if (!PermissionUtils.hasStorageWritePermission(this)) {
            // The position of the tapped row is saved so that onRequestPermissionsResult can run
            // the share again.
            currentShare = ((LinearLayout) view.getParent()).indexOfChild(view);
            PermissionUtils.requestStoragePermission(this);
            return;
        } else {
            if (view.equals(((LinearLayout) view.getParent()).getChildAt(GALLERY))) {
                // mFile is set by any earlier save, including one made for another share row.
                // After such a save, that file is scanned instead of writing a new one.
                if (mFile == null) {
                    createExternalStoragePublicPicture(GALLERY);
                } else {
                    MediaScannerConnection.scanFile(this, new String[]{mFile.toString()}, null, null);
                }
                // Checked again because a failed save leaves mFile null, and in that case the row
                // is not ticked.
                if (mFile != null) {
                    tick(GALLERY);
                }
            } else {
                // Any code other than GALLERY skips the media scan, and every tap on a share row
                // writes a new file.
                createExternalStoragePublicPicture(INSTAGRAM_REQUEST);
                if (mPictureUri == null) {
                    return;
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, mPictureUri);
                // The read grant lets the receiving app open the FileProvider URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (view.equals(((LinearLayout) view.getParent()).getChildAt(WEHEARTIT))) {
                    if (isPackageExists("com.weheartit")) {
                        shareIntent.setType("image/jpeg");
                        shareIntent.setPackage("com.weheartit");
                        startActivityForResult(shareIntent, WEHEARTIT);
                    } else {
                        showMarketDialog(WEHEARTIT);
                    }
                } else if (view.equals(((LinearLayout) view.getParent()).getChildAt(INSTAGRAM_REQUEST))) {
                    if (isPackageExists("com.instagram.android")) {
                        shareIntent.setType("image/jpeg");
                        shareIntent.setPackage("com.instagram.android");
                        startActivityForResult(shareIntent, INSTAGRAM_REQUEST);
                    } else {
                        showMarketDialog(INSTAGRAM_REQUEST);
                    }
                } else if (view.equals(((LinearLayout) view.getParent()).getChildAt(FACEBOOK_REQUEST))) {
                    if (isPackageExists("com.facebook.katana")) {
                        shareIntent.setType("image/jpeg");
                        shareIntent.setPackage("com.facebook.katana");
                        startActivityForResult(shareIntent, FACEBOOK_REQUEST);
                    } else {
                        showMarketDialog(FACEBOOK_REQUEST);
                    }
                } else if (view.equals(((LinearLayout) view.getParent()).getChildAt(TWITTER_REQUEST))) {
                    if (isPackageExists("com.twitter.android")) {
                        shareIntent.setType("*/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.i_edited));
                        shareIntent.setPackage("com.twitter.android");
                        startActivityForResult(shareIntent, TWITTER_REQUEST);
                    } else {
                        showMarketDialog(TWITTER_REQUEST);
                    }

                } else if (view.equals(((LinearLayout) view.getParent()).getChildAt(5))) {
                    // Row 5 is the email row (EMAIL_REQUEST); SENDTO with an empty mailto address
                    // restricts the handlers to mail apps, and setting the URI as ClipData as well
                    // lets the read grant cover it.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "", null));
                    emailIntent.putExtra(Intent.EXTRA_STREAM, mPictureUri);
                    emailIntent.setClipData(ClipData.newRawUri("", mPictureUri));
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.i_edited));
                    startActivityForResult(Intent.createChooser(emailIntent, getResources().getString(
                            R.string.share_picture)), EMAIL_REQUEST);

                } else if (view.equals(((LinearLayout) view.getParent()).getChildAt(OTHERS))) {
                    // Other apps are offered through a chooser started without a request code, so
                    // no result comes back and this row is never ticked.
                    shareIntent.setType("image/jpeg");
                    startActivity(Intent.createChooser(shareIntent, getString(
                            R.string.share_picture)));
                }
            }
        }
    }
}
