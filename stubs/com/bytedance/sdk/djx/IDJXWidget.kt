// Stand-in for the Pangle drama/novel SDK core (com.bytedance.sdk.djx): a widget is a fragment to host.
package com.bytedance.sdk.djx

import androidx.fragment.app.Fragment

interface IDJXWidget {
    val fragment: Fragment
}
