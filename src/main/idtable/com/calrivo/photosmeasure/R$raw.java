/*
 * Holds three consecutive int constants, 2131689472 to 2131689474, in a class with no instances.
 */
package com.calrivo.photosmeasure;

public final class R$raw {
    public static final int privacy_policy_android_cn = 2131689472;
    public static final int samples = 2131689473;
    public static final int tou_android_cn = 2131689474;

    private R$raw() {
    }
}
