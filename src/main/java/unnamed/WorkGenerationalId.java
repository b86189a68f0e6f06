/*
 * Value object naming a work spec id together with a generation number. Equality, hashing and
 * toString all use both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class WorkGenerationalId
{
	public final String workSpecId;
	public final int generation;

	public WorkGenerationalId(String workSpecId, int generation)
	{
		// getClass() throws NullPointerException for a null id, so workSpecId is never null.
		workSpecId.getClass();
		this.workSpecId = workSpecId;
		this.generation = generation;
	}

	public final int getGeneration()
	{
		return generation;
	}

	public final String getWorkSpecId()
	{
		return workSpecId;
	}

	@Override
	public boolean equals(Object other)
	{
		if (this == other)
		{
			return true;
		}
		else if (!(other instanceof WorkGenerationalId))
		{
			return false;
		}
		else
		{
			WorkGenerationalId otherId = (WorkGenerationalId)other;
			if (!Intrinsics.areEqual(workSpecId, otherId.workSpecId))
			{
				return false;
			}
			else
			{
				return generation == otherId.generation;
			}
		}
	}

	@Override
	public int hashCode()
	{
		// Example: id "a" (hash 97) with generation 2 gives 97 * 31 + 2 = 3009.
		return workSpecId.hashCode() * 31 + Integer.hashCode(generation);
	}

	@Override
	public String toString()
	{
		return "WorkGenerationalId(workSpecId=" + workSpecId + ", generation=" + generation + ")";
	}
}
