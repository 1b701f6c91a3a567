/*
 * Builds the screen in code: a colour picker above two buttons in a vertical layout. The picker
 * and a lamp at the intent's host, port 4210, go into a Sequence, and both buttons only pass their
 * clicks to it.
 */
package fr.ixnovio.francois.light;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.madrapps.pikolo.HSLColorPicker;

/**
 * The start: shows the picker, joins it and the lamp to a sequence, and gives the sequence
 * its two buttons.
 */
public class MainActivity extends Activity
{
    private Sequence sequence;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String host = getIntent().getStringExtra("host");
        // Without a "host" extra, the lamp is sent to this fixed address.
        if (host == null)
            host = "192.168.4.1";
        HSLColorPicker colorPicker = new HSLColorPicker(this);
        this.sequence = new Sequence(new Lamp(host, 4210), colorPicker);

        Button sequenceButton = new Button(this);
        sequenceButton.setText("Sequence");
        sequenceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button both starts and stops: stopSequence runs only when startSequence
                // returns true.
                if (sequence.startSequence())
                    sequence.stopSequence();
            }
        });
        final Button speedButton = new Button(this);
        speedButton.setText("Speed 1");
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label shows what changeSpeed returns; "Speed 1" is only the text before the
                // first click.
                speedButton.setText("Speed " + sequence.changeSpeed());
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 gives the picker all the height the buttons leave.
        layout.addView(colorPicker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(sequenceButton);
        layout.addView(speedButton);
        setContentView(layout);
    }
}
