package app.nms;

/**
 * How a custom block stands in the world.
 */
public enum PlacementMode {
    REAL,
    REAL_TRANSPARENT,
    REAL_NOTE,
    REAL_WIRE,
    TILE,
    FIRE
}
