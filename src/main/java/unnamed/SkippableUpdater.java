/*
 * Wraps a Composer in a value object whose equality, hash code and string form depend only on that
 * composer. The static _impl methods do the work, so they can also be used with a bare composer.
 * of creates a wrapper, and unwrap returns its argument unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.internal.Intrinsics;

public final class SkippableUpdater {
  public final Composer composer;

  public final Composer getComposer() {
    return this.composer;
  }

  @Override
  public boolean equals(Object other) {
    return equals_impl(this.composer, other);
  }

  @Override
  public int hashCode() {

    return hashCode_impl(this.composer);
  }

  @Override
  public String toString() {
    return toString_impl(this.composer);
  }

  public SkippableUpdater(Composer composer) {
    this.composer = composer;
  }

  public static boolean equals_impl(Composer composer, Object other) {
    if (!(other instanceof SkippableUpdater)) {
      return false;
    }
    // Two wrappers are equal when their composers are equal under areEqual.
    if (!Intrinsics.areEqual(composer, ((SkippableUpdater) other).getComposer())) {
      return false;
    }
    return true;
  }

  public static int hashCode_impl(Composer composer) {

    return composer.hashCode();

  }

  public static String toString_impl(Composer composer) {
    // The composer's own toString fills the parentheses.
    return "SkippableUpdater(composer=" + composer + ')';
  }

  public static final SkippableUpdater of(Composer composer) {
    return new SkippableUpdater(composer);
  }

  public static Composer unwrap(Composer composer) {
    return composer;
  }

}
