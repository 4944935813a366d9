// Stand-in for Bukkit's old Projectile: getShooter() gives a LivingEntity.
package org.bukkit.entity;

public class Projectile extends Entity {
	private final LivingEntity shooter;

	public Projectile(LivingEntity shooter) { this.shooter = shooter; }

	public LivingEntity getShooter() { return shooter; }
}
