/*
 * Keeps the dialog's UI type and config as ViewModel state, which init fills in from whatever
 * non-null values it is given.
 */
package io.torverel.email.collection.ui

import androidx.lifecycle.ViewModel

import io.torverel.email.collection.model.MM_EmailCollectionConfig
import io.torverel.email.collection.model.MM_EmailCollectionUiType

internal class EmailCollectionDialogViewModel : ViewModel() {
    var uiType: MM_EmailCollectionUiType? = null

    var config: MM_EmailCollectionConfig? = null

    fun init(
        uiType: MM_EmailCollectionUiType?,
        config: MM_EmailCollectionConfig?,
    ) {
        // A null argument leaves the stored value as it was, so a later init with nulls does not
        // erase values set earlier.
        if (uiType != null) this.uiType = uiType
        if (config != null) this.config = config
    }
}
