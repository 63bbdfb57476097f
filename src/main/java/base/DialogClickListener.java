package base;

import android.content.DialogInterface;

/**
 * Click listener of a dialog's buttons.
 */
public interface DialogClickListener extends DialogInterface.OnClickListener {
}
