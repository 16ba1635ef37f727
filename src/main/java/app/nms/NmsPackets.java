package app.nms;

/**
 * Version-specific server wrapper, created through NmsFactory.
 */
public interface NmsPackets {
}
