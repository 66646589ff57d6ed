package collage;

import android.view.ViewGroup;

import photo.editor.removebg.CollageMaker.CollageMakerActivity;
import photo.editor.removebg.CustomCollage.PuzzleView;

/** Work posted to run once a view has been laid out; {@code action} picks it. */
public final class SquareCollageTask implements Runnable {
    private final Object target;
    private final int action;

    public SquareCollageTask(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 3: {
                // The collage is square, as its photos are loaded: the side is the smaller of the
                // space it was given.
                PuzzleView puzzleView = ((CollageMakerActivity) target).puzzleView;
                int side = Math.min(puzzleView.getWidth(), puzzleView.getHeight());
                ViewGroup.LayoutParams params = puzzleView.getLayoutParams();
                params.width = side;
                params.height = side;
                puzzleView.setLayoutParams(params);
                break;
            }
            default:
                break;
        }
    }
}
