// Stand-in for the support library's LocalBroadcastManager: an in-process registry of receivers with
// their filters. a(Context) gives the one instance, a(receiver, filter) registers, a(receiver) unregisters,
// a(intent) delivers the intent on the main looper to each receiver whose filter matches it.
package android.support.v4.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class e {
    private static e instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object[]> receivers = new ArrayList<>();

    private e(Context context) {
        this.context = context;
    }

    public static synchronized e a(Context context) {
        if (instance == null) {
            instance = new e(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void a(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(new Object[]{receiver, filter});
    }

    public synchronized void a(BroadcastReceiver receiver) {
        for (int i = receivers.size() - 1; i >= 0; i--) {
            if (receivers.get(i)[0] == receiver) {
                receivers.remove(i);
            }
        }
    }

    public synchronized boolean a(final Intent intent) {
        boolean sent = false;
        for (Object[] entry : receivers) {
            IntentFilter filter = (IntentFilter) entry[1];
            if (filter.match(context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                final BroadcastReceiver receiver = (BroadcastReceiver) entry[0];
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (registered(receiver)) {
                            receiver.onReceive(context, intent);
                        }
                    }
                });
                sent = true;
            }
        }
        return sent;
    }

    private synchronized boolean registered(BroadcastReceiver receiver) {
        for (Object[] entry : receivers) {
            if (entry[0] == receiver) {
                return true;
            }
        }
        return false;
    }
}
