/*
 * Maps a Payload to a Payload for a given RefreshTask.
 */
package app.transform;

import app.data.Payload;

import app.task.RefreshTask;

public interface Transformer {
    Payload transform(Payload payload, RefreshTask refreshTask);
}
