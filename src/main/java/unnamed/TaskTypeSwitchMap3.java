/*
 * Maps each TaskType ordinal to a case number from 1 to 4 for switches over TaskType; any constant
 * not listed keeps the default 0.
 */
package unnamed;

import com.moengage.core.internal.notifier.model.TaskType;

public abstract class TaskTypeSwitchMap3 {
    public static final int[] $SwitchMap$com$moengage$core$internal$notifier$model$TaskType;

    static {
        int[] mapping = new int[TaskType.values().length];
        mapping[TaskType.SUBMIT_JOB.ordinal()] = 1;
        mapping[TaskType.SUBMIT_RUNNABLE.ordinal()] = 2;
        mapping[TaskType.EXECUTE_JOB.ordinal()] = 3;
        mapping[TaskType.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$com$moengage$core$internal$notifier$model$TaskType = mapping;
    }
}
