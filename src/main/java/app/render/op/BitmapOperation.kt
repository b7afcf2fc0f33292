/*
 * An edit that reports its byte size, draws onto a context, and derives another operation from a
 * context.
 */
package app.render.op

import app.render.RasmContext

interface BitmapOperation {

    fun transform(context: RasmContext): BitmapOperation?

    fun getByteCount(): Int
    fun drawOnto(context: RasmContext)

}
