/*
 * Returns the bytes a ByteSource holds by delegating to its getBytes.
 */
package unnamed;

public abstract class ByteHelper {

    public static byte[] toByteArray(ByteSource byteSource){
        return byteSource.getBytes();
    }

}
