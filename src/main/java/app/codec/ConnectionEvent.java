package app.codec;

/** The sign-in of a cloud account for use away from home: its login id and password. */
public final class ConnectionEvent {
    public String loginId = "";
    public String password = "";
    /** The login is kept for the next start. */
    public boolean remember;
}
