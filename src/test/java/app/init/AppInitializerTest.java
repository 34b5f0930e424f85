/*
 * Checks AppInitializer's discovery of initializers from a metadata Bundle under Robolectric. Each
 * Recording subclass adds its simple name to the shared created list when created and declares its
 * dependencies by class. Base has none, Top needs Base, and Loop and Back need each other. The
 * list is cleared before every test, so each test sees only its own creations.
 */
package app.init;

import static org.junit.Assert.*;

import android.content.Context;
import android.os.Bundle;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    static final List<String> created = new ArrayList<>();
    private final AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());

    public abstract static class Recording implements Initializer<Object> {
        private final List deps;

        Recording(Class<?>... deps) {
            this.deps = Arrays.asList(deps);
        }

        @Override
        public Object create(Context context) {
            created.add(getClass().getSimpleName());
            return new Object();
        }

        @Override
        public List dependencies() {
            return deps;
        }
    }

    public static class Base extends Recording {
    }

    public static class Top extends Recording {
        public Top() {
            super(Base.class);
        }
    }

    public static class Loop extends Recording {
        public Loop() {
            super(Back.class);
        }
    }

    public static class Back extends Recording {
        public Back() {
            super(Loop.class);
        }
    }

    @Before
    public void forget() {
        created.clear();
    }

    /**
     * Gives every name the value "androidx.startup", the value discovery looks for; the first test
     * shows that names with other values are skipped.
     */
    private static Bundle startup(String... classes) {
        Bundle bundle = new Bundle();
        for (String name : classes) {
            bundle.putString(name, "androidx.startup");
        }
        return bundle;
    }

    @Test
    public void createsListedInitializersDependenciesFirstAndOnce() {
        // String is listed but is no Initializer, and Loop carries another value; neither is
        // created, otherwise Loop would have thrown a cycle error.
        Bundle bundle = startup(Top.class.getName(), String.class.getName());
        bundle.putString(Loop.class.getName(), "other");
        initializer.discoverComponents(bundle);
        assertEquals(Arrays.asList("Base", "Top"), created);
        // Asking again returns the cached instances without creating anything, so created still
        // holds two names.
        assertSame(initializer.instances.get(Top.class), initializer.initComponent(Top.class, new HashSet()));
        assertSame(initializer.instances.get(Base.class), initializer.initComponent(Base.class, new HashSet()));
        assertEquals(2, created.size());
    }

    @Test
    public void refusesACycle() {
        // Loop needs Back, which needs Loop again, so the second visit to Loop is reported as a
        // cycle.
        StartupException error = assertThrows(StartupException.class, () -> initializer.discoverComponents(startup(Loop.class.getName())));
        // Back's failure is wrapped, and wrapped again by Loop.
        assertEquals("Cannot initialize " + Loop.class.getName() + ". Cycle detected.", error.getCause().getCause().getMessage());
        // The cycle is found before either create runs, so nothing is recorded.
        assertTrue(created.isEmpty());
    }

    /**
     * A name that cannot be loaded makes discovery throw with a ClassNotFoundException cause, and
     * Base, listed beside it, is not created either.
     */
    @Test
    public void oneUnloadableClassAbortsDiscovery() {
        StartupException error = assertThrows(StartupException.class,
                () -> initializer.discoverComponents(startup(Base.class.getName(), "app.init.Missing")));
        assertTrue(error.getCause() instanceof ClassNotFoundException);
        assertTrue(created.isEmpty());
    }
}
