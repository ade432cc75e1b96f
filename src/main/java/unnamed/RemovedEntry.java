/*
 * Wraps an entry to mark it removed; toString prints Removed[entry].
 */
package unnamed;

public final class RemovedEntry {
    public final Entry entry;

    public RemovedEntry(Entry entry) {
        this.entry = entry;
    }

    public String toString() {
        return "Removed[" + entry + ']';
    }
}
