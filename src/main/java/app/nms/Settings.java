package app.nms;

/**
 * Which placement modes are enabled; Main sets them from config.yml's disable-&lt;mode&gt; keys.
 */
public class Settings
{
    public static boolean realBlocksEnabled = true;
    public static boolean realTransparentBlocksEnabled = true;
    public static boolean realNoteBlocksEnabled = true;
    public static boolean realWireBlocksEnabled = true;
}
