/*
 * Mutable result holder. fail and succeed set all four fields and return this, so calls can be
 * chained.
 */
package app.ui

class OperationResult {
    var success: Boolean = false
    var value: String? = null
    var errorMessage: String? = null
    var exception: Exception? = null
    fun fail(msg: String, ex: Exception?): OperationResult {
        this.success = false
        this.value = ""
        this.errorMessage = msg
        this.exception = ex
        return this
    }

    fun succeed(value: String?): OperationResult {
        this.success = true
        this.value = value
        this.errorMessage = ""
        this.exception = null
        return this
    }
}
