/*
 * Carries one notification from PlayerEngine to its listener as five plain int fields, with the
 * EVENT_ constants naming the codes that go in param2.
 */
package com.brinotia.base.player.engine;

public class PlayerEvent {
    /**
     * The same codes serve as PlayerEngine's stored state and as one-off event kinds such as
     * EVENT_BUFFERING, EVENT_COMPLETED and EVENT_ERROR, which the engine reports without storing.
     */
    public static final int EVENT_IDLE = 0;
    public static final int EVENT_PREPARING = 1;
    public static final int EVENT_BUFFERING = 2;
    public static final int EVENT_PLAYING = 3;
    public static final int EVENT_PAUSED = 4;
    public static final int EVENT_STOPPED = 5;
    public static final int EVENT_COMPLETED = 6;
    public static final int EVENT_SEEKING = 7;
    public static final int EVENT_ERROR = 8;

    /**
     * PlayerEngine sets param2 to a code, param3 to the position and param4 to the duration on
     * each progress tick, and param5 to the MediaPlayer error code; it leaves param1 untouched.
     */
    public int param1;
    public int param2;
    public int param3;
    public int param4;
    public int param5;

    @Override
    public String toString() {
        return "PlayerEvent [Param1="+param1+", Param2="+param2+", Param3="+param3
                +", Param4="+param4+", Param5="+param5+"]";

    }

    public int getParam1() {
        return param1;
    }

    public void setParam1(int param1) {
        this.param1 = param1;
    }

    public int getParam2() {
        return param2;
    }

    public void setParam2(int param2) {
        this.param2 = param2;
    }

    public int getParam3() {
        return param3;
    }

    public void setParam3(int param3) {
        this.param3 = param3;
    }

    public int getParam4() {
        return param4;
    }

    public void setParam4(int param4) {
        this.param4 = param4;
    }

    public int getParam5() {
        return param5;
    }

    public void setParam5(int param5) {
        this.param5 = param5;
    }
}
