package p2;

/**
 * Told of the tracker's progress; it declares nothing yet.
 */
public interface TrackerCallback {
}
