/*
 * Names the splash hot area layout with ids for its container, an action button container and its
 * text, and a gravity front view.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface SplashHotAreaIds {
    int hotAreaLayout = R.layout.pelravik_splash_view_hot_area;

    /**
     * This is pelravik_splash_ll_container, not the pelravik_fl_container shared elsewhere.
     */
    int container = R.id.pelravik_splash_ll_container;
    int actionButtonContainer = R.id.pelravik_splash_action_button_container;
    int actionButtonText = R.id.pelravik_splash_tv_action_button;
    int gravityFront = R.id.pelravik_gravity_front;
}
