// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityShootBowEvent extends EntityEvent {
    /**
     * Only the shooter; Bukkit's event also gives the bow and the projectile.
     */
    public EntityShootBowEvent(Entity entity) { super(entity); }
}
