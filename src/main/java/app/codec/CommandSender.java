package app.codec;

import app.net.RequestData;

/** The connection to the cloud service that app.net.CommandRouter sends the account's own requests through. */
public interface CommandSender extends RequestData {
}
