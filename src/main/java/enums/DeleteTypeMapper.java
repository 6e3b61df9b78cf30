/*
 * Converts between 1-based codes and 0-based positions; the two methods are inverses, since
 * values(n)[ordinal(c)] == c for every c in 1..n.
 */
package enums;

/** Maps between the 1-based codes of the two-valued settings and their 0-based stored index. */
public final class DeleteTypeMapper {
    private DeleteTypeMapper() {
    }

    /** The codes 1..count. */
    public static int[] values(int count) {
        // A count of 0 gives an empty array; a negative count throws NegativeArraySizeException.
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }

    /** The 0-based index of a 1-based code. */
    public static int ordinal(int code) {
        return code - 1;
    }
}
