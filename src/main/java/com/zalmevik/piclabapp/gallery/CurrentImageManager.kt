package com.zalmevik.piclabapp.gallery

import java.util.Date

/**
 * Holds information about the current gallery image
 */
object CurrentImageManager {

   /**
    * Shared across the whole process through the object. Null means no date is known.
    */
   var dateTaken: Date? = null
}
