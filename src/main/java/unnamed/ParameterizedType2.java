/*
 * A copyable type descriptor exposing nullability, a raw parameter list and a return type.
 */
package unnamed;

import java.util.List;

public interface ParameterizedType2 extends TypeDescriptor
{
    ParameterizedType2 copy();

    public boolean isNullable();


    public List getParameters();

    public SemanticsConfiguration getReturnType();


}
