// Stand-in for Minecraft 1.20.1 (stubs/): the client's options.
package net.minecraft.client;

public class Options {
    /** hideGui. */
    public boolean f_92062_;
}
