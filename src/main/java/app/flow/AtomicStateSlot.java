/*
 * Holds a state that starts as null; tryAcquire claims the slot by setting it to FlowMarkers.NONE
 * and returns true, and any later call finds the state non-null and returns false.
 */
package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import slots.AbstractSlot;

public final class AtomicStateSlot extends AbstractSlot {
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateSlot.class, Object.class, "_state");
    public volatile Object _state;

    public AtomicStateSlot() {
        this._state = null;
    }

    @Override
    public final boolean tryAcquire(Object flow) {
        // Only checks the owner's type
        StateFlowImpl owner = (StateFlowImpl) flow;
        if (this._state == null) {
            this._state = FlowMarkers.NONE;
            return true;
        }
        return false;
    }
}
