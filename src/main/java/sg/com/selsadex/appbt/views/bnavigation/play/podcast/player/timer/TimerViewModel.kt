/*
 * Puts the timer options and the saved duration into a single LiveData stream. It also starts or
 * stops the alarm and stores the chosen duration in the repo.
 */
package sg.com.selsadex.appbt.views.bnavigation.play.podcast.player.timer

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.Calendar

internal class TimerViewModel(
    private val alarm: TimerAlarm,
    private val repo: SleepTimerRepo
) : ViewModel() {

    private val actions = MutableLiveData<TimerAction>()

    init {
        load()
    }

    fun load() {
        // Loaded is stored at once, while PreSelected is posted and dispatched on a later
        // main-thread pass, after Loaded.
        actions.value = TimerAction.Loaded(repo.timerOptions)
        actions.postValue(TimerAction.PreSelected(repo.alarmTime))
    }

    fun observeTimerAction(lifecycle: LifecycleOwner, observer: Observer<TimerAction>) {
        actions.observe(lifecycle, observer)
    }

    fun stopTimer(context: Context) {
        // Storing 0 matches the zero option that the callback treats as off.
        repo.alarmTime = 0L
        alarm.stopAlarmManager(context)
    }

    /**
     * The alarm fires at now plus the duration, but the repo keeps the duration itself. For
     * example, 1800000 sets the alarm 30 minutes ahead and stores 1800000, so the preselection
     * matches that option.
     */
    fun updateTimer(context: Context, timeInMilis: Long) {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MILLISECOND, timeInMilis.toInt())
        val secondTime = calendar.timeInMillis
        repo.alarmTime = timeInMilis
        alarm.startAlarmManager(context, secondTime)
    }
}
