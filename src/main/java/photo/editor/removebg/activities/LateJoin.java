package photo.editor.removebg.activities;

import java.lang.reflect.Constructor;

/**
 * Makes, by class name, a click class or result callback whose class joins the build only with the
 * editors it also serves (app.listeners.*, the pick callbacks); null until it has joined. Once it
 * has, each call reads as {@code new ClassName(args)}.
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
