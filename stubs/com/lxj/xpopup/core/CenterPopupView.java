// Stand-in for XPopup (com.lxj.xpopup.core.CenterPopupView): the popup's layout centred over the activity.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public class CenterPopupView extends BasePopupView {
    protected FrameLayout centerPopupContainer;

    public CenterPopupView(@NonNull Context context) {
        super(context);
        centerPopupContainer = new FrameLayout(context);
        addView(centerPopupContainer, new LayoutParams(-2, -2, Gravity.CENTER));
    }

    @Override
    protected void initPopupContent() {
        addImplView(centerPopupContainer);
        int max = getMaxWidth();
        if (max > 0) centerPopupContainer.getLayoutParams().width = max;
    }
}
