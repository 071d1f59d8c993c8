package app.protocol;

/** The account and unit that an out-of-home request names: the cloud id, its passwords and the unit's port. */
public final class RemoteCredentials {
    public String id = "";
    public String spw = "";
    public String apw = "";
    public String port = "";
}
