package processing;

/** Runs a piece of work when its button is pressed (the button's listener calls process()); step counts the runs. */
public class ProcessingController {
    public static int step;

    private final Runnable work;

    public ProcessingController(Runnable work) {
        this.work = work;
    }

    public void process() {
        step++;
        work.run();
    }
}
