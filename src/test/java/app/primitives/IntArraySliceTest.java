/*
 * Tests IntArraySlice, a List<Integer> view over the half-open range [from, to) of an int array.
 * Sizes and reads follow the range, writes go through to the array, and indexes are checked
 * against the slice. Searches return slice-relative indexes, nested subLists share the one array,
 * and equals and hashCode match any java.util.List holding the same values.
 */
package app.primitives;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class IntArraySliceTest {

    @Test
    public void viewsPartOfTheArray() {
        int[] values = {8, 1, 2, 3, 9};
        // Range 1 to 4 covers values 1, 2 and 3, so the size is 3.
        IntArraySlice slice = new IntArraySlice(values, 1, 4);
        assertEquals(3, slice.size());
        assertEquals(Integer.valueOf(1), slice.get(0));
        // set returns the old value 2 and writes into values[2], slice index 1 plus offset 1.
        assertEquals(Integer.valueOf(2), slice.set(1, 7));
        assertEquals(7, values[2]);
        assertEquals("[1, 7, 3]", slice.toString());
    }

    @Test
    public void indexesAreCheckedAgainstTheSlice() {
        IntArraySlice slice = new IntArraySlice(new int[] {8, 1, 2, 9}, 1, 3);
        // For the two-element slice {1, 2}, both -1 and 2 are out of range, even though the array
        // has elements at those array positions.
        for (int bad : new int[] {-1, 2}) {
            try { slice.get(bad); fail("get " + bad); } catch (IndexOutOfBoundsException e) { }
            try { slice.set(bad, 5); fail("set " + bad); } catch (IndexOutOfBoundsException e) { }
        }
        // Too long for size 2.
        try { slice.subList(0, 3); fail(); } catch (IndexOutOfBoundsException e) { }
        // from greater than to.
        try { slice.subList(2, 1); fail(); } catch (IndexOutOfBoundsException e) { }
    }

    @Test
    public void searchesOnlyTheSliceAndAnswersRelativeToIt() {
        // The slice covers {6, 4, 7, 4, 6}; both 5s lie outside it at the array's ends.
        IntArraySlice slice = new IntArraySlice(new int[] {5, 6, 4, 7, 4, 6, 5}, 1, 6);
        assertEquals(1, slice.indexOf(4));
        assertEquals(3, slice.lastIndexOf(4));
        assertEquals(0, slice.indexOf(6));
        assertEquals(4, slice.lastIndexOf(6));
        assertFalse(slice.contains(5));
        assertEquals(-1, slice.indexOf(5));
        assertEquals(-1, slice.lastIndexOf(5));
        // A String or null is never equal to an Integer, so the search returns -1 instead of
        // throwing.
        assertEquals(-1, slice.indexOf("4"));
        assertEquals(-1, slice.indexOf(null));
    }

    @Test
    public void subListOfSubListSharesTheArray() {
        int[] values = {0, 1, 2, 3, 4, 5, 6};
        // The first subList covers values 2, 3 and 4, and the inner one covers 3 and 4, which are
        // values[3] and values[4].
        List<Integer> inner = new IntArraySlice(values, 1, 6).subList(1, 4).subList(1, 3);
        assertEquals(Arrays.asList(3, 4), inner);
        inner.set(0, 30);
        assertEquals(30, values[3]);
        assertEquals(Collections.emptyList(), inner.subList(1, 1));
    }

    @Test
    public void equalsAndHashCodeAcrossOffsetsAndLists() {
        IntArraySlice a = new IntArraySlice(new int[] {1, 2, 3, 0}, 0, 3);
        // Both slices hold 1, 2, 3 at different offsets and must still be equal.
        IntArraySlice b = new IntArraySlice(new int[] {9, 9, 1, 2, 3}, 2, 5);
        List<Integer> list = Arrays.asList(1, 2, 3);
        assertEquals(a, b);
        assertEquals(b, a);
        assertEquals(list, b);
        assertEquals(b, list);
        // The hash follows the List contract, so it matches any List with the same elements.
        assertEquals(list.hashCode(), b.hashCode());
        assertEquals(new java.util.ArrayList<>(list).hashCode(), a.hashCode());
        // Same length, but the last element is 4 instead of 3.
        assertNotEquals(b, new IntArraySlice(new int[] {9, 1, 2, 4}, 1, 4));
        assertNotEquals(b, new IntArraySlice(new int[] {1, 2}, 0, 2));
    }
}
