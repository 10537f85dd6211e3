// Stand-in for com.danikula.videocache (AndroidVideoCache), which no package registry serves.
// It is not the real library: there is no local proxy and no disk cache. The "proxy" URL handed
// back is the source URL itself, so players stream straight from the source.
package com.danikula.videocache

import android.content.Context

/**
 * Hands out playable URLs for remote videos. This stand-in caches nothing, so every URL is
 * returned unchanged and no URL ever counts as cached.
 */
class HttpProxyCacheServer(@Suppress("UNUSED_PARAMETER") context: Context) {

    /** Returns the URL a player should open for [url]: here the source URL itself. */
    fun getProxyUrl(url: String): String = url

    /** Nothing is stored on disk by this stand-in, so no URL is ever served from a cache. */
    fun isCached(@Suppress("UNUSED_PARAMETER") url: String): Boolean = false
}
