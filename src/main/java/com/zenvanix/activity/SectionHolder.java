/*
 * Caches a section header's title view for AWAdapter's recycled header rows.
 */
package com.zenvanix.activity;

import android.widget.TextView;

final class SectionHolder {

    TextView title;

    SectionHolder() {
    }

}
