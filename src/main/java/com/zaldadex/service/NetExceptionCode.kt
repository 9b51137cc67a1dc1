/*
 * Holds the response codes that the network layer treats specially.
 */
package com.zaldadex.service

object NetExceptionCode {
    /** Codes handed straight to the caller, with no toast */
    val interceptCodes = setOf(2000)
}
