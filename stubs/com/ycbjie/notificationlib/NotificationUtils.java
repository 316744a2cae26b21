/*
 * Stand-in for YCNotification's NotificationUtils (not served): a thin replacement over NotificationManager and
 * NotificationCompat; the chained setters, then sendNotification posts the notification.
 */
package com.ycbjie.notificationlib;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationUtils {
    private static final String CHANNEL_ID = "default";
    private final Context context;
    private final NotificationManager manager;
    private boolean ongoing;
    private PendingIntent contentIntent;
    private String ticker;
    private Uri sound;
    private int priority = NotificationCompat.PRIORITY_DEFAULT;
    private long[] vibrate;

    public NotificationUtils(Context context) {
        this.context = context;
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    public NotificationUtils setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationUtils setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public NotificationUtils setVibrate(long[] vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public void sendNotification(int notifyId, String title, String content, int icon) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "通知", NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(icon)
                .setOngoing(ongoing)
                .setContentIntent(contentIntent)
                .setTicker(ticker)
                .setPriority(priority)
                .setVibrate(vibrate)
                .setAutoCancel(true);
        if (sound != null) {
            builder.setSound(sound);
        }
        manager.notify(notifyId, builder.build());
    }
}
