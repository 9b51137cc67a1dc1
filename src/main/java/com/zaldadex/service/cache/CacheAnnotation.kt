/*
 * Marks a service method with its cache mode and cache version, kept for reading at runtime.
 */
package com.zaldadex.service.cache

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheAnnotation(val value: CacheMode = CacheMode.ONLY_NET, val version: Int = 1)
