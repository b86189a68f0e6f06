/*
 * Resolves a login's visitor category code through VisitorCategory.toType, using ANONYMOUS when
 * the LoginData or its category is null.
 */
package sg.com.selsadex.platform.android.mysph.login.utils

import sg.com.selsadex.platform.android.mysph.login.backend.data.LoginData
import sg.com.selsadex.platform.android.panoptes.extensions.analytics.VisitorCategory

internal fun LoginData?.getVisitorCategory(): VisitorCategory {
    return this?.visitorCategory?.let { VisitorCategory.toType(it) }
        ?: VisitorCategory.ANONYMOUS
}
