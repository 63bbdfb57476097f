/*
 * Starts the about screen under Robolectric, checks the version label and the title-bar back text,
 * then clicks back and expects the activity to be finishing.
 */
package com.zenvanix.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.zenvanix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsVersionAndBackClosesTheScreen() {
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("v1.0.0", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        TextView back = (TextView) activity.findViewById(R.id.title_bar_back);
        assertEquals("Back", back.getText().toString());
        // isFinishing only turns true once finish() has run, so the click by itself must close the
        // screen.
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
