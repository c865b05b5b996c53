// Stand-in for com.kcode.lib, which no registry serves.
package com.kcode.lib.event;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    public static void sendEvent(EventBase event) {
        EventBus.getDefault().post(event);
    }
}
