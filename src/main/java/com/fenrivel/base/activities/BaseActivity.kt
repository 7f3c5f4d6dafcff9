/*
 * Counts the seconds the activity spends in the foreground and, when the count reaches the integer
 * resource timeout, shows a dialog whose button finishes the activity and opens InitialActivity.
 * The count runs in a coroutine on the main dispatcher. onCreate and onResume start it through
 * resumeTimer, and onPause and onDestroy stop it through stopTimer. The timerActive flag keeps a
 * second loop from starting and keeps job from being cancelled before it is assigned.
 * elapsedSeconds is never reset, so the count carries over across pause and resume.
 */
package com.fenrivel.base.activities

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ObservableField
import app.ads.banner.DialogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.fenrivel.base.R.integer as IntResources
import com.fenrivel.base.R.string as StringResources
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity : AppCompatActivity(), CoroutineScope {
    /**
     * Each read builds a new SupervisorJob on the main dispatcher, so launched coroutines share no
     * parent; the timer is stopped through the Job kept in job.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main
    private val timerActive = ObservableField<Boolean>()
    private val elapsedSeconds = ObservableField<Int>()
    private lateinit var job: Job
    private var timeoutSeconds = 0
    private fun stopTimer() {
        // A null flag means the timer never started and counts as inactive, so the lateinit job is
        // only touched after countTimer has assigned it.
        if (!(timerActive.get() != null && timerActive.get() as Boolean)) {
            return
        } else {
            // Cancellation takes effect at the loop's next delay, which is how the while loop
            // ends.
            job.cancel()
            timerActive.set(false)
        }

    }
    private fun countTimer() {
        job = launch {
            // The state is read once; the loop ends when the job is cancelled
            val active = timerActive.get() ?: false
            while (active) {
                delay(1000)
                elapsedSeconds.set((elapsedSeconds.get() ?: 0) + 1)
                // With timeout 300, the 300th one-second tick makes the count equal 300, and
                // stopTimer then cancels this same job.
                if (getElapsed() == timeoutSeconds) {
                    showExitDialogIfActive()
                    stopTimer()
                }
            }
        }
    }

    private fun showExitDialogIfActive() {
        // No dialog is built for an activity that is already finishing.
        if (!isFinishing) {
            DialogUtils.createDialog(this) {
                configureExitDialog(this)
            }.show()
        }
    }

    private fun configureExitDialog(builder: AlertDialog.Builder) {
        builder.setTitle(resources.getString(StringResources.timeoutTitle))
        builder.setMessage(resources.getString(StringResources.timeoutMessage))
        with(DialogUtils) { builder.addNegativeButton(resources.getString(StringResources.timeoutButton)) { dialog ->
            onExitConfirmed(dialog)
        } }
    }

    private fun onExitConfirmed(dialog: DialogInterface) {
        finish()
        startActivity(Intent(applicationContext, InitialActivity::class.java))
        dialog.dismiss()
    }
    private fun resumeTimer() {
        // onCreate sets the flag and launches the loop; the onResume that follows sees true and
        // returns, so only one loop runs.
        if (timerActive.get() == true) {
            return
        } else{
        timerActive.set(true)
            this.countTimer()
        }

    }
    private fun getElapsed(): Int? {
        return elapsedSeconds.get()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The timeout must be read before resumeTimer, because the loop compares against it.
        timeoutSeconds = resources.getInteger(IntResources.timeout)
        this.resumeTimer()
    }
    override fun onDestroy() {
        super.onDestroy()
        this.stopTimer()
    }
    override fun onPause() {
        super.onPause()
        this.stopTimer()
    }
    override fun onResume() {
        super.onResume()
        this.resumeTimer()
    }
}
