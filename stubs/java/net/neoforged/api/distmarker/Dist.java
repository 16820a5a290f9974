// Stand-in for FML's Dist: the side the game runs as, handed to a mod's constructor.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
