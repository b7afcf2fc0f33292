package com.calrivo.photosmeasure.andserver.processor.generator;

import android.content.Context;

import com.calrivo.photosmeasure.httpserver.component.AppExceptionResolver;

import framework.ExceptionResolver;

import java.util.HashMap;
import java.util.Map;

import register.Register;
import register.RegisterTarget;

import server.ServerBuilder;

public final class ResolverRegister implements Register {

    private Map<String, ExceptionResolver> mMap = new HashMap<>();

    public ResolverRegister() {
        mMap.put("default", new AppExceptionResolver());
    }

    @Override
    public void onRegister(Context context, String group, RegisterTarget target) {
        ExceptionResolver exceptionResolver = mMap.get(group);
        if (exceptionResolver == null) {
            exceptionResolver = mMap.get("default");
        }
        if (exceptionResolver != null) {
            ServerBuilder serverBuilder = (ServerBuilder) target;
            serverBuilder.exceptionResolver = new ExceptionResolver.ResolverWrapper(exceptionResolver);
        }
    }
}
