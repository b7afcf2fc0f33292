/*
 * Posts RESTORE_ERROR to the default EventBus when invoked as a callback.
 */
package app.listeners

import app.common.EventType
import org.greenrobot.eventbus.EventBus

class RestoreErrorAction : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(EventType.RESTORE_ERROR)
    }

}
