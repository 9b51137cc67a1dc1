/*
 * Cache modes for CacheAnnotation; network-only is both the only mode and the default.
 */
package com.zaldadex.service.cache

enum class CacheMode {
    ONLY_NET
}
