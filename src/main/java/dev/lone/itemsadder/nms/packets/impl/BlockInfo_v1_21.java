/*
 * Class with no members that only implements the empty NmsBlockInfo interface.
 */
package dev.lone.itemsadder.nms.packets.impl;

import app.nms.NmsBlockInfo;

public class BlockInfo_v1_21 implements NmsBlockInfo {
}
