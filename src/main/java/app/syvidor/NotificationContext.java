/*
 * Wraps any context so that it can be built for every reminder. On Android O and later it looks up
 * the NotificationManager, keeps it in a public field and registers the "channelID" channel at
 * default importance.
 */
package app.syvidor;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

/**
 * The context AlertReceiver posts its reminder through. On O and later it creates the "channelID"
 * channel that the notification is posted to, so the notification shows.
 */
public class NotificationContext extends ContextWrapper {
    public NotificationManager notificationManager;

    public NotificationContext(Context base) {
        super(base);
        // Channels do not exist before O, so this block is skipped there and notificationManager
        // stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Registering an id that already exists keeps a single channel, so building this class
            // again and again does not add channels.
            notificationManager.createNotificationChannel(
                    new NotificationChannel("channelID", "Daily reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
