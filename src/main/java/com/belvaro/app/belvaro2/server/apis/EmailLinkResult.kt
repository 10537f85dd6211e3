package com.belvaro.app.belvaro2.server.apis

/**
 * Answer to a request for an email sign-in link.
 */
sealed class EmailLinkResult {
    /**
     * The link (and its code) went out; the nonce ties a later verification to this request.
     */
    data class Success(val nonce: String) : EmailLinkResult()

    /**
     * reason is readable text, either from the server or a local message.
     */
    data class Failure(val reason: String) : EmailLinkResult()
}
