/*
 * Drives app startup by chaining CommandRunner runs, where each step's callback launches the next
 * runner. It also handles Google Play in-app updates. A fetched remote config can lead to an
 * immediate update flow or a restart. onActivityResult restarts the startup checks when that flow
 * does not end with RESULT_OK. Every onResume queries the update state again to finish or resume
 * an update. Before any command runs, onCreate optionally sets up a proxy and starts the
 * StartupHelper. onDestroy runs a command that stops the animation.
 */
package com.fenrivel.base.activities

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ads.banner.AdUnitIds
import app.ads.banner.AppPreferences
import app.ads.banner.AppRestarter
import utils.VersionParser
import config.FirebaseHolder
import com.fenrivel.base.R.anim as AnimResources
import com.fenrivel.base.R.bool as BoolResources
import com.fenrivel.base.R.integer as IntResources
import com.fenrivel.base.R.layout as LayoutRes
import command.Command
import command.CommandRunner
import logging.AppLogger
import startup.ProxyConfigurator
import startup.StartupHelper
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.fenrivel.base.commands.controllers.CheckAppVersionCommand
import com.fenrivel.base.commands.controllers.CheckEmulatorCommand
import com.fenrivel.base.commands.controllers.CheckInternetCommand
import com.fenrivel.base.commands.controllers.DeepLinkCommand
import com.fenrivel.base.commands.controllers.EnvironmentSetupCommand
import com.fenrivel.base.commands.controllers.LogoScreenCommand
import com.fenrivel.base.commands.controllers.RemoteConfigCommand
import com.fenrivel.base.commands.controllers.SplashScreenCommand
import com.fenrivel.base.commands.controllers.StopAnimationCommand
import com.fenrivel.base.commands.controllers.UnzipBundleCommand

/**
 * Startup screen. Each command chain's callback starts the next chain: deep link and emulator,
 * then internet, then logo and remote config, then splash, then UIActivity. A fetched remote
 * config runs the app version check. It ends in the update check or the tracking chain.
 */
class InitialActivity : AppCompatActivity() {

