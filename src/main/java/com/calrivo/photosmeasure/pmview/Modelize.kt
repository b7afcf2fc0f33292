package com.calrivo.photosmeasure.pmview

import com.calrivo.photosmeasure.model.PMViewModel

/**
 * Interface that all classes that can be modelized must implement
 */

interface Modelize {
    /**
     * Convert a [PMView] into a class that implements [PMViewModel]
     */
    fun convertToModel(): PMViewModel?
}
