package common;

/** Told when what a screen asked to load is there (app.analytics.AnalyticsTracker.load). */
public interface LoadListener {
    void onLoadFinished();
}
