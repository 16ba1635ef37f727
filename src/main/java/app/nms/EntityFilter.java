/*
 * Declares two checks that sort a living entity as targetable or ignored.
 */
package app.nms;

import org.bukkit.entity.LivingEntity;

public interface EntityFilter {

    boolean isTargetable(LivingEntity entity);

    boolean isIgnored(LivingEntity entity);

}
