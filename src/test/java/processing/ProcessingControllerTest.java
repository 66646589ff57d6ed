/*
 * A Robolectric test that a PromptClickListener built around a ProcessingController runs the
 * controller's callback once per click, with the static step rising by one each time.
 */
package processing;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.listeners.PromptClickListener;

@RunWith(RobolectricTestRunner.class)
public class ProcessingControllerTest {

    // PromptClickListener 3: no screen holds a controller, so the test is its caller
    @Test
    public void eachTapProcessesOnce() {
        List<Integer> runs = new ArrayList<>();
        // step is static and can carry over from other tests, so the test counts from its current
        // value.
        int before = ProcessingController.step;
        PromptClickListener process = new PromptClickListener(new ProcessingController(() -> runs.add(ProcessingController.step)), 3);
        process.onClick(null);
        process.onClick(null);
        assertEquals(List.of(before + 1, before + 2), runs);
    }
}
