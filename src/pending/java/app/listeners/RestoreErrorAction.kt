package app.listeners

import app.common.EventType
import u7.c_2

class RestoreErrorAction : () -> Unit {
    override fun invoke() {
        // Resolves the event from RESTORE_ERROR's type string, then posts it.
        c_2.b().f(EventType.valueOf(EventType.RESTORE_ERROR.type))
    }

}
