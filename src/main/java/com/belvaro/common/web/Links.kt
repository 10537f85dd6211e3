package com.belvaro.common.web

/**
 * Web pages the app links to.
 */
object Links {

    private const val PRIVACY_POLICY_URL = "https://app.example/mobile-privacy-policy/"

    /**
     * Lets Java callers write Links.privacyPolicyUrl() instead of going through INSTANCE.
     */
    @JvmStatic
    fun privacyPolicyUrl(): String = PRIVACY_POLICY_URL
}
