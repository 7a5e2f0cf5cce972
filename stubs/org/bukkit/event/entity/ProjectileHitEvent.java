// Bukkit API stand-in.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class ProjectileHitEvent extends EntityEvent {
    /**
     * Accepts any Entity, where Bukkit's takes a Projectile.
     */
    public ProjectileHitEvent(Entity entity) { super(entity); }
}
