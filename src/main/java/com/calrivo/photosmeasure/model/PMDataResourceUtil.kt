/*
 * Builds the item lists behind the pickers. getImageColorList turns each color resource into a
 * PMColorBean and marks the entries that match the current color. The other methods copy enum
 * values into a new ArrayList on each call, so callers can change the list freely. iconList splits
 * the widget entries into two groups by their type number.
 */
package com.calrivo.photosmeasure.model

import android.annotation.SuppressLint
import android.content.Context
import app.common.AppKey
import com.calrivo.photosmeasure.R
import java.util.ArrayList

class PMDataResourceUtil {

    companion object {


        /**
         * The order here is the order of the palette: ten color resources.
         */
        private val colors =
                intArrayOf(
                        R.color.image_red,
                        R.color.image_yellow,
                        R.color.image_navy_blue,
                        R.color.image_orange,
                        R.color.image_white,
                        R.color.image_purple,
                        R.color.image_sky_blue,
                        R.color.image_black,
                        R.color.image_green,
                        R.color.image_grey
                )

        /**
         * Colors are resolved with Context.getColor into ARGB ints, so curColor must already be a
         * resolved color, not a resource id, to match.
         */
        @SuppressLint("ResourceType")
        fun getImageColorList(context: Context, curColor: Int?): ArrayList<PMColorBean> {

            val dataArrayList = ArrayList<PMColorBean>()
            for (colorRes in colors) {
                val colorBean = PMColorBean()
                val resColor = context.getColor(colorRes)
                colorBean.color = context.getColor(colorRes)
                // A null curColor leaves every entry unchecked; if two resources resolve to the
                // same color, both are checked.
                colorBean.isCheck = curColor != null && resColor == curColor
                dataArrayList.add(colorBean)
            }
            return dataArrayList
        }

        fun lineList(): ArrayList<LineTypeResourceList> {
            val dataArrayList = ArrayList<LineTypeResourceList>()
            for (list in LineTypeResourceList.values()) {
                dataArrayList.add(list)
            }
            return dataArrayList
        }

        fun shapeList(): ArrayList<ShapeTypeResourceList> {
            val dataArrayList = ArrayList<ShapeTypeResourceList>()
            for (list in ShapeTypeResourceList.values()) {
                dataArrayList.add(list)
            }
            return dataArrayList
        }

        /**
         * ICON_COMMON keeps types below 13 and ICON_DECORATION keeps types above 12, so type 12 is
         * common and 13 is decoration; any other iconType gives an empty list.
         */
        fun iconList(iconType: String): ArrayList<WidgetTypeResourceList> {
            val dataArrayList = ArrayList<WidgetTypeResourceList>()
            for (list in WidgetTypeResourceList.values()) {
                if ((iconType == AppKey.ICON_COMMON.value) && list.type < 13) {
                    dataArrayList.add(list)
                } else if ((iconType == AppKey.ICON_DECORATION.value) && list.type > 12) {
                    dataArrayList.add(list)
                }
            }
            return dataArrayList
        }

        fun notesList(): ArrayList<NoteTypeResourceList> {
            val dataArrayList = ArrayList<NoteTypeResourceList>()
            for (list in NoteTypeResourceList.values()) {
                dataArrayList.add(list)
            }
            return dataArrayList
        }

        fun functionList(): ArrayList<PMVIPFunctionModel> {
            val dataArrayList = ArrayList<PMVIPFunctionModel>()

            PMVIPFunctionModel.values().forEach { s ->
                dataArrayList.add(s)
            }

            return dataArrayList
        }
    }
}
