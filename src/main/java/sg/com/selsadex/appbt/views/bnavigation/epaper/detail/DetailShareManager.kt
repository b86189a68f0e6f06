/*
 * Turns a classified ad's contact data into Android intents: mail, web page, dialer or text
 * message, or a share chooser with the ad's image and search text.
 */
package sg.com.selsadex.appbt.views.bnavigation.epaper.detail

import android.content.Context
import android.content.Intent
import android.net.Uri
import sg.com.selsadex.appbt.utils.EpaperUtil
import sg.com.selsadex.pdfdirector.models.ClassifiedData

/** Acts on a shared box of a page (a classified ad): mail, web site, call or text, or share its image. */
class DetailShareManager {
    fun handleShareEmail(context: Context, email: String) =
        context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")))

    fun handleShareWebsite(context: Context, website: String) =
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(if (website.startsWith("http")) website else "https://$website")))

    /**
     * A call opens the dialer with the number ("tel:"), it does not place the call; otherwise a
     * text message is started ("smsto:").
     */
    fun handleSharePhone(context: Context, phoneNumber: String, isCall: Boolean) =
        context.startActivity(Intent(if (isCall) Intent.ACTION_DIAL else Intent.ACTION_SENDTO, Uri.parse((if (isCall) "tel:" else "smsto:") + phoneNumber)))

    fun handleShareDefault(context: Context, imagePath: String, classifiedData: ClassifiedData) =
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_TEXT, classifiedData.searchText)
                    .putExtra(Intent.EXTRA_STREAM, EpaperUtil.getUriForFile(context, imagePath))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                null
            )
        )
}
