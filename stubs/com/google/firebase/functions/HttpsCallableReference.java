// Stands in for Firebase Cloud Functions' HttpsCallableReference: runs the named function; "date" answers today as MM/dd/yyyy.
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        if (!"date".equals(name)) return Tasks.forException(new Exception("NOT_FOUND: no function " + name));
        HashMap<String, Object> result = new HashMap<>();
        result.put("date", new SimpleDateFormat("MM/dd/yyyy").format(new Date()));
        return Tasks.forResult(new HttpsCallableResult(result));
    }
}
