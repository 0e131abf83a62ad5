/*
 * Posts and removes a single high-priority notice that reopens the screen that posted it. show
 * creates the channel on Android 8 and later, builds a tap intent for the context's own class and
 * posts under a fixed id, so each show replaces the previous notice; cancel removes it by the same
 * id. The Builder only carries the context, title and text into show.
 */
package cn.com.broadlink.unify.common.camera;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * The notice shown while the user is in the system Wi-Fi settings during hotspot set-up: the phone
 * has joined the camera's hotspot, and a tap brings the set-up screen back.
 */
public class NotificationApConfig {

    public static final String CHANNEL_ID = "camera_ap_config";
    /**
     * One id for every notice, so at most one is shown at a time.
     */
    public static final int NOTIFICATION_ID = 0x4150;

    public static class Builder {
        /**
         * Expected to be the activity to return to, since its class is the tap target.
         */
        public final Context context;
        public final String title;
        public final String content;

        public Builder(Context context, String title, String content) {
            this.context = context;
            this.title = title;
            this.content = content;
        }
    }

    public static void show(Builder builder) {
        Context context = builder.context;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
            // Named after the app label; creating a channel that already exists does not change
            // its importance, so repeated calls do no harm.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_HIGH));
        }

        // Reopens the screen that posted the notice, on top of the stack as it was left.
        Intent intent = new Intent(context, context.getClass())
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_IMMUTABLE is required on newer Android targets; FLAG_UPDATE_CURRENT lets a later
        // show refresh the same pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // A zero icon id means the app info has no icon, so a system icon is used instead.
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_sys_warning;
        NotificationCompat.Builder notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(builder.title)
                .setContentText(builder.content)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // The notice goes away on tap, as setAutoCancel asks, or when cancel is called.
        manager.notify(NOTIFICATION_ID, notification.build());
    }

    public static void cancel(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(NOTIFICATION_ID);
    }
}
