/*
 * Maps the ordinal of each TaskType constant to a case number from 1 to 4, so that a switch over
 * the enum can index this array.
 */
package unnamed;

import com.moengage.core.internal.notifier.model.TaskType;

public abstract class TaskTypeMapping {
   public static final int[] $SwitchMap$com$moengage$core$internal$notifier$model$TaskType;

   static {
      // The array is sized by values().length so that every ordinal has a slot; any constant not
      // assigned below reads 0.
      int[] mapping = new int[TaskType.values().length];
      mapping[TaskType.SUBMIT_JOB.ordinal()] = 1;
      mapping[TaskType.SUBMIT_RUNNABLE.ordinal()] = 2;
      mapping[TaskType.EXECUTE_JOB.ordinal()] = 3;
      mapping[TaskType.EXECUTE_RUNNABLE.ordinal()] = 4;
      $SwitchMap$com$moengage$core$internal$notifier$model$TaskType = mapping;
   }
}
