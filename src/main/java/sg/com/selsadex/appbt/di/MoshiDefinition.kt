/*
 * Koin definition for Moshi: a builder with FeedDataMoshiAdapter added, so JSON conversion through
 * this Moshi uses that adapter for the types it handles.
 */
package sg.com.selsadex.appbt.di

import com.squareup.moshi.Moshi
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import sg.com.selsadex.appbt.views.bookmarks.FeedDataMoshiAdapter

internal class MoshiDefinition: Lambda<Moshi>(2), Function2<Scope, ParametersHolder, Moshi>  {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Moshi {
        return Moshi
            .Builder()
            .add(FeedDataMoshiAdapter())
            .build()
    }

    companion object {
        val instance: MoshiDefinition = MoshiDefinition()
    }
}
