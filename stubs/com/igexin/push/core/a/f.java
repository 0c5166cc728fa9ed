// Stands in for the push SDK's config serializer: a plugin set as a JSON object of key -> file name.
package com.igexin.push.core.a;

import com.igexin.push.core.bean.e;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

public class f {

    private static final f serializer = new f();

    public static f a() {
        return serializer;
    }

    public com.igexin.push.core.bean.f a(JSONObject json) {
        com.igexin.push.core.bean.f plugins = new com.igexin.push.core.bean.f();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            plugins.b().put(key, new e(json.optString(key)));
        }
        return plugins;
    }

    public String b(com.igexin.push.core.bean.f plugins) {
        JSONObject json = new JSONObject();
        try {
            for (Map.Entry<String, e> entry : plugins.b().entrySet()) {
                json.put(entry.getKey(), entry.getValue().c());
            }
        } catch (JSONException ex) {
            throw new IllegalArgumentException(ex);
        }
        return json.toString();
    }
}
