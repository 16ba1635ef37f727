/*
 * Collects animation settings in one nested map: each public setter passes a fixed setting key to
 * put, so they all share the same storage, and a repeated name and key replace the earlier pair.
 */
package app.nms;

import java.util.HashMap;
import java.util.Map;

/**
 * The animation settings of a custom block: for each animation name, the two numbers that each
 * setter ("pose", "blend", "speed", "weight", "loop") was given.
 */
public class AnimationController
{
    public final CustomBlock block;
    /**
     * Outer key is the animation or pose name, inner key the setting; each array holds the two
     * floats in argument order.
     */
    public final Map<String, Map<String, float[]>> animations = new HashMap<>();

    public AnimationController(CustomBlock block)
    {
        this.block = block;
    }

    private void put(String name, String setting, float first, float second)
    {
        // The inner map for a name is created on its first setting.
        animations.computeIfAbsent(name, k -> new HashMap<>()).put(setting, new float[]{first, second});
    }

    public void setPose(String poseName, float chance, float weight)
    {
        put(poseName, "pose", chance, weight);
    }

    public void setBlend(String poseName, float startLoopPoint, float endLoopPoint)
    {
        put(poseName, "blend", startLoopPoint, endLoopPoint);
    }

    public void setSpeed(String animationName, float chance, float value)
    {
        put(animationName, "speed", chance, value);
    }

    public void setWeight(String animationName, float chance, float value)
    {
        put(animationName, "weight", chance, value);
    }

    public void setLoop(String animationName, float chance, float value)
    {
        put(animationName, "loop", chance, value);
    }
}
