/*
 * Wraps another KeyListener so key-down events go first to an emoji handler. Every other callback,
 * and the input type, comes straight from the wrapped listener. The handler is fixed at
 * construction: either supplied by the caller or created fresh.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class EmojiKeyListener implements KeyListener {
    public final EmojiKeyHandler emojiKeyHandler;
    public final KeyListener delegate;

    @Override
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable content, int keyCode, KeyEvent event) {
        // Short-circuits: when the handler returns true, the delegate never sees the key-down.
        // Otherwise the delegate decides the result.
        return this.emojiKeyHandler.handleKeyDown(content, keyCode, event)
                || this.delegate.onKeyDown(view, content, keyCode, event);
    }

    @Override
    public boolean onKeyUp(View view, Editable content, int keyCode, KeyEvent event) {
        // Key-up, other-key and meta-state calls bypass the handler entirely.
        return this.delegate.onKeyUp(view, content, keyCode, event);
    }

    @Override
    public boolean onKeyOther(View view, Editable content, KeyEvent event) {
        return this.delegate.onKeyOther(view, content, event);
    }

    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {
        this.delegate.clearMetaKeyState(view, content, states);
    }

    public EmojiKeyListener(KeyListener delegate, EmojiKeyHandler emojiKeyHandler) {
        this.delegate = delegate;
        this.emojiKeyHandler = emojiKeyHandler;
    }

    /**
     * Convenience form that builds a new EmojiKeyHandler for each listener.
     */
    public EmojiKeyListener(KeyListener delegate) {
        this(delegate, new EmojiKeyHandler());
    }

    /**
     * Being a separate static class lets the key-down hook be replaced through the two-argument
     * constructor.
     */
    public static class EmojiKeyHandler {
        public boolean handleKeyDown(Editable content, int keyCode, KeyEvent event) {
            return androidx.emoji2.text.c.g(content, keyCode, event);
        }
    }
}
