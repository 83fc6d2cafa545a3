/*
 * Stand-in for the game's gift-code server: it knows the codes it is started with and answers
 * each post of a "cdkey" with {"status":"0"} for a known code and {"status":"1"} otherwise.
 */
package stubservers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class GiftCodeServer extends FormServer {

    private final Set<String> codes;

    public GiftCodeServer(String... codes) throws IOException {
        this.codes = new HashSet<>(Arrays.asList(codes));
    }

    @Override
    protected Map<String, String> answer(Map<String, String> form, InetAddress caller) {
        return Collections.singletonMap("status", codes.contains(form.get("cdkey")) ? "0" : "1");
    }
}
