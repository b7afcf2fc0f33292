/*
 * Holds one int constant, borderRadius, whose value also appears as the only element of
 * R$styleable.roundImage.
 */
package com.calrivo.photosmeasure;

public final class R$attr {
    public static final int borderRadius = 2130903155;

    private R$attr() {
    }
}
