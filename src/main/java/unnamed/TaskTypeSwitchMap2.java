/*
 * Lookup table from TaskType ordinals to case numbers 1 to 4 for the four submit and execute
 * kinds, so code can branch on an int.
 */
package unnamed;

import com.moengage.core.internal.notifier.model.TaskType;

public abstract class TaskTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$moengage$core$internal$notifier$model$TaskType;

    static {
        // The array has one entry per enum constant, so any TaskType not listed keeps the int
        // default 0.
        int[] is = new int[TaskType.values().length];
        is[TaskType.SUBMIT_JOB.ordinal()] = 1;
        is[TaskType.SUBMIT_RUNNABLE.ordinal()] = 2;
        is[TaskType.EXECUTE_JOB.ordinal()] = 3;
        is[TaskType.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$com$moengage$core$internal$notifier$model$TaskType = is;
    }
}
