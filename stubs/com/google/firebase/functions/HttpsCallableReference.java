// Stands in for Firebase Cloud Functions' HttpsCallableReference: runs the named function; "date" answers today in
// the caller's "format" (moment-style tokens, URL-encoded), MM/dd/yyyy when none is given.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if (!"date".equals(name)) return Tasks.forException(new Exception("NOT_FOUND: no function " + name));
        Object format = data instanceof Map ? ((Map<?, ?>) data).get("format") : null;
        String pattern = format == null ? "MM/dd/yyyy"
                : URLDecoder.decode(format.toString(), StandardCharsets.UTF_8).replace("YYYY", "yyyy").replace("DD", "dd");
        HashMap<String, Object> result = new HashMap<>();
        result.put("date", new SimpleDateFormat(pattern).format(new Date()));
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
