package a2;

/** The listener that a CustomScrollView takes for a scroll to its bottom. */
public interface TimerClickListener {
}
