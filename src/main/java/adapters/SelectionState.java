package adapters;

/** Selection of the cute-backgrounds list, next to the colour and pattern selections; -1 is none. */
public class SelectionState {
    public static int selectedPosition = -1;
}
