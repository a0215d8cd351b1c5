/*
 * Exercises the public API end to end against BackEndStub, run as a separate java process on a
 * free port and seeded from seed.xml. The stub's first output line carries the base URL, and one
 * BralaRiaApi built from it is shared by all tests, so records created by one test stay visible to
 * the others. Each test checks a call's result or the exception it must raise.
 */
package com.bralaria.apps.api;

import com.bralaria.apps.bean.Attachment;
import com.bralaria.apps.bean.C2DMDevice;
import com.bralaria.apps.bean.User;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;

public class BralaRiaApiTest {

    private static Process stub;
    private static BralaRiaApi api;

    @BeforeClass
    public static void startStub() throws Exception {
        // Port 0 lets the stub pick a free port; the relative paths require the working directory
        // to be the project root.
        stub = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/BackEndStub.java", "0",
                "stubs/seed.xml").start();
        String line = new BufferedReader(new InputStreamReader(stub.getInputStream())).readLine();
        api = BralaRiaApi.getApiInstance(line.substring(line.indexOf("http")));
    }

    @AfterClass
    public static void stopStub() {
        stub.destroy();
    }

    @Test
    public void defaultApiInstance() {
        assertTrue(BralaRiaApi.getApiInstance().getGridFsUrl("").startsWith("https:"));
    }

    @Test
    public void login() throws Exception {
        assertEquals("Ann", api.login("ann@example.com", "secret").getName());
        assertThrows(BralaRiaException.class, () -> api.login("ann@example.com", "wrong"));
    }

    @Test
    public void getApps() throws Exception {
        // Per the seed, user 1's second app is Tasks and user 3 has none, which comes back as an
        // empty list, not an error.
        assertEquals("Tasks", api.getApps("1").get(1).getName());
        assertTrue(api.getApps("3").isEmpty());
    }

    @Test
    public void getApp() throws Exception {
        assertEquals("Tasks", api.getApp("11").getName());
    }

    @Test
    public void getVersions() throws Exception {
        assertEquals("1.1", api.getVersions("10").get(1).getName());
    }

    @Test
    public void attachFile() throws Exception {
        File file = File.createTempFile("attachment", ".bin");
        // NUL, CR LF, dashes and 0xFF check that upload and download keep line breaks,
        // boundary-like text and high bytes intact.
        byte[] bytes = {0, 13, 10, 45, 45, (byte) 255};
        Files.write(file.toPath(), bytes);
        Attachment attachment = api.attachFile("10", file.getPath(), "crash log", "log");
        assertEquals("crash log", attachment.getComment());
        assertArrayEquals(bytes, new URL(api.getGridFsUrl(attachment.getFileId())).openStream().readAllBytes());
        // Bad input is expected to surface as NullPointerException or IllegalStateException rather
        // than BralaRiaException.
        assertThrows(NullPointerException.class, () -> api.attachFile(null, file.getPath(), "", ""));
        assertThrows(IllegalStateException.class, () -> api.attachFile("10", file.getPath() + ".gone", "", ""));
    }

    @Test
    public void sendFeedback() throws Exception {
        assertEquals("It works", api.sendFeedback("Ann", "ann@example.com", "Hi", "It works").getBody());
    }

    @Test
    public void registerDevice() throws Exception {
        C2DMDevice device = api.registerDevice("phone", "ann@example.com", "reg-1");
        assertEquals("phone", device.getDeviceId());
        assertEquals("reg-1", device.getRegistrationId());
    }

    @Test
    public void xmlHelperReadsWhatItCan() throws Exception {
        // Missing elements stay null instead of failing, but truncated XML must raise
        // BralaRiaException.
        assertNull(XmlHelper.fromXml(User.class, new ByteArrayInputStream("<user><id>1</id></user>".getBytes())).getName());
        assertThrows(BralaRiaException.class, () -> XmlHelper.fromXml(User.class, new ByteArrayInputStream("<user>".getBytes())));
    }
}
