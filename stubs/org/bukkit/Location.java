// Stand-in for a place in a world (no coordinates).
package org.bukkit;

public class Location {
}
