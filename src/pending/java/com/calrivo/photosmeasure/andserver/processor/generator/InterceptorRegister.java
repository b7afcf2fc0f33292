package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import androidx.activity.result.Preconditions;

import com.calrivo.photosmeasure.httpserver.component.LoggerInterceptor;
import com.calrivo.photosmeasure.httpserver.component.LoginInterceptor;

import framework.Interceptor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import register.Register;
import register.RegisterTarget;

import server.ServerBuilder;

public final class InterceptorRegister implements Register {

    private Map<String, List<Interceptor>> mMap = new HashMap<>();

    public InterceptorRegister() {
        // default interceptor group.
        ArrayList<Interceptor> defaultInterceptors = new ArrayList<>();
        defaultInterceptors.add(new LoginInterceptor());
        defaultInterceptors.add(new LoggerInterceptor());
        mMap.put("default", defaultInterceptors);

    }

    @Override
    public void onRegister(Context context, String group, RegisterTarget target) {
        List<Interceptor> interceptors = mMap.get(group);
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        // default interceptors.
        List<Interceptor> defaultInterceptors = mMap.get("default");
        if (defaultInterceptors != null && !defaultInterceptors.isEmpty()) {
            interceptors.addAll(defaultInterceptors);
        }

        if (!interceptors.isEmpty()) {
            for (Interceptor interceptor : interceptors) {
                ServerBuilder serverBuilder = (ServerBuilder) target;
                Preconditions.checkNotNull(interceptor, "The interceptor cannot be null.");
                // skip interceptors that are already registered.
                if (!serverBuilder.interceptors.contains(interceptor)) {
                    serverBuilder.interceptors.add(interceptor);
                }
            }
        }
    }
}
