package app.codec

import app.concurrent.NamedMarker
import app.image.EncodedImage
import app.load.LoadOptions
import app.load.bytes.ByteArrayHandle
import app.load.resource.ResourceHandle
import app.util.ByteBufferHelper

/**
 * The byte-wrapping half of the first commit's ByteBufferConverter (no caller).
 */
open class ByteBufferTranscoder : ResourceConverter {

    companion object {
        val RemovedTaskMarker = NamedMarker("REMOVED_TASK")
        val ClosedEmptyMarker = NamedMarker("CLOSED_EMPTY")
    }

    override fun wrapBytes(input: ResourceHandle, options: LoadOptions): ResourceHandle {
        // A null value passes this cast and fails at the !! below; any other type throws
        // ClassCastException.
        val archive = input.get() as EncodedImage?
        val imageData = archive!!.state.frameSource.decoder.readBuffer().asReadOnlyBuffer()
        // The backing array is only used directly when it covers the whole buffer
        val arraySlice = if (!imageData.isReadOnly && imageData.hasArray()) {
            ByteBufferHelper.ArraySlice(imageData.array(), imageData.arrayOffset(), imageData.limit())
        } else null
        val byteArray = if (arraySlice != null && arraySlice.offset == 0 && arraySlice.limit == arraySlice.data.size) {
            imageData.array()
        } else {
            // Copying through a separate view resets only that view's position, so imageData keeps
            // its own position. Bytes 0 until limit are copied, whatever the current position.
            val duplicateArray = imageData.asReadOnlyBuffer()
            val arr = ByteArray(duplicateArray.limit())
            duplicateArray.position(0)
            duplicateArray[arr]
            arr
        }
        val loadedInput: ResourceHandle = ByteArrayHandle(byteArray)
        return loadedInput
    }

}
