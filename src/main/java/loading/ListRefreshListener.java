package loading;

/** A screen that LoadingCallback reports to. */
public interface ListRefreshListener {
    /** The sticker pack list has grown. */
    void refreshStickers(boolean refreshRequired);

    /** A fetch has stopped; false after a failed one. */
    default void setLoading(boolean loading) {
    }
}
