/*
 * Turns handler messages into calls on the keyboard it was built with, reading and writing that
 * keyboard's fields on the handler's thread. Unknown codes return false so the Handler's own
 * handling still runs.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
implements Handler.Callback {
    final UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard uPSaftyKeyboard) {
        this.keyboard = uPSaftyKeyboard;
    }

    // 0: keyboard shown, 1: keyboard hidden, 2: editor content changed (arg1 carries the new value)
    @Override
    public final boolean handleMessage(Message message) {
        boolean handled = false;
        switch (message.what) {
            default: {
                return handled;
            }
            case 2: {
                // The new value is stored only when a listener is set. Without one, the message is
                // still consumed and arg1 is dropped.
                if (this.keyboard.editorChangedListener != null) {
                    this.keyboard.editorValue = message.arg1;
                    this.keyboard.editorChangedListener.onEditorChanged(this.keyboard.editorValue);
                }
                return true;
            }
            case 0: {
                if (this.keyboard.showListener != null) {
                    this.keyboard.showListener.onShow();
                }
                return true;
            }
            // Case 1 has no body, so it leaves the switch and falls into the hide handling below.
            case 1: 
        }
        if (this.keyboard.hideListener != null) {
            this.keyboard.hideListener.onHide();
        }
        // This runs after the hide listener, whether or not one is registered.
        UPSaftyKeyboard.access$9600(this.keyboard);
        return true;
    }
}
