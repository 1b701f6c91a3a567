/*
 * Produces random eight-digit numbers from 10000000 to 99999998.
 */
package fr.ixnovio.francois.light;

import java.util.Random;

public abstract class SequenceGenerator
{
    public static long  generateSequenceNumber()
    {
        Random rand = new Random();
        return rand.nextInt(89999999) + 10000000;
    }
}
