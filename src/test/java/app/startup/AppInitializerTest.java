/*
 * Checks how AppInitializer discovers Initializer classes from a Bundle shaped like manifest
 * metadata, where each key is a class name and its value the androidx_startup string. First and
 * Second append to the shared created list when built, and Second depends on First, while Loop
 * depends on itself. created is static, so the first test clears it before use.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    static final List<String> created = new ArrayList<>();

    public static class First implements Initializer<String> {
        @Override public String create(Context context) { created.add("first"); return "one"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.emptyList(); }
    }

    public static class Second implements Initializer<String> {
        @Override public String create(Context context) { created.add("second"); return "two"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(First.class); }
    }

    public static class Loop implements Initializer<String> {
        @Override public String create(Context context) { return "loop"; }
        @Override public List<Class<? extends Initializer<?>>> dependencies() { return Collections.singletonList(Loop.class); }
    }

    private Bundle named(Context context, Class<?> cls) {
        Bundle bundle = new Bundle();
        // The second key is not a class name and lacks the marker value, so discovery must skip it
        // rather than fail on it.
        bundle.putString(cls.getName(), context.getString(R.string.androidx_startup));
        bundle.putString(Loop.class.getName() + "Other", "not a startup entry");
        return bundle;
    }

    @Test
    public void initializesNamedComponentsAfterTheirDependenciesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        created.clear();
        AppInitializer initializer = new AppInitializer(context);
        initializer.discoverComponents(named(context, Second.class));
        // Discovering only Second builds its dependency First before it.
        assertEquals(List.of("first", "second"), created);
        // A later initializeComponent call returns Second's stored result "two" without building
        // again, so created still holds two entries.
        assertEquals("two", initializer.initializeComponent(Second.class, new java.util.HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void cycleFailsWithStartupException() {
        Context context = RuntimeEnvironment.getApplication();
        try {
            // Loop names itself as its dependency, so discovery throws a StartupException whose
            // cause reports the cycle.
            new AppInitializer(context).discoverComponents(named(context, Loop.class));
            fail();
        } catch (StartupException e) {
            assertTrue(e.getCause().getMessage().contains("Cycle detected"));
        }
    }
}
