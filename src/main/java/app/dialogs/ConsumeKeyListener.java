/*
 * Key listener that swallows every key event sent to a dialog, because returning true marks each
 * one as handled, the back key included.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class ConsumeKeyListener implements DialogInterface.OnKeyListener {
    public static final ConsumeKeyListener INSTANCE = new ConsumeKeyListener();

        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return true;
        }
}
