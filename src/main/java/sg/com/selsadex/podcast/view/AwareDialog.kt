/*
 * Builds a themed dialog whose title, message, image, confirm button and close button are filled
 * in and made visible only when configured, with optional whole-card click handling and timed
 * dismissal. The layout is inflated when the dialog is constructed, so the nested Builder can fill
 * in and reveal views before the dialog is shown. onCreate later attaches that same inflated tree
 * as the window content. A Builder holds one dialog instance for its whole life: every setter
 * changes it and returns the Builder for chaining, and build hands back that instance.
 */
package sg.com.selsadex.podcast.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import sg.com.selsadex.podcast.R

/**
 * The constructor is private, so instances come only from Builder.
 */
public class AwareDialog private constructor(context: Context) : Dialog(context, R.style.Podcast_Module_Theme_Dialog) {

    public companion object {
        public const val defaultFlag: Int = 0
    }

    /**
     * Inflated with a null parent when the dialog is constructed rather than in onCreate, so the
     * setters can find and change child views before show(). The tree stays detached until
     * setContentView runs.
     */
    private val contentView = LayoutInflater.from(context).inflate(R.layout.podcast_module_dialog_aware, null)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(contentView)
    }

    /**
     * Writes into the layout's own title text view, not the window title that Dialog.setTitle
     * sets, and makes it visible. A view that is never set keeps whatever visibility the layout
     * gives it.
     */
    public fun setTitle(title: String) {
        contentView.findViewById<AppCompatTextView>(R.id.txtTitle).apply {
            visibility = View.VISIBLE
            text = title
        }
    }

    public fun setMessage(message: String) {
        contentView.findViewById<AppCompatTextView>(R.id.txtMessage).apply {
            visibility = View.VISIBLE
            text = message
        }
    }

    /**
     * Glide loads the drawable resource into the image view using the dialog's context; the String
     * overload below loads from a file path instead.
     */
    public fun setImage(resId: Int) {
        contentView.findViewById<AppCompatImageView>(R.id.imgView).apply {
            visibility = View.VISIBLE
            Glide.with(this@AwareDialog.context).load(resId).into(this)
        }
    }

    public fun setImage(filePath: String) {
        contentView.findViewById<AppCompatImageView>(R.id.imgView).apply {
            visibility = View.VISIBLE
            Glide.with(this@AwareDialog.context).load(filePath).into(this)
        }
    }

    public class Builder(private val context: Context) {

        /**
         * Created together with the Builder, so every setter works on this same dialog and calling
         * build twice returns the same instance.
         */
        private val dialog: AwareDialog = AwareDialog(context)

        /**
         * One flag drives both back-button cancellation and cancellation by touching outside the
         * card.
         */
        public fun setCancelable(flag: Boolean): Builder {
            dialog.apply {
                setCancelable(flag)
                setCanceledOnTouchOutside(flag)
            }
            return this
        }

        public fun setTitle(title: String): Builder {
            dialog.apply {
                setTitle(title)
            }
            return this
        }

        /**
         * Resolves the string here and passes text, so the title goes into the layout's text view
         * rather than through Dialog.setTitle(Int).
         */
        public fun setTitle(@StringRes resId: Int): Builder {
            dialog.apply {
                setTitle(this@Builder.context.getString(resId))
            }
            return this
        }

        public fun setMessage(message: String): Builder {
            dialog.apply {
                setMessage(message)
            }
            return this
        }

        public fun setMessage(@StringRes resId: Int): Builder {
            dialog.apply {
                setMessage(this@Builder.context.getString(resId))
            }
            return this
        }

        public fun setImage(@DrawableRes resId: Int): Builder {
            dialog.apply {
                setImage(resId)
            }
            return this
        }

        public fun setImage(filePath: String): Builder {
            dialog.apply {
                setImage(filePath)
            }
            return this
        }

        public fun setConfirmButton(buttonText: String, listener: (AwareDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.confirm).apply {
                text = buttonText
                // The listener is not wrapped with a dismiss; it receives the dialog and must
                // dismiss it itself if that is wanted.
                setOnClickListener { listener(dialog) }
                visibility = View.VISIBLE
            }
            return this
        }

        public fun setConfirmButton(@StringRes resId: Int, listener: (AwareDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatButton>(R.id.confirm).apply {
                text = this@Builder.context.getString(resId)
                setOnClickListener { listener(dialog) }
                visibility = View.VISIBLE
            }
            return this
        }

        public fun setCloseButton(listener: (AwareDialog) -> Unit): Builder {
            dialog.contentView.findViewById<AppCompatImageButton>(R.id.closeBtn).apply {
                setOnClickListener { listener(dialog) }
                visibility = View.VISIBLE
            }
            return this
        }

        /**
         * The delay starts when this Builder method runs, not when the dialog is shown. For
         * example, autoDismiss(3000) called well before show() can dismiss the dialog early, or
         * before it ever appears. The no-argument Handler binds to the calling thread's Looper, so
         * this must run on a thread that has one, normally the main thread.
         */
        public fun autoDismiss(millis: Long): Builder {
            Handler().postDelayed({ dialog.dismiss() }, millis)
            return this
        }

        /**
         * Both overloads set a listener on the same container card, so whichever is called last
         * replaces the other.
         */
        public fun setOnClickListener(listener: OnClickListener): Builder {
            dialog.contentView.findViewById<CardView>(R.id.container).apply {
                setOnClickListener { listener.clicked(dialog) }
            }
            return this
        }

        public fun setOnClickListener(listener: (AwareDialog) -> Unit): Builder {
            dialog.contentView.findViewById<CardView>(R.id.container).apply {
                setOnClickListener { listener(dialog) }
            }
            return this
        }

        public fun build(): AwareDialog {
            return this.dialog
        }
    }

    public interface OnClickListener {
        public fun clicked(dialog: AwareDialog)
    }

}
