// Stand-in for the Pangle drama/novel SDK core (com.bytedance.sdk.djx): an error with its code and message.
package com.bytedance.sdk.djx.model

class DJXError(val code: Int, val msg: String?)
