// Stand-in for Minecraft 1.20.1 (stubs/): named NBT values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    /** putFloat. */
    public void m_128350_(String key, float value) {
        values.put(key, value);
    }

    /** put: returns the tag that the key held before. */
    public Tag m_128365_(String key, Tag value) {
        return values.put(key, value) instanceof Tag previous ? previous : null;
    }

    /** putInt. */
    public void m_128405_(String key, int value) {
        values.put(key, value);
    }

    /** contains. */
    public boolean m_128441_(String key) {
        return values.containsKey(key);
    }

    /** getInt: 0 when absent. */
    public int m_128451_(String key) {
        return values.get(key) instanceof Number number ? number.intValue() : 0;
    }

    /** getFloat: 0 when absent. */
    public float m_128457_(String key) {
        return values.get(key) instanceof Number number ? number.floatValue() : 0.0F;
    }

    /** getCompound: a new empty one when absent. */
    public CompoundTag m_128469_(String key) {
        return values.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** remove. */
    public void m_128473_(String key) {
        values.remove(key);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
