/*
 * Tests the app's Firebase messaging service under Robolectric by handing it raw intents, then
 * checking the token stored in Global and the notifications it posts. deliver starts the service
 * the package registers for messaging events; deliverMessage builds a message intent from extras
 * and returns the first posted notification.
 */
package com.sellerel.mscriptssample.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sellerel.mscriptslibrary.data.Global;
import com.sellerel.mscriptssampleapp.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAndroidFirebaseMsgServiceTest {

    /**
     * Both fields come from the Robolectric application; the manager's shadow is later queried for
     * posted notifications and channels.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = context.getSystemService(NotificationManager.class);

    private void deliver(Intent intent) throws Exception {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName());
        // Takes the first service the package declares for the messaging event action; get(0)
        // throws if none is declared, and the cast below fails unless it extends
        // MyAndroidFirebaseMsgService.
        String name = context.getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name;
        Robolectric.setupService(Class.forName(name).asSubclass(MyAndroidFirebaseMsgService.class)).handleIntent(intent);
    }

    private Notification deliverMessage(String... keysAndValues) throws Exception {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Arguments are read as key/value pairs, so ("body", "Pick it up") adds one extra; an odd
        // count throws when i + 1 runs past the end.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        deliver(intent);
        // Returns the first posted notification, or null when none was posted, which
        // messageWithoutDataPostsNothing relies on.
        return shadowOf(manager).getAllNotifications().stream().findFirst().orElse(null);
    }

    @Test
    public void newTokenIsKeptAndReplaced() throws Exception {
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "first"));
        assertEquals("first", Global.deviceToken);
        // The second token must overwrite the first rather than be ignored.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "second"));
        assertEquals("second", Global.deviceToken);
    }

    @Test
    public void dataMessagePostsNotificationThatOpensMainActivity() throws Exception {
        Notification notification = deliverMessage("title", "Refill ready", "body", "Pick it up");
        assertEquals("Refill ready", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Pick it up", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel-01", notification.getChannelId());
        // The channel must exist on the manager with high importance, not merely be named on the
        // notification.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channel-01").getImportance());
        assertNotNull(notification.getLargeIcon());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void dataMessageWithOnlyBodyPostsIt() throws Exception {
        assertEquals("Pick it up", deliverMessage("body", "Pick it up").extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void messageWithoutDataPostsNothing() throws Exception {
        assertNull(deliverMessage());
    }

    @Test
    public void launcherStartsMainActivity() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through its creation lifecycle, and it must not be finishing
        // afterwards.
        assertFalse(Robolectric.buildActivity(MainActivity.class, launch).setup().get().isFinishing());
    }
}
