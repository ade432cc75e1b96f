package unnamed;

public final class Param {
    public final String first;
    public final Object second;

    public Param(String first, Object second) {
        this.first = first;
        this.second = second;
    }
}
