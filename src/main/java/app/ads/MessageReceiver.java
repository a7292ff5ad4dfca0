package app.ads;

import android.os.Message;

/**
 * Receives the messages of a {@link WeakHandler} and the events of {@link EventBus}.
 */
public interface MessageReceiver {
    /**
     * EventBus calls this on the main thread, with msg.what set to the event code and msg.obj to
     * its data.
     */
    void handleMsg(Message msg);
}
