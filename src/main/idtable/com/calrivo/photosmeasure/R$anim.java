/*
 * Holds two compile-time int constants; the private constructor blocks instantiation.
 */
package com.calrivo.photosmeasure;

public final class R$anim {
    public static final int layer_left_hidden = 2130771997;
    public static final int layer_left_show = 2130771998;

    private R$anim() {
    }
}
