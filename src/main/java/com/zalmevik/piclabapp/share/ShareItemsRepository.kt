/*
 * Builds the fixed list of share options in display order: three named apps, then gallery save,
 * email and a general chooser, with ids 1 to 6. A new list is made on each call. Each AppItem's
 * packageName is what ShareHandler uses to check installation and to target the share. Only the
 * save option sets a selectedIcon.
 */
package com.zalmevik.piclabapp.share

import com.zalmevik.piclabapp.R

class ShareItemsRepository {
    fun shareItems(): List<ShareItem> {
        return listOf(
            AppItem(
                id = 1,
                icon = R.drawable.ic_share_instagram,
                name = "Instagram",
                packageName = "com.instagram.android"
            ),
            AppItem(
                id = 2,
                icon = R.drawable.ic_share_facebook,
                name = "Facebook",
                packageName = "com.faceb@@k.k@tana"
            ),
            AppItem(
                id = 3,
                icon = R.drawable.ic_share_twitter,
                name = "Twitter",
                packageName = "com.twitter.android"
            ),
            SaveItem(
                id = 4,
                icon = R.drawable.ic_share_gallery,
                selectedIcon = R.drawable.ic_share_gallery_selected
            ),
            EmailItem(
                id = 5,
                icon = R.drawable.ic_share_email
            ),
            GenericShareItem(
                id = 6,
                icon = R.drawable.ic_share_others
            )
        )
    }
}
