/*
 * Given an events listener, forwards a close notification to it by calling its onClosed method.
 */
package io.torverel.email.collection.ui

import io.torverel.email.collection.MM_EmailCollection

internal object MM_EmailCollectionViewClose : (MM_EmailCollection.EventsListener) -> Unit {
    override fun invoke(emitEvent: MM_EmailCollection.EventsListener) {
        return emitEvent.onClosed()
    }
}
