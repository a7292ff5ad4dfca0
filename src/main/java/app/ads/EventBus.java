package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In-process event bus: each sent event reaches every registered receiver on the main thread,
 * as a message whose what is the event's code and whose obj is its data.
 */
public class EventBus {
    /**
     * Copy-on-write, so a receiver can unregister during delivery without a
     * ConcurrentModificationException.
     */
    private static final List<MessageReceiver> receivers = new CopyOnWriteArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void register(MessageReceiver receiver) {
        // Duplicate registrations are ignored, so each receiver gets an event only once.
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void unregister(MessageReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void sendEvent(final Result2<?> event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MessageReceiver receiver : receivers) {
                    // Each receiver gets its own Message, with a null target. handleMsg is called
                    // directly and no Handler is involved.
                    receiver.handleMsg(Message.obtain(null, event.getCode(), event.getData()));
                }
            }
        });
    }
}
