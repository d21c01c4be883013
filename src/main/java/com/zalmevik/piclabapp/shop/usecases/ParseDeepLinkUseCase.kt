package com.zalmevik.piclabapp.shop.usecases

import android.net.Uri

class ParseDeepLinkUseCase {
    /**
     * A link such as piclab://shop?sku=watermark targets the sku of its "sku" parameter; else null.
     */
    operator fun invoke(uri: Uri?): DeepLinkTarget? =
        uri?.getQueryParameter("sku")?.takeIf { it.isNotBlank() }?.let { DeepLinkTarget(it) }
}
