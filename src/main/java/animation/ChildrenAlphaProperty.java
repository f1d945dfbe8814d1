/*
 * Exposes an animatable "childrenAlpha" property of a ViewGroup. set records the value in a view
 * tag and copies it to each current child's alpha, and get reads that tag back rather than any
 * child's actual alpha.
 */
package animation;

import android.util.Property;
import android.view.ViewGroup;

import com.iwantu.xx.app.R;

public final class ChildrenAlphaProperty extends Property {

    public static final ChildrenAlphaProperty instance = new ChildrenAlphaProperty();

    public ChildrenAlphaProperty() {
        super(Float.class, "childrenAlpha");
    }

    @Override
    public final Object get(Object target) {
        ViewGroup viewGroup = (ViewGroup) target;
        Float alpha = (Float) viewGroup.getTag(R.id.mtrl_internal_children_alpha_tag);
        // A group never set through this property reports 1.0.
        return alpha == null ? Float.valueOf(1.0f) : alpha;
    }

    @Override
    public final void set(Object target, Object value) {
        ViewGroup viewGroup = (ViewGroup) target;
        float floatValue = ((Float) value).floatValue();
        viewGroup.setTag(R.id.mtrl_internal_children_alpha_tag, Float.valueOf(floatValue));
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only children present at this call are changed; children added later keep their own
            // alpha.
            viewGroup.getChildAt(i).setAlpha(floatValue);
        }
    }
}
