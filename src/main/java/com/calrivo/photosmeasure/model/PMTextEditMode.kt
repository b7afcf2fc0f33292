/*
 * Two-constant enum, Direct and Manually, carrying no data.
 */
package com.calrivo.photosmeasure.model

enum class PMTextEditMode {
    Direct,
    Manually
}
