package welsara;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

final class TypedArrayListTest {
	@Test
	void aListOfNoCapacityGrowsOnAdd() {
		final TypedArrayList list = new TypedArrayList(String.class, 0);
		list.add("a");
		list.add("b");
		assertEquals("b", list.get(1));
		assertEquals(2, list.size());
	}
}
