package welsara;

final class Tag {
	static int value() {
		return 1;
	}

	static int getState() {
		return 0;
	}
}
