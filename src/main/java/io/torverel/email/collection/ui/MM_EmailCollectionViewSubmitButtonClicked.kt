/*
 * Captures an email and two flags, then passes them to the listener's onEmailSubmitted when
 * invoked with a listener.
 */
package io.torverel.email.collection.ui

import io.torverel.email.collection.MM_EmailCollection

private class MM_EmailCollectionViewSubmitButtonClicked(
    private val email: String?,
    private val optInToPersonalization: Boolean,
    private val isPreDiscountOfferStyle: Boolean,
): (MM_EmailCollection.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_EmailCollection.EventsListener) {
        // A null email is passed on as the text "null", since toString on a null reference returns
        // that.
        return emitEvent.onEmailSubmitted(email.toString(), optInToPersonalization, isPreDiscountOfferStyle)
    }
}
