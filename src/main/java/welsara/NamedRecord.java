/*
 * Plain record of an id fixed at construction plus a name and description; only the name has a
 * setter, and toString returns the name.
 */
package welsara;

final class NamedRecord {

	private transient final int id;
	private transient String name;
	private transient String description;

	public NamedRecord(final int i, final String n, final String d) {
		id = i;
		name = n;
		description = d;
	}

	@Override
	public final String toString() {
		return name;
	}

	public final int getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final String getDescription() {
		return description;
	}

	public final void setName(final String name) {
		this.name = name;
	}
}
