// Stand-in for the two Anko helpers the app calls (org.jetbrains.anko, not served): start an
// activity of type T with the given extras, or start it for a result.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(createIntent(this, T::class.java, params))

inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) =
    startActivityForResult(createIntent(this, T::class.java, params), requestCode)

fun <T> createIntent(context: Context, cls: Class<T>, params: Array<out Pair<String, Any?>>): Intent {
    val intent = Intent(context, cls)
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    // Fewer types than Anko's: CharSequence, Char, Short, Parcelable and arrays fail here, and the
    // failure is IllegalArgumentException where Anko throws AnkoException.
    params.forEach { (key, value) ->
        when (value) {
            null -> intent.putExtra(key, null as Serializable?)
            is Int -> intent.putExtra(key, value)
            is Long -> intent.putExtra(key, value)
            is Float -> intent.putExtra(key, value)
            is Double -> intent.putExtra(key, value)
            is Boolean -> intent.putExtra(key, value)
            is String -> intent.putExtra(key, value)
            is Bundle -> intent.putExtra(key, value)
            is Serializable -> intent.putExtra(key, value)
            else -> throw IllegalArgumentException("Intent extra $key has the wrong type ${value.javaClass.name}")
        }
    }
    return intent
}
