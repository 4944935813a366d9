// Stand-in for Bukkit's PluginManager: calls @EventHandler methods.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Consumer<Event>> handlers = new ArrayList<Consumer<Event>>();

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method m : listener.getClass().getMethods()) {
			if (!m.isAnnotationPresent(EventHandler.class)) { continue; }
			handlers.add(e -> {
				// A disabled plugin's handlers take no events.
				if (!plugin.isEnabled() || !m.getParameterTypes()[0].isInstance(e)) { return; }
				try {
					m.invoke(listener, e);
				} catch (ReflectiveOperationException x) {
					// Bukkit logs a handler's failure instead of throwing.
					throw new RuntimeException(x);
				}
			});
		}
	}

	public void callEvent(Event event) {
		// Runs handlers in registration order, ignoring EventPriority, unlike Bukkit.
		for (Consumer<Event> handler : handlers) { handler.accept(event); }
	}
}
