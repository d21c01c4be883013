/*
 * Hosts SinglePhotoFragment as the whole content view; the tag lookup skips adding it when the
 * fragment manager already holds one, as after a recreation restores it, so no second copy is
 * stacked.
 */
package com.zalmevik.piclabapp.ui;

import android.app.FragmentTransaction;
import android.os.Bundle;

public class SinglePhotoActivity extends BaseActivity {

    private static final String TAG = "SinglePhotoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getFragmentManager().findFragmentByTag(TAG) == null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(android.R.id.content, new SinglePhotoFragment(), TAG);
            transaction.commit();
        }
    }
}
