/*
 * Collects notification options through setters, then showNotification builds a platform
 * Notification from them and posts it. On Android O and later, each post first creates the
 * "default" channel at high importance, named after that notification's title. The icon argument
 * of showNotification fills in whichever icon slot the setters left unset.
 */
package android.core.support.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;

/** Builds a notification from the values set and posts it through the NotificationManager. */
public class NotificationBuilder {
    /**
     * Every notification from this class is posted to this one channel id.
     */
    static final String CHANNEL_ID = "default";
    private final Context context;
    private boolean ongoing;
    /**
     * Defaults: auto cancel on, priority 0 (the default priority), and icons at 0, which means not
     * set.
     */
    private boolean autoCancel = true;
    private int largeIcon;
    private int smallIcon;
    private int priority;
    /**
     * Taken when the builder is constructed, not when the notification is shown, so a builder
     * reused later keeps that time unless setWhen is called.
     */
    private long when = System.currentTimeMillis();
    private String ticker;
    private PendingIntent contentIntent;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    public void setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
    }

    public void setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
    }

    public void setLargeIcon(int largeIcon) {
        this.largeIcon = largeIcon;
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setWhen(long when) {
        this.when = when;
    }

    public void setTicker(String ticker) {
        this.ticker = ticker;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    /** Posts the notification with this id; icon fills the icon slot not set (the small one when neither is). */
    public void showNotification(int id, String title, String text, int icon) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel's user-visible name comes from the title of the notification being
            // posted.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(smallIcon != 0 ? smallIcon : icon)
                .setOngoing(ongoing)
                .setAutoCancel(autoCancel)
                .setPriority(priority)
                .setWhen(when)
                .setTicker(ticker)
                .setContentIntent(contentIntent);
        // Traces: largeIcon=0, smallIcon=5, icon=7 gives small 5 and large 7. largeIcon=0,
        // smallIcon=0, icon=7 gives small 7 and no large icon. With largeIcon=3, large is 3 either
        // way.
        int large = largeIcon != 0 || smallIcon == 0 ? largeIcon : icon;
        if (large != 0) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), large));
        }
        // Posting again with the same id replaces the earlier notification with that id.
        manager.notify(id, builder.build());
    }
}
