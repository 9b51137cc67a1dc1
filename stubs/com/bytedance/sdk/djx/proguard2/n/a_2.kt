// Stand-in for the Pangle SDK's reader lock page (com.bytedance.sdk.djx.proguard2.n.a_2): a page that draws no footer.
package com.bytedance.sdk.djx.proguard2.n

import com.bytedance.sdk.djx.proguard2.z.v

class a_2(index: Int, count: Int) : v(index, count)
