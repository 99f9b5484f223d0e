/*
 * Builds SQL text for inserts, selects and column lists, wrapping table and column names in double
 * quotes and qualifying columns with an alias such as T. Items are joined by commas with no
 * spaces.
 */
package app.db.util;

public final class SqlBuilder {
    public static final int EMPTY_FLAG = 0;

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Example: alias T with columns a and b appends T."a",T."b"; an empty array appends nothing.
     */
    public static void appendColumns(StringBuilder sb, String str, String[] strArr) {
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            String str2 = strArr[i];
            sb.append(str);
            sb.append('.');
            sb.append('\"');
            sb.append(str2);
            sb.append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
    }

    /**
     * Same shape with =? after each column, such as T."a"=?,T."b"=?, so placeholders bind in array
     * order.
     */
    public static void appendEqualsList(StringBuilder sb, String str, String[] strArr) {
        for (int i = 0; i < strArr.length; i++) {
            String str2 = strArr[i];
            sb.append(str);
            sb.append('.');
            sb.append('\"');
            sb.append(str2);
            sb.append('\"');
            sb.append('=');
            sb.append('?');
            if (i < strArr.length - 1) {
                sb.append(',');
            }
        }
    }

    /**
     * The first argument is copied verbatim as the statement prefix, so it must end with its own
     * space; buildInsert("INSERT INTO ", "P", {"a","b"}) gives INSERT INTO "P" ("a","b") VALUES
     * (?,?).
     */
    public static String buildInsert(String str, String str2, String[] strArr) {
        StringBuilder sb = new StringBuilder(str);
        sb.append('\"');
        sb.append(str2);
        sb.append("\" (");
        int length = strArr.length;
        for (int i = 0; i < length; i++) {
            sb.append('\"');
            sb.append(strArr[i]);
            sb.append('\"');
            if (i < length - 1) {
                sb.append(',');
            }
        }
        sb.append(") VALUES (");
        int length2 = strArr.length;
        for (int i2 = 0; i2 < length2; i2++) {
            // One placeholder per column, with a comma after all but the last.
            if (i2 < length2 - 1) {
                sb.append("?,");
            } else {
                sb.append('?');
            }
        }
        sb.append(')');
        return sb.toString();
    }

    /**
     * Example: table P with column a gives SELECT T."a" FROM "P" T plus a trailing space, so a
     * WHERE or ORDER BY clause can follow directly.
     */
    public static String buildSelect(String str, String[] strArr) {
        StringBuilder sb = new StringBuilder("SELECT ");
        appendColumns(sb, "T", strArr);
        sb.append(" FROM ");
        sb.append('\"');
        sb.append(str);
        sb.append('\"');
        sb.append(' ');
        sb.append("T");
        sb.append(' ');
        return sb.toString();
    }
}
