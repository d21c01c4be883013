/*
 * Loads the share options into LiveData on the first request and returns the same holder
 * afterwards without asking the repository again.
 */
package com.zalmevik.piclabapp.share

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ShareViewModel(
    private val shareItemsRepository: ShareItemsRepository
) : ViewModel() {
    private val data = MutableLiveData<List<ShareItem>>()

    fun shareItems(): LiveData<List<ShareItem>> {
        if (data.value == null) {
            // setValue must run on the main thread.
            data.value = shareItemsRepository.shareItems()
        }
        return data
    }
}
