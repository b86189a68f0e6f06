package sg.com.selsadex.appbt.di

import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.data.db.repo.account.AccountRepo
import sg.com.selsadex.appbt.utils.ClickCounter
import sg.com.selsadex.appbt.utils.dialog.DialogFactory
import sg.com.selsadex.appbt.views.bnavigation.account.AccountViewModel
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsAnalyticManager
import sg.com.selsadex.appbt.views.bnavigation.account.SettingsView

/**
 * AccountRepo is created once and shared. Every other entry here is rebuilt on each injection, so
 * state kept in them is not shared.
 */
internal val accountModule =
    module {
        singleOf(::AccountRepo)
        factoryOf(::SettingsView)
        factoryOf(::SettingsAnalyticManager)
        // androidApplication() throws unless Koin was started with an Android context.
        factory { AccountViewModel(androidApplication()) }
        // This entry is only matched with the "configDialog" qualifier. A plain DialogFactory
        // request does not reach it.
        factory(named("configDialog")) { DialogFactory() }
        factoryOf(::ClickCounter)
    }
