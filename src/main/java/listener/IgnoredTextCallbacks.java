/*
 * Nine callbacks, each carrying a flag, an index, a value or a position. None has a default, so an
 * implementer must define every one of them.
 */
package listener;

/** Callbacks the text screen receives and ignores. */
public interface IgnoredTextCallbacks {
    void onSwitchChanged(boolean isEnabled);

    void onEnabledChanged(boolean isEnabled);

    void onIndexChanged(int index);

    void onValueChanged(int value);

    void onItemClicked(int position);

    void onFlagSet(boolean isEnabled);

    void onPositionChanged(int position);

    void onOptionChanged(boolean isSelected);

    void onToggleChanged(boolean isChecked);
}
