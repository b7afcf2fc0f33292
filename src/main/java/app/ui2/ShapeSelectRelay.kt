package app.ui2

import app.adapter.ShapeAdapter

class ShapeSelectRelay(private val popup: ShapePopupWindow): ShapeAdapter.ShapeAdapterCallback {


    override fun onShapeSelected(code: Int) {
        // The shape code is forwarded unchanged; dropped when the weak listener is unset or
        // collected.
        popup.listener?.get()?.onShapeSelected(code)
    }

}
