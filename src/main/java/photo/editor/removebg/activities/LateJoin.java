package photo.editor.removebg.activities;

import java.lang.reflect.Constructor;

/**
 * Makes a click class or result callback by its class name, for the classes that join the build
 * only with the editors they also serve (app.listeners.*, CameraResultCallback,
 * SingleImageResultCallback, MultiImageResultCallback): null while the class is not in the build.
 * When a class joins, its calls here become {@code new ClassName(args)}.
 */
public final class LateJoin {
    @SuppressWarnings("unchecked")
    public static <T> T create(String className, Object... args) {
        try {
            for (Constructor<?> constructor : Class.forName(className).getConstructors()) {
                if (constructor.getParameterCount() == args.length) {
                    return (T) constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException ignored) {
        }
        return null;
    }
}
