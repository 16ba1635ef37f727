/*
 * Class with no members that implements both empty block-util interfaces.
 */
package dev.lone.itemsadder.nms.packets.impl;

import app.nms.NmsBlockUtil;
import app.nms.NmsBlockUtilLegacy;

public class BlockUtil_v1_20_6 implements NmsBlockUtil, NmsBlockUtilLegacy {
}
