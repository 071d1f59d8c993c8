package download;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Carries files to an adapter (the firmware update): reads them from the app's assets on its executor. */
public final class Downloader {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Context context;
}
