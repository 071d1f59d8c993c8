package app.data;

/** A value handed through an app.transform.Transformer. */
public class Payload {
}
