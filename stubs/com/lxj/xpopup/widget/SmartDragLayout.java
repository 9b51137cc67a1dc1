// Stand-in for XPopup (com.lxj.xpopup.widget.SmartDragLayout): the bottom popup's container.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Unlike XPopup's, never drags, so listener is never called.
 */
public class SmartDragLayout extends FrameLayout {
    public OnCloseListener listener;

    public SmartDragLayout(Context context) {
        super(context);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.listener = listener;
    }

    public interface OnCloseListener {
        void onClose();

        void onDrag(int y, float percent, boolean isScrollUp);

        void onOpen();
    }
}
