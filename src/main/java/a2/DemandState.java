package a2;

/** The listener that a GifImageView takes for its animation. */
public interface DemandState {
}
