/*
 * Loads Firebase Remote Config: it stores the instance in FirebaseHolder, applies settings and
 * in-code defaults, then fetches with the given interval. A successful fetch leads to activate on
 * the config held by FirebaseHolder. A successful activate copies the local notifications flag
 * into AppPreferences before onSuccess. A failure at either step calls onFail, so each completed
 * chain ends in one of the two callbacks.
 */
package com.fenrivel.base.commands.controllers

import app.ads.banner.AppPreferences
import config.FirebaseHolder
import command.Command
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import logging.AppLogger
import java.util.HashMap

class RemoteConfigCommand(
    private val fetchInterval: Long,
    private val onSuccess: () -> Unit,
    private val onFail: () -> Unit
) : Command {

    override fun execute() {
        val firebaseConfig = FirebaseRemoteConfig.getInstance()
        // This must come before onFetchComplete, which reads the config back from FirebaseHolder
        // rather than from this local.
        FirebaseHolder.provider().setConfig(firebaseConfig)

        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()

        firebaseConfig.setConfigSettingsAsync(configSettings)

        // These values are used for any key that has no fetched and activated value.
        val defaultConfig = HashMap<String, Any>()

        defaultConfig["app_version"] = "4.64.0.126"
        defaultConfig["local_notifications_enabled"] = true
        defaultConfig["user_feedback_enabled"] = false
        defaultConfig["banner_enabled"] = true
        defaultConfig["secondary_ads_enabled"] = true
        defaultConfig["exclude_ram_for_ads"] = false
        defaultConfig["exclude_ram_amount_for_ads"] = 0
        defaultConfig["exclude_devices_for_ads"] = false
        defaultConfig["exclude_devices_list_for_ads"] = ""

        FirebaseRemoteConfig.getInstance().setDefaultsAsync(defaultConfig)
        firebaseConfig.fetch(fetchInterval).addOnCompleteListener { onFetchComplete(it) }
    }

    private fun onFetchComplete(fetchTask: Task<*>) {
        AppLogger.log(this, "Firebase configuration fetch - completed! ${fetchTask.isSuccessful}")

        if (fetchTask.isSuccessful) {
            FirebaseHolder
                .provider()
                .config()
                .activate()
                .addOnCompleteListener {
                    onActivateComplete(it)
                }
        } else {
            onFail()
        }
    }

    private fun onActivateComplete(activateTask: Task<*>) {
        AppLogger.log(this, "Firebase configuration activate - completed! ${activateTask.isSuccessful}")

        if (activateTask.isSuccessful) {
            // Only this one key is copied into AppPreferences; the other keys stay in the config.
            AppPreferences.localNotificationsEnabled =
                FirebaseHolder.provider().config().getBoolean("local_notifications_enabled")
            onSuccess()
        } else {
            onFail()
        }
    }
}
