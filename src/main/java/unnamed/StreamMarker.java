/*
 * An empty marker type, told apart by its class; Props.with files it under STREAM_MARKER.
 */
package unnamed;

public final class StreamMarker {}
