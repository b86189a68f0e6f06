/*
 * Mutable key of up to three classes with value equality: equals and hashCode combine all three
 * and allow a null third class, while a null first or second class in this key makes both throw
 * NullPointerException.
 */
package unnamed;

public class MultiClassKey {
    public Class firstClass;
    public Class secondClass;
    public Class thirdClass;

    /**
     * Leaves every field null, so set must run before the key is compared or hashed.
     */
    public MultiClassKey() {
    }

    public MultiClassKey(Class first, Class second, Class third) {
        this.set(first, second, third);
    }

    /**
     * Lets one instance be refilled; changing a key already stored in a hash-based collection
     * leaves its entry filed under the old hash.
     */
    public void set(Class first, Class second, Class third) {
        this.firstClass = first;
        this.secondClass = second;
        this.thirdClass = third;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (this.getClass() != other.getClass()) {
            return false;
        } else {
            MultiClassKey otherKey = (MultiClassKey) other;
            return !this.firstClass.equals(otherKey.firstClass) ? false : (!this.secondClass.equals(otherKey.secondClass) ? false : EqualityUtils.nullSafeEquals(this.thirdClass, otherKey.thirdClass));
        }
    }

    @Override
    public int hashCode() {
        int result = this.firstClass.hashCode();
        result = result * 31 + this.secondClass.hashCode();
        result *= 31;
        Class third = this.thirdClass;
        result += third != null ? third.hashCode() : 0;
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{first=" + this.firstClass + ", second=" + this.secondClass + '}';
    }
}
