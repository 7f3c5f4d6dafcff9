/*
 * Runs InactivityWorker and checks the reminder notification it posts through the Robolectric
 * shadow of the system notification manager. It also checks that the app's own NotificationManager
 * removes that reminder when an activity resumes, and that turning off local notifications
 * suppresses the post while the worker still succeeds. setUp grants the notification permission
 * first, so a missing permission cannot be the reason nothing is posted.
 */
package com.fenrivel.utils.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.ads.banner.AppPreferences;

import com.fenrivel.base.AppTestRunner;
import com.fenrivel.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(AppTestRunner.class)
public class InactivityWorkerTest {
    private Application app;
    private ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Written out in full because NotificationManager in this package is the app's own class,
        // which is used later in the test.
        notifications = shadowOf(app.getSystemService(android.app.NotificationManager.class));
    }

    private ListenableWorker.Result runWorker() throws Exception {
        // Builds the worker against the test application and blocks on its future until startWork
        // completes.
        return TestListenableWorkerBuilder.from(app, InactivityWorker.class).build().startWork().get();
    }

    @Test
    public void postsTheReminderOnTheFirstChannelUntilTheAppResumes() throws Exception {
        assertEquals(ListenableWorker.Result.success(), runWorker());

        // The reminder is expected under id 100; the same id is looked up again to confirm it was
        // cancelled.
        Notification notification = notifications.getNotification(100);
        // The channel id must equal the first entry of notification_channel_names, so reordering
        // that array changes the expected channel.
        assertEquals(app.getResources().getStringArray(R.array.notification_channel_names)[0],
                notification.getChannelId());
        assertEquals(app.getString(R.string.inactivityNotificationTitle),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.inactivityNotificationText),
                notification.extras.getString(Notification.EXTRA_TEXT));

        // A plain activity is enough: the app's NotificationManager is built for it, and its
        // onResume is expected to cancel notification 100.
        new NotificationManager(Robolectric.buildActivity(android.app.Activity.class).setup().get()).onResume();
        assertNull(notifications.getNotification(100));
    }

    @Test
    public void postsNothingWhenLocalNotificationsAreOff() throws Exception {
        // Set on a shared singleton; the test then expects success with nothing posted.
        AppPreferences.INSTANCE.setLocalNotificationsEnabled(false);

        assertEquals(ListenableWorker.Result.success(), runWorker());
        assertEquals(0, notifications.size());
    }
}
