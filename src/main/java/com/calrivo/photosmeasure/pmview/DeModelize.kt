package com.calrivo.photosmeasure.pmview

import android.content.Context

/**
 * Interface for creating a [PMView] from a [PMViewModel]
 */
interface DeModelize {
    /**
     * converts a [PMViewModel] to [PMView]
     *
     * @Param context the context that the new [PMView] will reside in.
     * @Return the newly created [PMView]
     */
    fun convertToView(context: Context): PMView?
}
