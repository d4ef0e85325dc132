// Stand-in for Minecraft 1.20.1 (stubs/): an entity: id, name, position, look, motion and persistent data.
package net.minecraft.world.entity;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private static final float WIDTH = 0.6F;
    private static final float HEIGHT = 1.8F;

    private int id = ENTITY_COUNTER.incrementAndGet();
    private final Level level;
    private final String name;
    private final double x;
    private final double y;
    private final double z;
    /** Yaw and pitch in degrees; yaw 0 looks along +Z. */
    private final float yRot = 0.0F;
    private final float xRot = 0.0F;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean sprinting;
    private final CompoundTag persistentData = new CompoundTag();

    /** hurtMarked. */
    public boolean f_19864_;
    /** fallDistance. */
    public float f_19789_;
    /** invulnerableTime: only stored, as the stand-in's hurt keeps no invulnerability window. */
    public int f_19802_;

    public Entity(Level level, String name, double x, double y, double z) {
        this.level = level;
        this.name = name;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The copy that the client's level holds: same id, name and place, and none of the server's
     * data.
     */
    public Entity clientCopy(Level clientLevel) {
        Entity copy = create(clientLevel);
        copy.id = id;
        return copy;
    }

    protected Entity create(Level level) {
        return new Entity(level, name, x, y, z);
    }

    /** level. */
    public Level m_9236_() {
        return level;
    }

    /** getId. */
    public int m_19879_() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    /** getDisplayName. */
    public Component m_5446_() {
        return Component.literal(name);
    }

    /** getX. */
    public double m_20185_() {
        return x;
    }

    /** getY. */
    public double m_20186_() {
        return y;
    }

    /** getZ. */
    public double m_20189_() {
        return z;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    /** setDeltaMovement. */
    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    /** setSprinting. */
    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    /** getBbHeight. */
    public float m_20206_() {
        return HEIGHT;
    }

    /** getEyePosition. */
    public Vec3 m_146892_() {
        return new Vec3(x, y + HEIGHT * 0.85F, z);
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    /** getLookAngle: the unit vector of yaw and pitch. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    /** getBoundingBox. */
    public AABB m_20191_() {
        return new AABB(x - WIDTH / 2, y, z - WIDTH / 2, x + WIDTH / 2, y + HEIGHT, z + WIDTH / 2);
    }

    /** distanceToSqr. */
    public double m_20280_(Entity other) {
        return new Vec3(x, y, z).m_82546_(new Vec3(other.x, other.y, other.z)).m_82556_();
    }

    /** isAlive: false once the entity has left its level. */
    public boolean m_6084_() {
        return level.m_6815_(id) == this;
    }

    /** damageSources. */
    public DamageSources m_269291_() {
        return level.damageSources();
    }

    /** hurt: only living entities take damage. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /** getRandom. */
    public RandomSource m_217043_() {
        return level.random();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }
}
