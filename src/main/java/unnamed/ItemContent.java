/*
 * Draws one queue row for a list index. It fetches the entry from the shared list, paints it on
 * the content background and passes it to QueueItem together with the player state and the
 * play/pause callback. The click handler is an ItemClickAction that is rebuilt only when the click
 * mapper or the entry is reported changed. invoke unpacks its four generic arguments in the order
 * scope, index, composer, flags.
 */
package unnamed;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.ui.Modifier;

import java.util.List;

public final class ItemContent implements LazyItemContent {
    public final List items;
    public final ContentColors colors;
    public final PlayerUiState uiState;
    public final Mapper onItemClick;
    public final Callback3 onPlayPause;

    public ItemContent(List list, ContentColors contentColors, PlayerUiState playerUiState, Mapper mapper, Callback3 callback3) {
        this.items = list;
        this.colors = contentColors;
        this.uiState = playerUiState;
        this.onItemClick = mapper;
        this.onPlayPause = callback3;
    }

    public final void content(ItemScope2 itemScope, int i, Composer composer, int i2) {
        int i3;
        // The scope's change bits (4 or 2 in the lowest group) are filled in only when the caller
        // left that group at 0. The index group below works the same way with 32 or 16.
        if ((i2 & 6) == 0) {
            i3 = i2 | (composer.s(itemScope) ? 4 : 2);
        } else {
            i3 = i2;
        }
        if ((i2 & 48) == 0) {
            i3 |= composer.x(i) ? 32 : 16;
        }
        // The first argument is false only when (i3 & 147) equals 146, which means bits 1, 4 and 7
        // are set and bit 0 is clear.
        if (composer.f((i3 & 147) != 146, i3 & 1)) {
            if (ComposerKt.j()) {
                ComposerKt.m(802480018, i3, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            ItemKey itemKey = (ItemKey) this.items.get(i);
            composer.t(-890271345);
            Modifier background = BackgroundKt.d(Modifier.Companion, this.colors.getBackground(), null, 2, null);
            PlayerUiState state = this.uiState;
            boolean clickChanged = composer.s(this.onItemClick) | composer.s(itemKey);
            Object click = composer.N();
            // A new action is built and handed to F when either s() check is true or N returned
            // the Composer.Companion.a() marker; otherwise the object from N is used.
            if (clickChanged || click == Composer.Companion.a()) {
                click = new ItemClickAction(this.onItemClick, itemKey);
                composer.F(click);
            }
            QueueItemKt.QueueItem(itemKey, state, (Callback3) click, background, this.onPlayPause, composer, 0, 0);
            composer.q();
            if (ComposerKt.j()) {
                ComposerKt.l();
            }
            return;
        }
        composer.n();
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        content((ItemScope2) obj, ((Number) obj2).intValue(), (Composer) obj3, ((Number) obj4).intValue());
        return Unit.a;
    }
}
