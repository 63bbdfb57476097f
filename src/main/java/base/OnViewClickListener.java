package base;

import android.view.View;

/**
 * Click listener of the screens' views and buttons.
 */
public interface OnViewClickListener extends View.OnClickListener {
}
