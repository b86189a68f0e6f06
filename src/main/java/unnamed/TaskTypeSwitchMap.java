/*
 * Maps each TaskType ordinal to a case number from 1 to 4 for switch statements; the ordinal of
 * any other constant stays 0.
 */
package unnamed;

import com.moengage.core.internal.notifier.model.TaskType;

public abstract class TaskTypeSwitchMap {
    public static final int[] $SwitchMap$com$moengage$core$internal$notifier$model$TaskType;

    static {
        // The array is sized from values() so every constant's ordinal has a slot, even ones
        // without a case.
        int[] switchMap = new int[TaskType.values().length];
        switchMap[TaskType.SUBMIT_JOB.ordinal()] = 1;
        switchMap[TaskType.SUBMIT_RUNNABLE.ordinal()] = 2;
        switchMap[TaskType.EXECUTE_JOB.ordinal()] = 3;
        switchMap[TaskType.EXECUTE_RUNNABLE.ordinal()] = 4;
        $SwitchMap$com$moengage$core$internal$notifier$model$TaskType = switchMap;
    }
}
