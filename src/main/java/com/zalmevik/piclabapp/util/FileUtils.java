/*
 * Builds the intent that lets the user pick one openable image through the system content picker.
 */
package com.zalmevik.piclabapp.util;

import android.content.Intent;

public class FileUtils {

    /**
     * The system picker for one image.
     */
    public static Intent createGetContentIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        return intent;
    }
}
