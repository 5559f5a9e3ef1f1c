package ads.widget;

import android.app.Dialog;

/**
 * Receives a task dialog's clicks: true for its main button, false for close.
 */
public interface DialogListener {
    void onClick(Dialog dialog, Task task, boolean confirm);
}
