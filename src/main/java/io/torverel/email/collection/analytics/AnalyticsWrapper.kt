/*
 * Turns each email-collection screen interaction into one analytics event name, which it passes to
 * the wrapped AnalyticsProvider; every method sends exactly one event. Names share a prefix per
 * screen: ec_session for the in-app popup, ec_onboarding for onboarding and ec_subscreen for the
 * pre-discount screen. Submit events are split further by the caller's flags.
 */
package io.torverel.email.collection.analytics

class AnalyticsWrapper(private val analyticsProvider: AnalyticsProvider) {

    fun trackInAppDisplayed() {
        analyticsProvider.trackEvent("ec_session_appear")
    }

    fun trackInAppDoNotShowAgainClicked() {
        analyticsProvider.trackEvent("ec_session_dontshowagain")
    }

    fun trackInAppSkipped() {
        analyticsProvider.trackEvent("ec_session_skip")
    }

    /**
     * The personalization choice selects between two event names, so submissions are counted as
     * opt-in or opt-out by name rather than by a parameter.
     */
    fun trackInAppSubmitted(isPersonalizationOptedIn: Boolean) {
        if (isPersonalizationOptedIn) {
            analyticsProvider.trackEvent("ec_session_submit_opt_in")
        } else {
            analyticsProvider.trackEvent("ec_session_submit_opt_out")
        }
    }

    fun trackOnboardingDisplayed() {
        analyticsProvider.trackEvent("ec_onboarding_appear")
    }

    fun trackOnboardingSkipped() {
        analyticsProvider.trackEvent("ec_onboarding_skip")
    }

    fun trackOnboardingSubmitted(isPersonalizationOptedIn: Boolean) {
        if (isPersonalizationOptedIn) {
            analyticsProvider.trackEvent("ec_onboarding_submit_opt_in")
        } else {
            analyticsProvider.trackEvent("ec_onboarding_submit_opt_out")
        }
    }

    /**
     * In this wrapper, only onboarding has an invalid-email event.
     */
    fun trackOnboardingTriedToSubmitInvalidEmail() {
        analyticsProvider.trackEvent("ec_onboarding_invalid")
    }

    fun trackPreDiscountDisplayed() {
        analyticsProvider.trackEvent("ec_subscreen_appear")
    }

    fun trackPreDiscountDoNotShowAgainClicked() {
        analyticsProvider.trackEvent("ec_subscreen_dontshowagain")
    }

    fun trackPreDiscountSkipped() {
        analyticsProvider.trackEvent("ec_subscreen_skip")
    }

    /**
     * Two flags give four names: for example, inDiscountTier = true with opt-out sends
     * ec_subscreen_submit_in_discount_opt_out, while false with opt-in sends
     * ec_subscreen_submit_in_standard_opt_in.
     */
    fun trackPreDiscountSubmitted(inDiscountTier: Boolean, isPersonalizationOptedIn: Boolean) {
        if (inDiscountTier) {
            if (isPersonalizationOptedIn) {
                analyticsProvider.trackEvent("ec_subscreen_submit_in_discount_opt_in")
            } else {
                analyticsProvider.trackEvent("ec_subscreen_submit_in_discount_opt_out")
            }
        } else {
            if (isPersonalizationOptedIn) {
                analyticsProvider.trackEvent("ec_subscreen_submit_in_standard_opt_in")
            } else {
                analyticsProvider.trackEvent("ec_subscreen_submit_in_standard_opt_out")
            }
        }
    }
}
