// Stand-in for Minecraft 1.20.1 (stubs/): a mob's path finding.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /** stop: no AI runs in the stand-in, so there is never a path to drop. */
    public void m_26573_() {
    }
}
