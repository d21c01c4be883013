/*
 * Read-only typed accessors over a Parse record of class "StickerPack", each returning one stored
 * field by its key.
 */
package com.zalmevik.piclabapp.model.parse;

import com.parse.ParseClassName;
import com.parse.ParseFile;
import com.parse.ParseObject;

@ParseClassName("StickerPack")
public class StickerPack extends ParseObject {

    public String getPlayStorePurchaseId() {
        return getString("playStorePurchaseID");
    }

    public String getName() {
        return getString("name");
    }

    public String getDescription() {
        return getString("description");
    }

    public String getShortDescription() {
        return getString("shortDescription");
    }

    public ParseFile getListingImageFile() {
        return getParseFile("listingImageFile");
    }

    public ParseFile getPreviewImageFile() {
        return getParseFile("previewImageFile");
    }

    /**
     * The cast throws ClassCastException if "bundle" holds another type; a null value passes
     * through as null.
     */
    public StickerPackBundle getBundle() {
        return (StickerPackBundle) get("bundle");
    }

}
