/*
 * Pairs a filter name with an int image resource, both set only in the constructor and read
 * through the two getters.
 */
package com.zalmevik.piclabapp.model;

public class Filter {

    private String mFilterName;
    private int mImgRes;

    public Filter(String filterName, int imgRes) {
        mFilterName = filterName;
        mImgRes = imgRes;
    }

    public String getFilterName() {
        return mFilterName;
    }

    public int getImgRes() {
        return mImgRes;
    }
}
