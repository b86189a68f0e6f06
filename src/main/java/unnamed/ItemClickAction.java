/*
 * Binds one queue entry to an id-taking click mapper, so calling it with no arguments passes that
 * entry's id to the mapper.
 */
package unnamed;

public final class ItemClickAction implements Callback3 {
    public final Mapper onClick;
    public final ItemKey item;

    public ItemClickAction(Mapper mapper, ItemKey itemKey) {
        this.onClick = mapper;
        this.item = itemKey;
    }

    public final void click() {
        this.onClick.invoke(this.item.getId());
    }

    @Override
    public Object invoke() {
        click();
        return Unit.a;
    }
}
