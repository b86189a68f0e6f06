/*
 * Wraps a required non-null object as a cache key whose equality and hash code both come from that
 * object. The disk cache digest receives only the bytes of the object's toString in CHARSET, so
 * two unequal objects with equal strings feed the same bytes to the digest.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Uses {@link #toString} to generate a {@link CacheKey} for the given object.
 */
public final class ObjectKey implements CacheKey
{
    public final Object object;

    public ObjectKey(Object object)
    {
        this.object = Preconditions.checkNotNull(object);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof ObjectKey)
        {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        return object.hashCode();
    }

    @Override
    public String toString()
    {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest)
    {
        messageDigest.update(object.toString().getBytes(CHARSET));
    }
}
