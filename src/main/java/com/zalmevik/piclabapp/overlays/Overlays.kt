/*
 * Derives pack capabilities from layerIndex and lock state from purchases or subscription.
 */
package com.zalmevik.piclabapp.overlays

import com.zalmevik.piclabapp.ui.BaseInAppBillingActivity

fun OverlayPack.allowsBlending(): Boolean = layerIndex == 0

fun OverlayPack.allowsColoring(): Boolean = layerIndex == 3

fun OverlayPack.isProLocked(activity: BaseInAppBillingActivity): Boolean =
    pro && !activity.hasUnlockedEverything && !activity.isSubscriber

/**
 * Bare isLocked is the overlay's own flag; owning any listed product or subscribing unlocks it.
 */
fun Overlay.isLocked(activity: BaseInAppBillingActivity): Boolean =
    isLocked && !activity.hasProduct("overlays") && !activity.hasProduct("everything")
            && !activity.hasProduct("overlays2") && !activity.isSubscriber
