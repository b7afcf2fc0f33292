/*
 * Keeps two stacks of BitmapOperation: add pushes onto undo, while undo and redo pop one stack,
 * push the popped operation's opposite onto the other, apply it and notify the context.
 */
package app.render

import app.render.op.BitmapOperation

/**
 * Undo and redo of the layer. Each entry is an operation that puts back the pixels a change
 * covered; applying one records its opposite on the other stack. The oldest undo steps are
 * dropped once the undo entries together hold more than maxBytes of pixels (adding one empties
 * redo).
 */
class RasmHistory(private val context: RasmContext, private val maxBytes: Int = 64 * 1024 * 1024) {

    private val undoStack = ArrayDeque<BitmapOperation>()
    private val redoStack = ArrayDeque<BitmapOperation>()

    /** Records a change about to be made: operation restores what it covers. Clears redo. */
    fun add(operation: BitmapOperation) {
        redoStack.clear()
        undoStack.addLast(operation)
        // The total is a Long over all entries. With the default 64 MiB, entries of 30, 30 and
        // then 10 MiB sum to 70, so the oldest 30 is dropped, leaving 40.
        var bytes = undoStack.sumOf { it.getByteCount().toLong() }
        // size > 1 keeps the newest entry even when it alone exceeds maxBytes.
        while (bytes > maxBytes && undoStack.size > 1) {
            bytes -= undoStack.removeFirst().getByteCount()
        }
    }

    /** Takes back the last change; nothing happens when there is none. */
    fun undo() {
        val operation = undoStack.removeLastOrNull() ?: return
        // transform runs before drawOnto, so it sees the layer as it was before this step; a null
        // result pushes nothing to redo.
        operation.transform(context)?.let { redoStack.addLast(it) }
        operation.drawOnto(context)
        context.onLayerChanged?.invoke()
    }

    /** Makes the last undone change again; nothing happens when there is none. */
    fun redo() {
        val operation = redoStack.removeLastOrNull() ?: return
        // Pushes straight onto undoStack rather than through add, so the redo stack is kept and no
        // trimming happens.
        operation.transform(context)?.let { undoStack.addLast(it) }
        operation.drawOnto(context)
        context.onLayerChanged?.invoke()
    }

    fun clear() {
        undoStack.clear()
        redoStack.clear()
    }
}
