// Stands in for Google Play services' com.google.android.gms.oss.licenses.OssLicensesMenuActivity
// (not served): a plain screen listing the open-source libraries the app is built with.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    /**
     * This stub shows a fixed list of names. The Play services screen instead lists the
     * dependencies found at build time and opens a library's license text when it is tapped.
     */
    private static final String[] LIBRARIES = {
            "AndroidX (Apache License 2.0)",
            "Kotlin and kotlinx.coroutines (Apache License 2.0)",
            "Gson (Apache License 2.0)",
            "OkHttp and Retrofit (Apache License 2.0)",
            "Picasso (Apache License 2.0)",
            "Glide (BSD, MIT and Apache License 2.0)",
            "Universal Image Loader (Apache License 2.0)",
            "Timber (Apache License 2.0)",
            "Calligraphy and ViewPump (Apache License 2.0)",
            "HoloColorPicker (Apache License 2.0)",
            "Subsampling Scale Image View (Apache License 2.0)",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LIBRARIES));
        setContentView(list);
    }
}
