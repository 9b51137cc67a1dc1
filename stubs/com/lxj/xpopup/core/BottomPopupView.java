// Stand-in for XPopup (com.lxj.xpopup.core.BottomPopupView): the popup's layout at the bottom of the activity.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.lxj.xpopup.widget.SmartDragLayout;

public class BottomPopupView extends BasePopupView {
    protected SmartDragLayout bottomPopupContainer;

    public BottomPopupView(@NonNull Context context) {
        super(context);
        bottomPopupContainer = new SmartDragLayout(context);
        addView(bottomPopupContainer, new LayoutParams(-1, -2, Gravity.BOTTOM));
    }

    @Override
    protected void initPopupContent() {
        addImplView(bottomPopupContainer);
    }

}
