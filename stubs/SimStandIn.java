// Stand-in for the simulator, a host these machines lack: answers the
// login and echoes every other request back.
import org.zeromq.ZMQ;

public class SimStandIn
{
    public static void main(String[] args)
    {
	ZMQ.Socket socket = ZMQ.context(1).socket(ZMQ.REP);
	socket.bind("tcp://*:" + args[0]);
	while (true) {
	    String request = socket.recvStr();
	    if (!request.startsWith("hello "))
		socket.send(request);
	    else if (request.equals("hello " + args[1] + " " + args[2]))
		socket.send("hello " + args[1]);
	    else
		socket.send("error login refused");
	}
    }
}
