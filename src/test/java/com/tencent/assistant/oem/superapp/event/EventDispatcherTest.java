/*
 * Checks the dispatcher's delivery rules: events go out on the main looper rather than inside
 * sendEvent, a listener added twice for one event code is called once, and a listener removed from
 * a code gets nothing sent to it afterwards. So only "1008 info" may reach the list.
 */
package com.tencent.assistant.oem.superapp.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.assistant.oem.superapp.event.ui.UIEventHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {

    @Test
    public void listenerGetsEachEventLaterAndOnceHoweverOftenItRegistered() {
        EventDispatcher dispatcher = new EventDispatcher();
        List<String> got = new ArrayList<>();
        UIEventHandler listener = msg -> got.add(msg.what + " " + msg.obj);
        dispatcher.addListener(1008, listener);
        dispatcher.addListener(1008, listener);
        dispatcher.addListener(1011, listener);
        dispatcher.sendEvent(1008, "info");
        // Nothing arrives until the main looper runs.
        assertEquals(0, got.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Removing the 1011 listener before sending means the "app" event reaches no one.
        dispatcher.removeListener(1011, listener);
        dispatcher.sendEvent(1011, "app");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1008 info]", got.toString());
    }
}
