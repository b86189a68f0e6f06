/*
 * Adds emoji handling to an EditText. The constructor attaches a text watcher and an editable
 * factory to the field once. After that, getKeyListener and onCreateInputConnection wrap the
 * platform objects they receive in emoji-aware versions. The enabled flag lives in that text
 * watcher, so isEnabled and setEnabled only read and write it. The outer class forwards every call
 * to one helper implementation.
 */
package unnamed;

import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import androidx.core.util.Preconditions;

public final class EmojiEditTextHelper {
  /**
   * Always an EnabledHelperImpl, since the constructor builds no other kind.
   */
  public final HelperImpl mHelper;
  public int mMaxEmojiCount = Integer.MAX_VALUE;
  public int mEmojiReplaceStrategy = 0;

  public EmojiEditTextHelper(EditText editText, boolean expectInitializedEmojiCompat) {
    Preconditions.checkNotNull(editText, "editText cannot be null");

    mHelper =
        new EnabledHelperImpl(
            editText, expectInitializedEmojiCompat);
  }

  public KeyListener getKeyListener(KeyListener keyListener) {
    return mHelper.getKeyListener(keyListener);
  }

  public boolean isEnabled() {
    return mHelper.isEnabled();
  }

  public InputConnection onCreateInputConnection(InputConnection inputConnection,
      EditorInfo editorInfo) {
    // A null connection returns at once, so the helper never has to handle null.
    if (inputConnection == null) {
      return null;
    }

    return mHelper.onCreateInputConnection(inputConnection, editorInfo);
  }

  public void setEnabled(boolean enabled) {
    mHelper.setEnabled(enabled);
  }

  public abstract static class HelperImpl {
    public abstract KeyListener getKeyListener(KeyListener keyListener);

    public abstract InputConnection onCreateInputConnection(InputConnection inputConnection,
        EditorInfo outAttrs);

    public abstract boolean isEnabled();

    public abstract void setEnabled(boolean enabled);
  }

  /**
   * Owns the watcher it creates. The watcher stays registered on the EditText for as long as that
   * view lives, because nothing here removes it.
   */
  public static class EnabledHelperImpl extends HelperImpl {

    public final EditText mEditText;
    public final EmojiTextWatcher mTextWatcher;

    public EnabledHelperImpl(EditText editText, boolean expectInitializedEmojiCompat) {
      mEditText = editText;

      mTextWatcher = new EmojiTextWatcher(mEditText, expectInitializedEmojiCompat);
      // The watcher is registered before the editable factory is set, so text created through the
      // factory is already observed.
      mEditText.addTextChangedListener(mTextWatcher);

      mEditText.setEditableFactory(EmojiEditableFactory.getInstance());
    }

    @Override
    public KeyListener getKeyListener(KeyListener keyListener) {
      // A listener that is already wrapped comes back unchanged, so repeated calls do not nest
      // wrappers.
      if (keyListener instanceof EmojiKeyListener) {
        return keyListener;
      } else if (keyListener == null) {
        return null;
      } else if (keyListener instanceof NumberKeyListener) {
        return keyListener;
      } else {
        return new EmojiKeyListener(keyListener);
      }
    }

    @Override
    public boolean isEnabled() {
      return mTextWatcher.isEnabled();
    }

    @Override
    public InputConnection onCreateInputConnection(InputConnection inputConnection,
        EditorInfo outAttrs) {
      // As with key listeners, a connection that is already an EmojiInputConnection is not wrapped
      // a second time.
      if (inputConnection instanceof EmojiInputConnection) {
        return inputConnection;
      } else {
        return new EmojiInputConnection(mEditText, inputConnection, outAttrs);
      }
    }

    @Override
    public void setEnabled(boolean enabled) {
      mTextWatcher.setEnabled(enabled);
    }
  }
}
