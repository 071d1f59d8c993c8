package app.sensor;

/** What a schedule timer sets when it fires: power, and with power on the mode, temperature and fan speed. */
public final class TimerSetting {
    public boolean powerOn;
    public String mode = "";
    /** Tenths of a degree, or -9 (none), 0/1/-1 (M/H/L). */
    public String temperature = "";
    public String fanSpeed = "";
}
