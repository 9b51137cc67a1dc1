// Stand-in for the com.yechaoa.materialdesign float views: an icon placed in the given parent.
package com.yechaoa.materialdesign.widget

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView

class IconFloatView(context: Context, parent: ViewGroup, iconRes: Int) : BaseFloatView(context) {
    init {
        val size = (48 * resources.displayMetrics.density).toInt()
        addView(ImageView(context).apply { setImageResource(iconRes) }, LayoutParams(size, size))
        parent.addView(this, ViewGroup.LayoutParams(size, size))
    }
}
