package unnamed;

/** One key and value for MapUtils.mapOf. */
public final class Param {
    public final String first;
    public final Object second;

    public Param(String first, Object second) {
        this.first = first;
        this.second = second;
    }
}
