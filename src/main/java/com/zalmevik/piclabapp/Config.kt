package com.zalmevik.piclabapp

/**
 * These are compile-time constants inlined at each use, so changing them requires rebuilding the
 * app.
 */
object Config {

    // Change these values to use another social media page and support email.
    const val INSTAGRAM_PAGE = "https://www.instagram.com/sample_app"
    const val FACEBOOK_PAGE = "https://www.facebook.com/SampleApp"
    const val PINTEREST_PAGE = "https://pinterest.com/SampleApp"
    const val SUPPORT_EMAIL = "contact@company.example"

    // Change this value to point to your app's terms of service page.
    const val TERMS_OF_SERVICE_URL = "https://company.example/terms-of-service/"

    // Change this value to point to another help and frequently asked questions page.
    const val HELP_AND_FAQ_URL = "https://help.company.example/hc/en-us"

}
