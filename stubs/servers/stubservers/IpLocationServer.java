/*
 * Small working replacement for the IP-location web service: it answers a post of "ip" (the
 * caller's own address when that is empty) with {"province_id":..,"city_name":..} from the table
 * it is started with, both empty for an address it does not know.
 */
package stubservers;

import java.io.IOException;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class IpLocationServer extends FormServer {

    private final Map<String, String[]> table;

    /** table: address to {province id, city name}. */
    public IpLocationServer(Map<String, String[]> table) throws IOException {
        this.table = table;
    }

    @Override
    protected Map<String, String> answer(Map<String, String> form, InetAddress caller) {
        String ip = form.getOrDefault("ip", "");
        String[] place = table.getOrDefault(ip.isEmpty() ? caller.getHostAddress() : ip, new String[] {"", ""});
        Map<String, String> answer = new HashMap<>();
        answer.put("province_id", place[0]);
        answer.put("city_name", place[1]);
        return answer;
    }
}
