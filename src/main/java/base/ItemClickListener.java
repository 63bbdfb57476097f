package base;

import android.widget.AdapterView;

/**
 * Item click listener of the screens' lists.
 */
public interface ItemClickListener extends AdapterView.OnItemClickListener {
}
