package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Base of every screen; its adapters and listeners reach the screen through {@link #context}.
 */
public class BaseActivity extends Activity {

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only after super.onCreate, so context is null until the screen has been created.
        context = this;
    }
}
