package unnamed;

import java.util.Iterator;

public abstract class ArrayIterators {

    public static final Iterator iteratorOf(Object[] array) {
        // getClass() throws NullPointerException on a null array.
        array.getClass();
        return kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }
}
