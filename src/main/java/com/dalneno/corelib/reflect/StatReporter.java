/*
 * Forwards a user-operation code to a static method looked up by class name at runtime, printing
 * rather than propagating any failure.
 */
package com.dalneno.corelib.reflect;

/**
 * 反射统计
 */
public class StatReporter {

    public static final String APP_REFLECT_CLASS = "com.dalneno.videopaper.reflect.AppReflect";

    /**
     * 上报用户行为
     *
     * @param op 用户行为代号
     */
    public static void reportUserOperation(String op) {
        try {
            Reflector.forName(APP_REFLECT_CLASS).invoke("statUserOperation", op);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
