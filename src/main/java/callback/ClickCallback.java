/*
 * A no-argument hook; implementers get no details of the tapped view.
 */
package callback;

/**
 * Told when an ad view is tapped, before the click is reported and opened.
 */
public interface ClickCallback {
    void onClick();
}
