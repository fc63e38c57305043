package welsara;

interface StringListSource {
	String[] split(int row);

	String[] splitAll();
}
