/*
 * Holds four menu identifiers as inlined int constants; the class itself cannot be instantiated.
 */
package com.calrivo.photosmeasure;

public final class R$menu {
    public static final int create_menu = 2131492864;
    public static final int preview_share_menu = 2131492867;
    public static final int share_menu = 2131492868;
    public static final int sort_menu = 2131492869;

    private R$menu() {
    }
}
