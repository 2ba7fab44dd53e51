/*
 * Reacts to a broadcast by posting one reminder notification that opens MainActivity when tapped.
 * It builds a platform Notification.Builder by hand: it fills a bare Notification with a few
 * fields, copies that object's remaining default values into the builder, and then applies
 * settings for Nougat and Oreo. The action, person and invisible-action lists are walked after the
 * builder is set up, so whatever they hold at that point is attached.
 */
package melnovo.example.com.bhajagovindam;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.syvidor.NotificationContext;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.List;

public class AlertReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Later context calls go through this wrapper; its notificationManager field is filled
        // lazily below.
        NotificationContext c = new NotificationContext(context);
        PendingIntent contentIntent;

        Intent startIntent = new Intent(c, MainActivity.class);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses one pending intent across broadcasts and
        // updates it instead of creating another.
        contentIntent = PendingIntent.getActivity(c, 1, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        //notification
        Context applicationContext = c.getApplicationContext();
        List<NotificationCompat.Action> actions = new ArrayList<NotificationCompat.Action>();
        ArrayList<NotificationCompat.Action> invisibleActions = new ArrayList<NotificationCompat.Action>();

        // Serves only as a source of default field values. Apart from when, icon, flags and the
        // audio stream, every field the builder copies from it stays at its zero or null default.
        Notification notification = new Notification();
        notification.when = System.currentTimeMillis();
        notification.audioStreamType = Notification.STREAM_DEFAULT;
        ArrayList<String> people = new ArrayList<String>();

        String message = "It's time to chant " + c.getResources().getString(R.string.app_name);
        CharSequence contentText = message;
        // Caps the text at 5120 characters. The current message is far shorter and passes
        // unchanged; a 6000-character message would keep only characters 0 to 5119.
        if (contentText != null && message.length() > 5120) {
            contentText = message.subSequence(0, 5120);
        }

        notification.icon = R.drawable.ic_touch_app_black_24dp;
        // setAutoCancel below reads this flag back, so tapping the notification dismisses it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        if (c.notificationManager == null) {
            c.notificationManager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        NotificationManager manager = c.notificationManager;
        Bundle extras = new Bundle();

        Notification.Builder builder;
        // From API 26 a channel id is required, and the notification is posted on the channel
        // channelID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(applicationContext, "channelID");
        } else {
            builder = new Notification.Builder(applicationContext);
        }
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon, notification.iconLevel)
                .setContent(notification.contentView)
                .setTicker(notification.tickerText, null)
                .setVibrate(notification.vibrate)
                .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
                .setOngoing((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setDefaults(notification.defaults)
                .setContentTitle("Divine Intervention")
                .setContentText(contentText)
                .setContentInfo(null)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setFullScreenIntent(null, (notification.flags & Notification.FLAG_HIGH_PRIORITY) != 0)
                .setLargeIcon((Bitmap) null)
                .setNumber(0)
                .setProgress(0, 0, false);
        builder.setSubText(null)
                .setUsesChronometer(false)
                .setPriority(Notification.PRIORITY_DEFAULT);
        // Each action must be non-null, because throw null raises NullPointerException. Each one
        // becomes a platform action with icon 0 and no title or intent. The support-library extras
        // keys record the same settings that the N and P checks apply only where those setters
        // exist.
        for (NotificationCompat.Action action : actions) {
            if (action == null) {
                throw null;
            }
            Notification.Action.Builder actionBuilder =
                    new Notification.Action.Builder(0, null, null);

            Bundle actionExtras = new Bundle();
            actionExtras.putBoolean("android.support.allowGeneratedReplies", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                actionBuilder.setAllowGeneratedReplies(false);

            }
            actionExtras.putInt("android.support.action.semanticAction", Notification.Action.SEMANTIC_ACTION_NONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                actionBuilder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE);

            }
            actionExtras.putBoolean("android.support.action.showsUserInterface", false);
            actionBuilder.addExtras(actionExtras);
            builder.addAction(actionBuilder.build());
        }
        builder.setShowWhen(true);
        builder.setLocalOnly(false)
                .setGroup(null)
                .setGroupSummary(false)
                .setSortKey(null);
        builder.setCategory(null)
                .setColor(Notification.COLOR_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PRIVATE)
                .setPublicVersion(null)
                .setSound(notification.sound, notification.audioAttributes);
        for (String person : people) {
            builder.addPerson(person);
        }
        Bundle carExtras;
        // Invisible actions are stored by index as bundles under android.car.EXTENSIONS, both in
        // carExtras and in the extras bundle used below N; when there are none, carExtras is null.
        if (invisibleActions.size() > 0) {
            carExtras = new Bundle();
            Bundle carExtensions = carExtras.getBundle("android.car.EXTENSIONS");
            if (carExtensions == null) {
                carExtensions = new Bundle();
            }
            Bundle invisibleActionsBundle =
                    new Bundle();
            for (int i = 0; i < invisibleActions.size(); i++) {
                invisibleActionsBundle.putBundle(Integer.toString(i), invisibleActions.get(i).getExtras());
            }
            carExtensions.putBundle("invisible_actions", invisibleActionsBundle);
            carExtras.putBundle("android.car.EXTENSIONS", carExtensions);
            extras.putBundle("android.car.EXTENSIONS", carExtensions);
        } else {
            carExtras = null;
        }
        // From API 24 the builder's extras are replaced by carExtras, which is null when there are
        // no invisible actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setExtras(carExtras)
                    .setRemoteInputHistory((CharSequence[]) null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setBadgeIconType(Notification.BADGE_ICON_NONE)
                    .setShortcutId(null)
                    .setTimeoutAfter(0)
                    .setGroupAlertBehavior(Notification.GROUP_ALERT_ALL);
            // The constant string is never empty, so this always runs on API 26 and later. It
            // clears the sound, defaults, lights and vibration copied earlier from the
            // Notification fields.
            if (!TextUtils.isEmpty("channelID")) {
                builder.setSound(null)
                        .setDefaults(0)
                        .setLights(0, 0, 0)
                        .setVibrate(null);
            }
        }
        // Older releases get the extras bundle instead, which is empty unless invisible actions
        // were added.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            builder.setExtras(extras);
        }
        // The id is fixed at 1, so a new alarm replaces a reminder still showing instead of
        // stacking a second one.
        manager.notify(1, builder.build());
    }
}
