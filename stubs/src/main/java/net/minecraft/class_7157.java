// Stand-in for the game's command registry access, which the mod only passes on.
package net.minecraft;

public final class class_7157 {
}
