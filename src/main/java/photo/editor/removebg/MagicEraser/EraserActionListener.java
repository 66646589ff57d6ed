package photo.editor.removebg.MagicEraser;

/** Dims the undo and redo buttons while there is nothing to undo or redo. */
public final class EraserActionListener implements EraserView.ActionListener {
    public final EraserActivity activity;

    public EraserActionListener(EraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHistoryChanged(boolean canUndo, boolean canRedo) {
        activity.undoButton.setEnabled(canUndo);
        activity.undoButton.setAlpha(canUndo ? 1.0f : 0.4f);
        activity.redoButton.setEnabled(canRedo);
        activity.redoButton.setAlpha(canRedo ? 1.0f : 0.4f);
    }
}
