/*
 * Integration tests that boot a server for a given version, with an optional config.yml, in a
 * temporary folder. They then drive the plug-in's static APIs against its world and a player whose
 * messages are captured in a list. Helpers build custom blocks with a chosen mode, template flag,
 * parts and deny/allow lists, and register listeners under the plug-in so tests can watch or
 * cancel the events the code fires. Several tests boot more than once, and each later assertion
 * applies to the most recent server.
 */
package app.nms;

import static org.junit.jupiter.api.Assertions.*;

import dev.lone.LoneLibs.LoneLibs.CompareVersionResult;
import dev.lone.itemsadder.Main;
import dev.lone.itemsadder.nms.packets.impl.BlockUtil_v1_21;
import dev.lone.itemsadder.nms.packets.impl.Packets_v1_20_6;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import lonelibs.net.kyori.adventure.text.Component;
import lonelibs.net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerItemBreakEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Each test boots the stand-in server, which enables the plug-in through its plugin.yml.
 */
class CustomContentTest {

    /**
     * Second plugin whose onEnable records whether ReflectUtil sees a plugin lifecycle in
     * progress; comparePluginVersion expects it installed as Probe with version 5.3.0.
     */
    public static class Probe extends JavaPlugin {
        /**
         * Static so that the value outlives the server's onEnable call; nothing resets it between
         * boots.
         */
        static boolean insideLifecycle;

        @Override
        public void onEnable() {
            insideLifecycle = ReflectUtil.isInPluginLifecycle(this);
        }
    }

    @TempDir
    File dir;
    Server server;
    World world;
    /**
     * Filled by the player's sendMessage override; disabledModesRefusePlacement counts its
     * entries.
     */
    final List<String> messages = new ArrayList<>();
    Player player;

