package app.program;

import protocol.RequestBody;

/**
 * The demand control settings sent to a unit (/aircon/set_demand_control): its params hold the key=value pairs
 * (type, en_demand, mode, max_pow and the program's day timers); mode is the demand mode they set.
 */
public final class ProgramSet extends RequestBody {
    public final int mode;

    public ProgramSet(int mode) {
        this.mode = mode;
    }
}
