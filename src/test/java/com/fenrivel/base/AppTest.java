/*
 * Checks what App.onCreate leaves after AppTestRunner starts the process. It covers App.instance,
 * the API URL preference, MarketingAnalytics as the Koin AnalyticsService, the notification
 * channels, app and carrier events in the log, and the inactivity work.
 */
package com.fenrivel.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.NotificationManager;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.ads.banner.AppPreferences;
import app.analytics.MarketingAnalytics;
import app.analytics.events.AnalyticsService;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(AppTestRunner.class)
public class AppTest {

    @Test
    public void onCreateSetsUpTheAppAndSchedulesTheInactivityWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, App.instance);

        assertEquals(app.getString(R.string.apiURL), AppPreferences.INSTANCE.getApiUrl());
        assertTrue(KoinJavaComponent.get(AnalyticsService.class) instanceof MarketingAnalytics);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Channels are looked up by the names in the array, so each channel's id is expected to
        // equal its name.
        for (String channel : app.getResources().getStringArray(R.array.notification_channel_names)) {
            assertNotNull(channel, notifications.getNotificationChannel(channel));
        }
        String log = ShadowLog.getLogs().toString();
        assertTrue(log, log.contains("event app") && log.contains("event carrier"));

        // The unique-work query returns a future, and 10 s bounds the wait on it.
        List<WorkInfo> work = WorkManager.getInstance(app)
                .getWorkInfosForUniqueWork("INACTIVITY_NOTIFICATION_UNIQUE_WORK").get(10, TimeUnit.SECONDS);
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());
        assertTrue(work.get(0).getTags().contains("INACTIVITY_NOTIFICATION_TAG"));
        // 24 hours is 24 × 3,600,000 = 86,400,000 ms of initial delay, on the single work enqueued
        // under that unique name.
        assertEquals(TimeUnit.HOURS.toMillis(24), work.get(0).getInitialDelayMillis());
    }
}