    /**
     * config.yml is written before Server.start so that onEnable reads it; a null config writes
     * nothing, so a file left by an earlier boot in the same test stays in place.
     */
    void boot(String version, String config) throws Exception {
        if (config != null) {
            File file = new File(dir, "plugins/CustomContent/config.yml");
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), config);
        }
        server = Server.start(version, dir);
        world = server.world;
        // The anonymous subclass captures messages in the list instead of delivering them.
        player = new Player("Steve", new Location(world, 0, 64, 0)) {
            @Override
            public void sendMessage(String message) {
                messages.add(message);
            }
        };
    }

    /**
     * Fills CustomBlock's long constructor with fixed values (namespace test, NOTE_BLOCK material,
     * and the deny and allow lists each passed twice); only id, mode, template flag, parts and
     * lists vary.
     */
    static CustomBlock block(String id, PlacementMode mode, boolean template, List<ModelPart> parts, List<String> deny, List<String> allow) {
        return new CustomBlock(template, new ModelHost("test"), id, "model", Material.NOTE_BLOCK, 1, mode, new ModelSettings(), true,
                20, deny, allow, deny, allow, 1f, false, false, false, false, 0, 0, parts);
    }

    /**
     * Non-template block with no parts and empty deny and allow lists.
     */
    static CustomBlock block(String id, PlacementMode mode) {
        return block(id, mode, false, null, List.of(), List.of());
    }

    /**
     * Listeners are registered under Main, so they stay active for the rest of that server's life.
     */
    void listen(Listener listener) {
        Bukkit.getPluginManager().registerEvents(listener, Main.getInstance());
    }

    @Test
    void startEnablesOnSupportedVersionAndStopsOtherwise() throws Exception {
        // The config disables only REAL_WIRE, so the other flags keep their default true.
        boot("1.21", "disable-REAL_WIRE: true\n");
        assertTrue(Main.getInstance().isEnabled());
        assertTrue(server.isRunning());
        assertTrue(Settings.realBlocksEnabled);
        assertFalse(Settings.realWireBlocksEnabled);

        // An unsupported version must leave the plug-in disabled and the server stopped, which
        // matches the early return in Main.onEnable.
        boot("1.19.4", null);
        assertFalse(Main.getInstance().isEnabled());
        assertFalse(server.isRunning());
    }

    @Test
    void comparePluginVersion() throws Exception {
        boot("1.21", null);
        assertEquals(CompareVersionResult.INSTALLED_IS_NEWER, ServerCompat.comparePluginVersion("ProtocolLib", "5.2.0"));
        assertEquals(CompareVersionResult.INSTALLED_IS_SAME, ServerCompat.comparePluginVersion("Probe", "5.3.0"));
        // 5.10 is expected to rank above an installed version that ranks above 5.2.0, so segments
        // compare as numbers; a plugin that is not installed gives UNKNOWN.
        assertEquals(CompareVersionResult.INSTALLED_IS_LOWER, ServerCompat.comparePluginVersion("ProtocolLib", "5.10"));
        assertEquals(CompareVersionResult.UNKNOWN, ServerCompat.comparePluginVersion("Missing", "1.0"));
    }

    @Test
    void placementByMode() throws Exception {
        boot("1.21", null);
        // Each mode gets its own column at x equal to its ordinal (REAL 0, REAL_TRANSPARENT 1,
        // REAL_NOTE 2), so no placement overlaps another.
        for (PlacementMode mode : List.of(PlacementMode.REAL, PlacementMode.REAL_TRANSPARENT, PlacementMode.REAL_NOTE)) {
            Block target = world.getBlockAt(mode.ordinal(), 64, 0);
            assertTrue(block("real", mode).placeAtLocation(target.getLocation()));
            assertEquals(Material.NOTE_BLOCK, target.getType());
            // Light level 15 shows that placement also makes the block give off light.
            assertEquals(15, target.getLightLevel());
        }
        // A template block must refuse placement.
        assertFalse(block("template", PlacementMode.REAL, true, null, List.of(), List.of()).placeAtLocation(new Location(world, 0, 70, 0)));
        Block free = world.getBlockAt(0, 75, 0);
        // canPlaceOn only answers the question: the block stays air and no custom block is
        // recorded.
        assertTrue(block("ask", PlacementMode.REAL).canPlaceOn(free));
        assertEquals(Material.AIR, free.getType());
        assertNull(CustomBlock.getCustomBlock(free));

        Block tile = world.getBlockAt(0, 80, 0);
        // TILE placement is deferred: placeSimple returns true while the target is still air, and
        // the block appears only after the next server tick.
        assertTrue(block("tile", PlacementMode.TILE).placeSimple(tile));
        assertEquals(Material.AIR, tile.getType());
        server.tick();
        assertEquals(Material.NOTE_BLOCK, tile.getType());

        Block wire = world.getBlockAt(0, 90, 0);
        // Water above the wire target is expected to be cleared by the placement.
        wire.getRelative(BlockFace.UP).setType(Material.WATER, false);
        assertTrue(block("wire", PlacementMode.REAL_WIRE).placeSimple(wire));
        assertEquals(Material.AIR, wire.getRelative(BlockFace.UP).getType());

        // offsetY 1.0 makes hasUpper true for this block.
        ModelPart upper = new ModelPart();
        upper.offsetY = 1.0;
        CustomBlock tall = block("tall", PlacementMode.REAL, false, List.of(upper), List.of(), List.of());
        List<Block> asked = new ArrayList<>();
        // Records every BlockPlaceEvent the code fires and cancels only the one at y = 101.
        listen(new Listener() {
            @EventHandler
            void onPlace(BlockPlaceEvent event) {
                asked.add(event.getBlock());
                event.setCancelled(event.getBlock().getY() == 101);
            }
        });
        // Clicking y = 95 targets y = 96; exactly one permission event, for 96, is expected, and
        // the clicked block stays air.
        assertTrue(tall.placeByPlayerBlock(player, world.getBlockAt(0, 95, 0)));
        assertEquals(List.of(world.getBlockAt(0, 96, 0)), asked);
        assertEquals(Material.NOTE_BLOCK, world.getBlockAt(0, 96, 0).getType());
        assertEquals(Material.AIR, world.getBlockAt(0, 95, 0).getType());
        // Clicking y = 100 targets 101, which the listener cancels, so placement fails and 101
        // stays air.
        assertFalse(tall.placeByPlayerBlock(player, world.getBlockAt(0, 100, 0)));
        assertEquals(Material.AIR, world.getBlockAt(0, 101, 0).getType());
    }

    @Test
    void disabledModesRefusePlacement() throws Exception {
        boot("1.21", "disable-REAL: true\ndisable-REAL_TRANSPARENT: true\ndisable-REAL_NOTE: true\ndisable-REAL_WIRE: true\n");
        // With all four real modes disabled, each refused placement must leave no block, no light
        // and no stored id, and canPlaceOn must answer false as well.
        for (PlacementMode mode : List.of(PlacementMode.REAL, PlacementMode.REAL_TRANSPARENT, PlacementMode.REAL_NOTE, PlacementMode.REAL_WIRE)) {
            Location location = new Location(world, mode.ordinal(), 64, 0);
            assertFalse(block("off", mode).placeByPlayerAt(player, location));
            assertEquals(Material.AIR, location.getBlock().getType());
            assertEquals(0, location.getBlock().getLightLevel());
            assertNull(CustomBlock.getCustomBlock(location.getBlock()));
            assertFalse(block("off", mode).canPlaceOn(location.getBlock()));
        }
        // Exactly four messages are expected across the eight refused calls, and the first names
        // the disable-REAL setting to change.
        assertEquals(4, messages.size());
        assertTrue(messages.get(0).contains("disable-REAL: false"));
    }

    @Test
    void getCustomBlockAndMaterials() throws Exception {
        boot("1.21", null);
        CustomBlock placed = block("found", PlacementMode.REAL);
        Block target = world.getBlockAt(1, 64, 1);
        placed.placeSimple(target);
        // The lookup by position returns the very instance that placed the block; a neighbouring
        // block gives null.
        assertSame(placed, CustomBlock.getCustomBlock(target));
        assertNull(CustomBlock.getCustomBlock(world.getBlockAt(2, 64, 1)));

        assertTrue(CustomBlock.isCustomBlockMaterial(target));
        assertFalse(CustomBlock.isCustomTypeMaterial(Material.STRING));
        assertTrue(CustomBlock.isStringOrCustom(Material.STRING));
        assertFalse(CustomBlock.isMushroomOrCustom(Material.NOTE_BLOCK, true));
        assertTrue(CustomBlock.isMushroomOrCustom(Material.MUSHROOM_STEM, true));
    }

    @Test
    void matchesItemAndHand() throws Exception {
        boot("1.21", null);
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemStack stone = new ItemStack(Material.STONE);
        ItemStack air = new ItemStack(Material.AIR);
        ItemStack ruby = new DurableItem(false, new ModelHost("test"), "ruby", "m", Material.DIAMOND_SWORD, 5, 5, true, false).itemStack.clone();

        // Empty allow and deny lists accept any item.
        assertTrue(block("any", PlacementMode.REAL).matchesItem(stone));

        // The allow entry DIAMOND is expected to match a vanilla DIAMOND_SWORD by its material
        // name, but not a custom item built on that material.
        CustomBlock diamond = block("rules", PlacementMode.REAL, false, null, List.of(), List.of("DIAMOND"));
        assertTrue(diamond.matchesItem(sword));
        assertFalse(diamond.matchesItem(stone));
        assertFalse(diamond.matchesItem(ruby), "a custom item is matched by its id, not its material");
        assertTrue(diamond.matchesHand(sword));
        assertFalse(diamond.matchesHand(ruby));

        // Deny wins: SWORD in the deny list rejects the sword even though DIAMOND would allow it.
        CustomBlock denied = block("deny", PlacementMode.REAL, false, null, List.of("SWORD"), List.of("DIAMOND"));
        assertFalse(denied.matchesItem(sword));
        assertFalse(denied.matchesHand(sword));

        // HAND in the allow list accepts an empty hand (air), and test:ruby matches the custom
        // item by its namespaced id.
        CustomBlock hand = block("hand", PlacementMode.REAL, false, null, List.of(), List.of("HAND", "test:ruby"));
        assertTrue(hand.matchesItem(air));
        assertTrue(hand.matchesItem(ruby));
        assertFalse(hand.matchesItem(sword));
        assertTrue(hand.matchesHand(ruby));
        // HAND in the deny list rejects an empty hand.
        assertFalse(block("noHand", PlacementMode.REAL, false, null, List.of("HAND"), List.of()).matchesHand(air));
    }

    @Test
    void customFire() throws Exception {
        boot("1.21", null);
        FireBlock fire = new FireBlock(false, new ModelHost("test"), "fire", "m", Material.FIRE, 3);
        Block floating = world.getBlockAt(0, 70, 0);
        // With nothing beneath it at y = 70, fire placement fails and leaves air.
        assertFalse(fire.placeAtLocation(floating.getLocation()));
        assertEquals(Material.AIR, floating.getType());

        Block onGround = world.getBlockAt(0, 65, 0);
        onGround.getRelative(BlockFace.DOWN).setType(Material.STONE, false);
        assertFalse(fire.canPlaceOn(floating));
        assertTrue(fire.canPlaceOn(onGround));
        assertEquals(Material.AIR, onGround.getType());
        assertTrue(fire.placeAtLocation(onGround.getLocation()));
        assertEquals(Material.FIRE, onGround.getType());
        // The age starts at the constructor's last argument, 3; setAge changes it, and a block
        // without fire reports 0.
        assertEquals(3, FireBlock.getAge(onGround));
        FireBlock.setAge(onGround, 5);
        assertEquals(5, FireBlock.getAge(onGround));
        assertEquals(0, FireBlock.getAge(floating));
    }

    @Test
    void durableItems() throws Exception {
        boot("1.21", null);
        // Starts at durability 10, as the first damage of 3 leaving 7 shows.
        DurableItem pick = new DurableItem(false, new ModelHost("test"), "pick", "m", Material.DIAMOND_SWORD, 10, 10, true, false);
        List<Object> events = new ArrayList<>();
        // A one-element array lets the anonymous listener read a value that the test changes
        // later.
        boolean[] cancel = {false};
        listen(new Listener() {
            @EventHandler
            void onDamage(PlayerItemDamageEvent event) {
                event.setCancelled(cancel[0]);
            }

            @EventHandler
            void onBreak(PlayerItemBreakEvent event) {
                events.add(event);
            }
        });
        ItemStack stack = pick.itemStack.clone();
        player.getInventory().setItemInMainHand(stack);
        DurableItem.damageMainHand(3, player);
        assertEquals(7, DurableItem.getDurabilityOf(stack));

        // A cancelled PlayerItemDamageEvent must leave the durability untouched.
        cancel[0] = true;
        DurableItem.damageMainHand(3, player);
        assertEquals(7, DurableItem.getDurabilityOf(stack));
        cancel[0] = false;
        // withDamage(stack, 2) on durability 7 yields 5.
        assertEquals(5, DurableItem.getDurabilityOf(DurableItem.withDamage(stack, 2)));

        // Damage of 9 exceeds what is left, so the item breaks: one PlayerItemBreakEvent fires and
        // the stack is emptied.
        DurableItem.damageItem(stack, 9, player, false, true);
        assertEquals(1, events.size());
        assertFalse(ItemNbtUtil.isNotEmpty(stack));

        ItemStack persistent = pick.itemStack.clone();
        // With true as the last argument, damage past zero stops at 0 and the stack is kept: 10 -
        // 15 clamps to 0, a further 1 stays 0, and the amount stays 1.
        DurableItem.damageItemSimple(persistent, 15, true);
        DurableItem.damageItemSimple(persistent, 1, true);
        assertEquals(0, DurableItem.getDurabilityOf(persistent));
        assertEquals(1, persistent.getAmount());

        // An unbreakable item keeps durability 10 after damage.
        ItemStack unbreakable = new DurableItem(false, new ModelHost("test"), "hard", "m", Material.DIAMOND_SWORD, 10, 10, true, true).itemStack.clone();
        DurableItem.damageItemSimple(unbreakable, 4, false);
        assertEquals(10, DurableItem.getDurabilityOf(unbreakable));

        // A vanilla sword at damage 1560 of 1561 is one use from breaking; damageItemSimple
        // returns that same instance and leaves its damage at 1560.
        ItemStack vanilla = new ItemStack(Material.DIAMOND_SWORD);
        vanilla.setDurability((short) 1560);
        assertTrue(DurableItem.isAlmostBroken(vanilla));
        assertSame(vanilla, DurableItem.damageItemSimple(vanilla, 1, false));
        assertEquals(1560, vanilla.getDurability());
    }

    @Test
    void itemNbtWrapper() throws Exception {
        boot("1.21", null);
        // The wrapper reads the namespace and id that CustomItem's constructor wrote, giving
        // test:wrapped; a second block with the same id counts as the same item.
        ItemNbtWrapper custom = new ItemNbtWrapper(block("wrapped", PlacementMode.REAL).itemStack.clone());
        assertTrue(custom.isItemsAdder());
        assertTrue(custom.isCustomBlock());
        assertEquals("test:wrapped", custom.getNamespacedID());
        assertTrue(custom.isNamespacedId("test:wrapped"));
        assertTrue(custom.isSameItem(block("wrapped", PlacementMode.REAL).itemStack));

        // Plain stone has no NBT data, and air reports none either.
        ItemNbtWrapper vanilla = new ItemNbtWrapper(new ItemStack(Material.STONE));
        assertFalse(vanilla.hasNbtData());
        assertFalse(vanilla.isItemsAdder());
        assertFalse(vanilla.isCustomBlock());
        assertFalse(ItemNbtWrapper.hasNbt(new ItemStack(Material.AIR)));
    }

    /**
     * Runs without booting a server: lookups ignore case, unknown names give null, and MAINHAND
     * maps to EquipmentSlot.HAND.
     */
    @Test
    void armorSlotNames() {
        assertEquals(ArmorSlot.HEAD, ArmorSlot.fromName("HeAd"));
        assertEquals(EquipmentSlot.HAND, ArmorSlot.slotFromName("MAINHAND"));
        assertNull(ArmorSlot.fromName("tail"));
        assertNull(ArmorSlot.slotFromName("tail"));
    }

    @Test
    void serverSideComponents() throws Exception {
        boot("1.21", null);
        PlayerComponentCache.setComponent(player, Component.text("hello"));
        // The cached component is held as its JSON text, and removing the player clears the entry.
        assertEquals("\"hello\"", PlayerComponentCache.getNmsComponent(player));
        PlayerComponentCache.removePlayer(player);
        assertNull(PlayerComponentCache.getNmsComponent(player));

        LoreLine lore = new LoreLine("lore.key");
        // A lore line built from a key becomes a non-italic gray translate component.
        assertEquals("{\"italic\":false,\"color\":\"gray\",\"translate\":\"lore.key\"}", lore.nmsComponent);

        // styleComponent is expected to set color 0x00AA00 but keep an italic decoration already
        // set to true.
        Component styled = LoreLine.styleComponent(Component.text("x").decoration(TextDecoration.ITALIC, true));
        assertEquals(0x00AA00, styled.color().value());
        assertEquals(TextDecoration.State.TRUE, styled.decoration(TextDecoration.ITALIC));
    }

    @Test
    void nmsFactory() throws Exception {
        boot("1.21", null);
        // On 1.21 the legacy block-util interface resolves to BlockUtil_v1_21; asking for String
        // throws.
        assertInstanceOf(BlockUtil_v1_21.class, NmsFactory.createInstance(NmsBlockUtilLegacy.class));
        assertThrows(RuntimeException.class, () -> NmsFactory.createInstance(String.class));
        // 1.20.6 picks the matching packets class, while on 1.18.2 creating NmsBlockInfo throws.
        boot("1.20.6", null);
        assertInstanceOf(Packets_v1_20_6.class, NmsFactory.createInstance(NmsPackets.class));
        boot("1.18.2", null);
        assertThrows(RuntimeException.class, () -> NmsFactory.createInstance(NmsBlockInfo.class));
    }

    @Test
    void reflectUtil() throws Exception {
        boot("1.21", null);
        SimpleModelInfo info = new SimpleModelInfo(1, "path", "ns", "id");
        // The expected results imply zero-based positions among the String fields: index 1 reads
        // ns, index 2 reads id, and index 3 returns null.
        assertEquals("ns", ReflectUtil.findFieldOfTypeAt(SimpleModelInfo.class, String.class, 1).get(info));
        assertEquals("id", ReflectUtil.readFieldOfTypeFrom(SimpleModelInfo.class, String.class, info, 2));
        assertNull(ReflectUtil.findFieldOfTypeAt(SimpleModelInfo.class, String.class, 3));

        // Probe ran the check inside its own onEnable and saw true; the same check from test code
        // on Main, outside any lifecycle call, is false.
        assertTrue(Probe.insideLifecycle);
        assertFalse(ReflectUtil.isInPluginLifecycle(Main.getInstance()));
        // On this server the Spigot config class is expected to be present and the Paper class
        // absent.
        assertTrue(ReflectUtil.isClassPresent("org.spigotmc.SpigotConfig"));
        assertFalse(ReflectUtil.isClassPresent("com.destroystokyo.paper.VersionHistoryManager"));
        // Material is expected to come from the server jar, and a class that does not exist gives
        // NOT_FOUND.
        assertEquals(JarLocation.SERVER_JAR, ReflectUtil.locateClassJar("org.bukkit.Material"));
        assertEquals(JarLocation.NOT_FOUND, ReflectUtil.locateClassJar("org.bukkit.Missing"));
    }
}
