// Stand-in for Minecraft's CommandBuildContext: the registries commands may look up.
package net.minecraft.commands;

public interface CommandBuildContext {
}
