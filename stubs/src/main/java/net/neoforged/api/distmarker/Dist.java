// Stand-in for NeoForge's Dist: holds only what the mod and the start call.
package net.neoforged.api.distmarker;

/** The physical side: the game client, or a dedicated server with no client code. */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
