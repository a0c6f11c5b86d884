package android.core.support.notification;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {
    private final Context context;

    public NotificationHelper(Context context) {
        this.context = context;
    }

    /** Clears every notification the app has posted. */
    public void cancelAll() {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }
}
