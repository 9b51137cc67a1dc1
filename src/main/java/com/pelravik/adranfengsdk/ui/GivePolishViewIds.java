/*
 * Names the GivePolish widget layout and its canvas, animal, finger image and tip text views.
 */
package com.pelravik.adranfengsdk.ui;

import com.pelravik.adranfengsdk.R;

public interface GivePolishViewIds {
    int givePolishLayout = R.layout.pelravik_widget_give_polish;

    int canvasLayout = R.id.pelravik_fl_canvas;
    int animalLayout = R.id.pelravik_rl_animal;
    int fingerImage = R.id.pelravik_iv_finger;
    int tipText = R.id.pelravik_tv_tip;
}
