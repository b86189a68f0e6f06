/*
 * Builds a future listing work specs for a given namePrefix. launchStatusQuery wraps
 * queryWorkSpecs in a function, and launchTrackedFuture passes the context's executor, the label
 * "loadStatusFuture" and a callable applying that function to the database to
 * ListenableFutureKt.f. queryWorkSpecs maps the DAO's y(namePrefix) result through
 * Mappers.TO_LIST.
 */
package unnamed;

import androidx.work.ListenableFutureKt;
import androidx.work.impl.WorkDatabase;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public abstract class WorkSpecStatusLoader {
   public static List queryWorkSpecs(String namePrefix, WorkDatabase database) {
      Object specs = Mappers.TO_LIST.apply(database.workSpecDao().y(namePrefix));
      return (List)specs;
   }

   public static Object invokeWithDatabase(Function1 block, WorkDatabase database) {
      return block.invoke(database);
   }

   public static final ListenableFuture launchStatusQuery(WorkDatabase database, TaskContext taskContext, String namePrefix) {
      return launchTrackedFuture(database, taskContext, workDatabase -> queryWorkSpecs(namePrefix, (WorkDatabase)workDatabase));
   }

   public static final ListenableFuture launchTrackedFuture(WorkDatabase database, TaskContext taskContext, Function1 block) {
      TaskExecutor executor = taskContext.getExecutor();
      return ListenableFutureKt.f(executor, "loadStatusFuture", () -> invokeWithDatabase(block, database));
   }
}
