/*
 * Builds a themed confirmation dialog with a message, a cancel button and a confirm button. The
 * layout is inflated at construction and exposed publicly, so the nested Builder can write text
 * and click listeners straight into its views before onCreate attaches them as the window content.
 * These setters never change visibility, so every view keeps the visibility the layout defines.
 */
package sg.com.selsadex.podcast.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import sg.com.selsadex.podcast.R

public class ConfirmDialog private constructor(context: Context) : Dialog(context, R.style.Podcast_Module_Theme_Dialog) {

    public companion object {
        public const val defaultFlag: Int = 0
    }

    /**
     * Inflated with a null parent during construction. The view tree exists before show() but is
     * attached only in onCreate.
     */
    public val contentView: View = LayoutInflater.from(context).inflate(R.layout.podcast_module_dialog_confirm, null)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
    }

    public class Builder(private val context: Context) {

        /**
         * One dialog per Builder; the setters change it and build returns that same instance.
         */
        private val dialog: ConfirmDialog = ConfirmDialog(context)

        /**
         * Back-button and outside-touch cancellation follow the same flag.
         */
        public fun setCancelable(flag: Boolean): Builder {
            dialog.apply {
                setCancelable(flag)
                setCanceledOnTouchOutside(flag)
            }
            return this
        }

        public fun setMessage(message: String): Builder {
            dialog.contentView.findViewById<AppCompatTextView>(R.id.txtMessage).apply {
                text = message
            }
            return this
        }

        public fun setMessage(@StringRes resId: Int): Builder {
            dialog.contentView.findViewById<AppCompatTextView>(R.id.txtMessage).apply {
                text = this@Builder.context.getString(resId)
            }
            return this
        }

        /**
         * Neither button dismisses the dialog on its own; the listener gets the dialog and
         * decides. Calling a setter again replaces both the text and the listener.
         */
        public fun setCancelButton(buttonText: String, listener: (ConfirmDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.cancel).apply {
                text = buttonText
                setOnClickListener { listener(dialog) }
            }
            return this
        }

        public fun setCancelButton(@StringRes resId: Int, listener: (ConfirmDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.cancel).apply {
                text = this@Builder.context.getString(resId)
                setOnClickListener { listener(dialog) }
            }
            return this
        }

        public fun setConfirmButton(buttonText: String, listener: (ConfirmDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.confirm).apply {
                text = buttonText
                setOnClickListener { listener(dialog) }
            }
            return this
        }

        /**
         * The string is looked up with the Builder's context at the time of this call.
         */
        public fun setConfirmButton(@StringRes resId: Int, listener: (ConfirmDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.confirm).apply {
                text = this@Builder.context.getString(resId)
                setOnClickListener { listener(dialog) }
            }
            return this
        }

        public fun build(): ConfirmDialog {
            return this.dialog
        }
    }

}
