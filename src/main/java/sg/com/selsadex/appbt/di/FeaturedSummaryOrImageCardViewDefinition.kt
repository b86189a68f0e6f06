/*
 * Picks a card view by device class, FeaturedSummaryFullCardView on tablets and ImageCardView
 * otherwise, both built with the Context the caller must pass as the first parameter.
 */
package sg.com.selsadex.appbt.di

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.android.card.views.FeaturedSummaryFullCardView
import sg.com.selsadex.android.card.views.ImageCardView
import sg.com.selsadex.appbt.utils.Utils

internal val FeaturedSummaryOrImageCardViewDefinition = { scope: Scope, (context: Context): ParametersHolder ->
        if (Utils.isTablet()) FeaturedSummaryFullCardView(context) else ImageCardView(context)
}
