package com.qualalia.app;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.*;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class NavInterfaceClientTest
{
    private static Process _sim;
    private NavInterfaceClient _client = new NavInterfaceClient();

    @BeforeClass
    public static void startSim() throws Exception
    {
	_sim = new ProcessBuilder("java", "-cp",
		System.getProperty("java.class.path"),
		"stubs/SimStandIn.java", "20171", "nav", "secret").start();
    }

    @AfterClass
    public static void stopSim()
    {
	_sim.destroy();
    }

    @Test(timeout = 30000)
    public void talksToSim() throws Exception
    {
	PrintStream out = System.out;
	ByteArrayOutputStream trace = new ByteArrayOutputStream();
	// Captures the verbose trace; the finally block restores System.out even when an assertion
	// fails.
	System.setOut(new PrintStream(trace));
	_client.setVerbose(true);
	try {
	    assertFalse(_client.connect("localhost", 20171, "nav", "wrong"));
	    assertTrue(_client.connect("localhost", 20171, "nav", "secret"));
	    assertTrue(_client.isConnected());
	    _client.send("goto", "52.1 4.3");
	    assertArrayEquals(new String[] {"goto", "52.1 4.3"},
		    _client.receive());
	    _client.send("position");
	    assertArrayEquals(new String[] {"position"}, _client.receive());
	    _client.disconnect();
	    assertFalse(_client.isConnected());
	} finally {
	    System.setOut(out);
	}
	String lines = trace.toString();
	assertTrue(lines.contains("nav -->      hello nav ****"));
	assertTrue(lines.contains("nav -->      goto 52.1 4.3"));
	// The trace masks the password as asterisks and must never print it.
	assertFalse(lines.contains("secret"));
    }

    @Test(timeout = 30000)
    public void quitStopsWaiting() throws Exception
    {
	assertTrue(_client.connect("localhost", 20171, "nav", "secret"));
	// Calls quit from another thread after half a second while the receive below is blocked
	// waiting.
	CompletableFuture.delayedExecutor(500, TimeUnit.MILLISECONDS)
		.execute(_client::quit);
	assertEquals(0, _client.receive().length);
	assertEquals(0, _client.receive().length);
	assertFalse(_client.connect("localhost", 20172, "nav", "secret"));
    }
}
