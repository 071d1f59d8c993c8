package a2;

/** The listener that a CustomWebView tells when its content is scrolled to the end (the terms of use). */
public interface OkClickListener {
}
