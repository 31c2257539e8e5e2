/*
 * A fixed-size List<Integer> view over the range [start, end) of an int array. set writes through
 * to the shared array, and subList returns another view over that same array, so changes show in
 * every view. Indexes taken by get and set and returned by indexOf and lastIndexOf are relative to
 * start. add and remove are inherited from AbstractList and unsupported. hashCode follows the List
 * contract formula, so it matches other lists holding the same integers.
 */
package app.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import com.google.common.base.Preconditions;

public class IntArraySlice extends AbstractList<Integer> implements RandomAccess, Serializable
{
    public final int[] values;
    public final int start;
    public final int end;
    
    /**
     * The array is shared, not copied, and the bounds are not checked here. Callers must keep 0 <=
     * start <= end <= values.length.
     */
    public IntArraySlice(int[] values, int start, int end)
    {
        this.values = values;
        this.start = start;
        this.end = end;
    }
    
    public int size()
    {
        return (end - start);
    }
    
    public boolean isEmpty()
    {
        return false;
    }
    
    public Integer get(int index)
    {
        // This throws IndexOutOfBoundsException unless 0 <= index < size(). The index is then
        // shifted by start, so with start 2, get(1) reads values[3].
        Preconditions.checkElementIndex(index, size());
        return values[start + index];
    }
    
    public boolean contains(Object o)
    {
        return indexOf(o) != -1;
    }
    
    public int indexOf(Object o)
    {
        if(o instanceof Integer) {
            int target = (Integer)o;
            for(int i = start; i < end; i++) {
                if(values[i] == target) {
                    // Converts the array position back to a slice index.
                    return i - start;
                }
            }
        }
        return -1;
    }
    
    public int lastIndexOf(Object o)
    {
        if(o instanceof Integer) {
            int target = (Integer)o;
            // Scanning from the end means the first match found is the last occurrence.
            for(int i = end - 1; i >= start; i--) {
                if(values[i] == target) {
                    return i - start;
                }
            }
        }
        return -1;
    }
    
    public Integer set(int index, Integer element)
    {
        Preconditions.checkElementIndex(index, size());
        int oldValue = values[start + index];
        // The element is unboxed here, so setting null throws NullPointerException.
        values[start + index] = element;
        return oldValue;
    }
    
    public List<Integer> subList(int fromIndex, int toIndex)
    {
        int size = size();
        // This requires 0 <= fromIndex <= toIndex <= size, and throws IndexOutOfBoundsException
        // otherwise.
        Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
        if(fromIndex == toIndex) {
            return Collections.emptyList();
        }
        // Indexes are rebased onto the backing array: a slice starting at 3 gives subList(1, 4)
        // over values[4..7).
        return new IntArraySlice(values, start + fromIndex, start + toIndex);
    }
    
    public boolean equals(@NullableDecl Object object)
    {
        if(object == this) {
            return true;
        }
        // Two slices are compared element by element on primitives, with no boxing. Other lists go
        // through AbstractList's element-wise comparison.
        if(object instanceof IntArraySlice) {
            IntArraySlice that = (IntArraySlice)object;
            int size = size();
            if(that.size() != size) {
                return false;
            }
            for(int i = 0; i < size; i++) {
                if(values[start + i] != (that.values[that.start + i]))
                    return false;
            }
            return true;
        }
        return super.equals(object);
    }
    
    public int hashCode()
    {
        int result = 1;
        for(int i = start; i < end; i++) {
            // For the elements [1, 2], result goes 1 → 31·1+1 = 32 → 31·32+2 = 994, the same as
            // Arrays.asList(1, 2).hashCode().
            result = 31 * result + values[i];
        }
        return result;
    }
    
    public String toString()
    {
        // The initial capacity allows about five characters per element.
        StringBuilder builder = new StringBuilder(size() * 5);
        builder.append('[').append(values[start]);
        for(int i = start + 1; i < end; i++) {
            builder.append(", ").append(values[i]);
        }
        return builder.append(']').toString();
    }
}
