/*
 * Gives SlotSet eight newly created SlotImpl slots, one per index, for the given builder.
 */
package unnamed;

public final class EightSlotSet extends SlotSet {
  public EightSlotSet(PersistentHashMapBuilder2 builder) {
    super(builder, createSlots());
  }

  private static Slot[] createSlots() {
    Slot[] slots = new Slot[8];

    for (int i = 0; i < 8; ++i) {
      slots[i] = new SlotImpl();
    }

    return slots;
  }
}
