/*
 * Extends Flags with a tick step that reads a MethodLogger's state and updates its first timestamp
 * and flag before handing control to the superclass. When FlowFlag is set, tick may log the
 * timestamp and then compares it with ttl. advance scales that timestamp. Caught
 * NullPointerExceptions call Compat.onException and are rethrown.
 */
package welsara;

final class aJ extends Flags  {
	
	protected final transient MethodLogger state;
	
	 aJ(final MethodLogger state, final int level) {
        super(level);
        this.state = state;
    }
	
	@Override
	public final void tick()
	  {
	    // FlowFlag is read once and inverted at the end, unless PluginCore.getKeys() returns null
	    // and tick returns early, leaving it unchanged.
	    boolean flag = FlowFlag.get();
	    int result;
	    try
	    {
	      result = this.state.core.isActive() ? 1 : 0;
	    }
	    catch (NullPointerException e)
	    {
	      Compat.onException();
	      try
	      {
	        throw unwrap(e);
	      }
	      catch (NullPointerException rethrown)
	      {
	        Compat.onException();
	        throw unwrap(rethrown);
	      }
	    }
	    if (flag)
	    {
	      if (result != 0)
	      {
	        try
	        {
	          this.state.core.log(prefix + this.state.timestamps[0]);
	        }
	        catch (NullPointerException e)
	        {
	          Compat.onException();
	          throw unwrap(e);
	        }
	      }
	      try
	      {
	        // Long.compare gives 0 only when the timestamp equals ttl, which then sets flags[0];
	        // without the flag, result keeps the isActive value, so an inactive core sets it
	        // instead.
	        result = Long.compare(this.state.timestamps[0], this.state.ttl);
	      }
	      catch (NullPointerException e)
	      {
	        Compat.onException();
	        throw unwrap(e);
	      }
	    }
	    try
	    {
	      if (result == 0) {
	        this.state.flags[0] = true;
	      }
	    }
	    catch (NullPointerException e)
	    {
	      Compat.onException();
	      throw unwrap(e);
	    }
	    try
	    {
	      // The timestamp is reset after its reads above and before super.tick() runs.
	      this.state.timestamps[0] = 0L;
	      super.tick();
	      if (PluginCore.getKeys() == null) {
	        return;
	      }
	    }
	    catch (NullPointerException e)
	    {
	      Compat.onException();
	      try
	      {
	        throw unwrap(e);
	      }
	      catch (NullPointerException rethrown)
	      {
	        Compat.onException();
	        throw unwrap(rethrown);
	      }
	    }
	    FlowFlag.set(!flag);
	  }
	
	@Override
	public final void advance(int ticks)
	  {
	    // A timestamp of 4 with ticks 3 becomes (4+1)*3 = 15; ticks 0 gives 0.
	    this.state.timestamps[0] += 1L;
	    this.state.timestamps[0] *= ticks;
	    super.advance(ticks);
	  }
	
	/**
	 * Returns its argument unchanged, so each rethrow propagates the original exception.
	 */
	private static final NullPointerException unwrap(NullPointerException e)
	  {
	    return e;
	  }
	
	
	
	private static final transient String prefix;
	protected static transient String codeA = "44554";
	protected static transient String codeB = "60241";
	
	static {
		
		while (!aJ.class.getName().equals("welsara.aJ")) {
			continue;
		}
		
		// XOR-decodes the prefix; the first character is always processed
		char[] chars = "".toCharArray();
		int length = chars.length;
		int index = 0;
		while (index < length) {
			int key;
			switch (index % 7) {
				case 0:
					key = 175;
					break;
				case 1:
					key = 118;
					break;
				case 2:
					key = 240;
					break;
				case 3:
					key = 108;
					break;
				case 4:
					key = 124;
					break;
				case 5:
					key = 50;
					break;
				default:
					key = 23;
					break;
			}
			// Each char is XORed with 173 ^ key, the key cycling every seven positions.
			chars[index] = (char) (chars[index] ^ (173 ^ key));
			index++;
		}
		prefix = new String(chars).intern();
	}
}
