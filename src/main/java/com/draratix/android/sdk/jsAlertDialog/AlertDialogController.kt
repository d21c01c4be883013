package com.draratix.android.sdk.jsAlertDialog

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatActivity
import com.draratix.android.sdk.activity.DraraTixBaseViewController
import com.draratix.android.sdk.utility.ClickListenerWrapper

/**
 * Implements the view for the alert dialog view.
 */
class AlertDialogController : AlertDialogContract {
    private var dialog: AlertDialog? = null
    /**
     * Must be set through setPresenter before show or any dismiss, since both read
     * presenter.viewController.
     */
    private lateinit var presenter: AlertDialogPresenter

    override fun setPresenter(presenter: Any) {
        // Throws ClassCastException for anything other than an AlertDialogPresenter.
        this.presenter = presenter as AlertDialogPresenter
    }

    /**
     * Shows a non-cancelable dialog whose buttons come from buttonNames in order. Only the first
     * three names are used.
     */
    fun show(context: AppCompatActivity, title: String?, message: String, buttonNames: List<String>) {
        val clickListeners = mutableListOf<ClickListenerWrapper>()

        // create dialog builder
        val builder = AlertDialog.Builder(context)
            .setTitle(title).setMessage(message)

        // create alert dialog from given builder
        dialog = builder
            .setCancelable(false)
            .create()

        // add 3 buttons max to dialog
        buttonNames.forEachIndexed { index, name ->
            // If more than 3 buttons are defined, skip adding.
            if (index < 3) {
                val clickListener = ClickListenerWrapper(
                    DialogInterface.OnClickListener { di, which ->
                        onButtonClicked(name, di, which)
                    }
                )
                // Kept so each listener can receive the dialog once it has been shown.
                clickListeners.add(clickListener)

                // index 0, 1, 2 map to BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3)
                dialog?.setButton(
                    -index - 1,
                    name,
                    clickListener
                )
            }
        }

        // manage dialog dismiss
        dialog?.setOnDismissListener { onDismiss(it) }

        // show dialog
        dialog?.show()

        // set dialog reference to click listener after dialog creation
        clickListeners.forEach { clickListener ->
            dialog?.let {
                clickListener.setDialog(it)
            }
        }

        // notify base view controller about state change
        (presenter.viewController as DraraTixBaseViewController).alertState.onDialogShown()
    }

    private fun onDismiss(dialog: DialogInterface) {
        // Drops the reference so a dismissed dialog is not retained. This also runs after button
        // clicks, because they dismiss the dialog.
        this.dialog = null

        // notify base view controller about state change
        (presenter.viewController as DraraTixBaseViewController).alertState.onDialogDismissed()
    }

    private fun onButtonClicked(buttonName: String, dialog: DialogInterface, which: Int) {
        // Every button closes the dialog, whether or not it maps to a navigation action.
        dialog.dismiss()

        // A null or empty action only closes the dialog; any other value is passed to the
        // presenter.
        presenter.getNavigationAction(buttonName)?.let {
            if (it.isNotEmpty()) {
                presenter.performCloseAction(it)
            }
        }
    }
}
