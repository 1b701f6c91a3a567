/*
 * Cycles an RGB color around the hue wheel on a background thread, stepping every half second and
 * pushing each color to the color picker and the lamp on the main thread. startSequence and
 * stopSequence own that thread's lifecycle. changeSpeed stops it, snaps the channels to the new
 * step size and starts it again. The state map is shared between the worker thread and the posted
 * UI updates.
 */
package fr.ixnovio.francois.light;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.madrapps.pikolo.HSLColorPicker;

import java.util.HashMap;
import java.util.Map;

public class Sequence
{
    /**
     * Worker running sequence(); a new one is created on each start, so it only matters while
     * isRunning is true.
     */
    private Thread sequence;
    /**
     * Channel values keyed "R", "G" and "B", each kept within 0..255, starting at pure red.
     */
    private Map<String, Integer> state = new HashMap<>();
    private boolean isRunning;
    /**
     * Level 1 to 4, choosing the per-tick channel step used by sequence() and
     * regulateRgbForSpeed().
     */
    private int speed;
    private Lamp lamp;
    private HSLColorPicker colorPicker;

    /**
     * CONSTRUCTOR
     */
    Sequence(Lamp lamp, HSLColorPicker colorPicker)
    {
        this.state.put("R", 255);
        this.state.put("G", 0);
        this.state.put("B", 0);
        this.isRunning = false;
        this.lamp = lamp;
        this.colorPicker = colorPicker;
        this.speed = 1;
    }

    /**
     * INTERFACE
     */
    public boolean startSequence()
    {
        // Returns false when a thread was started and true when one was already running, in which
        // case nothing changes.
        boolean ret = true;
        if (!this.isRunning)
        {
            this.sequence = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        sequence();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            });
            this.isRunning = true;
            ret = false;
            sequence.start();
        }
            return ret;
    }

    public void    stopSequence()
    {
        if (this.isRunning)
        {
            this.isRunning = false;
            // The interrupt makes the worker's Thread.sleep throw, which ends its endless loop;
            // run() catches and prints it.
            this.sequence.interrupt();
            // Waits for the thread to end, so it applies no step once this returns.
            try {
                this.sequence.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private void    sequence() throws InterruptedException {
        int step;
        // Each step divides 255 evenly (5x51, 15x17, 17x15, 51x5), so channels land exactly on 0
        // and 255 and the equality checks below match.
        if (this.speed == 1)
            step = 5;
        else if (this.speed == 2)
            step = 15;
        else if (this.speed == 3)
            step = 17;
        else
            step = 51;
        // Example at step 5 from (255,0,0): G rises 0, 5, ... 255 over 51 ticks, then R falls to
        // 0, and so on through six phases back to red.
        while (true)
        {
            Thread.sleep(500);
            // Walk around the color wheel, moving one channel at a time
            if (this.state.get("R") == 255 && this.state.get("G") != 255 && this.state.get("B") == 0)
                this.state.put("G", this.state.get("G") + step);
            else if (this.state.get("G") == 255 && this.state.get("R") != 0 && this.state.get("B") == 0)
                this.state.put("R", this.state.get("R") - step);
            else if (this.state.get("G") == 255 && this.state.get("B") != 255 && this.state.get("R") == 0)
                this.state.put("B", this.state.get("B") + step);
            else if (this.state.get("B") == 255 && this.state.get("G") != 0 && this.state.get("R") == 0)
                this.state.put("G", this.state.get("G") - step);
            else if (this.state.get("B") == 255 && this.state.get("G") == 0 && this.state.get("R") != 255)
                this.state.put("R", this.state.get("R") + step);
            else if (this.state.get("R") == 255 && this.state.get("B") != 0 && this.state.get("G") == 0)
                this.state.put("B", this.state.get("B") - step);
            Log.e("TEST", "" + this.state.get("R") + "  " + this.state.get("G") + "  "  + this.state.get("B"));
            updateColorpicker();
        }
    }

    private void    updateColorpicker()
    {
        // Views may only be changed on the main thread, so the update is posted to its looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        Runnable myRunnable = new Runnable() {
            @Override
            public void run() {
                // Reads the map when the task runs, not when it was posted.
                int color = Color.rgb(state.get("R"), state.get("G"), state.get("B"));
                colorPicker.setColor(color);
                lamp.changeColor(color);
            }
        };
        mainHandler.post(myRunnable);
    }

    public int  changeSpeed()
    {
        stopSequence();
        Log.e("TEST", "Previous speed : " + this.speed);
        // Cycles 1, 2, 3, 4, 1: from 4, (4+1)%5 gives 0, which is mapped back to 1.
        this.speed = ((this.speed + 1) % 5);
        if (this.speed == 0)
            this.speed = 1;
        Log.e("TEST", "NEW speed : " + this.speed);
        regulateRgbForSpeed();
        // Starts the sequence even if it was not running before the call.
        startSequence();
        return (this.speed);
    }

    private void    regulateRgbForSpeed()
    {
        int step;
        if (this.speed == 1)
            step = 5;
        else if (this.speed == 2)
            step = 15;
        else if (this.speed == 3)
            step = 17;
        else
            step = 51;
        Log.e("TEST", (this.state.get("R") / step) + " * " + step);
        Log.e("TEST", (this.state.get("G") / step) + " * " + step);
        Log.e("TEST", (this.state.get("B") / step) + " * " + step);
        // Rounds each channel down to a multiple of the new step so it can still hit 0 and 255
        // exactly; G=130 going to step 15 becomes 8*15=120. Safe only while the thread is stopped.
        this.state.put("R", (this.state.get("R") / step) * step);
        this.state.put("G", (this.state.get("G") / step) * step);
        this.state.put("B", (this.state.get("B") / step) * step);
    }
}
