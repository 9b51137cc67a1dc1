// Stand-in for the Pangle SDK's reader page data (com.bytedance.sdk.djx.proguard2.z.v): the page's place in the book.
package com.bytedance.sdk.djx.proguard2.z

open class v(val index: Int, val count: Int)
