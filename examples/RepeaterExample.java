// Relays a local plain port to an LMS with cl.utilities.net.GZIPPortRepeater, the way a client
// program uses it. Compression, HTTP tunnel and SSL come from -DUSE_GZIP_COMPRESSION=true,
// -DUSE_HTTP_TUNNEL=true and -DUSE_SSL=true. Run from the project root after mvn package:
//   java -cp 'target/classes:target/lib/*' -DUSE_GZIP_COMPRESSION=true examples/RepeaterExample.java HOST PORT
import cl.utilities.net.GZIPPortRepeater;

public class RepeaterExample {
    public static void main(String[] args) throws Exception {
        GZIPPortRepeater repeater = new GZIPPortRepeater(args[0], Integer.parseInt(args[1]));
        repeater.start();
        System.out.println("relaying local port " + repeater.getPlainPort() + " to " + args[0] + ":" + args[1]);
    }
}
