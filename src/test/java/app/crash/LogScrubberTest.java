package app.crash;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogScrubberTest {
    @Test
    public void scrubMasksPersonalDataAndCutsToTheLimit() throws Exception {
        assertEquals("GET https://school.example/... failed",
                LogScrubber.scrub(200, "GET https://user:pw@school.example/a/b?id=7 failed"));
        assertEquals("GET https://school.example failed",
                LogScrubber.scrub(200, "GET https://school.example failed"));
        assertEquals("mail <email> now", LogScrubber.scrub(200, "mail a.b@x-y.com now"));
        assertEquals("auth <token>",
                LogScrubber.scrub(200, "auth eyJhbGciOiJIUzI1NiJ9.eyJzdWIiOiIxIn0.c2lnbmF0dXJl"));
        assertEquals("id <uuid>", LogScrubber.scrub(200, "id 123e4567-e89b-12d3-a456-426614174000"));
        assertEquals("from <ip> and <ip>", LogScrubber.scrub(200, "from 10.0.0.12 and 2001:db8:0:0:0:0:2:1"));
        assertEquals("code <number>, pin 12345", LogScrubber.scrub(200, "code 1234567, pin 12345"));
        assertEquals("open /data/user/... failed",
                LogScrubber.scrub(200, "open /data/user/0/files/a.txt failed"));
        assertEquals("user <text>!", LogScrubber.scrub(200, "user Привет, мир!"));
        assertEquals("bad JSON input: <input>", LogScrubber.scrub(200, "bad JSON input: {\"name\":\"x\"}\nmore"));
        assertEquals("a b\tc", LogScrubber.scrub(200, "a\u0007 b\tc"));
        assertEquals("abcdefghij", LogScrubber.scrub(10, "  abcdefghijklmnop"));
        assertEquals("", LogScrubber.scrub(10, null));
    }
}
