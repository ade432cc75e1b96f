package androidx.window.sidecar;

/** Stand-in for the device's window library: a display feature of some type (1 fold, 2 hinge). */
public final class SidecarDisplayFeature {
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
