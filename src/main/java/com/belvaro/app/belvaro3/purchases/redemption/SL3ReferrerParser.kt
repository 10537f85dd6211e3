/*
 * Extracts the redemption_token value from an install referrer string. The whole input is
 * URL-decoded first. It is then read either as a URL, using the query between '?' and '#', or as a
 * bare query string with an optional leading '?'. The first parameter whose decoded key matches
 * decides the result, and a blank value gives null.
 */
package com.belvaro.app.belvaro3.purchases.redemption

import java.net.URLDecoder

object SL3ReferrerParser {

    /**
     * Accepts either:
     * - A full URL with a "redemption_token" query parameter
     * - Or a bare query string: "redemption_token=...", optionally prefixed with '?'
     */
    fun parseRedemptionToken(referrer: String): String? {
        val raw = referrer.trim()
        if (raw.isBlank()) return null

        // Decoding up front turns an encoded referrer such as redemption_token%3Dabc into
        // redemption_token=abc. Malformed escapes fall back to the raw text.
        val decoded = try {
            URLDecoder.decode(raw, Charsets.UTF_8.name())
        } catch (_: Exception) {
            raw
        }

        // If it looks like a URL, parse its query
        return if (decoded.contains("://")) {
            val query = getUrlQuery(decoded)
            getQueryParam(query, "redemption_token")
        } else {
            // Referrer is a bare query string
            decoded.removePrefix("?")
                .let { maybeQueryOnly -> getQueryParam(maybeQueryOnly, "redemption_token") }
        }
    }

    private fun getUrlQuery(url: String): String {
        val qIndex = url.indexOf('?')
        if (qIndex == -1) return ""
        val hashIndex = url.indexOf('#').let { if (it == -1) url.length else it }
        return url.substring(qIndex + 1, hashIndex)
    }

    private fun getQueryParam(query: String, key: String): String? {
        if (query.isBlank()) return null
        val parts = query.split('&')
        for (part in parts) {
            if (part.isBlank()) continue
            // With limit = 2, any further '=' stays in the value, so "redemption_token=a=b" gives
            // "a=b". A part without '=' gets an empty value.
            val kv = part.split('=', limit = 2)
            val k = kv.getOrNull(0) ?: continue
            val v = kv.getOrNull(1) ?: ""
            val kd = try { URLDecoder.decode(k, Charsets.UTF_8.name()) } catch (_: Exception) { k }
            if (kd != key) continue
            val vd = try { URLDecoder.decode(v, Charsets.UTF_8.name()) } catch (_: Exception) { v }
            // Stops at the first matching key even when its value is blank, returning null instead
            // of searching later pairs.
            return vd.takeIf { it.isNotBlank() }
        }
        return null
    }
}
