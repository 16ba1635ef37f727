/*
 * Class with no members that only implements the empty NmsPackets interface.
 */
package dev.lone.itemsadder.nms.packets.impl;

import app.nms.NmsPackets;

public class Packets_v1_19_R3 implements NmsPackets {
}
