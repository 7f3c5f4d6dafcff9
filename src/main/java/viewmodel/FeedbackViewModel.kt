package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import logging.AppLogger

/**
 * State of the feedback screen: the two inputs, two-way bound in userfeedback_layout.
 */
class FeedbackViewModel : ViewModel() {
    val firstInput = MutableLiveData("")
    val secondInput = MutableLiveData("")

    /** Writes the feedback to the app log. */
    fun submit() {
        AppLogger.log(this, "User feedback: ${firstInput.value} | ${secondInput.value}")
    }
}
