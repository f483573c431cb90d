package com.nd.hilauncherdev.dynamic.model;

public class PluginHolder {
    private Object value;
    private Class<?> type;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Class<?> getType() {
        return type;
    }

    public void setType(Class<?> type) {
        this.type = type;
    }
}
