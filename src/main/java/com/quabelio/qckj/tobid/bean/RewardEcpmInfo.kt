/*
 * Holds one ad result: network, slot and eCPM as text, plus optional bidding, test, channel,
 * transaction and custom fields.
 */
package com.quabelio.qckj.tobid.bean

data class RewardEcpmInfo(
    val SdkName: String?,
    val CustomSdkName: String?,
    val SlotId: String?,
    val Ecpm: String?,
    val ReqBiddingType: Int,
    val ErrorMsg: String?,
    val RequestId: String?,
    val RitType: String?,
    val AbTestId: String?,
    val ScenarioId: String?,
    val SegmentId: String?,
    val Channel: String?,
    val SubChannel: String?,
    val transId: String?,
    val customData: Map<String, String>?
) {
    /**
     * Short form for callers that know only network, name, slot and eCPM: ReqBiddingType becomes 0
     * and every other field null, except transId when given.
     */
    constructor(adNetworkType: String?, adnName: String?, adnSlotId: String?, ecpm: String?, transId: String? = null) :
            this(adNetworkType, adnName, adnSlotId, ecpm, 0, null, null, null, null, null, null, null, null, transId, null)
}
