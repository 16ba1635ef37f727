/*
 * Holds fixed resource-pack path strings. It lists the asset folder names and gives prefixes under
 * assets/minecraft for the default font, item models, blockstates, lang and atlases.
 */
package app.nms;

import java.util.Arrays;
import java.util.List;

public class AssetPaths {
    public static final List<String> ASSET_FOLDERS = Arrays.asList(
            "atlases",
            "blockstates",
            "font",
            "lang",
            "models",
            "particles",
            "shaders",
            "texts",
            "textures"
    );

    public static final String FONT_DEFAULT_PATH = "assets/minecraft/font/default.json";
    public static final String ITEM_MODELS_PATH = "assets/minecraft/models/item/";
    public static final String BLOCKSTATES_PATH = "assets/minecraft/blockstates/";
    public static final String LANG_PATH = "assets/minecraft/lang/";
    public static final String ATLASES_PATH = "assets/minecraft/atlases/";

    /**
     * This is the same atlases folder as ATLASES_PATH, but without the leading assets/ segment.
     */
    public static final String ATLASES_LEGACY_PATH = "minecraft/atlases/";
}
