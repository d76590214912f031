package com.mivanix.Api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.mivanix.WCommerce.Act_Webview;
import com.mivanix.aftab8.R;

class NotificationRunnable implements Runnable {
    final String message;
    final String url;
    final InstallTracker installTracker;

    NotificationRunnable(InstallTracker installTracker, String message, String url) {
        this.installTracker = installTracker;
        this.message = message;
        this.url = url;
    }

    @Override
    public void run() {
        NotificationCompat.Builder notibulider = new NotificationCompat.Builder(this.installTracker.context);

        notibulider.setSmallIcon(R.drawable.ic_launcher);
        notibulider.setContentTitle(this.installTracker.context.getString(com.mivanix.aftab8.R.string.app_name));
        notibulider.setContentText(this.message);
        android.net.Uri notificationSound = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notibulider.setSound(notificationSound);
        notibulider.setAutoCancel(true);
        Intent intent = new Intent(this.installTracker.context,
                Act_Webview.class);
        intent.putExtra(Act_Webview.EXTRA_URL, url);
        int requestID = (int) System.currentTimeMillis();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this.installTracker.context,
                requestID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notibulider
                .setContentIntent(contentIntent);
        NotificationManager notificationManager = (NotificationManager) this
                .installTracker.context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            CharSequence channelName = "Channel name";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
            notificationChannel.setDescription("Channel description");
            notificationManager.createNotificationChannel(notificationChannel);
        }
        Notification notification = notibulider.build();
        int DeamonId = 999; // id used to identify the notification
        notificationManager.notify(DeamonId, notification);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
