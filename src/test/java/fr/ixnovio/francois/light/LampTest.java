/*
 * Sends two colours through a Lamp aimed at a loopback socket and checks that each datagram is one
 * line: eight digits, then red, green and blue.
 */
package fr.ixnovio.francois.light;

import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LampTest
{
    @Test
    public void changeColorSendsOneLinePerColour() throws Exception
    {
        // Port 0 lets the system choose a free port, which the lamp is then given.
        try (DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1")))
        {
            // A datagram that never arrives fails the test after five seconds instead of blocking
            // it.
            socket.setSoTimeout(5000);
            Lamp lamp = new Lamp("127.0.0.1", socket.getLocalPort());
            lamp.changeColor(Color.rgb(255, 5, 0));
            lamp.changeColor(Color.rgb(12, 34, 255));
            // Receiving in call order relies on Lamp's single sender thread.
            assertTrue(receive(socket).matches("\\d{8} 255 5 0\n"));
            assertTrue(receive(socket).matches("\\d{8} 12 34 255\n"));
        }
    }

    private static String receive(DatagramSocket socket) throws Exception
    {
        DatagramPacket packet = new DatagramPacket(new byte[64], 64);
        socket.receive(packet);
        return new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
    }
}
