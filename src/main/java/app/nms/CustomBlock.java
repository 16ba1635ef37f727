/*
 * Defines a placeable custom block with its model, light level and height, and with the item and
 * hand filters that decide which held items it reacts to. The placement entry points all funnel
 * into placeBlock. placeBlock picks the target block, places the model according to the placement
 * mode, sets the light, and finally records the block's namespaced id in the BlockStorage for that
 * location. getCustomBlock later reads that id back. The animation setters forward to an
 * AnimationController bound to this block. Static helpers classify the vanilla materials that
 * carry custom blocks.
 */
package app.nms;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.Nullable;

public class CustomBlock extends BaseBlock {

    /**
     * Null for templates; placeBlock logs an error and refuses to place while it is null.
     */
    @Nullable
    public BlockModel placedModel;

    boolean solid;
    public int lightLevel;

    public float defaultHeight;
    private float height;
    public boolean hidden;

    public AnimationController animator;
    /**
     * Each filter maps a configured entry to whether isCustomItemId knows it. True entries are
     * matched exactly with CustomItem.matchesId, and false entries by substring of the custom id
     * or of the material name. The entry "HAND" stands for an empty hand.
     */
    HashMap<String, Boolean> denyItems;
    HashMap<String, Boolean> allowItems;

    HashMap<String, Boolean> denyHands;
    HashMap<String, Boolean> allowHands;

    public CustomBlock(boolean template, ModelHost namespace, String id, String model, Material material, int materialData,
                       PlacementMode type, ModelSettings colliderStyle, boolean isSolid,
                       int lightLevel,
                       List<String> denyItems,
                       List<String> allowItems,
                       List<String> denyHands,
                       List<String> allowHands,
                       float defaultHeight,
                       boolean occlusionX, boolean occlusionY, boolean occlusionZ, boolean varyOcclusionOnVariants,
                       int displayYaw,
                       int displayPitch,
                       @Nullable List<ModelPart> modelParts) {
        super(template, namespace, id, model, material, type);
        this.template = template;
        if (!this.template) {
            this.placedModel = new BlockModel(this, materialData, colliderStyle, occlusionX, occlusionY, occlusionZ, varyOcclusionOnVariants, displayYaw, displayPitch, modelParts);
        }
        animator = new AnimationController(this);

        this.solid = isSolid;
        // Clamped to 0..15, so a configured 20 becomes 15 and -3 becomes 0; the -1 check in
        // placeBlock only matters if the public field is written later.
        this.lightLevel = MathUtil.clamp(lightLevel, 0, 15);
        this.defaultHeight = defaultHeight;

        this.denyItems = new HashMap<>();
        for (String item : denyItems) {
            this.denyItems.put(item, ServiceLocator.getInstance().isCustomItemId(item));
        }

        this.allowItems = new HashMap<>();
        for (String item : allowItems) {
            this.allowItems.put(item, ServiceLocator.getInstance().isCustomItemId(item));
        }

        this.denyHands = new HashMap<>();
        for (String item : denyHands) {
            this.denyHands.put(item, ServiceLocator.getInstance().isCustomItemId(item));
        }

        this.allowHands = new HashMap<>();
        for (String item : allowHands) {
            this.allowHands.put(item, ServiceLocator.getInstance().isCustomItemId(item));
        }
    }

    //region Animations
    public void setPose(String poseName, float chance, float weight) {
        animator.setPose(poseName, chance, weight);
    }

    public void setBlend(String poseName, float startLoopPoint, float endLoopPoint) {
        animator.setBlend(poseName, startLoopPoint, endLoopPoint);
    }

    public void setSpeed(String animationName, float chance, float value) {
        animator.setSpeed(animationName, chance, value);
    }

    public void setWeight(String animationName, float chance, float value) {
        animator.setWeight(animationName, chance, value);
    }

    public void setLoop(String animationName, float chance, float value) {
        animator.setLoop(animationName, chance, value);
    }
    //endregion

    public boolean isSolid() {
        return solid;
    }

