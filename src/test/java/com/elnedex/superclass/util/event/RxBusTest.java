/*
 * Checks the shared RxBus singleton. Handlers are registered per owner object and event type, and
 * each post reaches the matching handlers in registration order. Unregistering an owner drops all
 * of its handlers at once.
 */
package com.elnedex.superclass.util.event;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class RxBusTest {

    @Test
    public void eventsReachRegisteredSubscribersOfTheirTypeUntilUnregistered() {
        RxBus bus = RxBus.getInstance();
        Object first = new Object();
        Object second = new Object();
        List<String> got = new ArrayList<>();
        bus.register(first, String.class, s -> got.add("first:" + s));
        bus.register(second, String.class, s -> got.add("second:" + s));
        bus.register(second, Integer.class, i -> got.add("second#" + i));

        bus.post("System_Key");
        bus.post(3);
        // Both of second's handlers, for String and for Integer, go here, so 4 reaches no one and
        // only first hears "Focus_Success".
        bus.unregister(second);
        bus.post("Focus_Success");
        bus.post(4);
        bus.unregister(first);
        bus.post("late");

        assertEquals(java.util.Arrays.asList("first:System_Key", "second:System_Key", "second#3", "first:Focus_Success"), got);
    }
}
