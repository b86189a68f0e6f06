package sg.com.selsadex.main.work.worker

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.DefaultWorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import java.io.File
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.com.selsadex.main.di.purgerModule
import sg.com.selsadex.main.work.usecase.impl.BuildInputDataUseCaseImpl
import sg.com.selsadex.main.work.usecase.impl.ProcessResultUseCaseImpl
import sg.com.selsadex.model.FilenameCondition
import sg.com.selsadex.model.PurgeConfig
import sg.com.selsadex.model.PurgerResult
import sg.com.selsadex.model.SourceInfo

@RunWith(RobolectricTestRunner::class)
class PurgeWorkerTest {
    @get:Rule
    val temp = TemporaryFolder()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        startKoin { androidContext(context); modules(purgerModule) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun editionsOlderThanTheKeptDaysAreDeletedAndBroadcast() {
        val old = File(temp.root, "bt/2020-01-01/x.pdf").apply { parentFile!!.mkdirs(); writeText("old") }
        val recent = File(temp.root, "bt/2999-01-01/y.pdf").apply { parentFile!!.mkdirs(); writeText("new") }
        val config = PurgeConfig(
            tag = "purge-test",
            sourceInfo = SourceInfo(directory = temp.root.absolutePath + "/", filename = "bt"),
            condition = FilenameCondition(numDaysToKeep = 14)
        )
        val parameters = WorkerParameters(
            UUID.randomUUID(), BuildInputDataUseCaseImpl().buildInputData(config), emptyList(),
            WorkerParameters.RuntimeExtras(), 0, 0, Executors.newSingleThreadExecutor(), Dispatchers.Default,
            WorkManagerTaskExecutor(Executors.newSingleThreadExecutor()), DefaultWorkerFactory,
            ProgressUpdater { _, _, _ -> throw UnsupportedOperationException() },
            ForegroundUpdater { _, _, _ -> throw UnsupportedOperationException() }
        )
        val worker = PurgeWorker(context, parameters)

        val result = runBlocking { worker.doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertFalse(old.exists())
        assertTrue(recent.exists())
        val intent = shadowOf(context as android.app.Application).broadcastIntents.single()
        assertEquals(ProcessResultUseCaseImpl.EPAPER_14_DAYS_BROADCAST, intent.action)
        @Suppress("DEPRECATION")
        val purged = intent.getParcelableExtra<PurgerResult>(ProcessResultUseCaseImpl.E_PAPER_14_DAYS_PURGER_RESULT)!!
        assertEquals(listOf("2020-01-01"), purged.body.data)
    }
}
