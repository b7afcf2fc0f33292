package app.listeners

import app.common.EventType
import org.greenrobot.eventbus.EventBus

class RestoreErrorAction : () -> Unit {
    override fun invoke() {
        // Resolves the event from RESTORE_ERROR's type string, then posts it.
        EventBus.getDefault().post(EventType.RESTORE_ERROR)
    }

}
