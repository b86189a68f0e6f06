/*
 * Keeps a font weight as an eq6 value inside a state object made by SnapshotStateUtils.newState.
 * The setter wraps an int with eq6.c and the getter unwraps it with i(). The marker constructor
 * just delegates to the two-argument one.
 */
package unnamed;

public final class ObservedFontWeight implements FontWeightHolder {

  public final FontWeightResolver resolver;

  public final BooleanState weightState;

  @Override
  public int getWeight() {
    return ((eq6) this.weightState.getValue()).i();
  }

  public void setWeight(int weight) {
    this.weightState.setValue(eq6.c(weight));
  }

  public ObservedFontWeight(final int initWeight, final FontWeightResolver resolver, DefaultConstructorMarker marker) {
    this(initWeight, resolver);
  }

  public ObservedFontWeight(final int initWeight, final FontWeightResolver resolver) {
    this.resolver = resolver;
    this.weightState = SnapshotStateUtils.newState(eq6.c(initWeight), null, 2, null);
  }

}
