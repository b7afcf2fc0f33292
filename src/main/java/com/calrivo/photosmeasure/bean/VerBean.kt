/*
 * Carries a version code and its description text as mutable strings.
 */
package com.calrivo.photosmeasure.bean

class VerBean {

    var versionCode = ""
    var desc = ""
}
