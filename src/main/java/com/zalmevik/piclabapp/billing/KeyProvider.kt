/*
 * Reads the Play Billing license key from the Ivory SDK keystore on each call.
 */
package com.zalmevik.piclabapp.billing

import com.torverel.ivorysdk.core.Ivory_Java

object KeyProvider {
  fun provide(): String = Ivory_Java.Instance.Keystore.Get("PLAY_BILLING_LICENSE_KEY")
}
