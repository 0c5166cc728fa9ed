// Stands in for the push SDK's plugin set: b() maps each key to its plugin entry.
package com.igexin.push.core.bean;

import java.util.HashMap;
import java.util.Map;

public class f {

    private final Map<String, e> b = new HashMap<String, e>();

    public Map<String, e> b() {
        return b;
    }
}
