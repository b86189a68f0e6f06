/*
 * Cancels WorkManager work by id or by tag, and cancels the work that depends on a given work
 * spec. The async entry points queue the job on the serial task executor as a named operation with
 * a tracer. Each cancellation runs inside one database transaction: it marks the spec and
 * everything downstream of it cancelled, stops it in the Processor and cancels it in every
 * scheduler. The by-id and by-tag paths then call pruneWork, which hands the current state to
 * Schedulers.schedule, but cancelDependents does not.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.work.WorkInfo;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class WorkCancelUtils {

    /**
     * Returns at once, since the cancellation runs later on the serial executor. The returned
     * Operation is how a caller learns that it finished.
     */
    public static final Operation cancelWorkByIdAsync(UUID id, final WorkManagerImpl workManager) {
        Tracer executor = workManager.getConfiguration().getTracer();
        SerialExecutor ec = workManager.getWorkTaskExecutor().getSerialTaskExecutor();
        return Operations.launchOperation(executor, "CancelWorkById", ec, () -> {
            return cancelWorkById(workManager, id);
        });
    }

    public static final Operation cancelWorkByTagAsync(final String tag, final WorkManagerImpl workManager) {
        Tracer executor = workManager.getConfiguration().getTracer();
        // The operation name includes the tag. For example, tag "sync" gives
        // "CancelWorkByTag_sync".
        String str = "CancelWorkByTag_" + tag;
        SerialExecutor ec = workManager.getWorkTaskExecutor().getSerialTaskExecutor();
        return Operations.launchOperation(executor, str, ec, () -> {
            return cancelWorkByTag(workManager, tag);
        });
    }

    /**
     * Database states are set first through cancelDependencyTree, then the Processor stops the
     * work, then each scheduler drops the id.
     */
    public static final void cancelWorkSpec(WorkManagerImpl workManager, String workSpecId) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        cancelDependencyTree(workDatabase, workSpecId);

        Processor processor = workManager.getProcessor();
        processor.stopAndCancelWork(workSpecId, 1);

        Iterator it = ((List) workManager.getSchedulers()).iterator();
        while (it.hasNext()) {
            ((Scheduler) it.next()).cancel(workSpecId);
        }
    }

    public static void cancelWorkByTagInternal(final WorkDatabase database, final String name, WorkManagerImpl workManager) {
        // Every spec that carries the tag is cancelled, each with its own dependency walk. If no
        // spec carries the tag, nothing is cancelled.
        List<String> rawIds = (List<String>) database.workSpecDao().getWorkIdsForTag(name);
        Iterator it = rawIds.iterator();
        while (it.hasNext()) {
            String id = (String) it.next();

            WorkCancelUtils.cancelWorkSpec(workManager, id);
        }
    }

    public static Unit cancelWorkByTag(final WorkManagerImpl workManager, final String tag) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();
        // The tag lookup and all changes commit as one transaction. pruneWork runs only after that
        // returns.
        workDatabase.runInTransaction(() -> {
            cancelWorkByTagInternal(workDatabase, tag, workManager);
        });
        pruneWork(workManager);
        return Unit.INSTANCE;
    }

    public static void cancelWorkByIdInternal(WorkManagerImpl workManager, UUID id) {
        String stringId = id.toString();
        WorkCancelUtils.cancelWorkSpec(workManager, stringId);
    }

    public static Unit cancelWorkById(final WorkManagerImpl workManager, final UUID id) {
        RoomDatabase workDatabase = workManager.getWorkDatabase();
        workDatabase.runInTransaction(() -> {
            cancelWorkByIdInternal(workManager, id);
        });
        pruneWork(workManager);
        return Unit.INSTANCE;
    }

    /**
     * Walks dependents depth-first with a list used as a stack. It pops an id, marks it cancelled
     * unless it has SUCCEEDED or FAILED, then pushes the ids that depend on it. A finished spec
     * keeps its state, but its dependents are still visited. For example, with A having dependents
     * B and C, A is marked, B and C are pushed, and C is popped next. An id reachable along two
     * paths is handled once for each path.
     */
    public static final void cancelDependencyTree(WorkDatabase workDatabase, String str) {
        WorkSpecDao workSpecDao = workDatabase.workSpecDao();
        DependencyDao dependencyDao = workDatabase.dependencyDao();

        List iDs = ListUtils.mutableListOf(new String[]{str});
        while (true) {
            List idsToProcess = iDs;
            String id;
            if (!((Collection) idsToProcess).isEmpty()) {
                id = (String) MutableListUtils.removeLast(idsToProcess);
                WorkInfo.State state = workSpecDao.getState(id);
                if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.FAILED) {
                    // Don't cancel already finished work
                } else {
                    workSpecDao.setCancelledState(id);
                }

                iDs.addAll((Collection) dependencyDao.getDependentWorkIds(id));
            } else {
                return;
            }
        }
    }

    /**
     * This looks up ids with getWorkIdsFor and runs the full cancelWorkSpec on each. That call
     * does its own dependency walk, stops the work and cancels it in the schedulers.
     */
    public static void cancelDependentsOf(WorkDatabase workDatabase, String id, WorkManagerImpl workManager) {
        List dependentIds = (List) workDatabase.workSpecDao().getWorkIdsFor(id);

        for (Object uuid : dependentIds) {
            cancelWorkSpec(workManager, (String) uuid);
        }
    }

    public static final void cancelDependents(final String workSpecId, final WorkManagerImpl workManager) {
        WorkDatabase workDatabase = workManager.getWorkDatabase();

        workDatabase.runInTransaction(() -> {
            cancelDependentsOf(workDatabase, workSpecId, workManager);
        });
    }

    /**
     * Passes the configuration, the database and the scheduler list to Schedulers.schedule once
     * the cancellation transaction has finished.
     */
    public static final void pruneWork(WorkManagerImpl workManager) {
        Schedulers.schedule(workManager.getConfiguration(), workManager.getWorkDatabase(), workManager.getSchedulers());
    }
}
