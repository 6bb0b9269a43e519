/*
 * Exchanges space-separated text messages with a server over a ZeroMQ REQ socket. connect opens
 * the socket and sends a hello with the credentials, send writes a keyword with an optional
 * remainder, and receive polls for a reply and splits it into a keyword and a remainder. Sends and
 * receives must alternate, as REQ sockets require.
 */
package com.qualalia.app;

import java.io.IOException;

import org.zeromq.ZMQ;

public class NavInterfaceClient
{
    public final static String SERVER_HOST = "host.example";
    public final static int SERVER_PORT = 20170;

    private ZMQ.Context _context = null;
    private ZMQ.Socket _socket = null;
    private boolean _connected = false;
    private boolean _verbose = false;
    /**
     * Volatile so that a quit() from another thread is seen by the polling loop in receive.
     */
    private volatile boolean _quit = false;

    public NavInterfaceClient()
    {
    }

    public void quit()
    {
        _quit = true;
    }

    public void setVerbose(boolean verbose)
    {
	_verbose = verbose;
    }

    public boolean isConnected()
    {
	return _connected;
    }

    public boolean connect(String host, int port,
	    String username, String password) throws IOException
    {
	_context = ZMQ.context(1);

	_socket = _context.socket(ZMQ.REQ);
	_socket.connect("tcp://" + host + ":" + port);

	// the password is masked in the verbose output
	if (_verbose)
	    System.out.println("nav -->      hello " + username + " ****");
	_socket.send("hello " + username + " " + password);
	String[] reply = receive();
	// A quit during the handshake makes receive return an empty array, so this yields false.
	_connected = reply.length > 0 && reply[0].equals("hello");

	return _connected;
    }

    public void disconnect() throws IOException
    {
	_socket.close();
	_context.term();
	_connected = false;
    }

    public void send(String keyword) throws IOException
    {
	if (_verbose)
	    System.out.println("nav -->      " + keyword);
	_socket.send(keyword);
    }

    public void send(String keyword, String remainder) throws IOException
    {
	String msg = keyword + " " + remainder;
	if (_verbose)
	    System.out.println("nav -->      " + msg);
	_socket.send(msg);
    }

    public String[] receive() throws IOException
    {
	ZMQ.PollItem[] sockets = new ZMQ.PollItem[1];
	sockets[0] = new ZMQ.PollItem(_socket, ZMQ.Poller.POLLIN);

	// wait for a reply, checking the quit flag once a second
	while (true) {
	    // Waits up to 1000 ms and returns 1 once the single polled socket has a message.
	    if (ZMQ.poll(sockets, 1000L) == 1)
		break;
	    if (_quit)
		return new String[0];
	}

	String line = new String(_socket.recv(), "UTF-8");
	if (_verbose)
	    System.out.println("    <-- sim  " + line);
	// The limit of 2 keeps the remainder whole: "pos 1 2 3" becomes ["pos", "1 2 3"].
	String[] tokens = line.trim().split("[ \t]+", 2);

	return tokens;
    }

}
