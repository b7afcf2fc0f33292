/*
 * Enumerates six items, each pairing a drawable resource id with a string resource id; being
 * Parcelable, a constant can be put into an Intent or Bundle.
 */
package com.calrivo.photosmeasure.model

import android.os.Parcelable

import com.calrivo.photosmeasure.R

import kotlinx.parcelize.Parcelize

@Parcelize
enum class PMVIPFunctionModel(var image: Int, var text: Int) : Parcelable {
    functionRemove(R.drawable.vip_remove_advertisement, R.string.vip_function_remove),
    functionUnlimited(R.drawable.vip_unlimited, R.string.vip_function_unlimited),
    functionMore(R.drawable.vip_more, R.string.vip_function_more),

    functionControl(R.drawable.vip_control, R.string.vip_function_control),
    functionNew(R.drawable.vip_new, R.string.vip_function_new),
    functionAndroid(R.drawable.vip_android, R.string.vip_function_android);

}