    public int getLightLevel() {
        return lightLevel;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * -1 asks for the default scaled by three, so a defaultHeight of 0.5 gives 1.5; any other
     * value, including 0, is stored as given.
     */
    public void setHeight(float height) {
        if (height == -1) this.height = defaultHeight * 3;
        else this.height = height;
    }

    public float getHeight() {
        return height;
    }

    /**
     * With no player there is no build check and no disabled message, and the upper part is placed
     * when the model has one.
     */
    @Override
    public boolean placeAtLocation(Location location) {
        return placeByPlayerAt(null, location);
    }

    public boolean placeByPlayerAt(Player player, Location location) {
        return placeAtLocationChecked(player, location, true, false);
    }

    public boolean placeByPlayerBlock(Player player, Block block) {
        return placeBlockSimple(player, block, true, false, true, true);
    }

    @Override
    public boolean canPlaceOn(Block block) {
        // Only answers: a template or a disabled mode is refused, as placeBlock refuses them.
        return placedModel != null && switch (placementMode) {
            case REAL -> Settings.realBlocksEnabled;
            case REAL_TRANSPARENT -> Settings.realTransparentBlocksEnabled;
            case REAL_NOTE -> Settings.realNoteBlocksEnabled;
            case REAL_WIRE -> Settings.realWireBlocksEnabled;
            default -> true;
        };
    }

    /**
     * The physics argument is not used; this always targets the given block itself and leaves
     * light untouched.
     */
    @Override
    public boolean placeWithoutUpdate(Block block, boolean physics) {
        return placeBlockSimple(null, block, false, false, true, false);
    }

    @Override
    public boolean placeSimple(Block block) {
        return placeByPlayerBlock(null, block);
    }

    @Override
    public boolean placeOnBlock(Block block, boolean update) {
        return placeBlockSimple(null, block, true, false, true, true);
    }

    public boolean placeAtLocationChecked(Player player, Location location, boolean placeUpper, boolean root) {
        return placeBlockSimple(player, location.getBlock(), placeUpper, root, true, true);
    }

    /**
     * withoutPhysics is false here, which also skips the canBuild check on the upper target.
     */
    public boolean placeAtLocationFull(Player player, Location location, boolean placeUpper, boolean root) {
        return placeBlock(player, location.getBlock(), placeUpper, root, true, true, false);
    }

    /**
     * Same as placeSimple except the model is placed with bedrockUpdate off.
     */
    public boolean placeSafe(Block block) {
        return placeBlockSimple(null, block, true, false, false, true);
    }

    public boolean placeBlockSimple(Player player, Block block, boolean placeUpper, boolean root, boolean bedrockUpdate, boolean updateLightLevel) {
        return placeBlock(player, block, placeUpper, root, bedrockUpdate, updateLightLevel, true);
    }

    /**
     * Returns early, before any storage write, for a template or a disabled mode, so a refused
     * placement leaves no id behind.
     */
    public boolean placeBlock(Player player, Block block, boolean placeUpper, boolean root, boolean bedrockUpdate, boolean updateLightLevel, boolean withoutPhysics) {
        if (this.placedModel == null) {
            ConsoleLog.error("ERROR placing '" + getNamespacedID() + "'. Somehow the placedBlockModel is null, is this a template?");
            return false;
        }
        final Block placeLocation;
        // If this model also uses the block above, place it one block up
        if (placeUpper && placedModel.hasUpper) {
            placeLocation = block.getLocation().add(0, 1, 0).getBlock();

            // The canBuild check runs only on the withoutPhysics path and only with a player. The
            // original block is then updated through BlockUpdater before the model goes above it.
            if (withoutPhysics) {
                if (player != null && !PlacementChecks.canBuild(placeLocation, player))
                    return false;
            }

            BlockUpdater.getInstance().updateBlock(block, true);
        } else {
            placeLocation = block;
        }
        // Modes without a case here, such as FIRE, place no model but still get the light and
        // storage id below.
        switch (placementMode) {
            case REAL -> {
                if (!Settings.realBlocksEnabled) {
                    sendDisabled(player, placementMode);
                    return false;
                }
                this.placedModel.place(placeLocation, bedrockUpdate);
            }
            case REAL_TRANSPARENT -> {
                if (!Settings.realTransparentBlocksEnabled) {
                    sendDisabled(player, placementMode);
                    return false;
                }
                this.placedModel.place(placeLocation, bedrockUpdate);
            }
            case REAL_NOTE -> {
                if (!Settings.realNoteBlocksEnabled) {
                    sendDisabled(player, placementMode);
                    return false;
                }
                this.placedModel.place(placeLocation, bedrockUpdate);
            }
            // TILE placement is handed to Scheduler with root as its flag. The model may therefore
            // appear after this method has already set the light and storage and returned true.
            case TILE -> Scheduler.runTask(() -> this.placedModel.place(placeLocation, bedrockUpdate), root);
            case REAL_WIRE -> {
                if (!Settings.realWireBlocksEnabled) {
                    sendDisabled(player, placementMode);
                    return false;
                }
                this.placedModel.place(placeLocation, bedrockUpdate);
                // After a wire model is placed, a replaceable block above it is cleared to air
                // with physics off.
                Block above = placeLocation.getRelative(BlockFace.UP);
                if (BlockUtil.isReplaceable(above))
                    above.setType(Material.AIR, false);
            }
        }
        if (lightLevel != -1 && updateLightLevel)
            LightUpdater.setLight(placeLocation, lightLevel);

        // Written last, so getCustomBlock finds this id only after a placement that was not
        // refused.
        ServiceLocator.getInstance().getBlockStorage(placeLocation).setBlockId(placeLocation, this.getNamespacedID());
        return true;
    }

    private void sendDisabled(Player player, PlacementMode type) {
        // The message uses the mode's string form: for example, REAL gives "REAL blocks are
        // disabled" and the key "disable-REAL".
        if (player != null)
            ConsoleLog.sendMessage(player, String.valueOf(ChatColor.RED) + type + " blocks are disabled." +
                    "\nPlease set " + ChatColor.YELLOW + "disable-" + type + ": false" + ChatColor.RED + " in your config.yml.");
    }

    @Nullable
    public static CustomBlock getCustomBlock(Block block) {
        BlockStorage storage = ServiceLocator.getInstance().getBlockStorage(block);
        // A null lookup result casts to null. An id whose item is not a CustomBlock makes the cast
        // throw ClassCastException.
        return (CustomBlock) ServiceLocator.getInstance().getItemById(storage.getBlockId(block));
    }

    public static boolean isCustomBlockMaterial(Block block) {
        return isCustomTypeMaterial(block.getType());
    }

    @Deprecated
    public static boolean isMaterialOfBlock(Block block, boolean isTransparent) {
        return isMushroomOrCustom(block.getType(), isTransparent);
    }

    public static boolean isCustomTypeMaterial(Material typeMat) {
        // These are the vanilla block materials accepted as carriers of custom blocks; STRING is
        // accepted only by isStringOrCustom.
        return typeMat == Material.NOTE_BLOCK ||
                typeMat == Material.BROWN_MUSHROOM_BLOCK || typeMat == Material.RED_MUSHROOM_BLOCK || typeMat == Material.MUSHROOM_STEM ||
                typeMat == Material.CHORUS_PLANT ||
                typeMat == Material.TRIPWIRE ||
                typeMat == Material.SPAWNER;
    }

    public static boolean isStringOrCustom(Material typeMat) {
        if (typeMat == Material.STRING) return true;
        return isCustomTypeMaterial(typeMat);
    }

    public static boolean isMushroomOrCustom(Material typeMat, boolean isTransparent) {
        // With isTransparent true only the three mushroom materials pass, so a note block or
        // tripwire gives false even though isCustomTypeMaterial accepts it.
        if (isTransparent)
            return typeMat == Material.BROWN_MUSHROOM_BLOCK || typeMat == Material.RED_MUSHROOM_BLOCK || typeMat == Material.MUSHROOM_STEM;

        return isCustomTypeMaterial(typeMat);
    }

    public static boolean isMushroomBlock(Material typeMat) {
        return typeMat == Material.BROWN_MUSHROOM_BLOCK || typeMat == Material.RED_MUSHROOM_BLOCK || typeMat == Material.MUSHROOM_STEM;
    }

    public static boolean isChorusPlant(Material typeMat) {
        return typeMat == Material.CHORUS_PLANT;
    }

    public static boolean isNoteBlock(Material typeMat) {
        return typeMat == Material.NOTE_BLOCK;
    }

    /*
     * If allowItems = [block_a]                    | return true if [block_a]
     * If denyItems  = [block_a]                    | return false if [block_a]
     * If allowItems = [block_a] and denyItems = [] | return true if [block_a]
     * If allowItems = [block_a] and denyItems = [block_b] | return true if [block_a] but not [block_b]
     * If denyItems = [block_a] and allowItems = [block_b] | return true if [block_b] but not [block_a]
     * if allowItems and denyItems are empty | return true
     */
    public boolean matchesItem(ItemStack usedItem) {
        // The result turns true on the first matching allow entry, or when there are no allow
        // entries, and the deny pass can only turn it false. Example: allowItems {SWORD:false} and
        // denyItems {DIAMOND:false} with a plain DIAMOND_SWORD. "DIAMOND_SWORD" contains "SWORD",
        // so allowed becomes true; it also contains "DIAMOND", so the result is false.
        boolean allowed = false;
        if (allowItems.size() == 0 && denyItems.size() == 0) {
            return true;
        }
        // Read once so every substring entry compares against the same custom id; a vanilla item
        // leaves it null and falls back to its material name.
        String customItemId = null;
        if (CustomItem.isCustomItem(usedItem)) {
            customItemId = CustomItem.getIdOf(usedItem);
        }

        if (allowItems.size() > 0) {
            for (Map.Entry<String, Boolean> allowedItem : allowItems.entrySet()) {
                if (allowedItem.getKey().equals("HAND") && !ItemNbtUtil.isNotEmpty(usedItem)) {
                    allowed = true;
                    break;
                }

                if (allowedItem.getValue()) {
                    if (CustomItem.matchesId(usedItem, allowedItem.getKey())) {
                        allowed = true;
                        break;
                    }
                } else {
                    if (customItemId != null) {
                        if (customItemId.contains(allowedItem.getKey())) {
                            allowed = true;
                            break;
                        }
                    } else if (usedItem.getType().toString().contains(allowedItem.getKey())) {
                        allowed = true;
                        break;
                    }
                }
            }
        } else {
            allowed = true;
        }


        if (denyItems.size() > 0) {
            for (Map.Entry<String, Boolean> deniedItem : denyItems.entrySet()) { // iterates through all denied items of the block
                // A "HAND" deny entry is skipped while something is held. With an empty hand it
                // clears the result and still runs the value checks below.
                if (deniedItem.getKey().equals("HAND")) {
                    if (ItemNbtUtil.isNotEmpty(usedItem))
                        continue;

                    allowed = false;
                }
                // An exact custom-id deny or a substring hit on a custom id returns at once. A
                // material-name hit only clears the flag and the loop goes on, which ends the same
                // because nothing in this loop sets the flag back.
                if (deniedItem.getValue()) {
                    if (CustomItem.matchesId(usedItem, deniedItem.getKey())) {
                        return false;
                    }
                } else {
                    if (customItemId != null) {
                        if (customItemId.contains(deniedItem.getKey())) {
                            return false;
                        }
                    } else if (usedItem.getType().toString().contains(deniedItem.getKey())) {
                        allowed = false;
                    }
                }
            }
        }

        return allowed;

    }

    /**
     * Same allow-then-deny scheme as matchesItem, but the custom id is looked up per entry and an
     * exact-id deny only clears the flag instead of returning. With both hand filters empty the
     * allow branch sets true and the deny loop is skipped.
     */
    public boolean matchesHand(ItemStack hand) {
        boolean allow = false;

        if (allowHands.size() > 0) {
            for (Map.Entry<String, Boolean> allowedItem : allowHands.entrySet()) {
                if (allowedItem.getKey().equals("HAND") && !ItemNbtUtil.isNotEmpty(hand)) {
                    allow = true;
                    break;
                }

                if (allowedItem.getValue()) {
                    if (CustomItem.matchesId(hand, allowedItem.getKey())) {
                        allow = true;
                        break;
                    }
                } else {
                    if (CustomItem.isCustomItem(hand)) {
                        if (CustomItem.getIdOf(hand).contains(allowedItem.getKey())) {
                            allow = true;
                            break;
                        }
                    } else if (hand.getType().toString().contains(allowedItem.getKey())) {
                        allow = true;
                        break;
                    }
                }
            }
        } else {
            allow = true;
        }

        if (denyHands.size() > 0) {
            for (Map.Entry<String, Boolean> deniedItem : denyHands.entrySet()) {
                if (deniedItem.getKey().equals("HAND")) {
                    if (ItemNbtUtil.isNotEmpty(hand))
                        continue;

                    allow = false;
                }

                if (deniedItem.getValue()) {
                    if (CustomItem.matchesId(hand, deniedItem.getKey()))
                        allow = false;
                } else {
                    if (CustomItem.isCustomItem(hand)) {
                        if (CustomItem.getIdOf(hand).contains(deniedItem.getKey()))
                            return false;
                    } else if (hand.getType().toString().contains(deniedItem.getKey()))
                        allow = false;
                }
            }
        }

        return allow;
    }

    public static boolean isCustomBlockInstance(CustomItem customItem) {
        return customItem instanceof CustomBlock;
    }
}
