/*
 * Logs in with host and credentials from the command line, asks for the position, sends a goto,
 * then disconnects.
 */
import com.qualalia.app.NavInterfaceClient;

public class Example
{
    public static void main(String[] args) throws Exception
    {
	NavInterfaceClient client = new NavInterfaceClient();
	client.setVerbose(true);
	if (!client.connect(args[0], NavInterfaceClient.SERVER_PORT,
		args[1], args[2]))
	    return;
	client.send("position");
	client.receive();
	client.send("goto", "52.1 4.3");
	client.receive();
	client.disconnect();
    }
}
