/*
 * Loads command entries through the context's loader, indexes them by name and runs a named one on
 * request. Field initializers run after the superclass constructor, so createEntries fills entries
 * before indexEntries builds the map.
 */
package welsara;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract class CommandBase extends BasePlugin {
	
	public CommandBase(CommandContext context) {
		super(context);
		indexEntries();
	}
	
	private final transient Collection entries = createEntries();
	private final transient Map entriesByName = new HashMap();
	
	
	public Collection createEntries() {
		boolean first = TimeAdjustCommand.isIdle();
		// Each entry is constructed with the single CommandContext argument.
		List ccfs = context.getLoader().createInstances(
					CommandEntry.class, 
					new Class[] {CommandContext.class}, 
					context);
		if (FlagStore.getFlags() == null) {
			TimeAdjustCommand.setBusy(!first);
		}
		return ccfs;
	}
	
	
	public void applyTo(CommandEntry c, CommandSource sender, String... params) {
		c.execute(sender, params);
	}
	
	
	/**
	 * Runs the entry only while idle and the name matches exactly; otherwise it does
	 * nothing.
	 */
	public void dispatchTo(CommandSource sender, String command, String... params) {
		boolean first = TimeAdjustCommand.isIdle();
		CommandEntry prefixMap = this.findEntry(command);
		if(first && prefixMap != null) {
			applyTo(prefixMap, sender, params);
		}
	}

	/**
	 * Exact, case-sensitive lookup that returns null for an unknown name.
	 */
	public final CommandEntry findEntry(String name) {
		return (CommandEntry)entriesByName.get(name);
	}

	public final Collection getEntries() {
		return entries;
	}
	

	protected final void indexEntries() {
		Collection entries = this.entries;
		Map entriesByName = this.entriesByName;
		boolean first = TimeAdjustCommand.isIdle();
		
		if(first && entries == null) {
			throw new IllegalStateException();
		}
		
		for(CommandEntry db : (Collection<CommandEntry>) entries) {
			// A later entry with a duplicate name replaces the earlier one.
			entriesByName.put(db.getName(), db);  // db.name -> db
			
			// When not idle, only the first entry is indexed and a new five-slot flag array is
			// stored.
			if(!first) {
				FlagStore.setFlags(new String[5]);
				break;
			}
			
		}
	}

	static transient protected String encodedKeySix = "169181";
}
