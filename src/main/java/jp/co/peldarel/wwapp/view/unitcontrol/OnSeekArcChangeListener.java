package jp.co.peldarel.wwapp.view.unitcontrol;

/** Told by a SeekArc when the user drags its thumb. */
public interface OnSeekArcChangeListener {
    /** The user moved the thumb to progress. */
    void onProgressChanged(int progress);

    /** The user put a finger on the arc. */
    void onSeekStart();

    /** The user lifted the finger. */
    void onSeekEnd();

    /** The touch was taken away (e.g. by a scrolling parent). */
    void onSeekCancel();
}
