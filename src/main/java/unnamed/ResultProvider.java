package unnamed;

/**
 * A Provider that also hands out a Result2.
 */
public interface ResultProvider extends Provider {
  /**
   * Returns {@link Result2}.
   */
  Result2 getResult();
}
