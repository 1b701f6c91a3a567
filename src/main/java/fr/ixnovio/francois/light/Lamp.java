package fr.ixnovio.francois.light;

import android.graphics.Color;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The colour lamp on the network: each colour goes to it as one UDP line
 * "<sequence number> <red> <green> <blue>".
 */
public class Lamp
{
    private String host;
    private int port;
    private ExecutorService sender;

    /**
     * CONSTRUCTOR
     */
    public Lamp(String host, int port)
    {
        this.host = host;
        this.port = port;
        // Android refuses the network on the main thread, so sends run on this one thread.
        this.sender = Executors.newSingleThreadExecutor();
    }

    /**
     * INTERFACE
     */
    public void changeColor(int color)
    {
        final String line = SequenceGenerator.generateSequenceNumber() + " " + Color.red(color)
                + " " + Color.green(color) + " " + Color.blue(color) + "\n";
        this.sender.execute(new Runnable() {
            @Override
            public void run() {
                send(line);
            }
        });
    }

    private void send(String line)
    {
        byte[] data = line.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket())
        {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(this.host), this.port));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }
}
