package welsara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rows of cells; a cell may hold several lines.
 */
abstract class AbstractTable {
	/**
	 * Rows may differ in length; a cell a row lacks reads as one empty line.
	 */
	private final transient List<List<String>> rows = new ArrayList<>();

	final void newRow() {
		rows.add(new ArrayList<>());
	}

	final List<String> row() {
		// Throws when no row has been started with newRow.
		return rows.get(rows.size() - 1);
	}

	final int getRowCount() {
		return rows.size();
	}

	final int getColumnCount() {
		return rows.stream().mapToInt(List::size).max().orElse(0);
	}

	final int getColumnWidth(final int column) {
		int width = 0;
		for (int row = 0; row < rows.size(); row++) {
			for (final String line : lines(row, column)) {
				width = Math.max(width, line.length());
			}
		}
		return width;
	}

	final int getRowHeight(final int row) {
		int height = 1;
		for (int column = 0; column < getColumnCount(); column++) {
			height = Math.max(height, lines(row, column).length);
		}
		return height;
	}

	final String[] renderCell(final int row, final int column) {
		final String[] cell = lines(row, column);
		// copyOf pads a shorter cell with nulls up to the row height; they print as blank lines.
		final String[] out = Arrays.copyOf(cell, getRowHeight(row));
		final int width = getColumnWidth(column);
		for (int i = 0; i < out.length; i++) {
			// Width is kept at least 1 because Formatter rejects "%-0s".
			out[i] = String.format("%-" + Math.max(width, 1) + "s", out[i] == null ? "" : out[i]);
		}
		return out;
	}

	private String[] lines(final int row, final int column) {
		final List<String> cells = rows.get(row);
		// The -1 limit keeps trailing empty lines, so "a\n" counts as two lines.
		return column < cells.size() ? String.valueOf(cells.get(column)).split("\n", -1) : new String[] { "" };
	}
}
