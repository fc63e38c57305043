package welsara;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Renders table rows as text lines, optionally framed with borders
 */
final class TableFormatter extends AbstractTable implements StringListSource {
    private transient boolean prefixed;

    /**
     * Constructor call super
     */
    public TableFormatter() {
        super();
    }

    /**
     * Constructor call main constructor
     *
     * @param prefixed Indicates if the rows will be framed with border lines
     */
    public TableFormatter(final boolean prefixed) {
        this();
        this.prefixed = prefixed;
    }

    @Override
    public final String[] split(final int row) {
        if ((row < 0) || (row >= getRowCount())) {
            throw new IllegalArgumentException();
        }
        final int rowHeight = getRowHeight(row);
        final List<StringBuilder> rowStrings = new ArrayList<StringBuilder>(
                rowHeight);
        for (int i = 0; i < rowHeight; i++) {
            final StringBuilder string = new StringBuilder();
            if (this.prefixed) {
                string.append('|');
            }
            rowStrings.add(string);
        }
        if (rowStrings.size() != rowHeight) {
            throw new IllegalStateException();
        }
        final int columnCount = getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            final String[] strings = renderCell(row, i);
            if (strings.length != rowHeight) {
                throw new IllegalStateException();
            }
            for (int j = 0; j < rowHeight; j++) {
                final StringBuilder string = rowStrings.get(j);
                if ((i > 0) && this.prefixed) {
                    string.append('|');
                }
                string.append(strings[j]);
            }
        }
        if (this.prefixed) {
            for (int i = 0; i < rowHeight; i++) {
                final StringBuilder sb = rowStrings.get(i);
                sb.append('|');
            }
        }
        if (rowStrings.size() != rowHeight) {
            throw new IllegalStateException();
        }
        final List<String> result = new ArrayList<String>(rowHeight);
        for (int i = 0; i < rowHeight; i++) {
            final StringBuilder builder = rowStrings.get(i);
            result.add(builder.toString());
        }
        if (result.size() != rowHeight) {
            throw new IllegalStateException();
        }
        return result.toArray(new String[result.size()]);
    }

    @Override
    public final String[] splitAll() {
        final List<String> allStrings = new ArrayList<>();
        String separator = null;
        if (this.prefixed) {
            separator = buildSeparator();
            allStrings.add(separator);
        }
        for (int i = 0, rows = getRowCount(); i < rows; i++) {
            if ((i > 0) && this.prefixed) {
                allStrings.add(separator);
            }
            Collections.addAll(allStrings, split(i));
        }
        if (this.prefixed) {
            allStrings.add(separator);
        }
        return allStrings.toArray(new String[allStrings.size()]);
    }

    private String buildSeparator() {
        final StringBuilder separatorString = new StringBuilder();
        separatorString.append('+');
        for (int i = 0, cols = getColumnCount(); i < cols; i++) {
            if (i > 0) {
                separatorString.append('+');
            }
            for (int col = 0; col < getColumnWidth(i); col++) {
                separatorString.append('-');
            }
        }
        separatorString.append('+');
        return separatorString.toString();
    }


    static {
    }

    protected static transient String seed = "62528";
}
