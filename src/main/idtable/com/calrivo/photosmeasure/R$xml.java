/*
 * Holds a single int constant, provider_paths, in a non-instantiable class.
 */
package com.calrivo.photosmeasure;

public final class R$xml {
    public static final int provider_paths = 2131951616;

    private R$xml() {
    }
}
