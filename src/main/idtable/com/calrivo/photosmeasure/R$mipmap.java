/*
 * Holds five int constants with consecutive values from 2131558400 to 2131558404, one per name, in
 * a non-instantiable class.
 */
package com.calrivo.photosmeasure;

public final class R$mipmap {
    public static final int app_icon = 2131558400;
    public static final int app_icon_round = 2131558401;
    public static final int ic_launcher = 2131558402;
    public static final int ic_launcher_round = 2131558403;
    public static final int launch_background = 2131558404;

    private R$mipmap() {
    }
}
