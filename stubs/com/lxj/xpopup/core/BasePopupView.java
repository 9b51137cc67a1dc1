// Stand-in for XPopup (com.lxj.xpopup.core.BasePopupView): a full-window layer added over the activity's
// content, with the lifecycle hooks the app's popups override.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public abstract class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean created;
    private boolean showing;

    public BasePopupView(@NonNull Context context) {
        super(context);
        setFocusableInTouchMode(true);
        setOnClickListener(v -> {
            if (Boolean.TRUE.equals(popupInfo.isDismissOnTouchOutside)) dismiss();
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    /** Puts the popup's own layout into its container. */
    protected void initPopupContent() {
    }

    protected void onCreate() {
    }

    protected void beforeShow() {
    }

    /**
     * Empty in this stub, so popups appear at once and doAfterShow runs on the next main-thread
     * turn; XPopup animates shadow and content first.
     */
    protected void doShowAnimation() {
    }

    protected void doAfterShow() {
    }

    protected void doDismissAnimation() {
    }

    protected void onDismiss() {
    }

    protected void doAfterDismiss() {
    }

    public Activity getActivity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public BasePopupView show() {
        Activity activity = getActivity();
        if (showing || activity == null || activity.isFinishing()) return this;
        showing = true;
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
            lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (getParent() == null) decor.addView(this, new LayoutParams(-1, -1));
        beforeShow();
        // Only hasShadowBg is read here; unlike XPopup, this stub ignores hasBlurBg and draws no
        // blurred background.
        setBackgroundColor(Boolean.TRUE.equals(popupInfo.hasShadowBg) ? 0x80000000 : Color.TRANSPARENT);
        doShowAnimation();
        requestFocus();
        lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
        handler.post(this::doAfterShow);
        return this;
    }

    public boolean isShow() {
        return showing;
    }

    public boolean isDismiss() {
        return !showing;
    }

    /**
     * Dismissal here is immediate, with no animation; XPopup removes the popup and calls onDismiss
     * only after its dismiss animation ends.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        doDismissAnimation();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
        doAfterDismiss();
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && Boolean.TRUE.equals(popupInfo.isDismissOnBackPressed)) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /** Adds the popup's layout to the container, consuming clicks so they don't reach the shadow. */
    void addImplView(ViewGroup container) {
        if (getImplLayoutId() == 0) return;
        View content = android.view.LayoutInflater.from(getContext()).inflate(getImplLayoutId(), container, false);
        content.setClickable(true);
        container.addView(content);
    }
}
