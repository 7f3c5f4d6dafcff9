/*
 * Runs EmulatorChecker with package names taken from AdUnitIds, then calls onSuccess once
 * detection reports back, whatever the result, so the startup chain continues either way.
 */
package com.fenrivel.base.commands.controllers

import android.app.Activity
import command.Command
import emulator.EmulatorChecker
import app.ads.banner.AdUnitIds
import app.ads.banner.AppRestarter

class CheckEmulatorCommand(
    private var activity: Activity,
    private var onSuccess: () -> Unit
) : Command {
    private val TAG = "CheckEmulatorCommand"
    private val restartAction = Runnable {
        finishAndRestart()
    }


    override fun execute() {
        try {
            EmulatorChecker.with(activity)
                .setDebug(false)
                .addPackageNames(listOf(*AdUnitIds.getInstance().getEMIds()))
                .detect {
                    // The detection result is ignored; the flow always continues
                    onSuccess()
                }
        } catch (e: Exception) {
            // A failure while building or running the checker is swallowed, so the flow is not
            // stalled.
            onSuccess()
        }
    }

    private fun finishAndRestart() {
        activity.finish()
        AppRestarter.restart(activity.applicationContext)
    }


}
