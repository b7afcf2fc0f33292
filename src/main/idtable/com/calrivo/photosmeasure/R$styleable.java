/*
 * Pairs an attribute array with the index of its single entry.
 */
package com.calrivo.photosmeasure;

public final class R$styleable {
    /**
     * Its only element equals R$attr.borderRadius, so index 0 below selects that attribute.
     */
    public static final int[] roundImage = {2130903155};
    public static final int roundImage_borderRadius = 0;

    private R$styleable() {
    }
}
