/*
 * Registers the request interceptors for a server group. A new list is built from the group's own
 * interceptors, if it has any, followed by the "default" ones. Each interceptor is then added to
 * the Register in that order.
 */
package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.component.LoggerInterceptor;
import com.calrivo.photosmeasure.httpserver.component.LoginInterceptor;

import com.yanzhenjie.andserver.framework.HandlerInterceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.yanzhenjie.andserver.register.OnRegister;
import com.yanzhenjie.andserver.register.Register;

public final class InterceptorRegister implements OnRegister {

    /**
     * Maps a group name to its interceptors; the constructor stores only the "default" list.
     */
    private Map<String, List<HandlerInterceptor>> mMap = new HashMap<>();

    public InterceptorRegister() {
        // default interceptor group.
        ArrayList<HandlerInterceptor> defaultInterceptors = new ArrayList<>();
        defaultInterceptors.add(new LoginInterceptor());
        // List order becomes registration order, so LoginInterceptor is added to the Register
        // before LoggerInterceptor.
        defaultInterceptors.add(new LoggerInterceptor());
        mMap.put("default", defaultInterceptors);

    }

    @Override
    public void onRegister(Context context, String group, Register register) {
        List<HandlerInterceptor> interceptors = new ArrayList<>();
        // The stored lists are copied, not extended; the default group gets its list once below.
        if (!"default".equals(group) && mMap.get(group) != null) {
            interceptors.addAll(mMap.get(group));
        }
        // default interceptors.
        List<HandlerInterceptor> defaultInterceptors = mMap.get("default");
        if (defaultInterceptors != null && !defaultInterceptors.isEmpty()) {
            interceptors.addAll(defaultInterceptors);
        }

        // Example: for a group "api" stored as [A], the loop adds A, LoginInterceptor,
        // LoggerInterceptor; for "default" or any group without its own list it adds only
        // LoginInterceptor, LoggerInterceptor.
        if (!interceptors.isEmpty()) {
            for (HandlerInterceptor interceptor : interceptors) {
                register.addInterceptor(interceptor);
            }
        }
    }
}
