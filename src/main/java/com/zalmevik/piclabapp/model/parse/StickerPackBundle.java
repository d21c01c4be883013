/*
 * Parse record of class "StickerPackBundle", exposing only its "previewImageFile" file.
 */
package com.zalmevik.piclabapp.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("StickerPackBundle")
public class StickerPackBundle extends ParseObject {

    public ParseFile getPreviewImageFile() {
        return getParseFile("previewImageFile");
    }

}
