/*
 * Kotlin function object that tests whether a sidecar display feature has type 1 or 2; invoke
 * casts its argument, so input that is not such a feature throws ClassCastException.
 */
package unnamed;

import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FoldingFeatureFilter extends Lambda<Object> implements Function1<Object, Object> {
    /**
     * Shared single-argument instance.
     */
    public static final FoldingFeatureFilter FOLD_OR_HINGE = new FoldingFeatureFilter(1);

    public FoldingFeatureFilter(int arity) {
        super(arity);
    }

    public final Boolean isFoldOrHinge(SidecarDisplayFeature feature) {
        return feature.getType() == 1 || feature.getType() == 2;
    }

    @Override
    public final Object invoke(Object p1) {
        return this.isFoldOrHinge((SidecarDisplayFeature) p1);
    }
}
