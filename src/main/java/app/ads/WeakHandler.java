/*
 * Forwards each message, on the handler's thread, to a MessageReceiver held only weakly, so the
 * handler does not keep it alive. A null message, or a receiver that was collected, is dropped.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    private final WeakReference<MessageReceiver> receiver;

    public WeakHandler(MessageReceiver receiver) {
        this.receiver =  new WeakReference<>(receiver);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageReceiver target = receiver.get();
        if (target != null && msg != null) {
            target.handleMsg(msg);
        }
    }
}
