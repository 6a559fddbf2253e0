/*
 * Checks that ChildrenAlphaProperty reads and writes the alpha of a group's children rather than
 * the group's own alpha, both by a direct get and when an ObjectAnimator drives it.
 */
package app.animation;

import static org.junit.Assert.assertEquals;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildrenAlphaPropertyTest {
    @Test
    public void animatesEveryChildsAlpha() {
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View a = new View(group.getContext());
        View b = new View(group.getContext());
        group.addView(a);
        group.addView(b);
        // With both children at their default alpha of 1, a get on the group reports 1.
        assertEquals(1f, ChildrenAlphaProperty.INSTANCE.get(group), 0f);

        ObjectAnimator animator = ObjectAnimator.ofFloat(group, ChildrenAlphaProperty.INSTANCE, 1f, 0.25f);
        // Jumping to the full duration applies the end value 0.25 to each child, while the group's
        // own alpha stays at 1.
        animator.setCurrentPlayTime(animator.getDuration());
        assertEquals(0.25f, a.getAlpha(), 0f);
        assertEquals(0.25f, b.getAlpha(), 0f);
        assertEquals(0.25f, ChildrenAlphaProperty.INSTANCE.get(group), 0f);
        assertEquals(1f, group.getAlpha(), 0f);
    }
}
