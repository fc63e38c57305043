// Stand-in for the Bukkit API (not served by any registry), written from the plug-in's calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private Server server;
    private File dataFolder;
    private String name;
    private Logger logger;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private boolean enabled;

    /** Called once by the server's loader, in place of the real loader's hidden hook. */
    public final void init(final Server server, final File dataFolder, final String name, final Collection<String> commandNames) {
        this.server = server;
        this.dataFolder = dataFolder;
        this.name = name;
        logger = new Logger(name, null) {
            @Override
            public void log(final LogRecord record) {
                record.setMessage("[" + name + "] " + record.getMessage());
                super.log(record);
            }
        };
        logger.setParent(server.getLogger());
        commandNames.forEach(c -> commands.put(c.toLowerCase(), new PluginCommand(c)));
    }

    public final void setEnabled(final boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                onEnable();
            } else {
                onDisable();
            }
        }
    }

    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final Server getServer() {
        return server;
    }

    @Override
    public final File getDataFolder() {
        return dataFolder;
    }

    @Override
    public final Logger getLogger() {
        return logger;
    }

    @Override
    public final String getName() {
        return name;
    }

    public PluginCommand getCommand(final String name) {
        return commands.get(name.toLowerCase());
    }

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
