/*
 * Runs InitialActivity's startup chain under AppTestRunner and polls with runUntil until the
 * activity starts UIActivity or shows a dialog. One test follows a deep link through to
 * UIActivity, and another has the offline dialog retry until the network returns. A third shows an
 * update dialog that stops the chain. The last has UnzipBundleCommand unpack the bundle only when
 * the stored app version differs.
 */
package com.fenrivel.base.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import app.ads.banner.AdUnitIds
import app.ads.banner.AppPreferences
import attribution.AttributionStore
import bundle.BundleStorage
import com.airbnb.lottie.LottieTask
import com.fenrivel.base.AppTestRunner
import com.fenrivel.base.R
import com.fenrivel.base.commands.controllers.UnzipBundleCommand
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkInfo
import java.io.File
import java.time.Duration

@RunWith(AppTestRunner::class)
class InitialActivityTest {

    private val context: Context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Lottie parses data.json on its own threads; run that inline so the looper sees the result.
        LottieTask.EXECUTOR = java.util.concurrent.Executor { it.run() }
        // Tracking starts off in each test; the update test checks that it is still off while the
        // chain is held.
        AdUnitIds.instance.trackingEnabled = false
        // A fresh Remote Config per test, so each one fetches its own values file.
        FirebaseRemoteConfig::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun tearDown() {
        // Later tests then no longer read the file this test set.
        System.clearProperty("remoteconfig.file")
    }

    /** Runs the main looper (and gives worker threads real time) until [done] or about 60 s of clock. */
    private fun <T> runUntil(done: () -> T?): T? {
        // 600 rounds of 100 ms of looper clock make 60 s. The 5 ms real sleep lets worker threads
        // move on, and the first non-null result ends the loop.
        repeat(600) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            done()?.let { return it }
            Thread.sleep(5)
        }
        return null
    }

    /** Starts InitialActivity and reports its window visible, as the window manager would (Robolectric does not). */
    private fun launch(intent: Intent? = null): InitialActivity {
        val activity = Robolectric.buildActivity(InitialActivity::class.java, intent).setup().get()
        val root = activity.window.decorView.parent
        root.javaClass.getMethod("dispatchAppVisibility", Boolean::class.javaPrimitiveType).invoke(root, true)
        return activity
    }

    /**
     * Null unless the latest alert dialog is showing with the given title, so runUntil keeps
     * polling.
     */
    private fun dialogTitled(title: Int): AlertDialog? = (ShadowAlertDialog.getLatestAlertDialog())
        ?.takeIf { it.isShowing && shadowOf(it).title == context.getString(title) }

    private fun setOnline(online: Boolean) {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A connected Wi-Fi network means online, and no active network means offline.
        shadowOf(manager).setActiveNetworkInfo(
            if (online) ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, true) else null
        )
    }

    @Test
    fun deepLinkLaunchRunsTheChainThroughToUIActivity() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("fenrivel://open?forwardTo=shop&affiliateId=a7&route=lobby"))
            .putExtra("extra", "not json") // a malformed extra is skipped
        val activity = launch(intent)

        // nextStartedActivity takes the started intent out of the queue, so it is seen only once.
        val next = runUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(UIActivity::class.java.name, next?.component?.className)
        assertTrue(activity.isFinishing)
        // The deep link's query parameters end up in AttributionStore: forwardTo shop, affiliateId
        // a7 and route lobby.
        assertEquals("shop", AttributionStore.getForwardTo())
        assertEquals("a7", AttributionStore.getAffiliateId())
        assertEquals("lobby", AttributionStore.getRoute())
        // The bundle's web root was unpacked and its environment file written from the stored URLs.
        val webRoot = File(BundleStorage(activity).getWebRoot())
        assertTrue(File(webRoot, "index.html").isFile)
        // environment.json is expected to carry the stored envApiUrl as its apiUrl.
        assertTrue(File(webRoot, "environment.json").readText().contains("\"apiUrl\":\"${AppPreferences.envApiUrl}\""))
    }

    @Test
    fun offlineShowsDialogWhoseButtonRetriesUntilOnline() {
        setOnline(false)
        val activity = launch()
        val first = runUntil { dialogTitled(R.string.noInternetTitle) }!!

        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val second = runUntil { dialogTitled(R.string.noInternetTitle) }!!
        // Retrying while still offline shows a new dialog instance and starts nothing.
        assertTrue(second !== first)
        assertNull(shadowOf(activity).peekNextStartedActivity())

        setOnline(true)
        // Once online, the same button lets the chain go on to UIActivity.
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val next = runUntil { shadowOf(activity).nextStartedActivity }
        assertEquals(UIActivity::class.java.name, next?.component?.className)
    }

    @Test
    fun newerRemoteVersionShowsUpdateDialogAndHoldsTheChain() {
        val values = File.createTempFile("remote-config", ".properties")
        values.writeText("app_version=4.65.0.1\n")
        System.setProperty("remoteconfig.file", values.path)
        val activity = Robolectric.buildActivity(InitialActivity::class.java).setup().get()

        assertTrue(runUntil { dialogTitled(R.string.updateTitle) } != null)
        // Three more seconds of clock change nothing: tracking stays off and no activity is
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(AdUnitIds.instance.trackingEnabled)
        assertNull(shadowOf(activity).peekNextStartedActivity())
    }

    @Test
    fun bundleIsUnzippedOncePerAppVersion() {
        // A plain created Activity is enough as the context for BundleStorage and the command.
        val activity = Robolectric.buildActivity(Activity::class.java).create().get()
        val index = File(BundleStorage(activity).getWebRoot(), "index.html")
        var completed = 0
        // The callback counts completions, which the runs below check one by one.
        val command = UnzipBundleCommand(activity) { completed++ }

        // A stored version of 0 differs from the app's, so this run unpacks.
        AppPreferences.appCurrentVersion = "0"
        command.execute()
        runUntil { completed.takeIf { it == 1 } }
        assertTrue(index.isFile)

        index.delete()
        // With the same version again, the completion is counted at once, without waiting, and the
        // deleted index.html stays gone. The first run is therefore expected to have stored the
        // current version.
        command.execute()
        assertEquals(2, completed)
        assertFalse(index.exists())

        // A different stored version makes the next run unpack again.
        AppPreferences.appCurrentVersion = "4.63.0.1"
        command.execute()
        runUntil { completed.takeIf { it == 3 } }
        assertTrue(index.isFile)
    }
}
