/*
 * The use cases are Koin factories, so each injection gets a new instance. The e-paper purger is a
 * single, built once per container under a name qualifier that callers must request.
 */
package sg.com.selsadex.main.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sg.com.selsadex.appbt.di.ProductConfig
import sg.com.selsadex.download.utils.GlobalDirectory
import sg.com.selsadex.enum_.WorkerTags
import sg.com.selsadex.main.Purger
import sg.com.selsadex.main.work.usecase.impl.BuildPurgeConfigUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.FileOperationsUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.FilteredDataActionUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessConditionUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessResultUseCaseImpl
import sg.com.selsadex.model.FilenameCondition
import sg.com.selsadex.model.PurgeConfig
import sg.com.selsadex.model.SourceInfo

/**
 * The purge worker's use cases, and the purger that drops e-paper editions (the
 * <e-paper pdf dir>/<publication>/<date>/ folders) older than 14 days.
 */
val purgerModule = module {
    factory { FileOperationsUseCaseImpl() }
    factory { ProcessConditionUseCaseImpl() }
    factory { FilteredDataActionUseCaseImpl() }
    factory { BuildPurgeConfigUseCaseImpl() }
    // This is the only use case here that needs the Android context.
    factory { ProcessResultUseCaseImpl(androidContext()) }
    // Look it up with named("epaperPurger14days"); an unqualified Purger request does not match
    // this definition.
    single(named("epaperPurger14days")) {
        // The worker tag is also the unique work name in Purger.start(). The directory gets a
        // trailing "/" appended before it is stored with the publication code as the filename.
        Purger(
            androidContext(),
            PurgeConfig(
                tag = WorkerTags.E_PAPER_PURGER_14_DAYS.toString(),
                sourceInfo = SourceInfo(
                    directory = GlobalDirectory.getExternalDirectory(
                        androidContext(), GlobalDirectory.Feature.EPAPER, GlobalDirectory.Type.PDF
                    ) + "/",
                    filename = ProductConfig.publication._pubCode
                ),
                condition = FilenameCondition(numDaysToKeep = 14)
            )
        )
    }
}
