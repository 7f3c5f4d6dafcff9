package keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Keyboard state of the web screen: whether the soft keyboard is up and how tall it is. The
 * observer compares the visible window frame with the root view height on each layout pass.
 */
class WebViewContext(private val activity: Activity) {

    fun interface KeyboardListener {
        fun onKeyboardChanged(isVisible: Boolean, keyboardHeight: Int)
    }

    @JvmField
    var keyboardVisible: Boolean = false

    @JvmField
    var keyboardHeight: Int = 0

    private var observedView: View? = null
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun observeKeyboard(view: View, listener: KeyboardListener) {
        stopObserving()
        val root = view.rootView
        val l = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val height = root.height - frame.bottom
            // A covered part of more than 15 % of the screen is taken as the keyboard.
            val visible = height > root.height * 0.15
            if (visible != keyboardVisible) {
                listener.onKeyboardChanged(visible, if (visible) height else 0)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(l)
        observedView = root
        layoutListener = l
    }

    /** The keyboard closes when the screen leaves the foreground. */
    fun onPause() {
        keyboardVisible = false
        keyboardHeight = 0
    }

    private fun stopObserving() {
        layoutListener?.let { observedView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        layoutListener = null
        observedView = null
    }
}
