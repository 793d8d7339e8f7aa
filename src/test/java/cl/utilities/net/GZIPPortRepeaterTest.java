package cl.utilities.net;

import cl.LMS.client.LMS_Client;
import cl.LMS.server.LMS_MessageHandler;
import cl.LMS.server.LMS_Server;

import java.io.File;
import java.nio.file.Files;

import junit.framework.TestCase;

/**
 * An LMS request relayed with compression to the LMS stand-in, and its reply relayed back.
 */
public class GZIPPortRepeaterTest extends TestCase {

    public void testCompressedRelayReachesTheLMS() throws Exception {
        File dir = Files.createTempDirectory("lms").toFile();
        dir.deleteOnExit();
        new File(dir, "lms.ser").deleteOnExit();
        System.setProperty("lmsData", dir.getPath());
        System.setProperty("lmsLocalPort", "0");
        System.setProperty("USE_GZIP_COMPRESSION", "true");
        LMS_MessageHandler lms = new LMS_MessageHandler();
        lms.setStartParameters("6543");
        lms.initialize();

        GZIPPortRepeater repeater = new GZIPPortRepeater("127.0.0.1", LMS_Server.getCurrent().getPort());
        repeater.start();
        try {
            // the stand-in answers compressed only what came compressed, and the repeater
            // decompresses the reply: a readable reply shows both directions were compressed
            LMS_Client client = LMS_Client.create("127.0.0.1", repeater.getPlainPort());
            assertTrue(client.getAllSchoolIDs().contains("Local"));
            assertEquals("Local", client.getSchoolInfo("Local").getSchoolName());
        } finally {
            repeater.shutdown();
            LMS_Server.getCurrent().stop();
        }
    }

    public void testShutdownEndsTheRepeater() throws Exception {
        GZIPPortRepeater repeater = new GZIPPortRepeater("127.0.0.1", 7);
        repeater.start();
        repeater.shutdown();
        repeater.join(5000);
        assertFalse(repeater.isAlive());
    }
}
