/*
 * Keeps objects by weak reference in an array sorted by identity hash, alongside a parallel int
 * array of those hashes. add uses binarySearch to find either the object or its insertion point,
 * then shifts later entries right by one, doubling both arrays when they are full. Objects are
 * matched with ==, and findCollision handles several objects that share one hash by scanning the
 * run of equal hashes.
 */
package unnamed;

import java.lang.ref.Reference;

/**
 * 保存弱引用和Hash值
 */
public final class WeakIdentityList {

    /**
     * Only the first size slots are meaningful; they are kept in ascending order and index-aligned
     * with entries.
     */
    public int[] hashes = new int[16];
    public int size;
    /**
     * A collected object leaves its slot with a null referent, which never matches a live object.
     */
    public WeakEntry[] entries = new WeakEntry[16];

    /**
     * add 添加元素
     * 按 Hash 二分查找插入位置
     */
    public final boolean add(Object obj) {
        int insertPosition = -1;
        int pos = this.size;
        // 获取需要插入对象的 hash 值
        int hash = IdentityHash.of(obj);
        // 如果数据量大于0，则在 hash 列表中寻找是否有这个元素
        if (pos > 0) {
            // A non-negative result means the object is already present, so nothing is added.
            insertPosition = binarySearch(obj, hash);
            if (insertPosition >= 0) {
                return false;
            }
        }
        // With an empty list insertPosition stays -1 and pos becomes 0. For example, hashes 3,7,9
        // and a new hash 5 give -2, so pos is 1 and the hashes become 3,5,7,9.
        pos = -(insertPosition + 1);
        WeakEntry[] currentEntries = this.entries;
        int capacity = currentEntries.length;
        // 如果元素数量等于数组的长度，则需要进行扩容，原来长度的二倍
        if (size == capacity) {
            // Capacity doubles, e.g. from 16 to 32, and the copy opens the gap at pos while it
            // moves the entries.
            int newLength = capacity * 2;
            WeakEntry[] data = new WeakEntry[newLength];
            int[] hashArray = new int[newLength];
            // 将原始的对象注入到新集合中
            System.arraycopy(
                    currentEntries,
                    pos,
                    data,
                    pos + 1,
                    size - pos
            );
            System.arraycopy(
                    this.entries,
                    0,
                    data,
                    0,
                    pos
            );

            ArrayCopy.copyInto(
                    this.hashes,
                    hashArray,
                    pos + 1,
                    pos,
                    size);
            ArrayCopy.copyRange(
                    this.hashes,
                    hashArray,
                    0,
                    0,
                    pos,
                    6,
                    null);
            this.entries = data;
            this.hashes = hashArray;
        } else {
            System.arraycopy(
                    currentEntries,
                    pos,
                    currentEntries,
                    pos + 1,
                    size - pos
            );
            int[] copyHashes = this.hashes;
            ArrayCopy.copyInto(
                    copyHashes,
                    copyHashes,
                    pos + 1,
                    pos,
                    size
            );
        }
        entries[pos] = new WeakEntry(obj);
        hashes[pos] = hash;
        size = size + 1;
        return true;
    }

    public final int binarySearch(Object obj, int hashCode) {
        int low = 0;
        int high = this.size - 1;
        int mid = -1;
        while (low <= high) {
            // + binds before >>>, so this is (low+high)>>>1, and the unsigned shift keeps the
            // midpoint correct even if the sum overflows.
            mid = low + high >>> 1;
            int currentHash = this.hashes[mid];
            if (currentHash < hashCode) {
                low = mid + 1;
            } else if (currentHash > hashCode) {
                high = mid - 1;
            } else {
                Object entry = null;
                Reference ref = this.entries[mid];
                if (ref != null) {
                    entry = ref.get();
                }

                if (obj == entry) {
                    return mid;
                }

                // Equal hash but a different object, so other objects with the same hash may sit
                // on either side.
                return this.findCollision(mid, obj, hashCode);
            }
        }

        // Encodes the insertion point as -(low+1), so even index 0 stays distinct from a match.
        return -(low + 1);
    }

    /**
     * 在相同 hash 的相邻元素中查找对象，找不到时返回插入位置的负值
     */
    public final int findCollision(int from, Object toFind, int hashCode) {
        int target;
        for (target = from - 1; -1 < target && hashCode == this.hashes[target]; --target) {
            Object targetEntry = null;
            Reference targetRef = this.entries[target];
            if (targetRef != null) {
                targetEntry = targetRef.get();
            }

            if (targetEntry == toFind) {
                return target;
            }
        }

        int currentSize = this.size;

        for (target = from + 1; target < currentSize; ++target) {
            if (hashCode != this.hashes[target]) {
                // The first different hash ends the run, and the object goes right there. For
                // example, hashes 4,6,6,8 searched from index 1 for an unmatched hash-6 object
                // return -4, which means insertion at 3.
                return -(target + 1);
            }

            Object targetEntry = null;
            Reference targetRef = this.entries[target];
            if (targetRef != null) {
                targetEntry = targetRef.get();
            }

            if (targetEntry == toFind) {
                return target;
            }
        }

        // The run reached the end, so the object is inserted at size.
        return -(this.size + 1);
    }

    /**
     * Returns the internal array itself, not a copy.
     */
    public final int[] getHashes() {
        return this.hashes;
    }

    public final int getSize() {
        return this.size;
    }

    public final WeakEntry[] getEntries() {
        return this.entries;
    }

    /**
     * Changes only the count and leaves the array contents as they are.
     */
    public final void setSize(int size) {
        this.size = size;
    }

}
