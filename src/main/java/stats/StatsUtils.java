package stats;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Analytics events. Stand-in for the analytics service: each event goes to the log.
 */
public class StatsUtils {

    private static final String TAG = "StatsUtils";

    /**
     * Writes one info line of the event id, the map's toString and the value; a null map prints as
     * "null".
     */
    public static void onEvent(Context context, String eventId, Map data, int value) {
        Log.i(TAG, eventId + " " + data + " " + value);
    }

    public static void onEvent(Context context, String eventId, Map data) {
        Log.i(TAG, eventId + " " + data);
    }
}
