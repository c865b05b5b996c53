// Stand-in for com.kcode.lib, which no registry serves.
package com.kcode.lib.event;

public class EventBase {
    private int code;

    public EventBase(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
