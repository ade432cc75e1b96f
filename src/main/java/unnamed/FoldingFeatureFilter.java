package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

public final class FoldingFeatureFilter extends LambdaBase implements Function1 {
    /**
     * Arity 1 matches the single-argument invoke.
     */
    public static final FoldingFeatureFilter FOLD_OR_HINGE = new FoldingFeatureFilter(1);

    public FoldingFeatureFilter(int arity) {
        super(arity);
    }

    public final Boolean isFoldOrHinge(SidecarDisplayFeature it) {
        // Sidecar type 1 is a fold and 2 is a hinge. Any other type is filtered out.
        return it.getType() == 1 || it.getType() == 2;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.isFoldOrHinge((SidecarDisplayFeature) p1);
    }
}
