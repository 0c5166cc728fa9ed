// Stand-in for the public lottery result (China Welfare Lottery "老时时彩") that the server reads
// when a round closes: one five-digit open code per ten-minute period, drawn at random once.
package stubserver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

final class Lottery {
    private final Map<String, String> results = new HashMap<>();
    private final Random random = new Random();

    /** Returns {expect (period, e.g. 20240102-061), openCode} of the period that holds the time. */
    String[] draw(Date at) {
        Calendar c = Calendar.getInstance();
        c.setTime(at);
        int period = (c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE)) / 10 + 1;
        String expect = new SimpleDateFormat("yyyyMMdd").format(at) + String.format("-%03d", period);
        String code = results.get(expect);
        if (code == null) {
            code = String.format("%05d", random.nextInt(100000));
            results.put(expect, code);
        }
        return new String[]{expect, code};
    }
}
