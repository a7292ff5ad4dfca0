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
        MessageReceiver _receiver = receiver.get();
        if (_receiver != null && msg != null) {
            _receiver.handleMsg(msg);
        }
    }
}
