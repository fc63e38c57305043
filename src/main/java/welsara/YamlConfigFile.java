/*
 * Implements ConfigFile on top of a YAML Configuration held in one field. load(File) creates the
 * file if it is absent and streams it into load(InputStream), which resets the tree through
 * clear() and parses UTF-8 text. reload and save reuse the stored file. The load and save methods
 * do not throw: each first clears the error, records any exception with setError, and returns
 * this, so the caller checks the error afterward. Getters and setters use the current tree, so a
 * load or clear must have set it first.
 */
package welsara;

import com.google.common.base.Charsets;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;

@Priority(value = 1)
final class YamlConfigFile extends ConfigFile {
    
    private transient Configuration config;
    private static transient final String errorPrefix;
    protected static transient String blank = "";
    
    static {
        // XOR-decodes the message used when the file cannot be created
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // Same scheme as the other key loops: seven keys chosen by index % 7, each combined
            // with 165 before the XOR.
            switch (index % 7) {
                case 0:
                    key = 73;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 235;
                    break;
                case 4:
                    key = 75;
                    break;
                case 5:
                    key = 243;
                    break;
                default:
                    key = 138;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (165 ^ key));
            index++;
        }
        errorPrefix = new String(chars).intern();
    }
    
    public YamlConfigFile(final CommandContext context) {
        super(context);
    }
    
    /**
     * A key counts as present only when its value is non-null, so a key removed by removeKey reads
     * as absent.
     */
    @Override public final boolean exists(final String path) {
        return this.config.get(path) != null;
    }
    
    @Override public final Object getValue(final String path) {
        return this.config.get(path);
    }
    
    @Override public final boolean getBoolean(final String path) {
        return this.config.getBoolean(path);
    }
    
    @Override public final boolean getBoolean(final String path, final boolean def) {
        return this.config.getBoolean(path, def);
    }
    
    @Override public final int getInt(final String path, final int def) {
        return this.config.getInt(path, def);
    }
    
    @Override public final long getLong(final String path, final long def) {
        return this.config.getLong(path, def);
    }
    
    public final ConfigurationProvider getProvider() {
        return ConfigurationProvider.getProvider(YamlConfiguration.class);
    }
    
    @Override public final String getString(final String path) {
        return this.config.getString(path);
    }
    
    @Override public final String getString(final String path, final String def) {
        return this.config.getString(path, def);
    }
    
    @Override public final List getStringList(final String path) {
        return this.config.getStringList(path);
    }
    
    /**
     * Availability means the same as exists: a non-null value at the path.
     */
    @Override public final boolean isAvailable(final String path) {
        return this.exists(path);
    }
    
    @Override public final ConfigFile load(final File file) {
        this.setError(null);
        this.setFile(file);
        try {
            // A false result from createNewFile becomes an IOException carrying the decoded prefix
            // and the absolute path, which the catch below records. A null file throws a
            // NullPointerException here, which is recorded the same way.
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    throw new IOException(YamlConfigFile.errorPrefix + file.getAbsolutePath());
                }
            }
            // try-with-resources closes the stream even when parsing fails. load(InputStream)
            // catches its own errors, so this catch sees only file-level ones.
            try (InputStream in = new FileInputStream(file)) {
                this.load(in);
            }
        } catch (Exception err) {
            this.setError(err);
        }
        return this;
    }
    
    @Override public final ConfigFile load(final InputStream in) {
        this.setError(null);
        try {
            // clear() runs before parsing, so if parsing throws, the tree is left as the cleared
            // one rather than holding old values.
            this.clear();
            this.config = this.getProvider().load(new InputStreamReader(in, Charsets.UTF_8));
        } catch (Exception err) {
            this.setError(err);
        }
        return this;
    }
    
    @Override public final ConfigFile reload() {
        // Reads getFile(), so an earlier load(File) or setFile must have set it. Otherwise the
        // failure is recorded as an error.
        this.load(this.getFile());
        return this;
    }
    
    @Override public final ConfigFile save() {
        return this.saveTo(this.getFile());
    }
    
    @Override public final ConfigFile saveTo(final File file) {
        this.setError(null);
        // FileOutputStream creates or truncates the file. Closing the writer through
        // try-with-resources flushes the output.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), Charsets.UTF_8)) {
            this.getProvider().save(this.config, writer);
        } catch (Exception err) {
            this.setError(err);
        }
        return this;
    }
    
    @Override public final boolean removeKey(final String path) {
        // Presence is checked before the value is set to null, so the result tells whether a
        // non-null value existed.
        final boolean had = this.exists(path);
        this.config.set(path, null);
        return had;
    }
    
    @Override public final void set(final String path, final Object object) {
        this.config.set(path, object);
    }
    
    @Override public final ConfigFile clear() {
        // Replaces the whole tree with a new one from the provider. Earlier values are no longer
        // reachable through this object.
        this.config = this.getProvider().load("");
        return this;
    }
}
