/*
 * Transformer that returns the payload unchanged and ignores the task; INSTANCE is a shared
 * instance.
 */
package app.transform;

import app.data.Payload;

import app.task.RefreshTask;

public final class IdentityTransformer implements Transformer {

    public static final IdentityTransformer INSTANCE = new IdentityTransformer();

    @Override // app.transform.Transformer
    public final Payload transform(Payload payload, RefreshTask task) {
        return payload;
    }
}
