/*
 * KeyListener that forwards every call to a wrapped listener, with one exception. Backspace and
 * forward-delete presses are first offered to CompatHelper.handleDeleteKey. When that call handles
 * the key, the meta state is adjusted and the wrapped listener never sees the press.
 */
package unnamed;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class KeyListenerDelegate implements KeyListener {
    public final KeyListener delegate;

    public KeyListenerDelegate(KeyListener keyListener) {
        this.delegate = keyListener;
    }

    @Override
    public void clearMetaKeyState(View view, Editable editable, int i) {
        this.delegate.clearMetaKeyState(view, editable, i);
    }

    @Override
    public int getInputType() {
        return this.delegate.getInputType();
    }

    @Override
    public boolean onKeyDown(View view, Editable editable, int i, KeyEvent keyEvent) {
        boolean handled;
        // Key code 67 is KEYCODE_DEL (backspace) and 112 is KEYCODE_FORWARD_DEL. The boolean is
        // false for backspace and true for forward delete, and any other key counts as unhandled
        // here.
        if (i != 67) {
            handled = i != 112 ? false : CompatHelper.handleDeleteKey(editable, keyEvent, true);
        } else {
            handled = CompatHelper.handleDeleteKey(editable, keyEvent, false);
        }
        if (handled) {
            // Because the delegate is skipped, one-shot meta state is reset here, as the framework
            // expects after a handled keypress.
            MetaKeyKeyListener.adjustMetaAfterKeypress(editable);
            return true;
        } else if (this.delegate.onKeyDown(view, editable, i, keyEvent)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyOther(View view, Editable editable, KeyEvent keyEvent) {
        return this.delegate.onKeyOther(view, editable, keyEvent);
    }

    @Override
    public boolean onKeyUp(View view, Editable editable, int i, KeyEvent keyEvent) {
        return this.delegate.onKeyUp(view, editable, i, keyEvent);
    }
}
