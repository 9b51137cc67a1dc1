// Stand-in for the Pangle drama/novel SDK core (com.bytedance.sdk.djx): extra data of a callback, none here.
package com.bytedance.sdk.djx.model

class DJXOthers
