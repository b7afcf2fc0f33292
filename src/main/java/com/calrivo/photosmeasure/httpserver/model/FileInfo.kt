/*
 * Mutable holder for a file's byte size, name and path, starting at zero and empty strings.
 */
package com.calrivo.photosmeasure.httpserver.model

class FileInfo {

    var size = 0L
    var name = ""
    var path = ""

}
