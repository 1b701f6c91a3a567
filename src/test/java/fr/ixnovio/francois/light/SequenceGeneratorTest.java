package fr.ixnovio.francois.light;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SequenceGeneratorTest
{
    @Test
    public void sequenceNumberHasEightDigits()
    {
        for (int i = 0; i < 1000; i++)
            assertEquals(8, Long.toString(SequenceGenerator.generateSequenceNumber()).length());
    }
}
