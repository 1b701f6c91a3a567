/*
 * Drives the real activity under Robolectric and reads the colour the sequence sets on the picker,
 * which appears as the picker's background. Each read first waits in real time, then runs the work
 * that is pending on the main thread.
 */
package fr.ixnovio.francois.light;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.madrapps.pikolo.HSLColorPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
    private LinearLayout layout;

    @Before
    public void start()
    {
        Intent intent = new Intent().putExtra("host", "127.0.0.1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The content frame's first child is the layout from onCreate, holding the picker, the
        // Sequence button and the Speed button, in that order.
        this.layout = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void showsPickerAndButtons()
    {
        assertTrue(this.layout.getChildAt(0) instanceof HSLColorPicker);
        assertEquals("Sequence", button(1).getText().toString());
        assertEquals("Speed 1", button(2).getText().toString());
    }

    @Test
    public void sequenceWalksFromRedAndStops() throws Exception
    {
        button(1).performClick();
        int color = step(1100);
        assertEquals(255, Color.red(color));
        assertEquals(0, Color.blue(color));
        // About a second after the start, the test expects full red, no blue and a positive
        // multiple of 5 in green.
        assertTrue(Color.green(color) > 0 && Color.green(color) % 5 == 0);
        button(1).performClick();
        color = step(100);
        // After the second click, the colour must stay the same over a further 1.1 s.
        assertEquals(color, step(1100));
    }

    @Test
    public void speedChangesStepAndCycles() throws Exception
    {
        button(1).performClick();
        assertEquals(10, Color.green(step(1100)));
        button(2).performClick();
        assertEquals("Speed 2", button(2).getText().toString());
        assertEquals(0, Color.green(step(600)) % 15);
        for (int i = 0; i < 3; i++)
            button(2).performClick();
        assertEquals("Speed 1", button(2).getText().toString());
        button(1).performClick();
    }

    private Button button(int index)
    {
        return (Button) this.layout.getChildAt(index);
    }

    private int step(long wait) throws InterruptedException
    {
        Thread.sleep(wait);
        // Idling the main looper runs the work posted to it during the sleep, so the picker shows
        // the latest colour.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ColorDrawable) this.layout.getChildAt(0).getBackground()).getColor();
    }
}
