// Working replacement for the Responsys mobile SDK, which no registry serves; not the real SDK.
package com.pushio.manager.preferences;

public class PushIOPreference {
    public enum Type {
        BOOLEAN, STRING, NUMBER
    }

    private final String key;
    private final String label;
    private final Type type;
    private Object value;

    public PushIOPreference(String key, String label, Type type) {
        this.key = key;
        this.label = label;
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public String getLabel() {
        return label;
    }

    public Type getType() {
        return type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
