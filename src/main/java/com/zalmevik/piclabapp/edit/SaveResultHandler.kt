/*
 * Turns a bitmap Result into an activity call: Success triggers onPictureGenerated and leaves the
 * bitmap unused, while Failure hands its exception to onFailure.
 */
package com.zalmevik.piclabapp.edit

import android.graphics.Bitmap

import com.zalmevik.piclabapp.util.Failure
import com.zalmevik.piclabapp.util.Result
import com.zalmevik.piclabapp.util.Success
import com.zalmevik.piclabapp.util.exhaustive

class SaveResultHandler(private val activity: EditActivity2): (Result<Bitmap>) -> Unit {

    override fun invoke(result: Result<Bitmap>) {
        when (result) {
            is Success -> activity.onPictureGenerated()
            is Failure -> activity.onFailure(result.exception)
        }.exhaustive
    }
}
