package io.torverel.email.collection.model

/**
 * An enum to specify the type of Email collection UI that will be shown
 * to the user
 */
enum class MM_EmailCollectionUiType(val typeName: String) {
  /**
   * Each typeName is identical to its constant's name.
   */
  ONBOARDING("ONBOARDING"),
  IN_APP("IN_APP"),
  IN_APP_DIALOG("IN_APP_DIALOG"),
  PRE_DISCOUNT("PRE_DISCOUNT"),
}
