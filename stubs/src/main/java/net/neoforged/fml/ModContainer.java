// Stand-in for FML's ModContainer: the mod only receives it, so it carries nothing.
package net.neoforged.fml;

public class ModContainer {
}
