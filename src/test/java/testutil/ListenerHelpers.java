package testutil;

import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/** Host setup for the tests of the screens' listeners. */
public final class ListenerHelpers {
    private ListenerHelpers() {
    }

    /** FileProvider keeps the folders of the first test that used it; each test has its own folders. */
    public static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
