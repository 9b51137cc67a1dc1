/*
 * A process-wide counter that starts at 0 on every launch and is not persisted here.
 */
package com.common.utils

object Const {
    /** Count of GDT load errors (code 102006) since start; PlaceIdFactory compares it with SP gdt_error_times. */
    @JvmField
    var GDT_ERROR_TIMES = 0
}
