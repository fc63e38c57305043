package welsara;

final class HistoryCommand3 {
	static String getName() {
		return "";
	}
}
