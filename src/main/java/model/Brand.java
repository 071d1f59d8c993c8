package model;

/** The brand the app is built for; it is sent to the cloud service with each request. */
public enum Brand {
    Peldarel
}
