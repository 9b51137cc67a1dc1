/*
 * Wraps one RedEnvelopeBean as a list row. The constants are the row types it may carry.
 */
package com.quabelio.qckj.adapter

import com.quabelio.qckj.bean.RedEnvelopeBean

/**
 * 红包群列表的一行，行类型取 bean.type
 */
class RedEnvelopeEntity(val bean: RedEnvelopeBean) {
    companion object {
        const val TYPE_CHAT = 1
        const val TYPE_RED = 2
        const val TYPE_AD = 3
    }
}
