/*
 * Builds light-themed alert dialogs and black-backed snackbars with fixed defaults.
 */
package app.ads.banner

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.view.View

import com.google.android.material.snackbar.Snackbar

object DialogUtils {

    /**
     * Cancelable is set to false before the caller's block runs, so the block can turn it back on.
     * The block must add its own title, message and buttons.
     */
    fun createDialog(context: Context, dialogBuilder: AlertDialog.Builder.() -> Unit): Dialog {
        val builder = AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
        builder.setCancelable(false)
        builder.dialogBuilder()
        return builder.create()
    }

    fun AlertDialog.Builder.addNegativeButton(text: String, handleClick: (dialogInterface: DialogInterface) -> Unit) {
        // Drops the which index, so the handler receives only the dialog interface.
        this.setNegativeButton(text, { dialogInterface, _ -> handleClick.invoke(dialogInterface) })
    }

    fun showSnackBar(view: View?,snackBarMsg: String, actionText: String, actionTextColor: Int, clickListener: View.OnClickListener) {
        // With a null view, nothing is shown and no error is raised.
        if (view != null) {
            // The snackbar is indefinite: it stays until its action is tapped.
            val snackbar = Snackbar.make(view, snackBarMsg, Snackbar.LENGTH_INDEFINITE)

            snackbar.view.setBackgroundColor(Color.BLACK)

            snackbar.setActionTextColor(actionTextColor)

            snackbar.setAction(actionText,clickListener)
                .show()
        }
    }
}