    /**
     * Created in onCreate, before onResume reads it.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    private val tag = "InitialActivity"

    private lateinit var screenManagement: StartupHelper

    /**
     * Runs the configurator only when the JVM property http.proxyHost holds a non-empty value. Any
     * exception is printed and swallowed, so startup continues without a proxy.
     */
    private fun configureProxy() {
        try {
            val proxyHost = System.getProperty("http.proxyHost")
            val configurator = ProxyConfigurator()
            if (proxyHost?.isNotEmpty() == true) {
                configurator.configure(applicationContext)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun runCheckChain() {
        CommandRunner(
            arrayListOf<Command>(
                CheckInternetCommand(this) { resumeFlow() }
            )
        ).execute()
    }

    private fun resumeFlow() {
        runSetupChain()
    }

    private fun checkForAppUpdate() {

        // When this boolean resource is false, nothing runs on this path: no Play query and no
        // further chain.
        if (resources.getBoolean(BoolResources.remoteUpdateCheck)) {
            // The remote "app_version" string is read before the asynchronous Play query, and the
            // listener compares the two.
            val updatedAppVersion = FirebaseHolder.instance.remoteConfig.getString("app_version")
            val appUpdateInfoTask = appUpdateManager.appUpdateInfo

            // Only the success listener is attached, so a failed query ends this path silently.
            appUpdateInfoTask.addOnSuccessListener {
                handleAvailableUpdate(updatedAppVersion, it)
            }
        }
    }

    private fun runAppVersionCheckChain() {
        CommandRunner(
            arrayListOf<Command>(
                CheckAppVersionCommand(this, { onUpdateRequired() }, { onAppVersionCurrent() })
            )
        ).execute()
    }

    /**
     * A required update leads to the Play update check. A current app version leads to the
     * bundle unzip chain.
     */
    private fun onUpdateRequired() {
        scheduleUpdateCheck()
    }

    private fun onAppVersionCurrent() {
        runUnzipBundleChain()
    }

    private fun runUnzipBundleChain() {
        CommandRunner(
            arrayListOf<Command>(
                UnzipBundleCommand(this) { onBundlesUnzipped() }
            )
        ).execute()
    }

    private fun onBundlesUnzipped() {
        runTrackingChain()
    }

    /**
     * Exists only to delegate; the app version check reaches the Play query through
     * onUpdateRequired.
     */
    private fun scheduleUpdateCheck() {
        checkForAppUpdate()
    }

    /**
     * A fetch failure skips the version check and goes straight to unzipping bundles, then
     * tracking.
     */
    private fun runSetupChain() {
        // LogoScreenCommand's callback continues to navigation. RemoteConfigCommand gets
        // logoDisplayTime as a Long, plus a success and a failure path.
        val commands = arrayListOf<Command>(
            LogoScreenCommand(this) { onSetupReady() },
            RemoteConfigCommand(
                resources.getInteger(IntResources.logoDisplayTime).toLong(),
                { onRemoteConfigFetched() },
                { runUnzipBundleChain() })
        )
        CommandRunner(commands).execute()
    }

    /**
     * If the feedback flag is set, navigation is replaced by UserFeedbackActivity and this screen
     * finishes, so the splash chain does not run.
     */
    private fun onSetupReady() {
        if (AppPreferences.isFeedbackAlert) {
            startActivity(Intent(this, UserFeedbackActivity::class.java))
            return finish()
        }
        runNavigationChain()
    }

    private fun onRemoteConfigFetched() {
        runAppVersionCheckChain()
    }

    private fun openUIActivity() {
        // The no-animation flag suppresses the system transition, and overridePendingTransition
        // then supplies the app's own enter and exit animations.
        val intent = Intent(this, UIActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        startActivity(intent)
        overridePendingTransition(AnimResources.enter, AnimResources.exit)
        // Finishing removes the startup screen from the back stack.
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityInitial)
        configureProxy()
        // prepare is called again in every onResume, and begin is called only here.
        screenManagement = StartupHelper(this)
        screenManagement.prepare()
        screenManagement.begin()
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // DeepLinkCommand has no callback; the emulator check's callback continues the chain
        // through onInitialReady.
        val commands = arrayListOf<Command>(
            DeepLinkCommand(this),
            CheckEmulatorCommand(this) { onInitialReady() }
        )
        CommandRunner(commands).execute()
        // Zero clears the window's animation style for this screen.
        window.setWindowAnimations(0)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 9002 is the request code passed to both startUpdateFlowForResult calls. Only a non-OK
        // result is handled here, and RESULT_OK leads to no action in this method.
        if (requestCode == 9002) {
            if (resultCode != Activity.RESULT_OK) {
                AppLogger.log(this, "Update flow failed! Result code: " + resultCode, true)
                // The update was not completed, continue with the startup checks.
                runCheckChain()
            }
        }

    }
    private fun onInitialReady() {
        runCheckChain()
    }

    override fun onResume() {
        super.onResume()
        screenManagement.prepare()
        // Runs on every resume, including a return from the update screen, so a downloaded or
        // interrupted update is picked up.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        appUpdateInfoTask.addOnSuccessListener {
            handleResumeUpdate(
                it
            )
        }
    }

    /**
     * Example: if the parsed remote version is 120 and Play reports 118 as available, the app
     * restarts. If both are 118, the immediate update flow starts. Nothing happens unless Play
     * reports an available update that allows the IMMEDIATE type.
     */
    private fun handleAvailableUpdate(
        updatedAppVersion: String,
        appUpdateInfo: AppUpdateInfo
    ) {
        // Checks that the platform will allow the specified type of update.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(
                AppUpdateType.IMMEDIATE
            )
        ) {
            AppLogger.log(
                this,
                "Immediate update is available with version: " + appUpdateInfo.availableVersionCode(),
                true
            )
            // VersionParser turns the remote string into a number so it can be compared with
            // Play's integer version code.
            if (VersionParser.parse(updatedAppVersion) > appUpdateInfo.availableVersionCode()) {
                AppLogger.log(
                    this,
                    "Remote version higher than available version from AppUpdateManger API. Redirect... ",
                    true
                )
                AppRestarter.restart(this)
            } else {
                try {
                    // The activity result comes back to onActivityResult under request code 9002.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                        9002
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun handleResumeUpdate(appUpdateInfo: AppUpdateInfo) {
        // The two checks are independent, so a single info object can trigger both completeUpdate
        // and a resumed flow.
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            appUpdateManager.completeUpdate()
            AppLogger.log(
                this,
                "Update is downloaded but not installed, user is notified to complete the update",
                true
            )
        }
        if (appUpdateInfo.updateAvailability() ==
            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
        ) {
            // If an in-app update is already running, resume the update.
            AppLogger.log(this, "In-app update is already running, resuming the update.", true)
            try {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    this,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                    9002
                )
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    /**
     * The tracking flag is set only after EnvironmentSetupCommand calls back. This chain is
     * reached after bundles are unzipped, through either the current-version path or the remote
     * config failure path.
     */
    private fun runTrackingChain() {
        CommandRunner(
            arrayListOf<Command>(
                EnvironmentSetupCommand(this) { enableTracking() }
            )
        ).execute()
    }

    private fun enableTracking() {
        AdUnitIds.instance.trackingEnabled = true
    }

    private fun runNavigationChain() {
        CommandRunner(
            arrayListOf<Command>(
                SplashScreenCommand(this, this) { onNavigationReady() }
            )
        ).execute()
    }

    private fun onNavigationReady() {
        openUIActivity()
    }

    /**
     * The stop command runs after super.onDestroy, as its own CommandRunner run.
     */
    override fun onDestroy() {
        super.onDestroy()
        val commands = arrayListOf<Command>(
            StopAnimationCommand(this)
        )
        CommandRunner(commands).execute()
    }
}
