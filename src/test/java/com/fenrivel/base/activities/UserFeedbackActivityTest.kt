/*
 * Checks UserFeedbackActivity and BaseActivity under Robolectric with a plain Application, so no
 * app-wide setup runs unless a test calls it. The submit button, the cancel button and the
 * BaseActivity timeout dialog must all end the same way: InitialActivity is started and the
 * current activity finishes, which assertReturnedToInitial checks. The submit test also shows that
 * text typed in the two inputs reaches FeedbackViewModel before submit, and that it is written to
 * log.txt in the app's files directory, joined by " | ".
 */
package com.fenrivel.base.activities

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import com.fenrivel.base.R
import logging.AppLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import viewmodel.FeedbackViewModel
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UserFeedbackActivityTest {

    /**
     * Pops the next started intent from the shadow, so it can be used only once per exit;
     * component!! throws if the started intent names no explicit component.
     */
    private fun assertReturnedToInitial(activity: android.app.Activity) {
        assertEquals(InitialActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun submitHandsBothInputsToTheViewModelAndReturnsToInitialActivity() {
        // AppLogger is initialised by hand because the plain Application does not do it, and
        // submit writes through AppLogger to log.txt.
        AppLogger.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        activity.binding.firstInput.setText("Great levels")
        activity.binding.secondInput.setText("More hints")
        // The provider returns the ViewModel instance the activity already uses, so its values
        // show the typed text arrived without a submit.
        val viewModel = ViewModelProvider(activity)[FeedbackViewModel::class.java]
        assertEquals("Great levels", viewModel.firstInput.value)
        assertEquals("More hints", viewModel.secondInput.value)

        activity.binding.submitButton.performClick()
        assertTrue(File(activity.filesDir, "log.txt").readText().contains("Great levels | More hints"))
        assertReturnedToInitial(activity)
    }

    @Test
    fun cancelReturnsToInitialActivity() {
        val activity = Robolectric.buildActivity(UserFeedbackActivity::class.java).setup().get()
        activity.binding.cancelButton.performClick()
        assertReturnedToInitial(activity)
    }

    /**
     * An empty subclass, so the test sees only BaseActivity's own behaviour.
     */
    class TimedActivity : BaseActivity()

    @Test
    fun baseActivityShowsTheTimeoutDialogAfterTimeoutSecondsInTheForeground() {
        val activity = Robolectric.buildActivity(TimedActivity::class.java).setup().get()
        /**
         * The timeout resource is counted in seconds; with a value of 60, for example, the dialog
         * must be absent at 59 s and shown at 60 s.
         */
        val timeout = RuntimeEnvironment.getApplication().resources.getInteger(R.integer.timeout).toLong()
        val looper = shadowOf(Looper.getMainLooper())
        /**
         * Advancing the main looper clock one second short of the timeout proves the dialog does
         * not appear early.
         */
        looper.idleFor(Duration.ofSeconds(timeout - 1))
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog())

        looper.idleFor(Duration.ofSeconds(1))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.timeoutTitle), shadowOf(dialog).title)
        /**
         * The negative button dismisses the dialog and leads back to InitialActivity; idle runs
         * the queued dismissal before the checks.
         */
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        looper.idle()
        assertFalse(dialog.isShowing)
        assertReturnedToInitial(activity)
    }
}
