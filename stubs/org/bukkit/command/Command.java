// Stand-in for the Bukkit API (not served by any registry), written from the plug-in's calls.
package org.bukkit.command;

public abstract class Command {
    private final String name;

    protected Command(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
