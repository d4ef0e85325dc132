// Stand-in for Minecraft 1.20.1 (stubs/): sound categories.
package net.minecraft.sounds;

public enum SoundSource {
    MASTER
}
