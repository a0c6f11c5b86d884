/*
 * Posts a maximum-priority notification whose tap opens SplashActivity in a new task.
 * showNotification builds it through NotificationBuilder and passes createPendingIntent a random
 * value from 1 to 20, which becomes both the extra and the request code. The notification's own id
 * is a separate random value from 0 to 19.
 */
package com.mivavan.randomvideo;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.core.support.notification.NotificationBuilder;

import java.util.Random;

public class Notifier {
    /**
     * The request code is numberOfUsers, so different values give distinct PendingIntents. With
     * FLAG_UPDATE_CURRENT, a repeated value replaces the extras of the earlier intent instead of
     * creating a new one.
     */
    private static PendingIntent createPendingIntent(Context context, int numberOfUsers) {
        Intent intent = new Intent( context, SplashActivity.class );
        intent.putExtra( StringDecoder.decode( ""    ), numberOfUsers );
        intent.putExtra( StringDecoder.decode( ""    ), numberOfUsers );
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        return PendingIntent.getActivity( context, numberOfUsers, intent, PendingIntent.FLAG_UPDATE_CURRENT );
    }

    public static void showNotification(Context context) {
        Random random = new Random();
        // nextInt(20) gives 0 to 19; used as the notification id, a repeated value replaces the
        // earlier notification instead of adding one.
        int num = random.nextInt( 20 );
        NotificationBuilder helper = new NotificationBuilder( context );
        helper.setWhen( System.currentTimeMillis() );
        helper.setTicker( StringDecoder.decode( ""    ) );
        helper.setWhen( System.currentTimeMillis() );
        helper.setContentIntent(createPendingIntent(context, new Random().nextInt(20) + 1));
        helper.setSmallIcon( R.drawable.ic_notification );
        helper.setPriority( Notification.PRIORITY_MAX );
        helper.showNotification( num, StringDecoder.decode( ""    ), StringDecoder.decode( ""    ), R.mipmap.ic_launcher );
    }

}
