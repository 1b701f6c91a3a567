// Stand-in for the Pikolo colour picker, which no registry here serves: a view that shows the colour it is given.
package com.madrapps.pikolo;

import android.content.Context;
import android.view.View;

public class HSLColorPicker extends View
{
    public HSLColorPicker(Context context)
    {
        super(context);
    }

    public void setColor(int color)
    {
        setBackgroundColor(color);
    }
}
