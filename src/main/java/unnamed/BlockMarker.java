/*
 * An empty marker type, told apart by its class; Props.with files it under BLOCK_MARKER.
 */
package unnamed;

public final class BlockMarker {}
